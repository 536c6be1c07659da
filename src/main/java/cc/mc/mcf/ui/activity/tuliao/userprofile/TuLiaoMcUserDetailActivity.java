/*
 * Shows the profile page of one chat contact passed in the launching intent, and lets the viewer
 * message, call, remark, shield, delete or add that contact. initData reads the contact from the
 * intent and prefers the locally stored copy. setData then copies its fields into the activity
 * fields that updateView and the button handlers read. initSendHttpRequest asks the server for
 * fresh brief info. The http handler overrides switch on the request type, merge results back into
 * the contact, persist it through HxDao and redraw. Because updateView reads only the copied
 * fields, any change to the contact must be followed by setData before updateView.
 */
package cc.mc.mcf.ui.activity.tuliao.userprofile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TNewFriend;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.model.tuliao.UserBriefInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tuliao.DeleteUserRelationshipResponse;
import cc.mc.lib.net.response.tuliao.GetuserBriefInfoResponse;
import cc.mc.lib.net.response.tuliao.UpdateUserRelationshipResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.lib.utils.NickNameUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.CharacterParser;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.easemob.EMCallBack;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Most members are protected hooks (setUserView, getUserType, setTitleBar, setData), so a subclass
 * can change the layout variant or user type while reusing the request and relationship flow.
 */
public class TuLiaoMcUserDetailActivity extends TitleBarActivity implements View.OnClickListener {

	/**
	 * Returned by getName as this page's identifier.
	 */
	public static final String TAG = "TU_LIAO_LINKMAN_ONWER_FRIEND_ACTIVITY";

	@ViewInject(R.id.iv_linkman_owner_friend_icon)
	protected ImageView iv_linkman_owner_friend_icon;
	@ViewInject(R.id.tv_linkman_owner_friend_nick)
	protected TextView tv_linkman_owner_friend_nick;
	@ViewInject(R.id.tv_linkman_owner_friend_username)
	protected TextView tv_linkman_owner_friend_username;
	@ViewInject(R.id.ll_linkman_owner_friend_shield)
	protected LinearLayout ll_linkman_owner_friend_shield;
	@ViewInject(R.id.ll_linkman_owner_friend_remark)
	protected LinearLayout ll_linkman_owner_friend_remark;
	@ViewInject(R.id.tv_linkman_owner_friend_remarkname)
	protected TextView tv_linkman_owner_friend_remark;
	@ViewInject(R.id.tv_linkman_owner_friend_shield)
	protected TextView tv_linkman_owner_friend_shield;
	@ViewInject(R.id.tv_linkman_owner_friend_send)
	protected TextView tv_linkman_owner_friend_send;
	@ViewInject(R.id.rl_linkman_owner_friend_send)
	protected RelativeLayout rl_linkman_owner_friend_send;

	@ViewInject(R.id.tv_linkman_owner_friend_building)
	protected TextView tv_linkman_owner_friend_building;
	private String buildName;
	/**
	 * Integer relationship code copied from the contact; converted with Relationship.enumValue in
	 * updateView and btnShieldUser, and rewritten by processSlideUserSuccess.
	 */
	protected int relationShip;
	protected String remark;

	protected int userType;
	protected String avatorUrl;
	protected String nickName;
	protected String userName;

	@ViewInject(R.id.tv_make_friend)
	protected TextView tvMakeFriend;

	@ViewInject(R.id.rl_make_friend)
	protected RelativeLayout rlMakeFriend;

	@ViewInject(R.id.rl_user_building)
	protected RelativeLayout rlUserBuilding;

	@ViewInject(R.id.rl_user_shop)
	protected RelativeLayout rlUserShop;

	@ViewInject(R.id.rl_user_mall)
	protected RelativeLayout rlUserMall;

	@ViewInject(R.id.iv_linkman_owner_friend_marker)
	protected ImageView ivFriendMarker;

	@ViewInject(R.id.tv_linkman_owner_friend_call)
	protected TextView tvFriendCall;

	@ViewInject(R.id.rl_linkman_bg)
	protected RelativeLayout rlUserDetailBg;

	@ViewInject(R.id.rl_user_mall_address)
	protected RelativeLayout rlUserMallAddress;

	@ViewInject(R.id.rl_user_mall_num)
	protected RelativeLayout rlUserMallNum;

	@ViewInject(R.id.tv_user_shop_mall_num)
	protected TextView tvUserMallNum;


