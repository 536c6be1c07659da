/*
 * Searches questions by title one page at a time: the constructor stores the title as given and
 * sets the page number as the index of a new PagingSetting.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class SearchQasEntity extends BaseEntity{
	
	private Body body;
	
	public SearchQasEntity(String title,int index)
	{
		body = new Body(title,index);
	}
	
	public class Body
	{
		private String Title;
		
		private PagingSetting PagingSetting;
		
		public Body(String title,int index) {
			this.Title = title;
			this.PagingSetting = new PagingSetting();
			this.PagingSetting.setIndex(index);
		}
	}

}
