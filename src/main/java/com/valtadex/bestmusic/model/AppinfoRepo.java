package com.valtadex.bestmusic.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * One entry of the "more apps" list; it is only shown, never stored in Realm.
 */
public class AppinfoRepo {

    /**
     * Field names may change, but the SerializedName values must match the reply's JSON keys.
     */
    @SerializedName("img")
    private String img ;
    @SerializedName("app_name")
    private String   app_name ;
    @SerializedName("info")
    private String   info ;
    @SerializedName("link_url")
    private String   link_url ;

    public String getImg() {
        return img;
    }

    public void setImg(String img){
        this.img = img;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name){
        this.app_name = app_name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info){
        this.info = info;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url){
        this.link_url = link_url;
    }

    public interface AppinfoInterFace {

        /**
         * Posts cnt, the most apps wanted; the reply is a list of app entries.
         */
        @FormUrlEncoded
        @POST("/rest/appinfolist")
        Call<List<AppinfoRepo>> get_Appinfo_retrofit(@Field("cnt") int cnt);
    }

}