	@ViewInject(R.id.tv_user_shop_mall_address)
	protected TextView tvUserShopMallAddress;

	@ViewInject(R.id.tv_user_shop_name)
	protected TextView tvUserShopName;

	@ViewInject(R.id.rl_user_city)
	protected RelativeLayout rlUserCity;

	@ViewInject(R.id.tv_linkman_owner_friend_city)
	protected TextView tvFirendCity;

	@ViewInject(R.id.tv_user_shop_mall_name)
	protected TextView tvUserShopMallName;
	protected String address;
	protected String shopPosition;
	protected String cityRegionName;
	protected String cityName;
	protected String mobile;
	/**
	 * When true, the send button only finishes this page instead of opening a new chat page.
	 */
	protected boolean isFromChat;
	protected boolean isFromGroupChat;

	/**
	 * Holds the latest confirmation dialog; the confirm listeners dismiss through this field
	 * rather than through their callback argument.
	 */
	protected SweetAlertDialog dialog;
	protected TuLiaoAction tuLiaoAction;
	/**
	 * The contact shown on this page and the single source that setData copies from; replaced by
	 * the local database copy in getDataFromLocal and mutated by the response handlers.
	 */
	private TMcUserContact mcUserContact;
	/**
	 * Pending target relationship stored by slideUser and read when the update response (type
	 * 5082) succeeds; separate from the integer relationShip field.
	 */
	private TUserContact.Relationship relationship;

	@Override
	protected void initData() {
		super.initData();
		// The action object sends every request made from this page; the handler overrides below
		// switch on the request type of each finished request.
		tuLiaoAction = new TuLiaoAction(mActivity, this);
		isFromChat = getIntent().getBooleanExtra("isFromChat", false);
		isFromGroupChat = getIntent().getBooleanExtra("isFromgGroupChat", false);
		// Must run here, because sendGetUserInfo and updateView both dereference mcUserContact.
		getDataFromLocal();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration is paired with the unregister in onDestroy; NotifyEvents are delivered to
		// onEventMainThread on the main thread.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		// The loading indicator shown here is cleared by whichever success, error or failure
		// handler receives the result.
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		sendGetUserInfo();
	}

	@Override
	protected void initView() {
		super.initView();
		iv_linkman_owner_friend_icon = (ImageView) findViewById(R.id.iv_linkman_owner_friend_icon);
		tv_linkman_owner_friend_nick = (TextView) findViewById(R.id.tv_linkman_owner_friend_nick);
		tv_linkman_owner_friend_username = (TextView) findViewById(R.id.tv_linkman_owner_friend_username);
		tv_linkman_owner_friend_username = (TextView) findViewById(R.id.tv_linkman_owner_friend_username);
		ll_linkman_owner_friend_shield = (LinearLayout) findViewById(R.id.ll_linkman_owner_friend_shield);
		tv_linkman_owner_friend_shield = (TextView) findViewById(R.id.tv_linkman_owner_friend_shield);
		ll_linkman_owner_friend_remark = (LinearLayout) findViewById(R.id.ll_linkman_owner_friend_remark);
		tv_linkman_owner_friend_remark = (TextView) findViewById(R.id.tv_linkman_owner_friend_remarkname);
		tv_linkman_owner_friend_building = (TextView) findViewById(R.id.tv_linkman_owner_friend_building);
		tv_linkman_owner_friend_send = (TextView) findViewById(R.id.tv_linkman_owner_friend_send);
		rl_linkman_owner_friend_send = (RelativeLayout) findViewById(R.id.rl_linkman_owner_friend_send);
		tvMakeFriend = (TextView) findViewById(R.id.tv_make_friend);
		rlMakeFriend = (RelativeLayout) findViewById(R.id.rl_make_friend);
		rlUserBuilding = (RelativeLayout) findViewById(R.id.rl_user_building);
		rlUserShop= (RelativeLayout) findViewById(R.id.rl_user_shop);
		rlUserMall= (RelativeLayout) findViewById(R.id.rl_user_mall);
		tvUserShopName = (TextView) findViewById(R.id.tv_user_shop_name);
		tvUserShopMallName = (TextView) findViewById(R.id.tv_user_shop_mall_name);
		ivFriendMarker = (ImageView) findViewById(R.id.iv_linkman_owner_friend_marker);
		tvFriendCall = (TextView) findViewById(R.id.tv_linkman_owner_friend_call);
		rlUserDetailBg = (RelativeLayout) findViewById(R.id.rl_linkman_bg);
		rlUserCity = (RelativeLayout) findViewById(R.id.rl_user_city);
		rlUserMallNum = (RelativeLayout) findViewById(R.id.rl_user_mall_num);
		tvUserMallNum = (TextView) findViewById(R.id.tv_user_shop_mall_num);
		rlUserMallAddress = (RelativeLayout) findViewById(R.id.rl_user_mall_address);
		tvFirendCity = (TextView) findViewById(R.id.tv_linkman_owner_friend_city);
		tvUserShopMallAddress = (TextView) findViewById(R.id.tv_user_shop_mall_address);
	}

