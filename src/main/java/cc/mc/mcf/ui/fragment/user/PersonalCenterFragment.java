/*
 * Shows the signed-in user's profile page with name, avatar and counters, and sends taps on its
 * rows to other screens. The user-info and cart actions are built in onCreate. onCreateView
 * injects the views and fills them from MainParams. Each onResume asks for both replies again
 * after a 600 ms delay. Replies come back through httpSuccessHandler: the user-info body is kept
 * in a field and drawn by updateView, while the cart count is written to MainParams. Several row
 * handlers check MainParams.getId() and send an id of 0 to the binding screen instead.
 */
package cc.mc.mcf.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.CartsAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.mcoin.GetCartGoodsNumberResponse;
import cc.mc.lib.net.response.user.GetAppUserInfoResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.event.EventListActivity;
import cc.mc.mcf.ui.activity.user.UserChoiceActivity;
import cc.mc.mcf.ui.activity.user.UserGalleryActivity;
import cc.mc.mcf.ui.activity.user.UserSettingActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import cc.mc.mcf.util.MainParams;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PersonalCenterFragment extends BaseFragment {

    public static final String TAG = "PersonalCenterFragment";

    @ViewInject(R.id.tv_nickname)
    TextView tv_nickname;

    @ViewInject(R.id.iv_avator)
    CircleImageView iv_avator;

    @ViewInject(R.id.tv_message)
    TextView tv_message;

    @ViewInject(R.id.tv_tugou)
    TextView tv_tugou;

    /**
     * Built in initData, which onCreate calls, so it exists before sendGetUserInfoRequest runs
     * from onResume.
     */
    private UserInfoAction userInfoAction;

    private CartsAction cartsAction;

    // 需要我回复的咨询
    @ViewInject(R.id.tv_user_profile_not_reply_num)
    TextView tvNotReplyNum;
    // 申请记录待回复的咨询
    @ViewInject(R.id.tv_user_profile_need_apply_num)
    TextView tvNeedApplyNum;
    // 我已同意的申请
    @ViewInject(R.id.tv_user_profile_apply_num)
    TextView tvApplyNum;
    // 我的活动
    @ViewInject(R.id.tv_event)
    TextView tvEventNum;
    // 我的图集
    @ViewInject(R.id.tv_atlas)
    TextView tvGalleryNum;

    // 钱包
    @ViewInject(R.id.tv_wallet)
    TextView tvWallet;

    /**
     * Latest user-info reply, null until the first success. updateView draws nothing while it is
     * null, and the tugou row passes it on as it stands, which may still be null.
     */
    private GetAppUserInfoResponse getAppUserInfoResponse;

    /**
     * 消息、数量超过99时显示为"99+"
     */
    private static final int MAX_ITEM_INFO_NUM = 99;

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        userInfoAction = new UserInfoAction(mActivity, this);
        cartsAction = new CartsAction(mActivity,this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onResume, so both actions are ready when the first requests
        // go out.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_personal_center, container, false);
        // Injection must come before setView and the calls after it, because the @ViewInject
        // fields are null until then.
        ViewUtils.inject(this, view);
        initView();
        setView();
        setViewListener();
        initSendHttpRequest();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A Handler made with no arguments posts to the calling thread's looper, which is the main
        // thread here. The request therefore runs 600 ms after resume instead of inside onResume
        // itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendGetUserInfoRequest();
            }
        }, 600);
    }

    @Override
    public void setView() {
        super.setView();
        // Only the bar colour callback is delayed, by 500 ms. The avatar and name below are set at
        // once from cached MainParams values and are replaced when the user-info reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentListener.onHomeFragmentBarColor(R.color.home_user_profile);
            }
        }, 500);
        UILController.displayImage(MainParams.getAvatorurl(), iv_avator);
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the account
        // name.
        tv_nickname.setText(TextUtils.isEmpty(MainParams.getNickName()) ? MainParams.getName()
                : MainParams.getNickName());
    }

    /**
     * 发送获取用户信息请求
     */
    public void sendGetUserInfoRequest() {
        // Shows the cached name straight away. Both replies arrive later through
        // httpSuccessHandler, with one for the cart count and one for user info.
        tv_nickname.setText(TextUtils.isEmpty(MainParams.getNickName()) ? MainParams.getName()
                : MainParams.getNickName());
        cartsAction.sendGetCartGoodsNumberRequest(MainParams.getId());
        userInfoAction.sendGetUserAppInfoRequest(MainParams.getId());
    }

    @Override
    protected void updateView() {
        super.updateView();
        if (null != getAppUserInfoResponse) {
            // Uses the same fallback as setView: a reply with an empty nickname shows
            // MainParams.getName() instead.
            String nickName = TextUtils.isEmpty(getAppUserInfoResponse.getBody().getNickName()) ? MainParams.getName() : getAppUserInfoResponse.getBody().getNickName();
            tv_nickname.setText(nickName);
            String avatorUrl = getAppUserInfoResponse.getBody().getAvatorUrl();
            UILController.displayImage(avatorUrl, iv_avator);
            int needReply = getAppUserInfoResponse.getBody().getNeedReply();
            int needAccept = getAppUserInfoResponse.getBody().getNeedAccept();
            int isAccpet = getAppUserInfoResponse.getBody().getAlreadyAccept();
            int tugou = getAppUserInfoResponse.getBody().getTuGou();

            @SuppressWarnings("unused")
            int favorShop = getAppUserInfoResponse.getBody().getFavorShop();
            @SuppressWarnings("unused")
            int favorMall = getAppUserInfoResponse.getBody().getFavorMall();
            @SuppressWarnings("unused")
            int favorGoods = getAppUserInfoResponse.getBody().getFavorGoods();
            @SuppressWarnings("unused")
            int favorTugou = getAppUserInfoResponse.getBody().getFavorTuGou();

            // 我的活动
            tvEventNum.setText(String.valueOf(getAppUserInfoResponse.getBody().getActivityCount()) + "");
            tv_tugou.setText(String.valueOf(tugou) + "");
            // Uses the same cap as updateItemInfoNum, written inline: a count of 150 shows "99+"
            // and exactly 99 shows "99".
            tv_message.setText(getAppUserInfoResponse.getBody().getMsgCount() > MAX_ITEM_INFO_NUM
                    ? MAX_ITEM_INFO_NUM + "+" : String.valueOf(getAppUserInfoResponse.getBody().getMsgCount()));
            updateItemInfoNum(tvNotReplyNum, needReply);
            updateItemInfoNum(tvNeedApplyNum, needAccept);
            updateItemInfoNum(tvApplyNum, isAccpet);
            // 我的图集
            tvGalleryNum.setText(String.valueOf(getAppUserInfoResponse.getBody().getImageCount()) + "");
        }
    }

    /**
     * Caps a counter for display: 100 becomes "99+", while 0 shows "0". The view is made visible
     * in both branches.
     */
    private void updateItemInfoNum(TextView tv, int info) {
        if (info > MAX_ITEM_INFO_NUM) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(MAX_ITEM_INFO_NUM + "+");
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(info));
        }
    }

    /**
     * Ids listed here with no matching case below, such as account manage, 2D code and mcoin, fall
     * to default and do nothing.
     */
    @OnClick({R.id.iv_avator, R.id.tv_back, R.id.ll_personal_center_wallet, R.id.ll_personal_center_tugou, R.id.ll_personal_event, R.id.ll_personal_center_atlas, R.id.ll_personal_center_favor, R.id.ll_personal_setting, R.id.ll_personal_center_account_manage, R.id.ll_personal_message, R.id.ll_personal_center_2d_code, R.id.ll_personal_center_mcoin})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avator:
                // The profile screen opens only when UIHelper.checkBuildingStatus returns true.
                if (UIHelper.checkBuildingStatus(mActivity)) {
                    UIHelper.toUserInfoActivity(mActivity);
                }
                break;
            case R.id.tv_back:
                fragmentListener.onHomeFragmentItemClick(9000);
                break;
            case R.id.ll_personal_center_wallet:
                UIHelper.toWallet(mActivity);
                break;
            case R.id.ll_personal_center_tugou://团购
                // An id of 0 goes to binding. Otherwise the list opens with the ALL status and the
                // stored user-info reply.
                if (MainParams.getId() == 0) {
                    UIHelper.toBindUser(mActivity);
                } else {
                    UIHelper.toMyTuGouList(mActivity, TuGouDetailModel.Status.ALL.intValue(),getAppUserInfoResponse);

                }
                break;
            case R.id.ll_personal_event://我的活动
                if (MainParams.getId() == 0) {
                    // Unlike the other rows, an id of 0 here opens UserChoiceActivity rather than
                    // the binding screen.
                    startActivity(new Intent(mActivity,UserChoiceActivity.class));
                } else {
                    startActivity(new Intent(mActivity, EventListActivity.class));
                }
                break;
            case R.id.ll_personal_center_atlas://我的图集
                if (MainParams.getId() == 0) {
                    UIHelper.toBindUser(mActivity);
                } else {
                    startActivity(new Intent(mActivity,UserGalleryActivity.class));
                }
                break;
            case R.id.ll_personal_center_favor://我的收藏
                if (MainParams.getId() == 0) {
                    UIHelper.toBindUser(mActivity);
                } else {
                    UIHelper.toMyFavor(mActivity,
                            0);
                }
                break;
            case R.id.ll_personal_setting:// 设置
                // Settings opens with no id check, so it is reachable with an id of 0.
                Intent userSettingActivity = new Intent(mActivity, UserSettingActivity.class);
                startActivity(userSettingActivity);
                break;
            case R.id.ll_personal_message://消息秘书
                if (MainParams.getId() == 0) {
                    UIHelper.toBindUser(mActivity);
                } else {
                    UIHelper.toMsgSecretary(mActivity, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        switch (requestType) {
            // The reply is read as a GetAppUserInfoResponse, stored, and then drawn through
            // updateView.
            case 5053:
                getAppUserInfoResponse = (GetAppUserInfoResponse) request.getResponse(requestType);
                updateView();
                break;
            // The cart count is cached in MainParams and is not shown on this page.
            case 5023:{
                GetCartGoodsNumberResponse getCartGoodsNumberResponse = (GetCartGoodsNumberResponse) request.getResponse(requestType);
                MainParams.setMcoinCartCount(getCartGoodsNumberResponse.getBody().getCartsCount());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void httpFailedHandler(String error, int requestType, int errorCode) {
        // Any failed request, including the user-info one, sets the cached cart count to 0.
        // httpErrorHandler below does the same.
        MainParams.setMcoinCartCount(0);
    }

    @Override
    public void httpErrorHandler(ResponseStatus response, int requestType) {
        MainParams.setMcoinCartCount(0);
    }
}
