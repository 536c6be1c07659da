/*
 * Wraps a single THXMessage.MsgStatus as one event object; the status is set at construction and
 * may be replaced later.
 */
package cc.mc.lib.model.event;

import cc.mc.lib.model.tuliao.THXMessage;

public class MessageRefreshEvent {

    private THXMessage.MsgStatus msgStatus;

    public MessageRefreshEvent(THXMessage.MsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public THXMessage.MsgStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(THXMessage.MsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }
}
