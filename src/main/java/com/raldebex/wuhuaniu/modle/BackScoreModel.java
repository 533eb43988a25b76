/*
 * Status and message come from BaseModel. The score is nested under data and kept as text, so
 * callers must parse it to use it as a number.
 */
package com.raldebex.wuhuaniu.modle;

/**
 * Reply to an answer sheet: the score.
 */
public class BackScoreModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String score;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
