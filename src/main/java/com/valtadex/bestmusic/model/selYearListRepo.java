/*
 * Holds a class string and an int count for one row of the list endpoint, stored in Realm and
 * filled from JSON by Gson. The nested Retrofit interface posts a class value and returns a list
 * of these rows.
 */
package com.valtadex.bestmusic.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.List;

import org.simpleframework.xml.Root;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Root(strict = false)
public class selYearListRepo extends RealmObject {

    /**
     * With no primary key, Realm allows several rows with the same clss.
     */
    @SerializedName("cnt")
    private int cnt ;
    @SerializedName("clss")
    private String   clss ;

    public String getClss() {
        return clss;
    }

    public void setClss(String clss){

        this.clss = clss;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt){

        this.cnt = cnt;
    }



    public interface selYearListInterFace {

        @FormUrlEncoded
        @POST("/rest/bestmusiclist")
        Call<List<selYearListRepo>> get_selYearList_retrofit(@Field("clss") String clss);
    }

}
