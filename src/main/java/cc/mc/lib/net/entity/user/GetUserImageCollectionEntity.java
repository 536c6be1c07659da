/*
 * Wraps a request for a user's image collection, made of a user id, an image type and a page
 * index, inside a Body that is built in the constructor.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

public class GetUserImageCollectionEntity extends BaseEntity {
	public class Body {

		private int UserId;
		private int ImgType;
		@SerializedName("PagingSetting")
		private PagingSetting PagingSetting;
		/**
		 * Creates a fresh PagingSetting and sets only its index; any other paging values keep
		 * PagingSetting's own defaults.
		 */
		public Body(int userId, int imgType, int index) {
			super();
			UserId = userId;
			ImgType = imgType;
			PagingSetting = new PagingSetting();
			PagingSetting.setIndex(index);
		}
	}
		
	public Body body;

	public GetUserImageCollectionEntity(int userId,int imgType,int index) {
		body = new Body(userId, imgType, index);
	}
}
