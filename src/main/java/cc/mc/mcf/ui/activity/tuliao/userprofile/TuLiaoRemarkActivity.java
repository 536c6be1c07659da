/*
 * Lets the user edit the remark for one contact, either a member contact or a shop contact passed
 * in the launching intent, and sends it to the server as request 5084. The edit box starts with
 * the current remark, and both the keyboard's Done action and the submit view call UpdateUserMemo.
 * When the server accepts the change, the same remark is written into the chosen contact and its
 * pinyin and sort letters are rebuilt. The app-wide contact list and any recent-contact row are
 * then updated, and result 1001 carries the remark back to the caller. Any 5084 success callback
 * or server error closes the page, while a request failure only shows a toast.
 */
package cc.mc.mcf.ui.activity.tuliao.userprofile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tuliao.UpdateUserMemoResponse;
import cc.mc.lib.utils.NickNameUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.widget.ClearEditText;
import cc.mc.mcf.util.CharacterParser;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TuLiaoRemarkActivity extends TitleBarActivity{
    public static final String TAG = "TU_LIAO_REMARK_ACTIVITY";

    @ViewInject(R.id.tv_remark_submit)
    TextView tv_remark_submit;
    @ViewInject(R.id.cet_remark_name)
    ClearEditText cet_remark_name;
    //网络请求
    private TuLiaoAction tuLiaoAction;
    //新的备注信息
    private String remark;

    /**
     * The target of the request, filled in onCreate from whichever contact extra is present: type
     * 1 for a member contact, 2 for a shop contact.
     */
    private String aimUserName;
    private int aimUserType;
    private String aimRemark;

    //获取 McUserContact
    private TMcUserContact ownerContact;
    /**
     * Only one of ownerContact and businessContact drives the update; when both extras are
     * present, ownerContact is used.
     */
    private TShopContact businessContact;

    private CharacterParser characterParser;

    @Override
    protected void initData(){
        super.initData();
        // The action is given this activity, whose http handlers below react to request type 5084.
        tuLiaoAction = new TuLiaoAction(mActivity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null){
            finish();
        }
        // The shop detail page puts its contact under "ShopUserContact"; the member contact is
        // expected under "McUserContact".
        ownerContact = (TMcUserContact)getIntent().getSerializableExtra("McUserContact");
        businessContact = (TShopContact)getIntent().getSerializableExtra("ShopUserContact");
        if (ownerContact == null && businessContact == null){
            finish();
        }

        //昵称汉字向拼音转换
        characterParser = CharacterParser.getInstance();

        // Checked first, so a member contact takes precedence over a shop contact.
        if(ownerContact != null) {
            aimUserName = ownerContact.getUserName();
            aimUserType = 1;
            aimRemark = ownerContact.getRemark();
        } else if(businessContact != null) {
            aimUserName = businessContact.getUserName();
            aimUserType = 2;
            aimRemark = businessContact.getRemark();
        }
        //显示备注名字
        cet_remark_name.setText(aimRemark);
        // Done on the soft keyboard sends the same request as the submit view; returning true
        // consumes the action so the keyboard does not handle it further.
        cet_remark_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    UpdateUserMemo();// 执行发送
                    return true;
                }
                return false;
            }
        });

    }

    @OnClick(R.id.tv_remark_submit)
    public void submit(View view){
          UpdateUserMemo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_tu_liao_remark;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setLeftIconResource(R.drawable.titlebar_back_red2)
                .setTitleColor(R.color.title_color2)
                .setTitleBarBackgroundResource(android.R.color.white)
                .setTitle("备注");
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5084://修改备注
                UpdateUserMemoResponse updateUserMemoResponse = (UpdateUserMemoResponse) request.getResponse(requestType);
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                // A response whose body reports failure skips every local update and the result,
                // but still reaches finish() below.
                if (updateUserMemoResponse.getBody().isSuccess()){
                    // This branch follows the contact chosen in onCreate.
                    if(aimUserType == 2) {//修改商户备注
                        //修改本地数据库之前的操作
                        businessContact.setRemark(remark);
                        // The display name is computed after setRemark, so the new remark is
                        // already on the contact when NickNameUtil reads it.
                        String name = NickNameUtil.getNickName(businessContact, false);
                        businessContact.setPinyin(characterParser.getSelling(name));
                        StringBuilder sortletterBuilder = new StringBuilder();
                        for (int k = 0; k < name.length(); k++) {
                            // Takes the upper-cased first letter of each character's pinyin, so a
                            // two-character name whose syllables start with z and s gives "ZS".
                            String mNameSortletter = characterParser.getSelling(name.substring(k, k + 1)).toUpperCase().substring(0, 1);
                            sortletterBuilder.append(mNameSortletter);
                        }
                        // The letters are kept only if the first one is A–Z; an empty name leaves
                        // the builder empty and falls to "#".
                        if (!TextUtils.isEmpty(sortletterBuilder) && sortletterBuilder.toString().substring(0, 1).matches("[A-Z]")) {
                            businessContact.setSortletter(sortletterBuilder.toString());
                        } else {
                            businessContact.setSortletter("#");
                        }
                        // The user type is set before the contact is handed to the app-wide
                        // update.
                        businessContact.setUserType(TUserContact.UserType.SHOP_USER.intValue());
                        //更新 McShopContacts
                        MCLibApp.getInstance().updateUserRemark(businessContact);

                        //同时更新历史联系人
                        TRecentContact recentContact = HxDao.getInstance().getRecentContactDao().queryForId(businessContact.getUserName());
                        // Recent-contact rows are looked up by user name, and only an existing row
                        // is renamed; none is created.
                        if (recentContact != null ) {
                            recentContact.setUserNickName(NickNameUtil.getNickName(businessContact, true));
                            HxDao.getInstance().getRecentContactDao().update(recentContact);
                        }
                    } else if(ownerContact != null) {
                        //修改数据库之前
                        ownerContact.setRemark(remark);
                        // Uses the remark when it is non-empty and otherwise the nickname, so
                        // clearing the remark re-sorts the contact by nickname. Unlike the shop
                        // branch, the pinyin here is stored upper-cased.
                        String name = TextUtils.isEmpty(remark) ? ownerContact.getNickName() : ownerContact.getRemark();
                        //昵称汉字向拼音转换
                        ownerContact.setPinyin(characterParser.getSelling(name).toUpperCase());
                        StringBuilder sortletterBuilder = new StringBuilder();
                        for (int j = 0; j < name.length(); j++) {
                            String mNameSortletter = characterParser.getSelling(name.substring(j, j + 1)).toUpperCase().substring(0, 1);
                            sortletterBuilder.append(mNameSortletter);
                        }
                        if (!TextUtils.isEmpty(sortletterBuilder) && sortletterBuilder.toString().substring(0, 1).matches("[A-Z]")) {//是否字母开头
                            ownerContact.setSortletter(sortletterBuilder.toString());
                        } else {
                            ownerContact.setSortletter("#");
                        }
                        //同时更新历史联系人
                        TRecentContact recentContact = HxDao.getInstance().getRecentContactDao().queryForId(ownerContact.getUserName());
                        if (recentContact != null) {
                            recentContact.setUserNickName(NickNameUtil.getNickName(ownerContact,true));
                            HxDao.getInstance().getRecentContactDao().update(recentContact);
                        }

                        //更新 McUserContact
                        ownerContact.setUserType(TUserContact.UserType.MC_USER.intValue());
                        MCLibApp.getInstance().updateUserRemark(ownerContact);
                    }
                    // Result 1001 with the "remark" extra goes back to the caller; the shop detail
                    // page starts this page with request code 1000.
                    Intent intent = new Intent();
                    intent.putExtra("remark",remark);
                    setResult(1001, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5084://修改备注
                // A server error only hides the loading dialog and closes the page, without
                // touching any local data.
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                finish();
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        switch (requestType) {
            // The base handler has hidden the loading dialog; a failed request only adds a timeout
            // toast. The page is left as it is.
            case 5084://修改备注
                Toaster.showShortToast(R.string.request_timeout);
                break;
        }
    }

    /*修改备注*/
    private void UpdateUserMemo(){
        // The loading dialog shown here is hidden again in the 5084 success and error handlers.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // The text is captured once, at send time, and the success handler saves that value. Edits
        // made while the request is in flight are not saved.
        remark = cet_remark_name.getText().toString();
        // Sends the current user's name and HX type along with the target's name, type and the new
        // remark.
        tuLiaoAction.sendUpdateUserMemo(MainParams.getName(),MainParams.getHXUserType(),aimUserName,aimUserType,remark);
    }
}
