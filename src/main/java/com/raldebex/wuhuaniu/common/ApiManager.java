/*
 * Holds the current user, persisted as JSON under the preference key "current_user", along with
 * static key fields. It also builds the JSON request bodies for the endpoints listed in UrlConfig.
 * Each builder only places its arguments under fixed keys in a fastjson JSONObject and returns the
 * text. Numeric arguments become JSON numbers and string arguments become JSON strings.
 */
package com.raldebex.wuhuaniu.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldebex.wuhuaniu.modle.UserModel;
import com.raldebex.wuhuaniu.utils.PreferencesUtils;

public class ApiManager {
    /**
     * Cached copy of the user; getUser overwrites it on every call.
     */
    private static UserModel user;
    public static String key="YOUR_KEY";
    public static String AES_KEY = "YOUR_AES_KEY";
    public static String AES_KEY_OFFSET = "YOUR_AES_IV";
    public static String disid = "350200";

    public static UserModel getUser() {
        // The stored preference is parsed on every call, so changes written by setUser are seen
        // straight away.
        String userString = PreferencesUtils.getString(AppConfig.getApplicationContext(), "current_user");
        user = JSON.parseObject(userString, UserModel.class);
        return user;
    }

    public static void setUser(UserModel user) {
        ApiManager.user = user;
        // setUser writes to the preference that getUser reads, so the two form a JSON round trip
        // of UserModel.
        PreferencesUtils.putString(AppConfig.getApplicationContext(), "current_user", JSON.toJSONString(user));
    }

    public static boolean clearUser() {
        // Returns whatever PreferencesUtils.clearString reports; the cached field is left as it
        // is.
        return PreferencesUtils.clearString(AppConfig.getApplicationContext());
    }
    /**
     * Example: getdata("5", 1, 10) yields a body with catid "5", page 1 and pageSize 10.
     */
    public static String getdata (String catid, int page, int pageSize){
        JSONObject requestParams = new JSONObject();
        requestParams.put("catid",catid);
        requestParams.put("page",page);
        requestParams.put("pageSize",pageSize);
        return requestParams.toString();

    }
    public static String getbigimage (String catid){
        JSONObject requestParams = new JSONObject();
        requestParams.put("catid",catid);
        return requestParams.toString();

    }
    public static String register(String name,String pwd,String phone,String code){
        JSONObject json = new JSONObject();
        json.put("username",name);
        json.put("password",pwd);
        // The same password is sent under both password and password2.
        json.put("password2",pwd);
        json.put("phone",phone);
        json.put("code",code);
        return json.toJSONString();
    }
    public static String login(String phone,String password){
        JSONObject json = new JSONObject();
        // The phone number is sent under the key username.
        json.put("username",phone);
        json.put("password",password);
        return json.toJSONString();
    }
    /**
     * logon, userinfo and content all build the same single-key token body.
     */
    public static String logon(String token){
        JSONObject json = new JSONObject();
        json.put("token",token);
        return json.toJSONString();
    }
    public static String userinfo(String token){
        JSONObject json = new JSONObject();
        json.put("token",token);
        return json.toJSONString();
    }

    public static String content(String token){
        JSONObject json = new JSONObject();
        json.put("token",token);
        return json.toJSONString();
    }
    public static String addfavorite(String token,String id) {
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("id",id);
        return json.toJSONString();
    }
    public static String questionnaire(String token,String type,String questionnaireId) {
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("type",type);
        json.put("questionnaireId",questionnaireId);
        return json.toJSONString();
    }
    public static String answer(String token,String qid,String answer,String type) {
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("qid",qid);
        json.put("answer",answer);
        json.put("type",type);
        return json.toJSONString();
    }


    public static String search(String kw) {
        JSONObject json = new JSONObject();
        json.put("kw",kw);
        return json.toJSONString();
    }

    public static String questionlist(String type,int page,int pageSize) {
        JSONObject json = new JSONObject();
        json.put("type",type);
        json.put("page",page);
        json.put("pageSize",pageSize);
        return json.toJSONString();
    }
     /**
      * Takes the same keys as answer but in a different parameter order: token, type, qid, answer.
      * Callers must match that order.
      */
     public static String Submit(String token,String type,String qid,String answer) {
         JSONObject json = new JSONObject();
         json.put("token",token);
         json.put("type",type);
         json.put("qid",qid);
         json.put("answer",answer);
         return json.toJSONString();
     }

    /**
     * Feedback sends page and pageSize with a token, while Feedback2 sends them without one.
     */
    public static String Feedback(String token,int page,int pageSize) {
        JSONObject json = new JSONObject();
        json.put("token",token);
        json.put("page",page);
        json.put("pageSize",pageSize);
        return json.toJSONString();
    }

    public static String Feedback2(int page,int pageSize) {
        JSONObject json = new JSONObject();
        json.put("page",page);
        json.put("pageSize",pageSize);
        return json.toJSONString();
    }

    public static String addadvice(String token,String content) {
        JSONObject json = new JSONObject();
        json.put("token",token);
        json.put("content",content);
        return json.toJSONString();
    }


    /**
     * Sends username and code only.
     */
    public static String forget(String username,String code) {
        JSONObject json = new JSONObject();
        json.put("username",username);
        json.put("code",code);
        return json.toJSONString();
    }

}
