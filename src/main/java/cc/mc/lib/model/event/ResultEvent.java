/*
 * Bundles a THXMessage type, an Easemob EMMessage and a THXMessage status into one event object,
 * all three given to the constructor.
 */
package cc.mc.lib.model.event;

import cc.mc.lib.model.tuliao.THXMessage;

import com.easemob.chat.EMMessage;

public class ResultEvent {

	public ResultEvent(THXMessage.MsgType msgType,EMMessage emMessage, THXMessage.MsgStatus msgStatus) {
		this.msgType = msgType;
		this.emMessage = emMessage;
		this.msgStatus = msgStatus;
	}
	/**
	 * The fields are public, so they can be read or written directly as well as through the
	 * accessors.
	 */
	public THXMessage.MsgType msgType;
	public EMMessage emMessage;
	public THXMessage.MsgStatus msgStatus;
	public THXMessage.MsgStatus getMsgStatus() {
		return msgStatus;
	}
	public void setMsgStatus(THXMessage.MsgStatus msgStatus) {
		this.msgStatus = msgStatus;
	}
	public EMMessage getEmMessage() {
		return emMessage;
	}
	public void setEmMessage(EMMessage emMessage) {
		this.emMessage = emMessage;
	}
	public THXMessage.MsgType getMsgType() {
		return msgType;
	}
	public void setMsgType(THXMessage.MsgType msgType) {
		this.msgType = msgType;
	}
	@Override
	public String toString() {
		// Only msgType appears, so two events that differ only in message or status print the
		// same.
		return "ResultEvent [msgType=" + msgType + "]";
	}
}
