/*
 * Static helpers that build Intents for the app's screens and start them from a caller-supplied
 * Context. Most put extras under string keys, and the target screen must read them back with
 * exactly the same keys. Several use startActivityForResult with fixed request codes, so the
 * calling Activity's onActivityResult must compare against the same numbers. Some consult login,
 * binding or building state in MainParams to choose a destination or to block with a dialog. Route
 * planning chains an asynchronous location fix and a reverse geocode before launching Baidu Maps,
 * with a web URL as fallback; adJumpTo maps an ad link onto these helpers.
 */
package cc.mc.mcf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cc.mc.lib.model.building.BuildingBasicList;
import cc.mc.lib.model.event.ActivityDetail;
import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.lib.model.event.ActivityXgtInfo;
import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.model.event.RankInfo;
import cc.mc.lib.model.event.ShareUrlModel;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.goods.GoodsBasicInfoModel;
import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.model.sougou.RoutePlan;
import cc.mc.lib.model.tugou.GoodsCategoryInfo;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.response.user.GetAppUserInfoResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.BDMapManager;
import cc.mc.mcf.ui.activity.CaptureActivity;
import cc.mc.mcf.ui.activity.ChooseShopUserActivity;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.ui.activity.MCGoodsDetailActivity;
import cc.mc.mcf.ui.activity.MallDetailActivity;
import cc.mc.mcf.ui.activity.PersonalCenterMainActivity;
import cc.mc.mcf.ui.activity.ShopDetailActivity;
import cc.mc.mcf.ui.activity.event.EventAboutActivity;
import cc.mc.mcf.ui.activity.event.EventChoosePicActivity;
import cc.mc.mcf.ui.activity.event.EventCreatePointSupportActivity;
import cc.mc.mcf.ui.activity.event.EventCreateTuGouActivity;
import cc.mc.mcf.ui.activity.event.EventDayDetailActivity;
import cc.mc.mcf.ui.activity.event.EventDetailActivity;
import cc.mc.mcf.ui.activity.event.EventShareDetailActivity;
import cc.mc.mcf.ui.activity.event.EventListActivity;
import cc.mc.mcf.ui.activity.event.EventMainActivity;
import cc.mc.mcf.ui.activity.event.EventMapActivity;
import cc.mc.mcf.ui.activity.event.WebviewActivity;
import cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivity;
import cc.mc.mcf.ui.activity.mcoin.MCoinMineActivity;
import cc.mc.mcf.ui.activity.share.ShareActivity;
import cc.mc.mcf.ui.activity.sougou.detail.SGBuildContentActivity;
import cc.mc.mcf.ui.activity.tugou.CreateTugouMainActivity;
import cc.mc.mcf.ui.activity.tugou.TuGouDetailActivity;
import cc.mc.mcf.ui.activity.tugou.TuGouListActivity;
import cc.mc.mcf.ui.activity.tugou.TugouSupplyActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoAddBusinessActivity;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoAddOwnerActivity;
import cc.mc.mcf.ui.activity.user.AboutActivity;
import cc.mc.mcf.ui.activity.user.AccountSecurityActivity;
import cc.mc.mcf.ui.activity.user.BindThirdAccountActivity;
import cc.mc.mcf.ui.activity.user.MsgSecretaryActivity;
import cc.mc.mcf.ui.activity.user.MsgValidateActivity;
import cc.mc.mcf.ui.activity.user.MyTuGouListActivity;
import cc.mc.mcf.ui.activity.user.PayPasswordActivity;
import cc.mc.mcf.ui.activity.user.UpdateBuildingActivity;
import cc.mc.mcf.ui.activity.user.UserChoiceActivity;
import cc.mc.mcf.ui.activity.user.UserFavorActivity;
import cc.mc.mcf.ui.activity.user.UserGalleryActivity;
import cc.mc.mcf.ui.activity.user.UserInfoActivity;
import cc.mc.mcf.ui.activity.user.UserNewMessageActivity;
import cc.mc.mcf.ui.activity.user.UserPrivacy;
import cc.mc.mcf.ui.activity.user.UserRegisterActivity;
import cc.mc.mcf.ui.activity.user.UserUpdateDetailedActivity;
import cc.mc.mcf.ui.activity.user.UserUpdatePassWordActivity;
import cc.mc.mcf.ui.dialog.AuditFailureDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

import java.net.URISyntaxException;

/**
 * 页面跳转帮助类。定义一些页面跳转动作。
 */
public class UIHelper {
    /**
     * Extra key that toHome sets to true on the HomeActivity intent; it is public so the receiving
     * side can read it through the same constant.
     */
    public static final String HOME_KEY = "toHome";// 去主页key
    /**
     * Extra key that logOutToHome sets to true in place of HOME_KEY; the two home launches differ
     * only in which of these keys is present.
     */
    public static final String LOG_OUT_HOME = "logOutHome";// 登录失效返回首页key

    /**
     * 跳转首页
     *
     * @param context
     *            上下文对象
     * @return void
     */
    public static void toHome(Context context) {
        // No intent flags are set, so whether an existing HomeActivity instance is reused depends
        // on its declared launch mode.
        Intent toHome = new Intent(context, HomeActivity.class);
        toHome.putExtra(HOME_KEY, true);
        context.startActivity(toHome);
    }