	@Override
	protected void setView() {
		super.setView();
		updateView();
	}

	protected void sendGetUserInfo() {
		// Looks the user up by username and user type; the reply is handled as request type 5086
		// in httpSuccessHandler, which calls processGetUserInfo.
		tuLiaoAction.sendGetUserBriefInfoRequest(mcUserContact.getUserName(), mcUserContact.getUserType());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Only event type 3 is handled: if its user list contains this contact's lowercased username
	 * the page closes. For example, a contact named "Alice" closes the page when the list holds
	 * "alice"; other event types are ignored.
	 */
	public void onEventMainThread(NotifyEvent event) {
		switch (event.getType()) {
			case 3:
				if (event.getUserList().contains(mcUserContact.getUserName().toLowerCase())) {
					finish();
				}
				break;
		}
	}

	protected void getDataFromLocal() {
		// The intent must carry this extra; a missing contact fails at the getUserName call on the
		// next line.
		mcUserContact = (TMcUserContact) getIntent().getSerializableExtra("McUserContact");
		TMcUserContact localContact = HxDao.getInstance().getMcUserContactDao().queryForId(mcUserContact.getUserName());
		// The stored row replaces the intent copy only when one exists and the contact is not the
		// logged-in user (compared case-insensitively), so the viewer's own profile always comes
		// from the intent.
		if (!mcUserContact.getUserName().equalsIgnoreCase(MainParams.getName()) && localContact != null) {
			mcUserContact = localContact;
		}
		setData();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_tu_liao_linkman_onwer_friend;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	/**
	 * Snapshot of the contact into plain fields; processGetUserInfo and the 5101 branch re-run it
	 * after changing mcUserContact so updateView sees the new values.
	 */
	protected void setData() {
		userType = mcUserContact.getUserType();
		nickName = mcUserContact.getNickName();
		userName = mcUserContact.getUserName();
		remark = mcUserContact.getRemark();
		buildName = mcUserContact.getBuildingName();
		relationShip = mcUserContact.getRelationship();
		avatorUrl = mcUserContact.getAvatorUrl();
		address = mcUserContact.getAddress();
		shopPosition = mcUserContact.getShopPosition();
		cityName = mcUserContact.getCityName();
		cityRegionName = mcUserContact.getCityRegionName();
		mobile = mcUserContact.getMobile();
	}

	/**
	 * Applies the owner-style styling: the building row is shown and the shop and mall rows are
	 * hidden. updateView calls it first each time, so a subclass override decides which rows exist
	 * before the text is filled in.
	 */
	protected void setUserView() {
		rlUserDetailBg.setBackgroundResource(R.drawable.bg_mc_user_detail_gradient);
		tvMakeFriend.setBackgroundResource(R.drawable.bg_user_detail_add);
		tvFriendCall.setBackgroundResource(R.drawable.bg_user_detail_call);
		ivFriendMarker.setBackgroundResource(R.drawable.bg_user_detail_mcf_friend);
		tv_linkman_owner_friend_send.setBackgroundResource(R.drawable.bg_user_detail_chat);
		rlUserBuilding.setVisibility(View.VISIBLE);
		rlUserShop.setVisibility(View.GONE);
		rlUserMall.setVisibility(View.GONE);
		rlUserMallNum.setVisibility(View.GONE);
		rlUserMallAddress.setVisibility(View.GONE);
	}

	@Override
	protected void updateView() {
		super.updateView();
		setUserView();
		UILController.displayImage(avatorUrl, iv_linkman_owner_friend_icon);
		// Falls back to the username when the nickname is blank, so the header never shows an
		// empty name.
		if (StringUtils.isBlank(nickName)) {
			tv_linkman_owner_friend_nick.setText(userName);
		} else {
			tv_linkman_owner_friend_nick.setText(nickName);
		}
		tv_linkman_owner_friend_username.setText(buildName);
		tv_linkman_owner_friend_remark.setText(remark);

		// With region "A" and building "B" the label reads "A · B"; with a blank region it is just
		// "B".
		if (StringUtils.isNotBlank(cityRegionName)) {
			tv_linkman_owner_friend_building.setText(cityRegionName + " · " + buildName);
		} else {
			tv_linkman_owner_friend_building.setText(buildName);
		}

		// The city row is hidden entirely when there is no city name rather than showing an empty
		// value.
		if (StringUtils.isBlank(cityName)) {
			rlUserCity.setVisibility(View.GONE);
		} else {
			rlUserCity.setVisibility(View.VISIBLE);
			tvFirendCity.setText(cityName);
		}

		// For NORMAL, BLACKLIST and SHIELDED the friend marker, send row, remark row and delete
		// icon are shown. For NONE these are hidden and only the add-friend row appears. The
		// shield label text is set per state so btnShieldUser's dialog matches it.
		switch (TUserContact.Relationship.enumValue(relationShip)) {
			case NORMAL:
				ivFriendMarker.setVisibility(View.VISIBLE);
				ll_linkman_owner_friend_shield.setVisibility(View.GONE);
				tv_linkman_owner_friend_shield.setText("屏蔽此人");
				rl_linkman_owner_friend_send.setVisibility(View.VISIBLE);
				ll_linkman_owner_friend_remark.setVisibility(View.VISIBLE);
				getTitleBar().setRightIconVisibility(View.VISIBLE);
				rlMakeFriend.setVisibility(View.GONE);
				break;
			case BLACKLIST:
				ivFriendMarker.setVisibility(View.VISIBLE);
				ll_linkman_owner_friend_shield.setVisibility(View.GONE);
				tv_linkman_owner_friend_shield.setText("已拉黑");
				ll_linkman_owner_friend_shield.setClickable(false);
				rl_linkman_owner_friend_send.setVisibility(View.VISIBLE);
				getTitleBar().setRightIconVisibility(View.VISIBLE);
				ll_linkman_owner_friend_remark.setVisibility(View.VISIBLE);
				rlMakeFriend.setVisibility(View.GONE);
				break;
			case SHIELDED:
				ivFriendMarker.setVisibility(View.VISIBLE);
				ll_linkman_owner_friend_shield.setVisibility(View.GONE);
				tv_linkman_owner_friend_shield.setText("取消屏蔽");
				rl_linkman_owner_friend_send.setVisibility(View.VISIBLE);
				ll_linkman_owner_friend_remark.setVisibility(View.VISIBLE);
				getTitleBar().setRightIconVisibility(View.VISIBLE);
				rlMakeFriend.setVisibility(View.GONE);
				break;
			case NONE:
				ivFriendMarker.setVisibility(View.GONE);
				rl_linkman_owner_friend_send.setVisibility(View.GONE);
				ll_linkman_owner_friend_shield.setVisibility(View.GONE);
				rlMakeFriend.setVisibility(View.VISIBLE);
				ll_linkman_owner_friend_remark.setVisibility(View.GONE);
				getTitleBar().setRightIconVisibility(View.INVISIBLE);
				break;
		}
		// Applied after the relationship switch so it overrides it: on the viewer's own profile
		// every action row, the marker and the delete icon are hidden whatever the stored
		// relationship is.
		if (checkIsMine()) {
			ll_linkman_owner_friend_shield.setVisibility(View.GONE);
			rl_linkman_owner_friend_send.setVisibility(View.GONE);
			rlMakeFriend.setVisibility(View.GONE);
			ivFriendMarker.setVisibility(View.GONE);
			getTitleBar().setRightIconVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		tvFriendCall.setOnClickListener(this);
		ll_linkman_owner_friend_remark.setOnClickListener(this);
		tv_linkman_owner_friend_send.setOnClickListener(this);
		tvMakeFriend.setOnClickListener(this);
		ll_linkman_owner_friend_shield.setOnClickListener(this);
	}

	/**
	 * Case-insensitive comparison with the logged-in name, matching the check in getDataFromLocal.
	 */
	protected boolean checkIsMine() {
		return mcUserContact.getUserName().equalsIgnoreCase(MainParams.getName());
	}

	/**
	 * 方法名: onActivityResult
	 * 功能: (请求备注界面的返回)
	 * 参数: int           requestCode - 请求key
	 * int           resultCode  - 返回结果
	 * Intent        data        - 返回的备注
	 * 返回类型 void
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 is the one used by ivRemarkUpdate, and result code 1001 carries the
		// new "remark" extra. Only the field and label are updated, not mcUserContact, and any
		// other result leaves the remark untouched.
		if (requestCode == 1000 && resultCode == 1001) {
			remark = data.getStringExtra("remark");
			tv_linkman_owner_friend_remark.setText(remark);
		}
		// The title bar is re-applied after every returning activity, whatever its result.
		setTitleBar();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBar();
	}

	/**
	 * Configures the title bar; the right icon opens the delete confirmation through
	 * btnDeleteUser. Its visibility is set separately in updateView.
	 */
	protected void setTitleBar() {
		getTitleBar().setLeftIconResource(R.drawable.title_bar_white_with_backtext)
				.setTitleColor(R.color.white)
				.setTitleBarBackgroundResource(R.drawable.bg_mc_user_title_gradient)
				.setTitle("业主")
				.setRightIconResource(R.drawable.bg_user_detail_delete).
						setRightIconListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								btnDeleteUser();
							}
						})
				.setRightTextVisibility(View.GONE);
	}

