/*
 * Carries the login reply's token under data, with status and message from BaseModel. data stays
 * null until it is set.
 */
package com.raldebex.wuhuaniu.modle;

/**
 * Reply to login: the user's token.
 */
public class UserModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
