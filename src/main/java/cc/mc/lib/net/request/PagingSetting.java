package cc.mc.lib.net.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging of a list request: 1-based page index, page size (20, the page the list screens expect), sort column and direction.
 */
public class PagingSetting implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Index")
	private int index;
	@SerializedName("Size")
	private int size;
	@SerializedName("OrderBy")
	private int orderBy;
	@SerializedName("Direction")
	private int direction;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public PagingSetting() {
		index = 1;
		size = 20;
	}

	/**
	 * How a list request was started: first load, pull to refresh or load more.
	 */
	public enum PullType {
		NONE, REFRESH, LOADMORE
	}
}
