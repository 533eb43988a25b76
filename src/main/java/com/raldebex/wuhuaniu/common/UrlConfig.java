/*
 * Builds every endpoint address once, at class load, by appending a fixed query path to root.
 * Changing root afterwards does not update the addresses that were already built. Request bodies
 * for these addresses come from ApiManager.
 */
package com.raldebex.wuhuaniu.common;

public class UrlConfig {
    // The system property wuhuaniu.root, when set, points the app at another server.
    public static String root = System.getProperty("wuhuaniu.root", "http://app.example");

    public static String imageroot = "";

    /**
     * All addresses below are fixed when the class initialises.
     */
    public static String bigimage = root +"/index.php?s=mobile&c=content&a=powerPoint";//看图
    public static String questionlist = root +"/index.php?s=mobile&c=questionnaire&a=listQuestionnaire";//问卷调查列表
    public static String questionnaire = root +"/index.php?s=mobile&c=questions&a=index";//答题
    public static String answer = root +"/index.php?s=mobile&c=reply&a=answer";//提交答案

    public static String feedback = root +"/index.php?s=mobile&c=pms&a=reply";//意见反馈
    public static String addadvice = root +"/index.php?s=mobile&c=pms&a=send";//意见反馈
    public static String feedback2 = root +"/index.php?s=mobile&c=pms&a=otherReply";//意见反馈
    public static String addfavorite = root +"/index.php?s=mobile&c=api&a=addfavorite";//关注
    public static String content = root +"/index.php?s=mobile&c=content&a=index";
    /**
     * The width and height query values ask for a 100 by 30 captcha image.
     */
    public static String code = root + "/index.php?c=api&a=captcha&width=100&height=30";//获取验证码

    public static String forget = root + "/index.php?s=mobile&c=repass&a=index";//忘记密码
    public static String login = root + "/index.php?s=mobile&c=login&a=index";//登录
    public static String register = root + "/index.php?s=mobile&c=register&a=index";//注册
    /**
     * This is the same address as login, so the two requests differ only in their bodies: a token
     * for userinfo, and username and password for login.
     */
    public static String userinfo=root+"/index.php?s=mobile&c=login&a=index";//用户信息
    /**
     * No body builder for upload is defined alongside the others in ApiManager.
     */
    public static String upload=root+"/index.php?s=mobile&c=Postcontent&a=add";//上传图片
    public static String getdata=root+"/index.php?s=mobile&c=content&a=listCategoryNews";//分类内容列表
    public static String search=root+"/index.php?s=mobile&c=content&a=search";//搜索

}
