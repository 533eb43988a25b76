/*
 * Mirrors the nested shape of a banner reply: status and message, then data, then a list of
 * positions, where each position is a group of string fields. Every level is filled through its
 * setters and stays null until it is set.
 */
package com.raldebex.wuhuaniu.modle;

import java.util.List;

/**
 * A category's banner positions.
 */
public class BifImageModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null when it is never set, so callers must check it before iterating. The setter keeps
         * the list it is given, so later changes to that list show here.
         */
        private List<Positions> positions;

        public List<Positions> getPositions() {
            return positions;
        }

        public void setPositions(List<Positions> positions) {
            this.positions = positions;
        }

        /**
         * A static nested class, so a position can be created without an enclosing Data object.
         */
        public static class Positions {
            private String title;
            private String thumb;
            private String url;
            private String share;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
