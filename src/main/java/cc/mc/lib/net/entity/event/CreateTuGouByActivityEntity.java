/*
 * Request entity that copies twelve values into a private Body. These are location (city and
 * region), classification (category, industry, industry class, function type), text (title,
 * content, creator name), image (URL and id) and activity id.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;

public class CreateTuGouByActivityEntity extends BaseEntity {
	private Body body;

	public CreateTuGouByActivityEntity(int cityId, int cityRegionId,
			int categoryId, int industryId, int industryClassId, int funcType,
			String title, String content, String createName,
			String imageUrlStr, int imageId, int activityId) {
		// Most arguments are ints or Strings passed by position, so swapping two of the same type
		// compiles and silently fills the wrong fields.
		this.body = new Body(cityId, cityRegionId, categoryId, industryId,
				industryClassId, funcType, title, content, createName,
				imageUrlStr, imageId, activityId);
	}

	private class Body {
		private int CityId;
		private int CityRegionId;
		private int CategoryId;
		private int IndustryId;
		private int IndustryClassId;
		private int FuncType;
		private String Title;
		private String Content;
		private String CreateName;
		private String ImageUrl;
		private int ImageId;
		private int ActivityId;

		public Body(int cityId, int cityRegionId, int categoryId,
				int industryId, int industryClassId, int funcType, String title,
				String content, String createName, String imageUrlStr,
				int imageId, int activityId) {
			this.CityId = cityId;
			this.CityRegionId = cityRegionId;
			this.CategoryId = categoryId;
			this.IndustryId = industryId;
			this.IndustryClassId = industryClassId;
			this.FuncType = funcType;
			this.Title = title;
			this.Content = content;
			this.CreateName = createName;
			// The imageUrlStr argument is stored under ImageUrl.
			this.ImageUrl = imageUrlStr;
			this.ImageId = imageId;
			this.ActivityId = activityId;
		}
	}
}