    /**
     * 登录失效返回首页
     *
     * @param context
     */
    public static void logOutToHome(Context context) {
        // Same launch as toHome but carrying LOG_OUT_HOME instead of HOME_KEY, so the receiver can
        // tell which path started it.
        Intent toHome = new Intent(context, HomeActivity.class);
        toHome.putExtra(LOG_OUT_HOME, true);
        context.startActivity(toHome);
    }

    /**
     * 跳转至拨号界面
     *
     * @param context
     *            上下文对象
     * @param mobile
     *            手机号
     * @return void
     */
    public static void toCall(Context context, String mobile) {
        // TextUtils.isEmpty is true for both null and "", so either case shows the dialog and no
        // dialer is opened.
        if (TextUtils.isEmpty(mobile)) {
            new SweetAlertDialog(context, 3).setTitleText("该店铺尚未录入联系方式").show();
        } else {
            Intent intent = new Intent();
            // The number is appended unescaped after the scheme, e.g. "12345" becomes the URI
            // tel:12345.
            Uri data = Uri.parse("tel:" + mobile);
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is required.
            intent.setAction("android.intent.action.DIAL");
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到关于页面
     *
     * @param context
     * @return void
     */
    public static void toAbout(Context context) {
        Intent toAbout = new Intent(context, AboutActivity.class);
        context.startActivity(toAbout);
    }

    /**
     * 跳转到图购列表页面
     *
     * @param context
     * @return void
     */
    public static void toTuGouList(Context context) {
        Intent tugou = new Intent(context, TuGouListActivity.class);
        context.startActivity(tugou);
    }

    /**
     * 跳转到我的图购列表页面
     *
     * @param context
     *            上下文对象
     * @param tugouStatus
     *            图购状态
     * @param getAppUserInfoResponse
     *            当前用户信息实体类
     * @return void
     */
    public static void toMyTuGouList(Context context, int tugouStatus, GetAppUserInfoResponse getAppUserInfoResponse) {
        Intent tugou = new Intent(context, MyTuGouListActivity.class);
        // The status is always sent; the four counts below are added only when a user-info
        // response is supplied.
        tugou.putExtra("tugou_status", tugouStatus);
        // With a null response the count extras are absent rather than zero, so a receiver reading
        // them with a default gets that default.
        if (getAppUserInfoResponse != null) {
            // Precondition: a non-null response must have a non-null body, because getBody() is
            // dereferenced directly for each of the four counts.
            tugou.putExtra("allCount", getAppUserInfoResponse.getBody().getTuGou());
            tugou.putExtra("replyCount", getAppUserInfoResponse.getBody().getNeedReply());
            tugou.putExtra("acceptCount", getAppUserInfoResponse.getBody().getNeedAccept());
            tugou.putExtra("discussCount", getAppUserInfoResponse.getBody().getNeedDiscuss());
        }
        context.startActivity(tugou);
    }

    /**
     * 跳转到我的收藏列表页面
     *
     * @param context
     * @param type
     *            收藏类型
     * @return void
     */
    public static void toMyFavor(Context context, int type) {
        Intent favor = new Intent(context, UserFavorActivity.class);
        // The favor type int is forwarded unchanged under "favor_type".
        favor.putExtra("favor_type", type);
        context.startActivity(favor);
    }

    /**
     * 跳转到修改用户信息页面
     *
     * @param context
     * @param type
     *            用户属性，同时作为请求码
     * @param title
     *            用户属性的标题
     * @param userInfo
     *            当前用户属性
     * @return void
     */
    public static void toUpdataUserInfo(Activity context, int type, String title, String userInfo) {
        // type does double duty as the "updateUserInfoType" extra and as the request code, so the
        // caller's onActivityResult can tell which field was edited from requestCode alone.
        Intent favor = new Intent(context, UserUpdateDetailedActivity.class);
        favor.putExtra("updateUserInfoType", type);
        favor.putExtra("updateUserInfoTitle", title);
        favor.putExtra("userUpdateTextInfo", userInfo);
        // startActivityForResult needs an Activity, which is why this helper takes Activity rather
        // than Context.
        context.startActivityForResult(favor, type);
    }

    /**
     * 跳转到修改密码界面
     *
     * @param context
     * @return void
     */
    public static void toUpdataPassword(Activity context) {
        Intent favor = new Intent(context, UserUpdatePassWordActivity.class);
        context.startActivity(favor);
    }

    /**
     * 跳转到图购详情页面
     *
     * @param mTugouDetail
     *            图购详情实体对象
     * @param isFromHome
     *            是否是从首页跳转过来
     *
     * @return void
     */
    public static void toTuGouDetauil(Activity context, TuGouDetailModel mTugouDetail, boolean isFromHome) {
        Intent tugouDetail = new Intent(context, TuGouDetailActivity.class);
        // The model travels as an intent extra, so TuGouDetailModel must be Serializable or
        // Parcelable for putExtra to accept it.
        tugouDetail.putExtra("TuGouDetail", mTugouDetail);
        tugouDetail.putExtra("isFromHome", isFromHome);
        // Launched for a result with request code 1001; the calling Activity must match that
        // number in onActivityResult to handle the reply.
        context.startActivityForResult(tugouDetail, 1001);
    }

    /**
     * 跳转到楼盘详情界面
     *
     * @param context
     * @param object
     * @return void
     */
    public static void toBuildingDetail(Context context, BuildingBasicList object) {
        Intent build = new Intent(context, SGBuildContentActivity.class);
        // The whole list item is handed over under "BuildInfo" rather than just an id.
        build.putExtra("BuildInfo", object);
        context.startActivity(build);
    }

    /**
     * 跳转到商场详情页面
     *
     * @param context
     *            上下文对象
     * @param mallID
     *            商场ID
     * @param isFromHome
     *            是否是从首页跳转过来
     * @return void
     */
    public static void toMallDetail(Context context, int mallID, boolean isFromHome) {
        Intent malldetail = new Intent(context, MallDetailActivity.class);
        // Only the id is passed; the detail screen receives the int under "MallId".
        malldetail.putExtra("MallId", mallID);
        malldetail.putExtra("isFromHome", isFromHome);
        context.startActivity(malldetail);
    }

    /**
     * 跳转到店铺详情页面
     *
     * @param context
     *            上下文对象
     * @param shopID
     *            店铺ID
     * @param isFromHome
     *            是否是从首页跳转过来
     * @return void
     */
    public static void toShopDetail(Context context, int shopID, boolean isFromHome) {
        Intent toShopDetail = new Intent(context, ShopDetailActivity.class);
        // The shop id is an int stored under the key "ShopSInfo", and the receiver must read it
        // under that exact key.
        toShopDetail.putExtra("ShopSInfo", shopID);
        toShopDetail.putExtra("isFromHome", isFromHome);
        context.startActivity(toShopDetail);
    }

    /**
     * 跳转到商品详情
     *
     * @param context
     *            上下文对象
     * @param goodsId
     *            商品ID
     * @param shopId
     *            店铺ID
     * @param userName
     *            用户名
     * @param nickName
     *            昵称
     * @param isFromHome
     *            是否是从首页跳转过来
     * @return void
     */
    public static void toGoodsDetail(Context context, int goodsId, int shopId, String userName, String nickName,
                                     boolean isFromHome) {
        Intent toGoodsDetail = new Intent(context, MCGoodsDetailActivity.class);
        toGoodsDetail.putExtra("GoodsId", goodsId);
        toGoodsDetail.putExtra("shopId", shopId);
        // The user name travels under the key "userNmae"; the goods screen must use this exact
        // spelling to read it.
        toGoodsDetail.putExtra("userNmae", userName);
        toGoodsDetail.putExtra("nickName", nickName);
        toGoodsDetail.putExtra("isFromHome", isFromHome);
        context.startActivity(toGoodsDetail);
    }

    /**
     * 跳转到商品详情
     *
     * @param context
     *            上下文对象
     * @param goodsId
     *            商品ID
     * @param shopId
     *            店铺ID
     * @param isFromHome
     *            是否是从首页跳转过来
     * @return void
     */
    public static void toGoodsDetail(Context context, int goodsId, int shopId, boolean isFromHome) {
        // Passes empty strings, not null, for the user and nick names.
        toGoodsDetail(context, goodsId, shopId, "", "", isFromHome);
    }

    /**
     * 跳转到商品详情
     *
     * @param context
     *            上下文对象
     * @param goodsId
     *            商品ID
     * @param isFromHome
     *            是否是从首页跳转过来
     * @return void
     */
    public static void toGoodsDetail(Context context, int goodsId, boolean isFromHome) {
        // Passes shop id 0 when no shop is known; e.g. toGoodsDetail(ctx, 42, true) ends up with
        // goods 42, shop 0, names "" and isFromHome true.
        toGoodsDetail(context, goodsId, 0, isFromHome);
    }

    /**
     * 跳转至聊天界面
     *
     * @param context
     *            上下文对象
     * @param extra
     *            聊天扩展信息
     * @return void
     */
    public static void toChatPage(Context context, UserChatExtra extra) {
        // Defaults isFromGroupChat to false, so no intent flags are added.
        toChatPage(context, extra, false);
    }

    /**
     * 跳转至聊天界面
     *
     * @param context
     *            上下文对象
     * @param extra
     *            聊天扩展信息
     * @param isFromGroupChat
     * @return void
     */
    public static void toChatPage(Context context, UserChatExtra extra, boolean isFromGroupChat) {
        Intent intent = new Intent(context, TuLiaoChatActivity.class);
        intent.putExtra("UserChatExtra", extra);
        if (isFromGroupChat) {// 来自群聊天的
            // With CLEAR_TOP, if a TuLiaoChatActivity is already in the task, every activity above
            // it is finished and that instance is brought forward instead of a second chat being
            // stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转至消息秘书
     *
     * @param context
     *            上下文对象
     * @param extra
     *            聊天扩展信息（未使用）
     * @return void
     */
    public static void toMsgSecretary(Context context, UserChatExtra extra) {
        Intent intent = new Intent(context, MsgSecretaryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至我的钱包页面
     *
     * @param context
     *            上下文对象
     * @return void
     */
    public static void toWallet(Context context) {
        // Starts the same activity class as toMCoinMine, with no extras.
        Intent intent = new Intent(context, MCoinMineActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至图库页面
     *
     * @param context
     *            上下文对象
     * @return void
     */
    public static void toGalleryPage(Activity context) {
        Intent intent = new Intent(context, UserGalleryActivity.class);
        // The "needReturnImg" flag is set to true for every call made through this helper.
        intent.putExtra("needReturnImg", true);
        // Request code 0x1007; the caller's onActivityResult must compare against the same
        // constant to receive the result.
        context.startActivityForResult(intent, 0x1007);
    }

    /**
     * 跳转到注册界面
     *
     * @param context
     *            上下文对象
     * @return void
     */
    public static void toRegister(Context context) {
        Intent register = new Intent(context, UserRegisterActivity.class);
        context.startActivity(register);
    }

    /**
     * 跳转到绑定用户页面
     *
     * @param context
     * @param isFromHome
     *            是否是从首页跳转过来
     * @return void
     */
    public static void toBindUser(Context context, boolean isFromHome) {
        // UserChoiceActivity is also the destination of toEventList and toUserInfoActivity when
        // the user still has to bind or finish their profile.
        Intent bindUser = new Intent(context, UserChoiceActivity.class);
        bindUser.putExtra("isFromHome", isFromHome);
        context.startActivity(bindUser);
    }

    /**
     * 跳转到绑定用户页面
     *
     * @param context
     * @return void
     */
    public static void toBindUser(Context context) {
        // Defaults isFromHome to false.
        toBindUser(context, false);
    }

    /**
     * 跳转到选择店铺用户页面
     *
     * @param context
     * @param shopId
     *            店铺ID
     * @param goodsInfoIM
     *            需要传递的实体类对象
     * @return void
     */
    public static void toChooseShopUser(Context context, int shopId, GoodsBasicInfoModel goodsInfoIM) {
        Intent intent = new Intent(context, ChooseShopUserActivity.class);
        intent.putExtra("shopId", shopId);
        // GoodsBasicInfoModel is passed as an extra, so it must be Serializable or Parcelable.
        intent.putExtra("GoodsInfo", goodsInfoIM);
        context.startActivity(intent);
    }

    /**
     * 跳转到二维码扫描页
     *
     * @param context
     * @return void
     */
    public static void toCaptureCode(Activity context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        // Request code 234; the scan result comes back to the calling Activity's onActivityResult
        // under that code.
        context.startActivityForResult(intent, 234);
    }

    /**
     * 跳转到活动列表页面（未登录则去登录，未绑定则去绑定）
     *
     * @param context
     * @param isFromeHome
     *            是否是从主页跳转过来
     * @return void
     */
    public static void toEventList(Context context, boolean isFromeHome) {
        // 需要检测是否是已登录并绑定用户
        Intent intent = new Intent();
        // LoginActivity is the default and is replaced only when MainParams reports a login,
        // giving three outcomes: not logged in goes to login, logged in with id <= 0 goes to
        // UserChoiceActivity, and logged in with a positive id goes to EventListActivity.
        Class<?> clzz = LoginActivity.class;
        if (MainParams.getIsLogin()) {
            // An id of zero or below counts as unbound; e.g. a logged-in user with id 0 is sent to
            // the binding screen.
            if (MainParams.getId() <= 0) {
                // 已登录未绑定
                clzz = UserChoiceActivity.class;
            } else {
                // 已登录并绑定
                clzz = EventListActivity.class;
            }
        }
        // isFromHome is attached whichever class was chosen, so the login and binding screens
        // receive it too.
        intent.putExtra("isFromHome", isFromeHome);
        // The target class is set only after the decision above, on an intent created without a
        // component.
        intent.setClass(context, clzz);
        context.startActivity(intent);
    }

    /**
     * 跳转到活动界面
     *
     * @param context
     * @param status
     *            活动状态
     * @return void
     */
    public static void toEventMain(Context context, int status) {
        Intent intent = new Intent(context, EventMainActivity.class);
        // The status int is forwarded as "eventStatus".
        intent.putExtra("eventStatus", status);
        context.startActivity(intent);
    }

    /**
     * 跳转到活动详情界面
     *
     * @param context
     * @param detail
     *            活动对象
     * @param day
     *            第几天
     * @return void
     */
    public static void toEventDayDetail(Context context, RankInfo detail, int day) {
        Intent intent = new Intent(context, EventDayDetailActivity.class);
        intent.putExtra("RankInfo", detail);
        // day is forwarded unchanged as "eventDayPosition"; no range is checked here.
        intent.putExtra("eventDayPosition", day);
        context.startActivity(intent);
    }

    /**
     * 跳转到活动详情
     *
     * @param context
     * @param activityInfo
     *            活动对象
     * @param mActivityDetail
     *            活动详情对象
     * @return void
     */
    public static void toEventDetail(Context context, ActivityInfo activityInfo, ActivityDetail mActivityDetail) {
        Intent intent = new Intent(context, EventDetailActivity.class);
        // Both the detail and the summary objects are passed as separate extras.
        intent.putExtra("ActivityDetail", mActivityDetail);
        intent.putExtra("ActivityInfo", activityInfo);
        context.startActivity(intent);
    }

    /**
     * 跳转到更新楼盘页面
     *
     * @param context
     * @return void
     */
    public static void toUpdateBuilding(Context context) {
        // Opens the building update screen with no extras; checkBuildingStatus also calls this
        // after a failed review.
        Intent intent = new Intent(context, UpdateBuildingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到活动选图页面
     *
     * @param context
     * @param actid
     *            活动ID
     * @return void
     */
    public static void toEventChoosePicture(Context context, int actid) {
        Intent intent = new Intent(context, EventChoosePicActivity.class);
        // The activity id is passed under "activityId".
        intent.putExtra("activityId", actid);
        context.startActivity(intent);
    }

    /**
     * 跳转到活动创建图购页面
     *
     * @param context
     * @param actXgt
     *            活动创建图购对象
     * @return void
     */
    public static void toEventCreateTuGou(Context context, ActivityXgtInfo actXgt) {
        Intent intent = new Intent(context, EventCreateTuGouActivity.class);
        // The ActivityXgtInfo object is passed whole under its class name as the key.
        intent.putExtra("ActivityXgtInfo", actXgt);
        context.startActivity(intent);
    }

    /**
     * 跳转到活动分享界面
     *
     * @param context
     * @param object
     *            活动分享实体对象
     * @return void
     */
    public static void toEventShare(Context context, EventShareModel object) {
        // Opens the general ShareActivity with the EventShareModel as its extra.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("EventShareModel", object);
        context.startActivity(intent);
    }

    /**
     * 跳转到活动地图页面
     *
     * @param context
     * @param activityId
     *            活动主键
     * @param countToGenSuperKey
     *            生成超级密钥所需的次数
     * @return void
     */
    public static void toEventMap(Context context, int activityId, int countToGenSuperKey) {
        Intent intent = new Intent(context, EventMapActivity.class);
        intent.putExtra("activityId", activityId);
        // countToGenSuperKey is forwarded as given under the same name.
        intent.putExtra("countToGenSuperKey", countToGenSuperKey);
        context.startActivity(intent);

    }

    /**
     * 跳转到活动分享详情界面
     *
     * @param context
     * @param object
     *            分享URL地址实体对象
     * @return void
     */
    public static void toEventShareDetail(Context context, ShareUrlModel object, boolean ishome) {
        // Sets the application-wide share URL to null before launching, so any previously stored
        // value is gone by the time the next screen runs; this happens on every call.
        McApp.getMcApp().setShareUrl(null);
        // The target class is EventCreatePointSupportActivity, which receives the ShareUrlModel
        // and the isFromHome flag.
        Intent intent = new Intent(context, EventCreatePointSupportActivity.class);
        intent.putExtra("isFromHome", ishome);
        intent.putExtra("ShareUrlModel", object);
        context.startActivity(intent);
    }

    /**
     * 跳转到活动详情页面
     *
     * @param context
     * @param actid
     *            活动主键
     * @param object
     *            活动分享实体对象
     * @return void
     */
    public static void toEventAboutDetail(Context context, int actid, EventShareModel object) {
        Intent intent = new Intent(context, EventAboutActivity.class);
        // Precondition: object and its URL must be non-null, since getUrl() is dereferenced below.
        intent.putExtra("EventShareModel", object);
        // 拼接URL 如果已含"?" 则追加"&" 如果不包含 则增加"?"
        String url = object.getUrl();
        // Picks the separator by whether a query already exists: "a/b" becomes "a/b?userid=..."
        // while "a/b?x=1" becomes "a/b?x=1&userid=...".
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        // Only the user name and city name go through Uri.encode, so non-ASCII names become %XX
        // escapes; the user id, city id and token are appended as they are.
        url = url + "userid=" + MainParams.getId() + "&username=" + Uri.encode(MainParams.getName())
                + "&cityid=" + MainParams.getCityId() + "&cityname=" + Uri.encode(MainParams.getCityName())
                + "&token=" + MainParams.getTokenInfo();
        // The finished URL with the session parameters goes under "url", alongside the original
        // EventShareModel.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到活动详情分享界面
     *
     * @param context
     * @param importpath
     * @return void
     */
    public static void toEventDetailShare(Context context, String importpath) {
        Intent intent = new Intent(context, EventShareDetailActivity.class);
        // Uses the same "url" key as the event-about and webview screens, but the path is passed
        // unchanged with no session parameters.
        intent.putExtra("url", importpath);
        context.startActivity(intent);
    }

    /**
     * 跳转到创建图购页面
     *
     * @param context 上下文对象
     */
    public static void toCreateTugouActivity(Context context) {
        Intent intent = new Intent(context, CreateTugouMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到个人中心页面
     * @param context
     */
    public static void toPersonalCenterActivity(Context context) {
        Intent intent = new Intent(context, PersonalCenterMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到个人信息或者绑定界面
     * @param context
     */
    public static void toUserInfoActivity(Context context) {

        Intent intent;
        // When MainParams reports the user info as unfinished, the binding/choice screen is opened
        // instead of the user info screen.
        if(MainParams.isNeedToFinishUserInfo()){
            intent = new Intent(context, UserChoiceActivity.class);
        }else {
            intent = new Intent(context, UserInfoActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     *  跳转到网页界面
     * @param context
     * @param importpath
     */
    public static void toWebviewActivity(Context context, String importpath) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // The path is forwarded unchanged under "url".
        intent.putExtra("url",importpath);
        context.startActivity(intent);
    }

    /**
     * 跳转到供货界面
     * @param context
     * @param info
     * @param TUGOU_ID
     */
    public static void toTugouSupplyActivity(Context context, GoodsCategoryInfo info, int TUGOU_ID) {
        Intent intent = new Intent(context, TugouSupplyActivity.class);
        // The category object and the group-buy id are forwarded under "GoodsCategoryInfo" and
        // "TUGOU_ID".
        intent.putExtra("GoodsCategoryInfo",info);
        intent.putExtra("TUGOU_ID",TUGOU_ID);
        context.startActivity(intent);
    }

    /**
     * Opens the message validation screen with no extras.
     */
    public static void toMsgValidateActivity(Context context) {
        Intent intent = new Intent(context, MsgValidateActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到我的M币页面
     *
     * @param context
     */
    public static void toMCoinMine(Context context) {
        // Same target class as toWallet, with no extras.
        Intent intent = new Intent(context, MCoinMineActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到M币商品详情
     *
     * @param context
     * @param mcoinGoods
     *
     */
    public static void toMCoinGoodsDetail(Context context, MCoinGoodsInfoModel mcoinGoods) {
        Intent toGoodsDetail = new Intent(context, MCoinGoodsDetailActivity.class);
        // The M-coin goods model is passed whole under its class name as the key.
        toGoodsDetail.putExtra("MCoinGoodsInfoModel",mcoinGoods);
        context.startActivity(toGoodsDetail);
    }

    /**
     * 跳转到账号安全页面
     * @param context
     */
    public static void toAccountSecurity(Context context) {
        // Opens the account security screen with no extras.
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到新消息提醒页面
     * @param context
     */
    public static void toNewMessageSetting(Context context) {
        // Opens the new-message settings screen with no extras.
        Intent intent = new Intent(context, UserNewMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到隐私
     * @param context
     */
    public static void toPrivacy(Context context) {
        // Opens the UserPrivacy screen with no extras.
        Intent intent = new Intent(context, UserPrivacy.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到准备支付界面
     * @param context
     * @param orderDetailModel
     * */
    public static void toPayPassword(Context context,MCoinOrderInfoModel orderDetailModel) {
        Intent intent = new Intent(context, PayPasswordActivity.class);
        // The order model goes under "orderDetailModel"; it may be null when reached through the
        // one-argument overload.
        intent.putExtra("orderDetailModel", orderDetailModel);
        context.startActivity(intent);
    }

    /**
     * 跳转到准备支付界面
     * @param context
     * */
    public static void toPayPassword(Context context) {
        // Passes a null order, so the "orderDetailModel" extra is present but null, and the
        // payment screen has to cope with having no order.
        toPayPassword(context,null);
    }

    /**
     * 跳转到绑定界面
     * @param platformTag 平台
     */
    public static void toBindThirdAccountActivity(Activity context, int platformTag, String nickName) {
        // platformTag and nickName are forwarded as "BindThirdType" and "BIND_NICK_NAME".
        Intent intent = new Intent(context, BindThirdAccountActivity.class);
        intent.putExtra("BindThirdType", platformTag);
        intent.putExtra("BIND_NICK_NAME", nickName);
        // Request code 10001; the binding outcome returns to the caller's onActivityResult under
        // that code.
        context.startActivityForResult(intent, 10001);
    }

    /**
     * 判断楼盘绑定状态
     * @param context
     */
    public static boolean checkBuildingStatus(final Context context){
        // Returns true only when the building status is neither REVIEW nor FAILURE; in those two
        // cases a dialog is shown and false is returned so the caller can stop its own action. The
        // status is read from MainParams separately for each comparison.
        if (MainParams.getBuildingStatus() == UserBasicInfo.BuildingStatus.REVIEW.intValue()) {
            new AuditFailureDialog(context)
                    .setIcon(R.drawable.audit)
                    .setTitleText("楼盘正在审核中")
                    .setContentText("请耐心等待")
                    .setButtonText("知道了")
                    .setConfirmClickListener(new AuditFailureDialog.OnEventClickListener() {
                        @Override
                        public void onClick(AuditFailureDialog sweetAlertDialog) {
                            // In the review case the button only closes the dialog and nothing
                            // else happens.
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
            // Returns right after show(); the dialog's click handling happens later on the UI
            // thread.
            return false;
        }else if(MainParams.getBuildingStatus() == UserBasicInfo.BuildingStatus.FAILURE.intValue()){
            new AuditFailureDialog(context)
                    .setIcon(R.drawable.audit)
                    .setTitleText("楼盘审核失败")
                    .setContentText("请重新选择楼盘")
                    .setButtonText("重新选择楼盘")
                    .setConfirmClickListener(new AuditFailureDialog.OnEventClickListener() {
                        @Override
                        public void onClick(AuditFailureDialog sweetAlertDialog) {
                            // The dialog is dismissed before navigating, so it does not stay
                            // attached to the screen being left.
                            sweetAlertDialog.dismiss();
                            // Opens the building update screen from the same context that showed
                            // the dialog, which is why context is declared final.
                            UIHelper.toUpdateBuilding(context);
                        }
                    })
                    .show();
            // Also returns false immediately, before the user has pressed the dialog button.
            return false;
        }
        return true;
    }

    /**
     * 跳转到地图导航
     * @param context
     */
    public static void toRoutePlan(final Context context, final double endLat, final double endLng) {
        // Turns the loading indicator on before the asynchronous location request; it is turned
        // off only in the reverse-geocode result callback, just before navigation starts.
        UploadDialogUtil.setLoadingAndUnLoading(true, context);
        // The manager is fetched through getInstance(context) at each use rather than being held
        // in a local variable.
        BDMapManager.getInstance(context).getMyLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stops location updates as soon as the first fix arrives.
                BDMapManager.getInstance(context).stopGetMyLocation();

                // Start city, address and coordinates come from this fix, the end city name is the
                // app's selected city from McApp rather than anything derived from endLat/endLng,
                // and the end address is filled in later by the geocoder. routePlan is final so
                // that callback can complete it.
                final RoutePlan routePlan = new RoutePlan();
                //我的位置
                routePlan.setStartCityName(bdLocation.getCity());
                routePlan.setStartCityAddress(bdLocation.getAddrStr());

                //商铺位置
                routePlan.setEndCityName(McApp.getMcApp().getCityName());
                routePlan.setStartLat(bdLocation.getLatitude());
                routePlan.setStartLng(bdLocation.getLongitude());

                // The destination coordinates are copied exactly as passed in, with no conversion.
                routePlan.setEndLat(endLat);
                routePlan.setEndLng(endLng);

                // LatLng takes latitude first and then longitude, matching the endLat/endLng
                // order.
                LatLng lng = new LatLng(endLat, endLng);
                // Reverse geocoding is asynchronous, so navigation starts only from
                // onGetReverseGeoCodeResult and not when this method returns.
                BDMapManager.getInstance(context).getGeoCoder(lng, new BDMapManager.GeoCoderResultListener() {

                    @Override
                    public void onGetReverseGeoCodeResult(String address) {
                        // The address string is stored as delivered, with no check for null or
                        // empty.
                        routePlan.setEndCityAddress(address);

                        UploadDialogUtil.setLoadingAndUnLoading(false, context);
                        // Hands the completed plan to the RoutePlan overload, which builds and
                        // launches the actual map intent.
                        UIHelper.toRoutePlan(context, routePlan);
                    }

                    // Only reverse geocoding is requested here, so the forward-geocode callback
                    // has no work to do.
                    @Override
                    public void onGetGeoCodeResult() {

                    }
                });
            }
        });
    }

    public static void replaceFragment(FragmentActivity activity, int rootRes, Fragment fragment, String fragmentTag) {
        // The support FragmentManager is required, matching the support-library Fragment type
        // taken as a parameter.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag names the back-stack entry, so popBackStack with this tag can return to the
        // state before the replace, and the back button undoes it.
        transaction.addToBackStack(fragmentTag);
        transaction.replace(rootRes, fragment);
        // commit() schedules the transaction asynchronously rather than running it at once, and it
        // throws IllegalStateException if called after the activity has saved its state.
        transaction.commit();
    }

    /**
     * Same as replaceFragment but adds on top, so the existing fragment in rootRes stays attached
     * underneath.
     */
    public static void addFragment(FragmentActivity activity, int rootRes, Fragment fragment, String fragmentTag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(fragmentTag);
        transaction.add(rootRes, fragment);
        transaction.commit();
    }

    /**
     * Adds without a back-stack entry, so the back button does not remove this fragment.
     */
    public static void addFragment(FragmentActivity activity, int rootRes, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(rootRes, fragment);
        transaction.commit();
    }

    /**
     * Removes the fragment without a back-stack entry, so the removal cannot be undone with the
     * back button.
     */
    public static void removeFragment(FragmentActivity activity, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * show and hide only change visibility; the fragment keeps its view and state.
     */
    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * Hides the fragment without detaching it; showFragment makes it visible again.
     */
    public static void hideFragment(FragmentActivity activity, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }
    
    /**
     * 跳转到地图导航，未能调起百度地图时改用网页导航
     * @param context
     * @param routePlan
     */
    public static void toRoutePlan(Context context, RoutePlan routePlan) {
    	// First tries the Baidu Maps app through an intent: URI; any exception, including no app
    	// being found to handle it, falls through to the web URL in the catch block.
    	try {
            // Every plan field, including addresses and city names, is appended without URL
            // encoding.
            StringBuffer sbs = new StringBuffer();
            //调起百度地图
            sbs.append("intent://map/direction?")
                    .append("origin=latlng:").append(routePlan.getStartLat())
                    .append(",")
                    .append(routePlan.getStartLng())
                    .append("|name:").append(
                            routePlan.getStartCityAddress())
                    .append("&destination=latlng:")
                    .append(routePlan.getEndLat()).append(",")
                    .append(routePlan.getEndLng()).append("|name:")
                    .append(routePlan.getEndCityAddress())
                    .append("&mode=driving")
                    .append("&origin_region=")
                    .append(routePlan.getStartCityName())
                    .append("&destination_region=")
                    .append(routePlan.getEndCityName())
                    .append("&coord_type=").append(BDMapManager.MapCoorType.COOR_GCJ02)
                    .append("&src=cc.mc|mcf#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // Intent.getIntent parses the intent: URI syntax, taking the scheme and target package
            // from the #Intent;...;end part, so the intent is limited to that package.
            Intent intent = Intent.getIntent(sbs.toString());
            context.startActivity(intent);

        }catch (Exception e){
            // Every exception leads to the web fallback, but only a URISyntaxException has its
            // stack trace printed.
            if (e instanceof URISyntaxException) {
                e.printStackTrace();
            }
            // The fallback uses the same parameters over http plus output=html, so a browser can
            // show the route.
            StringBuffer sb = new StringBuffer();
            sb.append("http://api.map.baidu.com/direction?")
                    .append("origin=latlng:").append(routePlan.getStartLat())
                    .append(",")
                    .append(routePlan.getStartLng())
                    .append("|name:").append(
                            routePlan.getStartCityAddress())
                    .append("&destination=latlng:")
                    .append(routePlan.getEndLat()).append(",")
                    .append(routePlan.getEndLng()).append("|name:")
                    .append(routePlan.getEndCityAddress())
                    .append("&mode=driving")
                    .append("&origin_region=")
                    .append(routePlan.getStartCityName())
                    .append("&destination_region=")
                    .append(routePlan.getEndCityName())
                    .append("&coord_type=").append(BDMapManager.MapCoorType.COOR_GCJ02)
                    .append("&output=html")
                    .append("&src=cc.mc|mcf");

            Uri uri = Uri.parse(sb.toString());
            // ACTION_VIEW on the http URI lets any browser or map app that handles web links open
            // it.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
            // This startActivity is outside any try, so an exception here propagates to the
            // caller.
            context.startActivity(mapIntent);

        }
    }

    /**
     * 根据广告链接跳转到对应页面
     * @param context
     * @param url
     * @return 是否识别出跳转目标
     */
    public static boolean adJumpTo(Activity context,String url) {
        // result serves both as the match flag for each branch and as the return value.
        boolean result = false;
        try {
            // The link is prefixed with a fixed base so that a relative value such as
            // "goodsDetail?id=42" parses into a path and a query.
            Uri uri = Uri.parse("http://shop.example/" + url);

            // Only the last path segment is matched, case-insensitively, against six names; e.g.
            // "goodsDetail?id=42" yields "goodsDetail" and opens goods 42 from home with shop 0,
            // returning true.
            String path = uri.getLastPathSegment();
            // An unmatched segment leaves result false after every comparison, so nothing is
            // opened and false is returned.
            result = ("activityList".equalsIgnoreCase(path));
            if (result) {//活动列表页面
                toEventList(context, true);
            }else {
                result = ("tuGouList".equalsIgnoreCase(path));
                if(result){//跳转到图购列表
                    toTuGouList(context);
                }else {
                    result = ("tuGouDetail".equalsIgnoreCase(path));
                    if(result){//图购详情
                        // A missing or non-numeric id makes parseInt throw, and the catch below
                        // turns that into false with no navigation.
                        int tGid = Integer.parseInt(uri.getQueryParameter("id"));
                        // Only the id is set on a new model; all other fields keep their defaults
                        // until the detail screen loads them.
                        TuGouDetailModel tuGouDetailModel = new TuGouDetailModel();
                        tuGouDetailModel.setTGId(tGid);
                        toTuGouDetauil(context,tuGouDetailModel,true);
                    }else {
                        result = ("goodsDetail".equalsIgnoreCase(path));
                        if(result){//商品详情
                            int goodsId = Integer.parseInt(uri.getQueryParameter("id"));
                            toGoodsDetail(context,goodsId,true);
                        }else {
                            result = ("shopDetail".equalsIgnoreCase(path));
                            if(result){//店铺详情
                                int shopID = Integer.parseInt(uri.getQueryParameter("id"));
                                toShopDetail(context,shopID,true);
                            }else {
                                result = ("mallDetail".equalsIgnoreCase(path));
                                if(result){//商场详情
                                    int mallID = Integer.parseInt(uri.getQueryParameter("id"));
                                    toMallDetail(context,mallID,true);
                                }
                            }
                        }
                    }
                }

            }
        }catch (Exception e){
            // Any exception thrown during parsing or navigation, even after a match, reports
            // false.
            result = false;
        }
        return result;
    }

    public static void toAddUserFriend(Context context) {
        // Opens the add-owner contact screen with no extras.
        Intent intent = new Intent(context, TuLiaoAddOwnerActivity.class);
        context.startActivity(intent);
    }

    public static void toAddShopFriend(Context context) {
        // Opens the add-business contact screen with no extras.
        Intent intent = new Intent(context, TuLiaoAddBusinessActivity.class);
        context.startActivity(intent);
    }
}
