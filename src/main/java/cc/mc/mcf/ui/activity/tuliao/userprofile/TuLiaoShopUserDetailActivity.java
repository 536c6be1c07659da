/*
 * Shows the profile of a shop user contact by reusing the member-contact detail page and
 * overriding its data, view and request hooks. The contact comes from the "ShopUserContact" extra.
 * Unless it is the current user, it is replaced by the stored row with the same user name. setData
 * copies the contact into the page's fields and updateView renders them, so every refresh runs
 * setData before updateView. The add-friend (5101), brief-info, delete and relationship handlers
 * first change tShopContact and save it to the shop contact table. Most then refresh the view from
 * it.
 */
package cc.mc.mcf.ui.activity.tuliao.userprofile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.model.tuliao.UserBriefInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tuliao.DeleteUserRelationshipResponse;
import cc.mc.lib.net.response.tuliao.GetuserBriefInfoResponse;
import cc.mc.lib.net.response.tuliao.UpdateUserRelationshipResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.lib.utils.NickNameUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.util.CharacterParser;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import java.util.List;

public class TuLiaoShopUserDetailActivity extends TuLiaoMcUserDetailActivity {
    /**
     * The one contact record this page reads, edits and saves; every handler below works on this
     * object.
     */
    private TShopContact tShopContact;
    /**
     * Copied from the contact by setData and shown both as the name line and as the shop name.
     */
    private String shopName;

    @Override
    protected void getDataFromLocal() {
        tShopContact = (TShopContact)getIntent().getSerializableExtra("ShopUserContact");//获取商家联系人记录
        if(tShopContact != null) {
            // Looks up the stored copy by user name; for the current user's own profile, the
            // intent's copy is kept instead.
            TShopContact localShopContact = HxDao.getInstance().getShopContactDao().queryForId(tShopContact.getUserName());
            if (!tShopContact.getUserName().equalsIgnoreCase(MainParams.getName()) && localShopContact != null) {
                tShopContact = localShopContact;
            }
            // Runs only when the extra is present; without it, no page field is filled here.
            setData();
        }
    }

    @Override
    protected void setData() {
        //相同字段名直接赋值
        userType=tShopContact.getUserType();
        nickName=tShopContact.getNickName();
        userName=tShopContact.getUserName();
        remark=tShopContact.getRemark();
        avatorUrl=tShopContact.getAvatorUrl();
        relationShip = tShopContact.getRelationship();
        //不同字段名号赋值
        address = tShopContact.getAddress();
        shopPosition = tShopContact.getShopPosition();
        cityName = tShopContact.getCityName();
        cityRegionName = tShopContact.getCityRegionName();
        shopName = tShopContact.getShopName();
    }

    @Override
    protected void setUserView() {
        // Applies the shop colour scheme and hides the building and shop rows; updateView later
        // decides on the mall and position rows.
        rlUserDetailBg.setBackgroundResource(R.drawable.bg_mcs_user_detail_gradient);
        tvMakeFriend.setBackgroundResource(R.drawable.bg_user_detail_mcs_add);
        tvFriendCall.setBackgroundResource(R.drawable.bg_user_detail_mcs_call);
        ivFriendMarker.setBackgroundResource(R.drawable.bg_user_detail_mcs_friend);
        tv_linkman_owner_friend_send.setBackgroundResource(R.drawable.bg_user_detail_mcs_chat);

        rlUserBuilding.setVisibility(View.GONE);
        rlUserShop.setVisibility(View.GONE);
        rlUserMall.setVisibility(View.VISIBLE);
        rlUserMallNum.setVisibility(View.GONE);
    }

    @Override
    protected boolean checkIsMine() {
        // Case-insensitive, matching the comparison used in getDataFromLocal.
        return tShopContact.getUserName().equalsIgnoreCase(MainParams.getName());
    }

