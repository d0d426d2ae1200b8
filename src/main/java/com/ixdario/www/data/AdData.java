/*
 * A parsed ad answer with a numeric code and a picture list. Each entry pairs cover_img, the
 * picture, with link_url, its link.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Ads answer (getAdvert, getAdvBannerList): a list of pictures with their links.
 */
public class AdData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cover_img;
        private String link_url;

        public String getCover_img() {
            return cover_img;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
