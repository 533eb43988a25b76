/*
 * Mirrors a feedback list reply: data holds one page of messages, each pairing the user's content
 * with a reply, plus a total that spans all pages.
 */
package com.raldebex.wuhuaniu.modle;

import java.util.List;

/**
 * One page of feedback items, with the total.
 */
public class FeedbackModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null when it is never set. The setter keeps the given list itself, so later edits to
         * that list change this object.
         */
        private List<Pms> pms;
        /**
         * An int, so it reads as 0 when the reply never set it.
         */
        private int total;

        public List<Pms> getPms() {
            return pms;
        }

        public void setPms(List<Pms> pms) {
            this.pms = pms;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class Pms {
            private String content;
            private String reply;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }
        }
    }
}
