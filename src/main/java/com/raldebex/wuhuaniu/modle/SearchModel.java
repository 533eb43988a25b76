/*
 * Mirrors a search reply. The whole tree, including its nested types, is Serializable, so it can
 * be put into an Intent extra and read back on another screen. Each hit carries display strings
 * and link fields.
 */
package com.raldebex.wuhuaniu.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Search hits; it travels as an intent extra.
 */
public class SearchModel extends BaseModel implements Serializable {
    /**
     * BaseModel is not Serializable, so status and msg are not written. After deserialization they
     * come back null, because BaseModel's no-arg constructor runs instead.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Must be Serializable itself, or writing the enclosing model throws NotSerializableException;
     * the same holds for Searchdata.
     */
    public static class Data implements Serializable {
        /**
         * The list object must be serializable too. The setter keeps whatever list it is given.
         */
        private List<Searchdata> searchdata;

        public List<Searchdata> getSearchdata() {
            return searchdata;
        }

        public void setSearchdata(List<Searchdata> searchdata) {
            this.searchdata = searchdata;
        }

        public static class Searchdata implements Serializable {
            private String title;
            private String description;
            private String thumb;
            private String url;
            private String share;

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
