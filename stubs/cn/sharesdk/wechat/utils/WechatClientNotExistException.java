// Stand-in for ShareSDK's WechatClientNotExistException: the error WeChat sharing reports without a WeChat client
// (the stand-in's WeChat has its client, so it is never reported here).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("no WeChat client is installed");
    }
}
