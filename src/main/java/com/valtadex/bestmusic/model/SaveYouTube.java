/*
 * Stores a saved YouTube video in Realm with its id, a date, an image reference, title and artist.
 * The full constructor sets every field at once, and getters and setters then read or change them
 * one at a time.
 */
package com.valtadex.bestmusic.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class SaveYouTube extends RealmObject {

    /**
     * As the Realm primary key, videoId must be unique, so each video has at most one stored row.
     */
    @PrimaryKey
    public String videoId;
    public Date date;
    public String image;
    public String title;
    public String artist;


    public SaveYouTube(Date date, String videoId, String image, String title, String artist) {
        this.date = date;
        this.videoId = videoId;
        this.image = image;
        this.title = title;
        this.artist = artist;
    }

    /**
     * Realm needs a public no-argument constructor so it can build instances itself.
     */
    public SaveYouTube() {
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Reads and writes the image field under the imgurl name.
     */
    public String getImgurl() {
        return image;
    }

    public void setImgurl(String imgurl) {
        this.image = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
