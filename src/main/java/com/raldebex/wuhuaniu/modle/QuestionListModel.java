/*
 * Mirrors a questionnaire list reply: data holds a list of entries, each with an id, a description
 * and a creation date, all kept as text.
 */
package com.raldebex.wuhuaniu.modle;

import java.util.List;

/**
 * One page of questionnaires.
 */
public class QuestionListModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null when it is never set. Unlike NewsModel, this reply carries no total to page
         * against.
         */
        private List<Quesitonnaires> quesitonnaires;

        public List<Quesitonnaires> getQuesitonnaires() {
            return quesitonnaires;
        }

        public void setQuesitonnaires(List<Quesitonnaires> quesitonnaires) {
            this.quesitonnaires = quesitonnaires;
        }

        public static class Quesitonnaires {
            private String id;
            private String description;
            /**
             * The date stays a string in whatever format the reply used; nothing here parses it.
             */
            private String create_date;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }
        }
    }
}