    @Override
    protected void updateView() {
        // Runs the parent's rendering first, then replaces the name line with the shop name.
        super.updateView();

        tv_linkman_owner_friend_username.setText(shopName);

        tvUserShopName.setText(shopName);

        if (StringUtils.isBlank(address)) {
            rlUserMallAddress.setVisibility(View.GONE);
        } else {
            rlUserMallAddress.setVisibility(View.VISIBLE);
            tvUserShopMallAddress.setText(address);
        }

        //显示购物中心名称
        String mall = tShopContact.getMall();
        if(StringUtils.isBlank(mall)){
            // A blank mall hides the row; otherwise the region is prefixed when present, so region
            // "North" and mall "Plaza" show "North · Plaza".
            rlUserMall.setVisibility(View.GONE);
        }else{
            if(StringUtils.isBlank(cityRegionName)){
                tvUserShopMallName.setText(tShopContact.getMall());
            }else {
                tvUserShopMallName.setText(cityRegionName+" · "+tShopContact.getMall());
            }
            rlUserMall.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isBlank(shopPosition)) {
            rlUserMallNum.setVisibility(View.GONE);
        } else {
            rlUserMallNum.setVisibility(View.VISIBLE);
            tvUserMallNum.setText(shopPosition);
        }
        // Only NONE forces the chat and add-friend buttons visible; any other relationship keeps
        // what the parent's rendering set.
        switch (TUserContact.Relationship.enumValue(tShopContact.getRelationship())){
            case NONE:
                tv_linkman_owner_friend_send.setVisibility(View.VISIBLE);
                tvMakeFriend.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        getTitleBar().setTitleBarBackgroundResource(R.color.btn_mcs_user_detail_title).setTitle("导购");
    }

    @Override
    protected void btnAddFriend() {
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // Sends the current user, the target's name and shop type, and the current remark with
        // relationship NORMAL. The loading dialog shown here is hidden in the 5101 success and
        // error branches.
        tuLiaoAction.sendAddShopUserRequest(MainParams.getName(), MainParams.getHXUserType(),userName,getUserType(), "",remark, TUserContact.Relationship.NORMAL.intValue(), false);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        // Only 5101 is handled here, and the parent handler is skipped for it; every other request
        // type goes to the parent.
        switch (requestType) {
            case 5101:
                UpdateUserRelationshipResponse response = (UpdateUserRelationshipResponse) request.getResponse(requestType);
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                if (response.getBody().isSuccess()) {
                    // On success the HX invitation is accepted. This happens only inside this
                    // branch.
                    MCHXSDKHelper.getInstance().acceptInvitation(userName);
                    tShopContact.setRelationship(TUserContact.Relationship.NORMAL.intValue());

                    String name = NickNameUtil.getNickName(tShopContact, false);
                    tShopContact.setPinyin(CharacterParser.getInstance().getSelling(name));
                    StringBuilder sortletterBuilder = new StringBuilder();
                    for (int k = 0; k < name.length(); k++) {
                        String mNameSortletter = CharacterParser.getInstance().getSelling(name.substring(k, k + 1))
                                .toUpperCase().substring(0, 1);
                        sortletterBuilder.append(mNameSortletter);
                    }
                    // The same rule as on the remark page: the per-character letters are kept if
                    // the first is A–Z, else "#".
                    if (!TextUtils.isEmpty(sortletterBuilder) && sortletterBuilder.toString().substring(0, 1).matches("[A-Z]")) {
                        tShopContact.setSortletter(sortletterBuilder.toString());
                    } else {
                        tShopContact.setSortletter("#");
                    }

                    //保存或修改到通讯录数据库
                    HxDao.getInstance().getShopContactDao().createOrUpdate(tShopContact);
                    // The contact is added both to the shop contact table and to the app-wide shop
                    // contact list.
                    MCLibApp.getInstance().getMcShopContactList().add(tShopContact);

                    // Refreshes the page fields from the updated contact before the views read
                    // them.
                    setData();
                    updateView();
                }
                break;
            default:
                super.httpSuccessHandler(request, requestType);
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        switch (requestType) {
            case 5101:
                // On a server error only the dialog is hidden; the relationship and view stay
                // unchanged.
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
            default:
                super.httpErrorHandler(responseStatus, requestType);
                break;
        }
    }

    @Override
    protected int getUserType() {
        // Used as the user type both in the add-friend request and in removeUser on deletion.
        return TUserContact.UserType.SHOP_USER.intValue();
    }

    @Override
    protected void sendGetUserInfo() {
        // Asks for brief info using the contact's own stored user type rather than getUserType().
        tuLiaoAction.sendGetUserBriefInfoRequest(tShopContact.getUserName(), tShopContact.getUserType());
    }

    @Override
    protected void processGetUserInfo(BaseAction request, int requestType) {
        // The refresh flag is set before the response is read, so it is set even when the user
        // list comes back empty.
        MCLibApp.needRefreshBusinessContacts = true;
        GetuserBriefInfoResponse getuserBriefInfoResponse =(GetuserBriefInfoResponse)request.getResponse(requestType);
        List<UserBriefInfoModel> userBriefInfoModels = getuserBriefInfoResponse.getBody().getUsers();
        if (!ListUtils.isEmpty(userBriefInfoModels)){
            for (UserBriefInfoModel userBriefInfoModel :userBriefInfoModels){
                // Only the entry whose user name matches, ignoring case, is copied; the shop name
                // comes from the user's first name field.
                if (tShopContact.getUserName().equalsIgnoreCase(userBriefInfoModel.getUserName())){
                    tShopContact.setShopName(userBriefInfoModel.getUserFirstName());
                    tShopContact.setAvatorUrl(userBriefInfoModel.getAvatorUrl());
                    tShopContact.setNickName(userBriefInfoModel.getUserNickName());
                    tShopContact.setUserName(userBriefInfoModel.getUserName());
                    tShopContact.setAddress(userBriefInfoModel.getAddress());
                    tShopContact.setShopPosition(userBriefInfoModel.getShopPosition());
                    tShopContact.setCityName(userBriefInfoModel.getCityName());
                    tShopContact.setCityRegionName(userBriefInfoModel.getCityRegionName());
                    tShopContact.setMobile(userBriefInfoModel.getMobile());
                    tShopContact.setMall(userBriefInfoModel.getMall());
                }
            }

            //保存或修改到通讯录数据库
            HxDao.getInstance().getShopContactDao().createOrUpdate(tShopContact);

            setData();
            updateView();
        }
    }

    @Override
    protected void ivRemarkUpdate() {
        Intent it = new Intent(this, TuLiaoRemarkActivity.class);
        it.putExtra("ShopUserContact", tShopContact);
        // Request code 1000; the remark page answers with result 1001 carrying the new remark
        // under "remark".
        startActivityForResult(it, 1000);
    }

    @Override
    protected void btnSendMSG() {
        // When opened from a chat, closing the page is enough to return to it; otherwise a chat
        // page is opened first.
        if (isFromChat) {
            finish();
        } else {
            UserChatExtra userChatExtra = new UserChatExtra(tShopContact);
            UIHelper.toChatPage(mActivity, userChatExtra,isFromGroupChat);
            finish();
        }
    }

    @Override
    protected void processDeleteUserSuccess(DeleteUserRelationshipResponse response) {
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // On success it removes the HX contact, the app-wide entry, the recent-contact row and
        // every message row whose chat_to is the lower-cased user name. It then sets result 1016
        // and opens the home page.
        if (response.getBody().isSuccess()) {
            MCHXSDKHelper.getInstance().deleteContact(userName);
            MCLibApp.getInstance().removeUser(tShopContact.getUserName(), getUserType());
            HxDao.getInstance().getRecentContactDao().delete(HxDao.getInstance().getRecentContactDao().queryForId(userName.toLowerCase()));
            HxDao.getInstance().getUserMessageDao().delete(HxDao.getInstance().getUserMessageDao().queryForEq("chat_to", userName.toLowerCase()));
            Toaster.showShortToast("已删除该用户");
            setResult(1016);
            Intent intent = new Intent(mActivity, HomeActivity.class);
            startActivity(intent);
        } else {
            Toaster.showShortToast("删除失败，请重试");
        }
    }

    @Override
    protected void processSlideUserSuccess(TUserContact.Relationship mRelationship) {
        // The new relationship goes into both the page field and the contact before the stored row
        // is updated. The shield label toggles to match.
        relationShip = mRelationship.intValue();
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        tShopContact.setRelationship(relationShip);
        HxDao.getInstance().getShopContactDao().update(tShopContact);
        if(mRelationship==TUserContact.Relationship.SHIELDED){
            tv_linkman_owner_friend_shield.setText("取消屏蔽");
        }else{
            tv_linkman_owner_friend_shield.setText("屏蔽此人");
        }
    }
}
