package cc.mc.lib.net.response.event;

import cc.mc.lib.net.response.base.BaseResponse;

/**
 * 调用方只读取应答状态(ResponseStatus)，不读取Body
 */
public class CreateSuperMapResponse extends BaseResponse {
}
