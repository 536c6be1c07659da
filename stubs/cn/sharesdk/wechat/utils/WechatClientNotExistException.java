// Stand-in for ShareSDK's WechatClientNotExistException: the error the WeChat platforms report, as no WeChat client exists here.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("no WeChat client is installed");
    }
}
