/*
 * Searches goods categories for one function type, one page at a time. The constructor always
 * passes an empty goods name, never null, and the page number becomes the index of a new
 * PagingSetting.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class SearchGoodsCategorysEntity extends BaseEntity{
	private Body body;
	
	public SearchGoodsCategorysEntity(int funcType, int index) {
		body = new Body("", funcType, index);
	}
	private class Body
	{
		private String GoodsName;
		private int FuncType;
		private PagingSetting PagingSetting;
		
		public Body(String goodsName, int funcType, int index)
		{
			this.GoodsName = goodsName;
			this.FuncType = funcType;
			this.PagingSetting = new PagingSetting();
			this.PagingSetting.setIndex(index);
		}
	}
}
