/*
 * Packs a question's title, content, app type, app version, and creator id and name into a Body in
 * one constructor call. Body has no getters or setters, so it only ever holds the values passed to
 * the constructor.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;

public class CreateQasEntity extends BaseEntity{
	private Body body;
	public CreateQasEntity(String title, String content, String appType, String appVersion, int createUserId, String createUserName)
	{
		body = new Body(title, content, appType, appVersion, createUserId, createUserName);
	}
	public class Body
	{
		private String Title;
		private String Content;
		private String AppType;
		private String AppVersion;
		private int CreateUserId;
		private String CreateUserName;
		
		public Body(String title, String content, String appType, String appVersion, int createUserId, String createUserName)
		{
			this.Title = title;
			this.Content = content;
			this.AppType = appType;
			this.AppVersion = appVersion;
			this.CreateUserId = createUserId;
			this.CreateUserName = createUserName;
		}
	}
}
