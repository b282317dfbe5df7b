package com.prirarix.online.bean.response;

/**
 * A banner picture; content is the page its click opens.
 */
public class AdBanner {
    private int id;
    private String image_url;
    private String content;

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getContent() {
        return content;
    }
}
