/*
 * Carries five int counters with plain setters and getters, each reading 0 until it is set.
 */
package cc.mc.lib.model.tugou;

import java.io.Serializable;

public class UserTGCount implements Serializable {
	private int NeedReply;
	private int NeedAccept;
	private int NeedDiscuss;
	private int AlreadyAccept;
	private int TotalCount;

	public void setNeedReply(int needReply) {
		NeedReply = needReply;
	}

	public void setNeedAccept(int needAccept) {
		NeedAccept = needAccept;
	}

	public void setNeedDiscuss(int needDiscuss) {
		NeedDiscuss = needDiscuss;
	}

	public void setAlreadyAccept(int alreadyAccept) {
		AlreadyAccept = alreadyAccept;
	}

	public int getNeedReply() {
		return NeedReply;
	}

	public int getNeedAccept() {
		return NeedAccept;
	}

	public int getNeedDiscuss() {
		return NeedDiscuss;
	}

	public int getAlreadyAccept() {
		return AlreadyAccept;
	}

	/**
	 * Returns the value stored by setTotalCount; it is never computed from the other four
	 * counters, so it can differ from their sum.
	 */
	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
}
