/*
 * Holds a text message's content together with an integer id, as a plain serializable bean that
 * checks neither value.
 */
package cc.mc.lib.model.msg;

import java.io.Serializable;

public class MsgTxt implements Serializable {
	private String Content;
	private int TgId;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getTgId() {
		return TgId;
	}

	public void setTgId(int tgId) {
		TgId = tgId;
	}

}
