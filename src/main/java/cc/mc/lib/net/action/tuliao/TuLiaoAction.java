/*
 * Sends chat and contact requests to a server and turns the JSON replies into response objects.
 * Most send methods build an entity, post it to a named endpoint and tag it with a numeric request
 * type; sendSaveMessageRequest takes a ready-made entity instead. parseJSONString switches on that
 * type, parses the reply with Gson into the matching field and then tells activityHandler that the
 * request succeeded, and the handler reads the stored object back through getResponse with the
 * same type. Owner and business contact replies also rebuild a local database table and replace
 * the contact list cached on MCLibApp before the handler is told.
 */
package cc.mc.lib.net.action.tuliao;

import android.content.Context;
import android.text.TextUtils;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.tuliao.BusinessContact;
import cc.mc.lib.model.tuliao.OwnerContact;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.entity.tuliao.DeleteUserRelationshipEntity;
import cc.mc.lib.net.entity.tuliao.GetBusinessContactsEntity;
import cc.mc.lib.net.entity.tuliao.GetGroupEntity;
import cc.mc.lib.net.entity.tuliao.GetGroupInfoEntity;
import cc.mc.lib.net.entity.tuliao.GetOwnerContactsEntity;
import cc.mc.lib.net.entity.tuliao.GetRecentContactsEntity;
import cc.mc.lib.net.entity.tuliao.GetRecentMessageEntity;
import cc.mc.lib.net.entity.tuliao.GetUserBriefInfoEntity;
import cc.mc.lib.net.entity.tuliao.SaveMessageEntity;
import cc.mc.lib.net.entity.tuliao.SearchOwnerEntity;
import cc.mc.lib.net.entity.tuliao.SearchShopContactEntity;
import cc.mc.lib.net.entity.tuliao.UpdateGroupUserPermissionEntity;
import cc.mc.lib.net.entity.tuliao.UpdateUserMemoEntity;
import cc.mc.lib.net.entity.tuliao.UpdateUserRelationshipEntity;
import cc.mc.lib.net.entity.tuliao.UpdateValidateAddFriendEntity;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.tuliao.DeleteUserRelationshipResponse;
import cc.mc.lib.net.response.tuliao.GetBusinessContactsResponse;
import cc.mc.lib.net.response.tuliao.GetGroupsResponse;
import cc.mc.lib.net.response.tuliao.GetOwnerContactsResponse;
import cc.mc.lib.net.response.tuliao.GetRecentMessageResponse;
import cc.mc.lib.net.response.tuliao.GetuserBriefInfoResponse;
import cc.mc.lib.net.response.tuliao.RecentContactsResponse;
import cc.mc.lib.net.response.tuliao.SearchStrangeMCUserResponse;
import cc.mc.lib.net.response.tuliao.UpdateUserMemoResponse;
import cc.mc.lib.net.response.tuliao.UpdateUserRelationshipResponse;
import cc.mc.lib.utils.CharacterParser;
import cc.mc.lib.utils.NickNameUtil;
import cc.mc.lib.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class TuLiaoAction extends BaseAction
{
	/**
	 * Maps the boolean isSubmitToHx argument of the relationship requests to the int the entity
	 * takes: true gives 1, false gives 0.
	 */
	private static final int SUBMIT_TO_HX = 1;
	private static final int NOT_SUBMIT_TO_HX = 0;

	/**
	 * Each field holds the latest parsed reply for its request types, and a newer reply of the
	 * same kind overwrites it. Some fields are shared: getGroupsResponse serves 5074 and 5075,
	 * updateUserRelationshipResponse serves 5076, 5082 and 5101, and getBusinessContactsResponse
	 * serves 5079 and 5081.
	 */
	private RecentContactsResponse recentContactsResponse;
	private GetGroupsResponse getGroupsResponse;
	private GetOwnerContactsResponse getOwnerContactsResponse;
	private GetBusinessContactsResponse getBusinessContactsResponse;
	private SearchStrangeMCUserResponse searchStrangeMCUserResponse;
	private UpdateUserRelationshipResponse updateUserRelationshipResponse;
	private DeleteUserRelationshipResponse deleteUserRelationshipResponse;
	private UpdateUserMemoResponse updateUserMemoResponse;
	private GetuserBriefInfoResponse getuserBriefInfoResponse;
	private GetRecentMessageResponse getRecentMessageResponse;

	public TuLiaoAction(Context mContext, ActivityHandler activityHandler)
	{
		super(mContext, activityHandler);
	}

	/**
	 * The request type chosen in each send method must match a case in both parseJSONString and
	 * getResponse, or the reply is dropped or cannot be read back.
	 */
	public void sendGetRecentContactsRequest(String hxUserName, int pageSize)
	{
		String url = "GetRecentContacts";
		int requestType = 5073;
		BaseEntity entity = new GetRecentContactsEntity(hxUserName, pageSize);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendGetGroupRequest(String hxUserName)
	{
		String url = "GetGroup";
		int requestType = 5074;
		BaseEntity entity = new GetGroupEntity(hxUserName);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendGetGroupInforRequest(String groupId, String hxUserName)
	{
		String url = "GetGroupInfo";
		int requestType = 5075;
		BaseEntity entity = new GetGroupInfoEntity(groupId, hxUserName);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendUpdateGroupUserPermissionRequest(String groupId, String hxUserName, int userType, boolean isCanSpeak, boolean isShield, boolean isCanViewHistory)
	{
		String url = "UpdateGroupUserPermission";
		int requestType = 5076;
		BaseEntity entity = new UpdateGroupUserPermissionEntity(groupId, hxUserName, userType, isCanSpeak, isShield, isCanViewHistory);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * The endpoint is "SearchMCUser". Its reply, type 5078, also replaces the local owner contact
	 * table and the cached owner contact list.
	 */
	public void sendGetOwnerContactsRequest(String hxUserName)
	{
		String url = "SearchMCUser";
		int requestType = 5078;
		BaseEntity entity = new GetOwnerContactsEntity(hxUserName);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * The reply, type 5079, also replaces the local shop contact table and the cached shop contact
	 * list. Searching shops with type 5081 does neither.
	 */
	public void sendGetBussinssContactsRequest(String hxUserName)
	{
		String url = "SearchShopUserFromRelationship";
		int requestType = 5079;
		BaseEntity entity = new GetBusinessContactsEntity(hxUserName);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendSearchStrangeUserRequest(String hxUserName, String searchNickName)
	{
		String url = "SearchStrangeMCUser";
		int requestType = 5080;
		BaseEntity entity = new SearchOwnerEntity(hxUserName, searchNickName);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendSearchBussinessUserRequest(String hxUserName, String shopName)
	{

		String url = "SearchShopUser";
		int requestType = 5081;
		// The entity takes the shop name first and the user name second, the reverse of this
		// method's parameter order.
		BaseEntity entity = new SearchShopContactEntity(shopName, hxUserName);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendUpdateUserRelationshipRequest(String userName, int userType, String contactUserName, int contactUserType, String shopId, String remark, int relationshipType, boolean isSubmitToHx)
	{
		String url = "UpdateUserRelationship";
		int requestType = 5082;
		BaseEntity entity = new UpdateUserRelationshipEntity(userName, userType, contactUserName, contactUserType, shopId, remark, relationshipType, isSubmitToHx ? SUBMIT_TO_HX : NOT_SUBMIT_TO_HX);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * Posts to the same endpoint with the same entity as sendUpdateUserRelationshipRequest. The
	 * only difference is request type 5101, which lets the handler tell the two callers apart.
	 * Both replies are parsed into the same field.
	 */
	public void sendAddShopUserRequest(String userName, int userType, String contactUserName, int contactUserType, String shopId, String remark, int relationshipType, boolean isSubmitToHx)
	{
		String url = "UpdateUserRelationship";
		int requestType = 5101;
		BaseEntity entity = new UpdateUserRelationshipEntity(userName, userType, contactUserName, contactUserType, shopId, remark, relationshipType, isSubmitToHx ? SUBMIT_TO_HX : NOT_SUBMIT_TO_HX);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendDeleteUserRelationShipRequest(String userName, String contactUserName)
	{
		String url = "DeleteUserRelationship";
		int requestType = 5083;
		// The third entity argument is always a fixed 1 here.
		BaseEntity entity = new DeleteUserRelationshipEntity(userName, contactUserName, 1);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendUpdateUserMemo(String userName, int userType, String contactUserName, int contactUserType, String remark)
	{
		String url = "UpdateUserMemo";
		int requestType = 5084;
		BaseEntity entity = new UpdateUserMemoEntity(userName, userType, contactUserName, contactUserType, remark);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendGetUserBriefInfoRequest(String userName, int userType)
	{
		String url = "GetUserBriefInfo";
		int requestType = 5086;
		BaseEntity entity = new GetUserBriefInfoEntity(userName, userType);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	public void sendGetRecentMessageRequest(String sendUserName, int messageSource, String receiveUserName, String messageGuid, int size)
	{
		String url = "GetRecentMessage";
		int requestType = 5087;
		BaseEntity entity;
		// group messages put the receiver in the group slot instead of the user slot
		if (messageSource == THXMessage.MsgSource.GROUP.intValue())
		{
			entity = new GetRecentMessageEntity(sendUserName, messageSource, "", receiveUserName, messageGuid, size);
		} else
		{
			entity = new GetRecentMessageEntity(sendUserName, messageSource, receiveUserName, "", messageGuid, size);
		}
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * The caller builds the entity. The 5085 reply only triggers the success callback and nothing
	 * is parsed, so getResponse returns null for this type.
	 */
	public void sendSaveMessageRequest(SaveMessageEntity entity)
	{
		String url = "SaveMessage";
		int requestType = 5085;
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * As with SaveMessage, the 5117 reply is not parsed or stored, and getResponse has no case for
	 * it.
	 */
	public void sendUpdateAddFriendValidate(int needVaildaate, int userId, int userType, String sessionId)
	{
		String url = "UpdateNeedValidateWhenAddFriend";
		int requestType = 5117;
		BaseEntity entity = new UpdateValidateAddFriendEntity(needVaildaate, userId, userType, sessionId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * Runs the base class parsing first, then stores the reply by request type and notifies the
	 * handler. Only the 5078 and 5079 branches check for a null handler, so those contact lists
	 * are still saved when no screen is listening. Every other branch calls the handler directly.
	 */
	@Override
	public void parseJSONString(String json, int requestType)
	{
		super.parseJSONString(json, requestType);
		// A new Gson instance is created for each reply. No parser state is kept between calls.
		Gson gson = new Gson();
		switch (requestType)
		{
			case 5073:
				recentContactsResponse = gson.fromJson(json, RecentContactsResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5074:
				getGroupsResponse = gson.fromJson(json, GetGroupsResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5075:
				// Group info replies are parsed with the same response class as the group list and
				// overwrite the same field.
				getGroupsResponse = gson.fromJson(json, GetGroupsResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5076:
				// The permission update reply is read as a relationship update response and shares
				// its field with types 5082 and 5101.
				updateUserRelationshipResponse = gson.fromJson(json, UpdateUserRelationshipResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5078:
				getOwnerContactsResponse = gson.fromJson(json, GetOwnerContactsResponse.class);
				// Saving happens before the handler is notified, so by the time the callback runs
				// the database and the cached list already hold the new contacts.
				saveToDB(getOwnerContactsResponse);
				if (activityHandler != null)
				{
					activityHandler.httpSuccessHandler(this, requestType);
				}
				break;
			case 5079:
				getBusinessContactsResponse = gson.fromJson(json, GetBusinessContactsResponse.class);
				saveToDB(getBusinessContactsResponse);
				if (activityHandler != null)
				{
					activityHandler.httpSuccessHandler(this, requestType);
				}
				break;
			case 5080:
				searchStrangeMCUserResponse = gson.fromJson(json, SearchStrangeMCUserResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5081:
				getBusinessContactsResponse = gson.fromJson(json, GetBusinessContactsResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5082:
			case 5101:
				updateUserRelationshipResponse = gson.fromJson(json, UpdateUserRelationshipResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5083:
				deleteUserRelationshipResponse = gson.fromJson(json, DeleteUserRelationshipResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5084:
				updateUserMemoResponse = gson.fromJson(json, UpdateUserMemoResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			// The body of the SaveMessage reply is ignored; only the success callback fires.
			case 5085:
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5086:
				getuserBriefInfoResponse = gson.fromJson(json, GetuserBriefInfoResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5087:
				getRecentMessageResponse = gson.fromJson(json, GetRecentMessageResponse.class);
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			case 5117:
				activityHandler.httpSuccessHandler(this, requestType);
				break;
			// Unknown request types are neither stored nor reported to the handler.
			default:
				break;
		}
	}

	/**
	 * Rebuilds the owner contact table from the reply. The refresh flag is cleared even when the
	 * list is null. A null list leaves the table and the cached list untouched. An empty list
	 * clears the table and caches an empty list. Otherwise every row is deleted and one contact is
	 * written for each entry, in order.
	 */
	private void saveToDB(GetOwnerContactsResponse ownerContactsResponse)
	{
		MCLibApp.needRefreshOwnerContacts = false;

		List<OwnerContact> ownerContactList = ownerContactsResponse.getBody().getMcUsers();
		List<TMcUserContact> mcUserContactList = new ArrayList<TMcUserContact>();
		if (ownerContactList != null)
		{
			HxDao.getInstance().getMcUserContactDao().delete(HxDao.getInstance().getMcUserContactDao().queryForAll());
			for (int i = 0; i < ownerContactList.size(); i++)
			{
				TMcUserContact mcUserContact = new TMcUserContact();

				mcUserContact.setAvatorUrl(ownerContactList.get(i).getUserAvator());
				mcUserContact.setNickName(ownerContactList.get(i).getUserNickName());
				mcUserContact.setRelationship(ownerContactList.get(i).getRelationshipType());
				mcUserContact.setRemark(ownerContactList.get(i).getRemark());
				// User names are stored in lowercase, so code that looks these rows up must
				// compare in lowercase.
				mcUserContact.setUserName(ownerContactList.get(i).getUserName().toLowerCase());
				// The building name is filled from the contact's first-name field.
				mcUserContact.setBuildingName(ownerContactList.get(i).getUserFirstName());
				// Every row written here is typed as an MC user, whatever the server returned.
				mcUserContact.setUserType(TUserContact.UserType.MC_USER.intValue());

				String pinyin, sortletter;
				// The display name used for sorting falls back in order: non-blank remark, then
				// nickname, then user name, else an empty string.
				String name = "";
				if (StringUtils.isNotBlank(ownerContactList.get(i).getRemark()))
				{
					name = ownerContactList.get(i).getRemark();
				} else if (StringUtils.isNotBlank(ownerContactList.get(i).getUserNickName()))
				{
					name = ownerContactList.get(i).getUserNickName();
				} else if (StringUtils.isNotBlank(ownerContactList.get(i).getUserName()))
				{
					name = ownerContactList.get(i).getUserName();
				}

				// The uppercased pinyin of the whole display name is stored for search and
				// ordering.
				pinyin = CharacterParser.getInstance().getSelling(name).toUpperCase();
				StringBuilder sb = new StringBuilder();
				// Builds an initials string from the first letter of each character's uppercased
				// pinyin. For example, a three-character name yields three letters.
				for (int j = 0; j < name.length(); j++)
				{
					sb.append(CharacterParser.getInstance().getSelling(name.substring(j, j + 1)).toUpperCase().substring(0, 1));
				}
				// The full initials string becomes the sort letter only when it starts with A to
				// Z. For example, initials "ZS" are kept as "ZS", while an empty name or initials
				// starting with a digit give "#".
				if (!TextUtils.isEmpty(sb) && sb.toString().substring(0, 1).matches("[A-Z]"))
				{
					sortletter = sb.toString();
				} else
				{
					sortletter = "#";
				}

				mcUserContact.setPinyin(pinyin);
				mcUserContact.setSortletter(sortletter);

				mcUserContactList.add(mcUserContact);
				// Each contact is written as soon as it is built, so the table fills one row per
				// loop pass.
				HxDao.getInstance().getMcUserContactDao().createOrUpdate(mcUserContact);
			}

			// Replaces the app-wide list with the freshly built one, in the same order as the
			// reply.
			MCLibApp.getInstance().setMcUserContactList(mcUserContactList);
		}
	}

	/**
	 * Rebuilds the shop contact table by flattening shops into their users. Each user of each shop
	 * becomes one row carrying that shop's fields, so a shop with three users yields three rows.
	 * Null, empty and refresh-flag handling match the owner version.
	 */
	private void saveToDB(GetBusinessContactsResponse businessContactsResponse)
	{
		MCLibApp.needRefreshBusinessContacts = false;

		List<BusinessContact> businessContactList = businessContactsResponse.getBody().getShopUsers();
		List<TShopContact> shopContactList = new ArrayList<TShopContact>();
		if (businessContactList != null)
		{
			HxDao.getInstance().getShopContactDao().delete(HxDao.getInstance().getShopContactDao().queryForAll());
			for (int i = 0; i < businessContactList.size(); i++)
			{
				for (int j = 0; j < businessContactList.get(i).getShopUsers().size(); j++)
				{
					TShopContact shopContact = new TShopContact();

					// The shop logo set here is overwritten a few lines below by the individual
					// user's avatar.
					shopContact.setAvatorUrl(businessContactList.get(i).getLogoUrl());
					shopContact.setBrand(businessContactList.get(i).getBrand());

					String industry = "";
					// Industry entries are joined with no separator. For example, ["A", "B"]
					// becomes "AB".
					for (int k = 0; k < businessContactList.get(i).getIndustry().size(); k++)
					{
						industry += businessContactList.get(i).getIndustry().get(k);
					}
					shopContact.setIndustry(industry);
					shopContact.setMall(businessContactList.get(i).getMall());
					shopContact.setShopId(businessContactList.get(i).getShopId());
					shopContact.setShopName(businessContactList.get(i).getShopName());

					shopContact.setNickName(businessContactList.get(i).getShopUsers().get(j).getNickName());
					shopContact.setRelationship(businessContactList.get(i).getShopUsers().get(j).getRelationShipType());
					shopContact.setRemark(businessContactList.get(i).getShopUsers().get(j).getRemark());
					shopContact.setAvatorUrl(businessContactList.get(i).getShopUsers().get(j).getAvatorUrl());
					shopContact.setUserName(businessContactList.get(i).getShopUsers().get(j).getUserName().toLowerCase());
					shopContact.setRealName(businessContactList.get(i).getShopUsers().get(j).getRealName());
					// Every row written here is typed as a shop user.
					shopContact.setUserType(TUserContact.UserType.SHOP_USER.intValue());

					String pinyin, sortletter;
					// The sort name is the shop name followed by the name NickNameUtil gives for
					// user j of that shop.
					String name = businessContactList.get(i).getShopName() + NickNameUtil.getNickName(businessContactList.get(i), j);

					// Unlike owner contacts, this pinyin is stored without being uppercased. Only
					// the initials are uppercased.
					pinyin = CharacterParser.getInstance().getSelling(name);
					StringBuilder sb = new StringBuilder();
					for (int k = 0; k < name.length(); k++)
					{
						sb.append(CharacterParser.getInstance().getSelling(name.substring(k, k + 1)).toUpperCase().substring(0, 1));
					}
					if (!TextUtils.isEmpty(sb) && sb.toString().substring(0, 1).matches("[A-Z]"))
					{
						sortletter = sb.toString();
					} else
					{
						sortletter = "#";
					}
					shopContact.setPinyin(pinyin);
					shopContact.setSortletter(sortletter);

					shopContactList.add(shopContact);
					HxDao.getInstance().getShopContactDao().createOrUpdate(shopContact);
				}
			}

			// Replaces the app-wide shop contact list with every flattened row built above.
			MCLibApp.getInstance().setMcShopContactList(shopContactList);
		}
	}

	/**
	 * Returns the stored reply for a request type. It returns null for 5085, 5117 and unknown
	 * types, and for any type whose reply has not arrived yet. Types that share a field return
	 * whichever of them was parsed last.
	 */
	@Override
	public BaseResponse getResponse(int requestType)
	{
		BaseResponse response = null;
		switch (requestType)
		{
			case 5073:
				response = recentContactsResponse;
				break;
			case 5074:
				response = getGroupsResponse;
				break;
			case 5075:
				response = getGroupsResponse;
				break;
			case 5076:
				response = updateUserRelationshipResponse;
				break;
			case 5078:
				response = getOwnerContactsResponse;
				break;
			case 5079:
				response = getBusinessContactsResponse;
				break;
			case 5080:
				response = searchStrangeMCUserResponse;
				break;
			case 5081:
				response = getBusinessContactsResponse;
				break;
			case 5082:
				response = updateUserRelationshipResponse;
				break;
			case 5101:
				response = updateUserRelationshipResponse;
				break;
			case 5083:
				response = deleteUserRelationshipResponse;
				break;
			case 5084:
				response = updateUserMemoResponse;
				break;
			case 5086:
				response = getuserBriefInfoResponse;
				break;
			case 5087:
				response = getRecentMessageResponse;
				break;
			default:
				break;
		}
		return response;
	}
}
