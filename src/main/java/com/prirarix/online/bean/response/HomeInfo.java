/*
 * Groups three lists of AdBanner, PreviewNew and EduHeadline items under banner, frontLine and
 * headLine. Each getter returns the stored list itself, or null if it was never set; nothing is
 * copied or checked.
 */
package com.prirarix.online.bean.response;

import java.util.List;

public class HomeInfo {
    private List<AdBanner> banner;
    private List<PreviewNew> frontLine;
    private List<EduHeadline> headLine;

    public List<AdBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<AdBanner> banner) {
        this.banner = banner;
    }

    public List<PreviewNew> getFrontLine() {
        return frontLine;
    }

    public void setFrontLine(List<PreviewNew> frontLine) {
        this.frontLine = frontLine;
    }

    public List<EduHeadline> getHeadLine() {
        return headLine;
    }

    public void setHeadLine(List<EduHeadline> headLine) {
        this.headLine = headLine;
    }
}
