/*
 * Requests one page of user comments on a brand's goods: the goods, shop, user and city ids go
 * straight into Body, and the page number becomes the index of a new PagingSetting whose other
 * settings keep their defaults.
 */
package cc.mc.lib.net.entity.goods;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class GetBrandGoodsUserCommentEntity extends BaseEntity {
	private Body body;
	
	public GetBrandGoodsUserCommentEntity(int goodsId, int shopId, int userId, int cityId, int index) {
		body = new Body(goodsId, shopId, userId, cityId, index);
	}
	
	public class Body
	{
		private int GoodsId;
		private int ShopId;
		private int UserId;
		private int CityId;
		private PagingSetting PagingSetting;
		
		public Body(int goodsId, int shopId, int userId, int cityId, int index) {
			this.GoodsId = goodsId;
			this.ShopId = shopId;
			this.UserId = userId;
			this.CityId = cityId;
			this.PagingSetting = new PagingSetting();
			this.PagingSetting.setIndex(index);
		}
		
	}
}