	/**
	 * Merges the server reply into mcUserContact by matching usernames case-insensitively. The
	 * building name is taken from getUserFirstName. An empty or null list leaves the page
	 * unchanged. A non-empty list always saves and redraws, even when no entry matched.
	 */
	protected void processGetUserInfo(BaseAction request, int requestType) {
		//处理结果，更新用户资料
		GetuserBriefInfoResponse getuserBriefInfoResponse = (GetuserBriefInfoResponse) request.getResponse(requestType);
		List<UserBriefInfoModel> userBriefInfoModels = getuserBriefInfoResponse.getBody().getUsers();
		if (!ListUtils.isEmpty(userBriefInfoModels)) {
			for (UserBriefInfoModel userBriefInfoModel : userBriefInfoModels) {
				if (mcUserContact.getUserName().equalsIgnoreCase(userBriefInfoModel.getUserName())) {
					mcUserContact.setBuildingName(userBriefInfoModel.getUserFirstName());
					mcUserContact.setAvatorUrl(userBriefInfoModel.getAvatorUrl());
					mcUserContact.setNickName(userBriefInfoModel.getUserNickName());
					// Adopts the server's spelling of the username, which may differ in case from
					// the one passed in.
					mcUserContact.setUserName(userBriefInfoModel.getUserName());
					mcUserContact.setAddress(userBriefInfoModel.getAddress());
					mcUserContact.setShopPosition(userBriefInfoModel.getShopPosition());
					mcUserContact.setCityName(userBriefInfoModel.getCityName());
					mcUserContact.setCityRegionName(userBriefInfoModel.getCityRegionName());
					mcUserContact.setMobile(userBriefInfoModel.getMobile());
					mcUserContact.setIsValidateWhenAddFriend(userBriefInfoModel.getIsValidateWhenAddFriend());
				}
			}
			// createOrUpdate stores the merged contact, so the next getDataFromLocal for this user
			// picks up these values.
			HxDao.getInstance().getMcUserContactDao().createOrUpdate(mcUserContact);
			setData();
			updateView();
		}

	}

