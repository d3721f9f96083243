/*
 * Mutable model of one banner page: getter and setter pairs for two ids, a title and two cover
 * image addresses. ImageHolderView loads cover_image_actual when its size is 1 and
 * cover_image_thumb for any other size, so a page needs only the field its holder uses.
 */
package com.telrivan.rmutrlearnnext.json;

/**
 * One page of the banner pager, filled from a Banner entry.
 */
public class BannerData {

    /**
     * Every field is null until its setter is called.
     */
    private String aid;
    private String cid;
    private String title;
    private String cover_image_actual;
    private String cover_image_thumb;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_image_actual() {
        return cover_image_actual;
    }

    public void setCover_image_actual(String cover_image_actual) {
        this.cover_image_actual = cover_image_actual;
    }

    public String getCover_image_thumb() {
        return cover_image_thumb;
    }

    public void setCover_image_thumb(String cover_image_thumb) {
        this.cover_image_thumb = cover_image_thumb;
    }
}
