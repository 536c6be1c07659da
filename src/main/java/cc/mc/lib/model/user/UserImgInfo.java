/*
 * A serializable bean for one image record: ids for the image, its user and the entity it belongs
 * to, plus its type, title, URL, and a creation time held as a String.
 */
package cc.mc.lib.model.user;

import java.io.Serializable;

public class UserImgInfo implements Serializable{
	/**
	 * The two ImgType codes, 1 and 2. ImgType is an unchecked int that starts at 0, which matches
	 * neither code.
	 */
	public static final int IMGTYPE_TUSOU = 1;	
	public static final int IMGTYPE_TOPIC = 2;	
	private String Title;
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
	public void setId(int id){
		Id=id;
	}
	private int Id;
	public void setImgType(int imgType){
		ImgType=imgType;
	}
	private int ImgType;
	public void setImgEntityId(int imgEntityId){
		ImgEntityId=imgEntityId;
	}
	private int ImgEntityId;
	public void setUrl(String url){
		Url=url;
	}
	private String Url;
	public void setUserId(int userId){
		UserId=userId;
	}
	private int UserId;
	public void setCreateAt(String createAt){
		CreateAt=createAt;
	}
	private String CreateAt;
	
	public int getId(){
		return Id;
	}
	public int getImgType(){
		return ImgType;
	}
	public int getImgEntityId(){
		return ImgEntityId;
	}
	public String getUrl(){
		return Url;
	}
	public int getUserId(){
		return UserId;
	}
	public String getCreateAt(){
		return CreateAt;
	}
}