	/**
	 * Request code 1000 ties the remark page's result to the check in onActivityResult.
	 */
	protected void ivRemarkUpdate() {
		Intent intent = new Intent(this, TuLiaoRemarkActivity.class);
		intent.putExtra("McUserContact", mcUserContact);
		startActivityForResult(intent, 1000);
	}

	protected void btnSendMSG() {
		// Opened from a chat, finishing simply returns to that chat. Otherwise a chat page is
		// opened first and this page is finished so it is not left behind it.
		if (isFromChat) {
			finish();
		} else {
			UserChatExtra chatExtra = new UserChatExtra(mcUserContact);
			UIHelper.toChatPage(mActivity, chatExtra, isFromGroupChat);
			finish();
		}
	}

	/**
	 * Confirm dismisses the dialog and then starts the server delete; cancel only dismisses.
	 */
	protected void btnDeleteUser() {
		dialog = new SweetAlertDialog(this, 3);
		dialog.setTitleText("删除好友？").setContentText("确定删除该好友以及聊天记录")
				.setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				dialog.dismissWithAnimation();
				deleteUser();
			}
		})
				.setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismissWithAnimation();
			}
		});
		dialog.show();
	}

	protected void btnAddFriend() {
		// A flag of 0 adds the contact directly through a server request with NORMAL relationship.
		// Any other value sends an invitation through the chat SDK instead, which the other user
		// has to accept.
		if (mcUserContact.getIsValidateWhenAddFriend() == 0) {
			UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
			tuLiaoAction.sendAddShopUserRequest(
					MainParams.getName(), MainParams.getHXUserType(), userName,
					getUserType(), "", remark, TUserContact.Relationship.NORMAL.intValue(), false);
		} else {
			Gson gson = new Gson();
			TNewFriend friend = new TNewFriend();
			friend.setAvatorUrl(MainParams.getAvatorurl());
			// The invitation payload is a JSON-serialised TNewFriend describing the viewer; the
			// nickname falls back to the login name when empty.
			friend.setNickName(TextUtils.isEmpty(MainParams.getNickName()) ? MainParams.getName() : MainParams.getNickName());
			friend.setNameOrId(MainParams.getName());
			friend.setUserType(MainParams.getHXUserType());
			friend.setTime(System.currentTimeMillis());
			friend.setReason("请求添加您为好友");
			MCHXSDKHelper.getInstance().addContact(userName, gson.toJson(friend), new EMCallBack() {
				// On success the page closes after the toast. On error it stays open so the user
				// can retry.
				@Override
				public void onSuccess() {
					UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
					Toaster.showShortToast("已发送请求");
					finish();
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
					Toaster.showShortToast("添加好友失败，请稍后重试");

				}
			});
		}
	}

	/**
	 * Runs for request type 5083 and checks the body's success flag itself.
	 */
	protected void processDeleteUserSuccess(DeleteUserRelationshipResponse response) {
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		if (response.getBody().isSuccess()) {
			// On success the contact is dropped from the in-memory list and its recent-contact row
			// and all stored messages whose chat_to equals the lowercased username are deleted,
			// then HomeActivity is started.
			MCLibApp.getInstance().removeUser(mcUserContact.getUserName(), getUserType());
			HxDao.getInstance().getRecentContactDao().delete(HxDao.getInstance().getRecentContactDao().queryForId(userName.toLowerCase()));
			HxDao.getInstance().getUserMessageDao().delete(HxDao.getInstance().getUserMessageDao().queryForEq("chat_to", userName.toLowerCase()));
			Toaster.showShortToast("已删除该用户");
			Intent intent = new Intent(mActivity, HomeActivity.class);
			startActivity(intent);
		} else {
			Toaster.showShortToast("删除失败，请重试");
		}
	}

	private void deleteUser() {
		// The result arrives as request type 5083 in the success, error or failure handler.
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		tuLiaoAction.sendDeleteUserRelationShipRequest(MainParams.getName(), userName);
	}

	/**
	 * Toggles shielding: a SHIELDED contact goes back to NORMAL, and any other state (NORMAL,
	 * BLACKLIST, NONE) goes to SHIELDED. The target is final so the confirm listener can pass it
	 * to slideUser. The dialog has only a confirm button.
	 */
	public void btnShieldUser() {
		String title;
		String content;
		final TUserContact.Relationship relationship;
		if (TUserContact.Relationship.enumValue(relationShip) == TUserContact.Relationship.SHIELDED) {
			title = "确定取消屏蔽?";
			content = "取消屏蔽后可以接收到该好友的消息！";
			relationship = TUserContact.Relationship.NORMAL;
		} else {
			title = "确定屏蔽该好友?";
			content = "屏蔽后将接收不到该好友的消息！";
			relationship = TUserContact.Relationship.SHIELDED;
		}
		dialog = new SweetAlertDialog(this, 3);
		dialog.setTitleText(title).setContentText(content)
				.setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				dialog.dismissWithAnimation();
				slideUser(relationship);
			}
		});
		dialog.show();
	}

	/**
	 * Applies a confirmed relationship change to the field, the contact and its database row. It
	 * only rewrites the shield label and does not call updateView.
	 */
	protected void processSlideUserSuccess(TUserContact.Relationship relationship) {
		relationShip = relationship.intValue();
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		mcUserContact.setRelationship(relationShip);
		HxDao.getInstance().getMcUserContactDao().update(mcUserContact);
		if (relationship == TUserContact.Relationship.SHIELDED) {
			tv_linkman_owner_friend_shield.setText("取消屏蔽");
		} else {
			tv_linkman_owner_friend_shield.setText("屏蔽此人");
		}
	}

	/**
	 * User type sent with add, delete and relationship requests; subclasses for other contact
	 * kinds can return a different type.
	 */
	protected int getUserType() {
		return TUserContact.UserType.MC_USER.intValue();
	}

	protected void slideUser(final TUserContact.Relationship relationship) {
		// Stored before sending because the 5082 response does not carry the target back;
		// httpSuccessHandler reads this field to apply it.
		this.relationship = relationship;
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		tuLiaoAction.sendUpdateUserRelationshipRequest(MainParams.getName(), MainParams.getHXUserType(), userName
				, getUserType(), "", remark, relationship.intValue(), true);
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		// The loading indicator is cleared first for every successful request type.
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		switch (requestType) {
			case 5082:
				UpdateUserRelationshipResponse updateUserRelationshipResponse = (UpdateUserRelationshipResponse) request.getResponse(requestType);
				// On success the relationship saved by slideUser is applied; otherwise the error
				// toast is shown and nothing changes.
				if (updateUserRelationshipResponse.getBody().isSuccess()) {
					processSlideUserSuccess(relationship);
				} else {
					UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
					Toaster.showShortToast("屏蔽失败，请重试");
				}
				break;
			case 5083:
				DeleteUserRelationshipResponse response = (DeleteUserRelationshipResponse) request.getResponse(requestType);
				processDeleteUserSuccess(response);
				break;
			case 5086:
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				processGetUserInfo(request, requestType);
				break;
			// On success the chat SDK invitation is accepted, the contact is set to NORMAL, given
			// pinyin and sort letters, saved, appended to the app-wide contact list and the page
			// is redrawn.
			case 5101:
				UpdateUserRelationshipResponse acceptResponse = (UpdateUserRelationshipResponse) request.getResponse(requestType);
				if (acceptResponse.getBody().isSuccess()) {
					MCHXSDKHelper.getInstance().acceptInvitation(userName);
					UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
					mcUserContact.setRelationship(TUserContact.Relationship.NORMAL.intValue());
					String name = NickNameUtil.getNickName(mcUserContact, false);
					mcUserContact.setPinyin(CharacterParser.getInstance().getSelling(name));
					StringBuilder sortletterBuilder= new StringBuilder();
					// Each character of the display name contributes the first letter of its
					// uppercased spelling, so a two-character name yields two letters.
					for (int k = 0;k<name.length();k++ ){
						sortletterBuilder.append(CharacterParser.getInstance().getSelling(name.substring(k, k+1)).toUpperCase().substring(0, 1));
					}
					// The letters are kept only when the first one is A to Z. Anything else, or an
					// empty result, files the contact under "#".
					if (!TextUtils.isEmpty(sortletterBuilder) && sortletterBuilder.toString().substring(0, 1).matches("[A-Z]")) {
						mcUserContact.setSortletter(sortletterBuilder.toString());
					} else {
						mcUserContact.setSortletter("#");
					}
					HxDao.getInstance().getMcUserContactDao().createOrUpdate(mcUserContact);
					MCLibApp.getInstance().getMcUserContactList().add(mcUserContact);
					setData();
					updateView();
				}
				break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		switch (requestType) {
			case 5083:
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				Toaster.showShortToast("删除失败，请重试");
				break;
			case 5086:
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				break;
			case 5082:
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				break;
		}
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		switch (requestType) {
			case 5083:
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				Toaster.showShortToast("删除失败，请重试");
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_linkman_owner_friend_shield:
				btnShieldUser();
				break;
			case R.id.tv_make_friend:
				btnAddFriend();
				break;
			case R.id.tv_linkman_owner_friend_send:
				btnSendMSG();
				break;
			case R.id.tv_linkman_owner_friend_call:
				if (cc.mc.lib.utils.StringUtils.isBlank(mobile)) {
					Toaster.showShortToast(R.string.str_user_detail_mobile_null);
				} else {
					UIHelper.toCall(mActivity, mobile);
				}
				break;
			case R.id.ll_linkman_owner_friend_remark:
				ivRemarkUpdate();
				break;
		}
	}

}
