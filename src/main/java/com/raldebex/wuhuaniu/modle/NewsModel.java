/*
 * Mirrors a news list reply: data carries one page of items in news and the category's full count
 * in total. Each item holds its id and display strings.
 */
package com.raldebex.wuhuaniu.modle;

import java.util.List;

/**
 * One page of a category's news, with the category's total.
 */
public class NewsModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null when it is never set. The setter keeps the list it is given rather than a copy.
         */
        private List<News> news;
        /**
         * Counts the category's items across all pages while news holds only one page. As an int,
         * it stays 0 when it is never set.
         */
        private int total;

        public List<News> getNews() {
            return news;
        }

        public void setNews(List<News> news) {
            this.news = news;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * A static nested class, so a News can be created without a Data instance.
         */
        public static class News {
            /**
             * Kept as text, like the newsid column of the read_news table in DBHelper.
             */
            private String id;
            private String title;
            private String description;
            private String thumb;
            private String url;
            private String share;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }
        }
    }
}
