/*
 * Requests one page of messages of one type for a user: Body puts the page number into a fresh
 * PagingSetting as its index.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class GetSecretaryMsgEntity extends BaseEntity{
	
	private  Body body;
	 
	public GetSecretaryMsgEntity(int MsgType,int UserId,int pageNo){
		// The fourth argument is UserType, and this constructor always passes 1.
		body = new Body( MsgType, UserId, pageNo, 1);
	}
	public class Body { 
		private int MsgType;
		private int UserId;
		private PagingSetting PagingSetting;
		private int UserType;
		
		public Body(int MsgType,int UserId,int pageNo,int UserType)
		{
			this.MsgType = MsgType;
			this.UserId = UserId;
			this.PagingSetting = new PagingSetting();
			this.PagingSetting.setIndex(pageNo);
			this.UserType=UserType;
		}
	}
}
