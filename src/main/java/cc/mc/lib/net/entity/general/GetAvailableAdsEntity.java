/*
 * Requests the ads for a city, channel and location by storing those three values in a Body.
 * ChannelNameConstants holds the two channel strings documented above it, for use as channelName.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;

public class GetAvailableAdsEntity extends BaseEntity {
	
	private Body body;
	
	public GetAvailableAdsEntity(int cityId, String channelName, String locationName)
	{
		body = new Body(cityId, channelName, locationName);
	}
	
	public class Body
	{
		
		private int cityId;
		private String channelName;
		private String locationName;
		
		public Body(int cityId, String channelName, String locationName) {
			this.cityId = cityId;
			this.channelName = channelName;
			this.locationName = locationName;
		}
	}
	
	
	/**
	 * 频道名称
	 * @see 魔币首页：mcf_mall_home
	 * 		魔币商品：mcf_mall_goods
	 */
	public class ChannelNameConstants
	{
		/**
		 * These are compile-time constants, so they can be read as
		 * GetAvailableAdsEntity.ChannelNameConstants.MCF_MALL_HOME even though the class is not
		 * static, with no instance needed.
		 */
		public static final String MCF_MALL_HOME = "mcf_mall_home";
		public static final String MCF_MALL_GOODS = "mcf_mall_goods";
	}

}
