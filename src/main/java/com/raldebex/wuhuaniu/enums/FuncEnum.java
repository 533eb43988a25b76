package com.raldebex.wuhuaniu.enums;

/**
 * Each constant holds the function code that getId returns. As the comments show, codes group by
 * prefix: A09 for account entry, M01 for user settings, M02 for orders and M03 for coupons.
 */
public enum FuncEnum {
    SmsAuthCode("A09-01"),//获取短信验证码
    Register("A09-02"),//注册
    Login("A09-03"),//登录
    ForgotPassWord("A09-04"),//忘记密码
    VerifySmsAuthCode("A09-05"),//验证短信验证码
    ChangePassword("M01-01"),//修改密码
    ModifyPersonalSettings("M01-02"),//个人信息设置
    GetNearTerminal("M01-03"),//获取位置附近的终端
    AddAttentionTerminal("M01-04"),//添加关注终端
    SaveDefaultTerminal("M01-05"),//保存默认终端
    DeleteAttentionTerminal("M01-06"),//删除关注终端
    MyAllTribe("M01-07"),//我的部落
    VerifyPassWord("M01-09"),//验证用户密码
    Logon("M01-10"),//注销
    ModifyPhone("M01-11"),//修改手机号
    TodayTribeMealList("M02-01"),//今日本部落菜单列表
    Tijiaodingdan("M02-02"),//提交订单
    Querendingdan("M02-03"),//确认订单
    Quxiaodingdan("M02-04"),//取消订单
    Huoquerweima("M02-07"),//获取二维码
    Huoqudingdan("M02-08"),//获取用户订单
    /**
     * Declaration order does not follow code order, so ordinal() cannot stand in for getId().
     */
    Daiqudingdan("M02-05"),//待取订单
    Lishidingdan("M02-06"),//历史订单
    Dangyuexiaofei("M02-09"),//当月消费
    //优惠卷
    Myyouhuijuan("M03-01"),//我的优惠卷
    Lingquyouhuijuan("M03-02"),//领取优惠卷
    Shareyouhuijuan("M03-03"),//分享优惠卷
    systemKey("A09-06"),//系统配置
    //提交申请部落
    applayTribe("M01-21"),
    GiveOrder("M02-10"),
    //预支付订单
    PrePayOrder("M02-12"),
    //微信绑定
    BindWx("M01-12"),
    //建议
    JianYi("M01-20");


    private String id;

    FuncEnum(String _id) {
        this.id = _id;
    }

    public String getId(){
        return id;
    }

}
