/*
 * Describes one video through plain getters and setters: speaker avatar, name and description,
 * title, subtitle, id, a list of playable urls and a current position. Every text value, video_num
 * and video_read_num included, is a String, so any arithmetic on them must parse them first. The
 * class is Serializable, which holds only while the stored url list implementation is serializable
 * too. Field names have underscores and no @SerializedName, so reflective JSON mapping matches
 * keys by these exact names.
 */
package com.prirarix.online.bean;

import java.io.Serializable;
import java.util.List;

public class VideoBean implements Serializable {
    private String speaker_avatar;
    private String speaker_name;
    private String speaker_describe;
    private String video_title;
    private String video_num;
    private String video_read_num;
    private String video_subTitle;
    //视频id
    private String video_id;
    //视频播放链接
    private List<String> video_urls;

    /**
     * Nothing here ties curPos to video_urls; a caller that uses it as an index into that list
     * must keep it between 0 and size minus one.
     */
    private int  curPos;

    public String getSpeaker_describe() {
        return speaker_describe;
    }

    public void setSpeaker_describe(String speaker_describe) {
        this.speaker_describe = speaker_describe;
    }

    public String getSpeaker_avatar() {
        return speaker_avatar;
    }

    public void setSpeaker_avatar(String speaker_avatar) {
        this.speaker_avatar = speaker_avatar;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_num() {
        return video_num;
    }

    public void setVideo_num(String video_num) {
        this.video_num = video_num;
    }

    public String  getVideo_read_num() {
        return video_read_num;
    }

    public void setVideo_read_num(String video_read_num) {
        this.video_read_num = video_read_num;
    }

    public String getVideo_subTitle() {
        return video_subTitle;
    }

    public void setVideo_subTitle(String video_subTitle) {
        this.video_subTitle = video_subTitle;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public void setSpeaker_name(String speaker_name) {
        this.speaker_name = speaker_name;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }


    /**
     * Returns the stored list itself, not a copy, so changes the caller makes alter this bean.
     */
    public List<String> getVideo_urls() {
        return video_urls;
    }

    /**
     * Keeps the passed list by reference; a null argument leaves the bean with no urls.
     */
    public void setVideo_urls(List<String> video_urls) {
        this.video_urls = video_urls;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }
}
