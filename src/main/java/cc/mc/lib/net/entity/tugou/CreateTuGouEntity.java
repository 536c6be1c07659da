/*
 * Request entity that copies twelve values into its Body, whose capitalized fields name each one.
 * The constructor and Body take the values in the same positional order, so adjacent int
 * parameters can be swapped without a compile error.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;

import java.util.List;

public class CreateTuGouEntity extends BaseEntity {

	private Body body;

	public CreateTuGouEntity(int cityId, List<Integer> cityRegionIds, int categoryId, int industryId, int funcType, String title, String content, int createUserId, String imageUrl, int imageId, int level, int activityId) {
		body = new Body(cityId, cityRegionIds, categoryId, industryId, funcType, title, content, createUserId, imageUrl, imageId, level, activityId);
	}

	private class Body {
		private int CityId;
		/**
		 * The caller's list is kept by reference, so changing that list after construction changes
		 * what the body holds.
		 */
		private List<Integer> CityRegionIds;
		private int CategoryId;
		private int IndustryId;
		private int FuncType;
		private String Title;
		private String Content;
		private int CreateUserId;
		private String ImageUrl;
		private int ImageId;
		private int Level;
		private int ActivityId;

		/**
		 * Assigns each argument to the field of the same name; no value is checked.
		 */
		public Body(int cityId, List<Integer> cityRegionIds, int categoryId, int industryId, int funcType, String title, String content, int createUserId, String imageUrl, int imageId, int level, int activityId) {
			this.CityId = cityId;
			this.CityRegionIds = cityRegionIds;
			this.CategoryId = categoryId;
			this.IndustryId = industryId;
			this.FuncType = funcType;
			this.Title = title;
			this.Content = content;
			this.CreateUserId = createUserId;
			this.ImageUrl = imageUrl;
			this.ImageId = imageId;
			this.Level = level;
			this.ActivityId = activityId;
		}
	}
}
