/*
 * Requests basic information for one goods item in a given shop and city by copying the three ids
 * into Body unchanged.
 */
package cc.mc.lib.net.entity.goods;

import cc.mc.lib.net.entity.BaseEntity;

public class GetShopGoodsBasicInfoEntity extends BaseEntity {
	private Body body;
	
	public GetShopGoodsBasicInfoEntity(int GoodsId, int ShopId, int cityId) {
		body = new Body(GoodsId, ShopId, cityId);
	}
	
	public class Body
	{
		private int GoodsId;
		private int ShopId;
		private int CityId;
		
		public Body(int goodsId, int shopId, int cityId) {
			this.GoodsId = goodsId;
			this.ShopId = shopId;
			this.CityId = cityId;
		}
	}

}
