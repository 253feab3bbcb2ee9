/*
 * Holds public string constants with the app ids and keys for the third-party platforms named WX,
 * QQ and SINA, one id and one key for each.
 */
package com.sylatia.canzhaopin.common;

/**
 * @描述 常量
 **/
public class Constant {
    // 第三方平台的appid和key
    public static final String WXAPPID = "YOUR_WX_APP_ID";
    public static final String WXAPPKEY = "YOUR_WX_APP_KEY";
    public static final String QQAPPID = "YOUR_QQ_APP_ID";
    public static final String QQAPPKEY = "YOUR_QQ_APP_KEY";
    public static final String SINAAPPID = "YOUR_SINA_APP_ID";
    public static final String SINAAPPKEY = "YOUR_SINA_APP_KEY";

}
