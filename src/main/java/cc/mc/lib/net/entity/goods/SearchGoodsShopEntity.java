/*
 * Looks up the shops that carry one goods item in a city, filtered by lists of industry ids and
 * city region ids. The constructor stores everything in Body, and getters and setters expose body
 * and Body's city id.
 */
package cc.mc.lib.net.entity.goods;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import java.util.List;

public class SearchGoodsShopEntity extends BaseEntity {

	private Body body;
	
	public SearchGoodsShopEntity(int cityId,int goodsId,List<Integer> industryIdses,List<Integer> cityRegionIds)
	{
		body = new Body(cityId,goodsId,industryIdses,cityRegionIds);
	}
	
	
	
	public Body getBody() {
		return body;
	}



	public void setBody(Body body) {
		this.body = body;
	}



	public class Body
	{
		private int goodsId;
		
		private int cityId;
		
		private List<Integer> industryIdses;
		
		private List<Integer> cityRegionIds;
		
		private PagingSetting pagingSetting;
		
		public Body(int cityId,int goodsId,List<Integer> industryIdses,List<Integer> cityRegionIds)
		{
			this.goodsId = goodsId;
			this.cityId = cityId;
			// Both lists are stored by reference, not copied, so any later change the caller makes
			// to them shows here.
			this.industryIdses = industryIdses;
			this.cityRegionIds = cityRegionIds;
			pagingSetting = new PagingSetting();
			// Only the page size is set, to 10000. Index, direction and order keep the defaults of
			// PagingSetting.
			pagingSetting.setSize(10000);
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}


	}
	
}
