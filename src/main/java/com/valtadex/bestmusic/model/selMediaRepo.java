/*
 * Maps one media entry to Realm storage and to server JSON through Gson names: a video id with
 * artist, title, more, image, date and class strings. Two nested Retrofit interfaces post form
 * fields to the list-detail and search endpoints and get back lists of these entries. Results from
 * either call go into the same Realm type keyed by videoId.
 */
package com.valtadex.bestmusic.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

import org.simpleframework.xml.Root;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * With strict set to false, Simple XML skips input elements that have no matching field instead of
 * failing.
 */
@Root(strict = false)
public class selMediaRepo extends RealmObject{

    @PrimaryKey
    @SerializedName("videoId")
    private String videoId ;
    @SerializedName("artist")
    private String   artist ;
    @SerializedName("title")
    private String   title ;
    @SerializedName("more")
    private String   more ;
    @SerializedName("image")
    private String   image ;
    /**
     * Kept as the raw string from the server, with no date parsing done here.
     */
    @SerializedName("regDate")
    private String   regDate ;
    @SerializedName("clss")
    private String   clss ;

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist){
        this.artist = artist;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more){
        this.more = more;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title){

        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image){

        this.image = image;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId){
        this.videoId = videoId;
    }

    public String getClss() {
        return clss;
    }

    public void setClss(String clss){
        this.clss = clss;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate){
        this.regDate = regDate;
    }

    public interface selMediaInterFace {

        /**
         * Posts clss and more as form-encoded fields, with more sent as an int, and expects a JSON
         * array of entries in reply.
         */
        @FormUrlEncoded
        @POST("/rest/bestmusiclistdtl")
        Call<List<selMediaRepo>> get_selMediadata_retrofit(@Field("clss") String clss, @Field("more") int more);
    }

    public interface selSearchInterFace {

        /**
         * Sends the search word as a single form field and gets back entries in the same shape as
         * the list-detail call.
         */
        @FormUrlEncoded
        @POST("/rest/bestmusicsearch")
        Call<List<selMediaRepo>> get_selSearch_retrofit(@Field("word") String word);
    }

}
