/*
 * Holds the home tab's content: a data block with a list of banner images and a list of knowledge
 * articles, each article having an id, title, time and image.
 */
package com.ixdario.www.data;

import java.util.List;

/**
 * Answer of Home: the home tab's banners and knowledge articles.
 */
public class HomeData {

    /**
     * No status field is kept, so an empty answer shows only as data or its lists being null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannersBean> banners;
        private List<KnowledgeBean> knowledge;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<KnowledgeBean> getKnowledge() {
            return knowledge;
        }

        public static class BannersBean {
            /** full URL */
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }
        }

        public static class KnowledgeBean {
            private String id;
            private String title;
            /**
             * The time is kept as the server's String; nothing here parses it.
             */
            private String ctime;
            /** full URL */
            private String img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCtime() {
                return ctime;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
