/*
 * Collects the fields of a chat message to be saved through wrapper setters, each of which
 * forwards its value to a private Body. Every Body field carries a Gson SerializedName annotation
 * equal to its own name, so the JSON keys match the field names exactly. Because body is created
 * with the field itself, the setters can be called in any order without a null check.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class SaveMessageEntity extends BaseEntity{
	/**
	 * Created eagerly, so any field that is never set stays null for Strings and 0 for ints.
	 */
	private Body body = new Body();

	

	public Body getBody()
	{
		return body;
	}
	
	//消息Id
	public void setMsgId(String msgId){
		getBody().setMessageGuid(msgId);
	}
	//消息来源
	public void setMsgSource(int msgSource){
		getBody().setMessageSource(msgSource);
	}
	//发送的用户名称
	public void setSendUserName(String sendUserName){
		getBody().setSendUserName(sendUserName);
	}
	//发送的用户类型
	public void setSendUserType(int sendUserType){
		getBody().setSendUserType(sendUserType);
	}
	//设置接收人的Id
	public void setReceiveUserName(String receiveUserName){
		getBody().setReceiveUserName(receiveUserName);
	}
	//设置接收人的类型
	public void setReceiveUserType(int receiveUserType){
		getBody().setReceiveUserType(receiveUserType);
	}
	//设置groupId
	public void setReceiveGroupId(String receiveGroupId){
		getBody().setReceiveGroupId(receiveGroupId);
	}
	/**
	 * The wrapper names differ from the Body fields: msgContent goes to MessageContent, msgType to
	 * MessageContentType and msgTime to CreateAt, which takes the time as a String.
	 */
	public void setMsgContent(String msgContent){
		getBody().setMessageContent(msgContent);
	}
	public void setMsgType(int msgType){
		getBody().setMessageContentType(msgType);
	}
	public void setMsgTime(String msgTime){
		getBody().setCreateAt(msgTime);
	}
	
	@Override
	public String toString()
	{
		// Body defines no toString, so this prints Body's default Object form, its class name and
		// hash, rather than its field values.
		return "SaveMessageEntity [body=" + body + ", requestHead=" + requestHead + "]";
	}



	private class Body{
		/**
		 * Renaming a Java field here keeps the same JSON key, because Gson reads the key from the
		 * annotation.
		 */
		@SerializedName("CreateAt")
		private String CreateAt;
		@SerializedName("MessageContent")
		private String MessageContent;
		@SerializedName("MessageContentType")
		private int MessageContentType;
		@SerializedName("MessageGuid")
		private String MessageGuid;
		@SerializedName("MessageSource")
		private int MessageSource;
		@SerializedName("ReceiveGroupId")
		private String ReceiveGroupId;
		@SerializedName("ReceiveUserName")
		private String ReceiveUserName;
		@SerializedName("ReceiveUserType")
		private int ReceiveUserType;
		@SerializedName("SendUserName")
		private String SendUserName;
		@SerializedName("SendUserType")
		private int SendUserType;

		public void setMessageGuid(String messageGuid){
			MessageGuid = messageGuid;
		}

		public void setMessageSource(int messageSource){
			MessageSource = messageSource;
		}

		public void setSendUserName(String sendUserName){
			SendUserName = sendUserName;
		}

		public void setSendUserType(int sendUserType){
			SendUserType = sendUserType;
		}

		public void setReceiveUserName(String receiveUserName){
			ReceiveUserName = receiveUserName;
		}

		public void setReceiveUserType(int receiveUserType){
			ReceiveUserType = receiveUserType;
		}

		public void setReceiveGroupId(String receiveGroupId){
			ReceiveGroupId = receiveGroupId;
		}

		public void setMessageContent(String messageContent){
			MessageContent = messageContent;
		}

		public void setMessageContentType(int messageContentType){
			MessageContentType = messageContentType;
		}

		public void setCreateAt(String createAt){
			CreateAt = createAt;
		}
	}
}
