package cc.mc.lib.net.response.tuliao;

import cc.mc.lib.net.response.base.BaseResponse;

/**
 * 调用方只读取应答状态(ResponseStatus)，不读取Body
 */
public class GetRecentMessageResponse extends BaseResponse {
}
