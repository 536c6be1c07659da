/*
 * Describes an image upload: the constructor puts the user id, the image data string, the
 * thumbnail width and height, and the format and category codes into a Body. ImageFormat and
 * ImageCategory supply those codes through getIntValue.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;

public class UpLoadImageEntity extends BaseEntity{
	private Body body;
	
	public UpLoadImageEntity(int userId, String imageString, int thumbWidth, int thumbHeight, int imageFormat, int imageCategory)
	{
		body = new Body(userId, imageString, thumbWidth, thumbHeight, imageFormat, imageCategory);
	}
	
	public class Body
	{
		private int userId;
		private String imageString;
		private int thumbWidth;
		private int thumbHeight;
		private int imageFormat;
		private int imageCategory;
		
		public Body(int userId, String imageString, int thumbWidth, int thumbHeight, int imageFormat, int imageCategory)
		{
			this.userId = userId;
			this.imageString = imageString;
			this.thumbWidth = thumbWidth;
			this.thumbHeight = thumbHeight;
			this.imageFormat = imageFormat;
			this.imageCategory = imageCategory;
		}
	}
	
	public enum ImageFormat
	{
		JPG(1),
		PNG(2),
		GIF(3);
		
		/**
		 * The constructor always overwrites the 0 initializer, so each constant returns its own
		 * code.
		 */
		private int format = 0;
		private ImageFormat(int value)
		{
			format = value;
		}
		public int getIntValue()
		{
			return format;
		}
	}
	public enum ImageCategory
	{
		MALL(1),
		BRAND(2),
		SHOP(3),
		GOODS(4),
		BUILD(5),
		LAYOUT(6),
		XGT(7),
		/**
		 * The codes are ordinal plus one up to XGT (7) and then skip 8, so ARTICLE is 9 while its
		 * ordinal is 7. Always send getIntValue(), never ordinal().
		 */
		ARTICLE(9),
		CITY(10),
		TOPIC(11),
		ORDER(12),
		TUGOU(13),
		PINGOU(14),
		ZYQ(15),
		AVATOR(16);
		private int category = 0;
		private ImageCategory(int value)
		{
			category = value;
		}
		
		public int getIntValue()
		{
			return category;
		}
	}
}
