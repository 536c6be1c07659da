/*
 * Holds the parsed reply for recommended TuGou entries: the inner Body, filled from "Body", holds
 * the "RecTuGouList" array as an ArrayList of RecTuGou and an int read from the key "Unknown".
 */
package cc.mc.lib.net.response.tugou;

import cc.mc.lib.model.tugou.RecTuGou;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetRecTuGouResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;
	
	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}


	public class Body {
		@SerializedName("RecTuGouList")
		private ArrayList<RecTuGou> recTuGouList;
		/**
		 * Stays 0 when the key is absent, so a 0 cannot be told apart from a missing value.
		 */
		@SerializedName("Unknown")
		private int unknown;

		public ArrayList<RecTuGou> getRecTuGouList() {
			return recTuGouList;
		}

		public void setRecTuGouList(ArrayList<RecTuGou> recTuGouList) {
			this.recTuGouList = recTuGouList;
		}

		public int getUnknown() {
			return unknown;
		}

		public void setUnknown(int unknown) {
			this.unknown = unknown;
		}
	}
}
