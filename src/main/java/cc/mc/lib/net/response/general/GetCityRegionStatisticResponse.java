/*
 * Response for a city's per-region statistics: Gson reads "Body" into Body, which holds an int and
 * an ArrayList of CityRegionInfoStatistic.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.general.CityRegionInfoStatistic;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCityRegionStatisticResponse extends BaseResponse {
	
	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}
	
	/**
	 * 【内部类】响应信息集合
	 *
	 */
	public class Body {
		
		/**
		 * 未知?
		 */
		@SerializedName("Unknown")
		private int unknown;
		
		/**
		 * 信息统计集合
		 */
		@SerializedName("CityRegionInfoStatistic")
		private ArrayList<CityRegionInfoStatistic> cityRegionInfoStatistics;

		/**
		 * Filled from the singular JSON key "CityRegionInfoStatistic"; it is null if that key is
		 * absent, and the list returned is the stored one.
		 */
		public ArrayList<CityRegionInfoStatistic> getCityRegionInfoStatistics() {
			return cityRegionInfoStatistics;
		}

		public void setCityRegionInfoStatistics(
				ArrayList<CityRegionInfoStatistic> cityRegionInfoStatistics) {
			this.cityRegionInfoStatistics = cityRegionInfoStatistics;
		}

		/**
		 * Read from the "Unknown" key; 0 when absent.
		 */
		public int getUnknown() {
			return unknown;
		}

		public void setUnknown(int unknown) {
			this.unknown = unknown;
		}
		
	}
}
