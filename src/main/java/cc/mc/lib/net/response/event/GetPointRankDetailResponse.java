/*
 * Response giving a point-rank breakdown: Gson reads "Body" into Body, which holds base,
 * added-percent and total points plus three tiers named for 10, 20 and 30, each with its own
 * percent and list of RankDetailInfo entries. Nothing here computes one value from another, so the
 * total is read exactly as sent.
 */
package cc.mc.lib.net.response.event;

import cc.mc.lib.model.event.RankDetailInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPointRankDetailResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * These fields carry no annotations, so under Gson's default naming each JSON key must match
	 * the field name exactly, case included; renaming a field to camel case would silently leave
	 * it at its default.
	 */
	public class Body {
		
		/**
		 * Ints left out of the JSON stay 0, so a real 0 can't be told apart from a missing value.
		 */
		private int BasePoint;
		
		private int AddPercent;
		
		private int TotalPoint;
		
		private int AddPercentForPoint10;
		
		private int AddPercentForPoint20;
		
		private int AddPercentForPoint30;
		
		/**
		 * Lists left out of the JSON stay null rather than empty, so guard before iterating.
		 */
		private List<RankDetailInfo> Support10Points;
		
		private List<RankDetailInfo> Support20Points;
		
		private List<RankDetailInfo> Support30Points;

		public int getBasePoint() {
			return BasePoint;
		}

		public void setBasePoint(int basePoint) {
			BasePoint = basePoint;
		}

		public int getAddPercent() {
			return AddPercent;
		}

		public void setAddPercent(int addPercent) {
			AddPercent = addPercent;
		}

		public int getTotalPoint() {
			return TotalPoint;
		}

		public void setTotalPoint(int totalPoint) {
			TotalPoint = totalPoint;
		}

		public int getAddPercentForPoint10() {
			return AddPercentForPoint10;
		}

		public void setAddPercentForPoint10(int addPercentForPoint10) {
			AddPercentForPoint10 = addPercentForPoint10;
		}

		public int getAddPercentForPoint20() {
			return AddPercentForPoint20;
		}

		public void setAddPercentForPoint20(int addPercentForPoint20) {
			AddPercentForPoint20 = addPercentForPoint20;
		}

		public int getAddPercentForPoint30() {
			return AddPercentForPoint30;
		}

		public void setAddPercentForPoint30(int addPercentForPoint30) {
			AddPercentForPoint30 = addPercentForPoint30;
		}

		public List<RankDetailInfo> getSupport10Points() {
			return Support10Points;
		}

		public void setSupport10Points(List<RankDetailInfo> support10Points) {
			Support10Points = support10Points;
		}

		public List<RankDetailInfo> getSupport20Points() {
			return Support20Points;
		}

		public void setSupport20Points(List<RankDetailInfo> support20Points) {
			Support20Points = support20Points;
		}

		public List<RankDetailInfo> getSupport30Points() {
			return Support30Points;
		}

		public void setSupport30Points(List<RankDetailInfo> support30Points) {
			Support30Points = support30Points;
		}
		
	}

}
