/*
 * Searches goods in a city by keyword and industry ids, one page at a time. The outer constructor
 * hands its arguments to Body, which passes them to init to fill the ids and build a PagingSetting
 * that carries the sort order and the page.
 */
package cc.mc.lib.net.entity.goods;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import java.util.List;

public class SearchGoodEntity extends BaseEntity{
	
	public SearchGoodEntity(int cityId, String key, int orderBy, int pageNo, List<Integer> industryIds)
	{
		body = new Body( cityId, key, orderBy, pageNo, industryIds);
	} 
	
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public class Body{
		
		private String key;
		
		private int cityId;
		
		private List<Integer> industryIds;
		
		private int brandId;

		private int categoryId;
		
		private int shopId;
		
		private int orderBy;
		
		private PagingSetting pagingSetting;
		 
		/**
		 * The argument order differs from the Body constructor, with key before cityId. Its only
		 * caller passes 0 for shopId and brandId, and categoryId is never assigned, so it stays 0.
		 */
		private void init(String key,int cityId,List<Integer> industryIds,int shopId,int brandId,int orderBy,int pageNo)
		{
			this.key = key;
			this.cityId = cityId;
			// The list is stored by reference, so any later change the caller makes to it shows in
			// this body.
			this.industryIds = industryIds;
			this.shopId = shopId;
			this.brandId = brandId;
			pagingSetting = new PagingSetting();
			// Direction is fixed at 0, and the orderBy sort code goes into the PagingSetting
			// rather than into Body's own orderBy field.
			pagingSetting.setDirection(0);
			pagingSetting.setOrderBy(orderBy);
			pagingSetting.setIndex(pageNo);
			
		}
		public Body(int cityId, String key, int orderBy,int pageNo,List<Integer> industryIds)
		{
			init(key,cityId,industryIds,0,0,orderBy,pageNo);
		}
		
	}
	
}
