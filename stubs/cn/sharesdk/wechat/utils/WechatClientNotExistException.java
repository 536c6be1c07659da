// Stand-in for ShareSDK's WechatClientNotExistException: the error WeChat sharing reports, as no WeChat client exists here.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("no WeChat client is installed");
    }
}
