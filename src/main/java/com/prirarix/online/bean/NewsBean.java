package com.prirarix.online.bean;

/**
 * A news item a web page asks the app to open: its title and page address.
 */
public class NewsBean {
    private String news_subTitle;
    private String news_url;

    public String getNews_subTitle() {
        return news_subTitle;
    }

    public String getNews_url() {
        return news_url;
    }
}
