/*
 * Requests hot goods for a city, with an optional row limit. Each outer constructor picks a
 * matching Body constructor, and any int field it does not pass stays at Java's default of 0.
 */
package cc.mc.lib.net.entity.goods;

import cc.mc.lib.net.entity.BaseEntity;

public class GetHotGoodsEntity extends BaseEntity{
	
	private Body body;
	
	public GetHotGoodsEntity(int cityId, int limit)
	{
		body = new Body(cityId, limit);
	}
	/**
	 * In this form Limit is 0, as are MallId, BrandId, ShopId, PageCode and ModuleCode.
	 */
	public GetHotGoodsEntity(int cityId)
	{
		body = new Body(cityId);
	}
	public class Body{
		
		private int CityId; //城市ID
		
		private int Limit; //返回条数
		
		private int MallId;
		
		private int BrandId;
		
		private int ShopId;
		
		private int PageCode;
		
		private int ModuleCode;
		
		/**
		 * Sets all seven fields. The parameter order differs from the field order, with limit
		 * fifth, after shopId.
		 */
		public Body(int cityId, int mallId, int brandId, int shopId, int limit, int pageCode, int moduleCode)
		{
			this.CityId = cityId;
			this.MallId = mallId;
			this.BrandId = brandId;
			this.ShopId = shopId;
			this.Limit = limit;
			this.PageCode = pageCode;
			this.ModuleCode = moduleCode;
		}
		public Body(int cityId, int limit)
		{
			this.CityId = cityId;
			this.Limit = limit;
		}
		
		public Body(int cityId)
		{
			this.CityId = cityId;
		}
	}
}
