/*
 * Holds one recorded audio clip: its local path, an optional remote url, its duration, an upload
 * status and an animation drawable kept only in memory.
 */
package com.prirarix.online.bean;

import android.graphics.drawable.AnimationDrawable;

public class AudioReordBean {
    /**
     * Status codes stored in uploadStatu; the setter and constructors accept any int without
     * checking it against these three.
     */
    public static final int UPLOADING_FAIL=0;
    public static final int UPLOADING_SUCCESS=1;
    public static final int UPLOADING=2;

    private String  path;
    private String url;
    private long duration;
    private int uploadStatu;
    /**
     * Gson skips transient fields by default, so the drawable is never written to or read from
     * JSON.
     */
    private transient  AnimationDrawable animationDrawable;

    /**
     * Leaves url null; only the four-argument constructor or setUrl fills it.
     */
    public AudioReordBean( String path, long duration,int status){
        this.path=path;
        this.duration=duration;
        uploadStatu=status;
    }

    public AudioReordBean(String path,String url, long duration,int status){
        this.path=path;
        this.url=url;
        this.duration=duration;
        uploadStatu=status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUploadStatu() {
        return uploadStatu;
    }

    public void setUploadStatu(int uploadStatu) {
        this.uploadStatu = uploadStatu;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public AnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    public void setAnimationDrawable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }
}
