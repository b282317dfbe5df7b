package com.prirarix.online.bean.response;

/**
 * The start-up advert: picture, title, the page a click opens and how many seconds it stays.
 */
public class WelcomeAd {
    private String name;
    private String img_url;
    private String jump_url;
    private int hold_up_time;

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getHold_up_time() {
        return hold_up_time;
    }
}
