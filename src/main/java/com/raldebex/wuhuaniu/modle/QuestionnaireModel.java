/*
 * Mirrors one questionnaire reply: data holds its questions. Each question has an id, a sort
 * number, a name, and its options kept as raw JSON text.
 */
package com.raldebex.wuhuaniu.modle;

import java.util.List;

/**
 * A questionnaire's questions; options is the text of a JSON object keyed "0", "1", ….
 */
public class QuestionnaireModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The list keeps the order of the reply. Questions follow sort only if a caller sorts
         * them.
         */
        private List<Questions> questions;

        public List<Questions> getQuestions() {
            return questions;
        }

        public void setQuestions(List<Questions> questions) {
            this.questions = questions;
        }

        public static class Questions {
            private String id;
            /**
             * An int, so it stays 0 when the reply omits it.
             */
            private int sort;
            private String name;
            /**
             * Left unparsed, so a caller turns it into a JSON object and reads each option by key.
             * For example, the text {"0":"A","1":"B"} holds two options, A under key 0 and B under
             * key 1.
             */
            private String options;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOptions() {
                return options;
            }

            public void setOptions(String options) {
                this.options = options;
            }
        }
    }
}
