package cc.mc.lib.net.response.general;

import cc.mc.lib.net.response.base.BaseResponse;

/**
 * 调用方只读取应答状态(ResponseStatus)，不读取Body
 */
public class CheckSMSValidateCodeResponse extends BaseResponse {
}
