/*
 * Keeps the signed-in user's profile, HX chat credentials, group permissions, unread counters and
 * app settings as key-value pairs in the SPUtils store obtained through McApp, with one static
 * put/get pair per key. The three login setters copy a server response or a UserInformation object
 * into these keys, release the HX DB helper and start HXLoginService; the third-party path starts
 * it only for a non-zero id. doLogout stops that service, logs out of HX and JPush, and writes the
 * profile keys it resets back to the values their getters return when unset. Each getter goes to
 * the store on every call rather than to a field of this class.
 */
package cc.mc.mcf.util;

import android.content.Intent;
import android.text.TextUtils;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.user.UserInformation;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.user.CreateThirdLoginInfoResponse;
import cc.mc.lib.net.response.user.UserLoginResponse;
import cc.mc.lib.utils.SPUtils;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.McApp;
import cc.mc.mcf.controller.JPushManager;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.service.HXLoginService;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class MainParams {

    /**
     * Key names in the store. Each getter passes its own default when a key was never written, for
     * example -1 for ID, 0 for AcceptNumber and "" for strings, and doLogout writes those same
     * defaults back, so an unset key and a logged-out key read alike. Changing one of these
     * strings leaves values saved under the old string unreachable, and the getter then returns
     * its default.
     */
    private static final String ID = "ID";
    private static final String AcceptNumber = "AcceptNumber";
    private static final String NAME = "NAME";
    private static final String ISLOGIN = "ISLOGIN";
    private static final String ISAUTOLOGIN = "ISAUTOLOGIN";
    private static final String NICKNAME = "NICKNAME";
    private static final String CITYID = "CITYID";
    private static final String CITYNAME = "CITYNAME";
    private static final String CITYREGIONID = "CITYREGIONID";
    private static final String CITYREGIONNAME = "CITYREGIONNAME";
    private static final String BUILDINGID = "BUILDINGID";
    private static final String BUILDINGNAME = "BUILDINGNAME";
    private static final String EMAIL = "EMAIL";
    private static final String MOBILE = "MOBILE";
    private static final String AREA = "AREA";
    private static final String ONLINE = "ONLINE";
    private static final String EXPR = "EXPR";
    private static final String AVATORURL = "AVATORURL";
    private static final String HXUSERNAME = "HXUSERNAME";
    private static final String PASSWORD = "PASSWORD";
    private static final String HXPASSWORD = "HXPASSWORD";
    private static final String THIRDLOGINTYPE = "THIRDLOGINTYPE";
    private static final String NEED_NOTIFICATION = "NeedNotification";
    private static final String NEED_SHOW_NOTIFICATION_CONTENT = "NeedShowNotificationContent";
    private static final String LASTLOGINAT = "LASTLOGINAT";
    private static final String LASTLOGINDEVICE = "LASTLOGINDEVICE";
    private static final String ISDEVICESAME = "ISDEVICESAME";
    private static final String GROUPID = "GROUPID";
    private static final String GROUPNAME = "GROUPNAME";
    private static final String GROUPURL = "GROUPURL";
    private static final String UUID = "UUID";
    private static final String HXNICKNAME = "HXNICKNAME";
    private static final String THIRD_UNIQUEID = "uniqueId";
    private static final String STAYREPLYNUMBER = "STAYREPLYNUMBER";
    private static final String STAYACCEPTNUMBER = "STAYACCEPTNUMBER";
    private static final String STAYDISCUSSNUMBER = "STAYDISCUSSNUMBER";
    private static final String UNDEARD_NEW_FRIEND = "undeardNewFriend";
    private static final String ADD_FRIEND_NEED_ACCPET = "AddFriendNeedAccpet";
    private static final String HAS_UNDEARD_GROUP_MSG = "hasUndeardGroupMsg";
    private static final String CAN_GROUP_SPEAK = "can_group_speak";
    private static final String CAN_GROUP_VIEW = "can_group_view";
    private static final String IS_SHILED_GROUP = "is_shiled_group";
    private static final String MCOIN_CART_COUNT = "mcoin_cart_count";
    private static final String TOKEN_IFNO = "TOKEN_IFNO";
    private static final String IS_BIND_MOBILE = "ISBINDMOBILE";
    private static final String HAS_PAY_PWD = "has_pay_pwd";
    private static final String BUILDING_STATUS = "BuildingStatus";

    public static void putId(int id) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(ID, id);
    }

    /**
     * Returns -1 when no id has been stored. isNeedToFinishUserInfo treats any value <= 0 as no
     * completed user, so this default and the -1 written by doLogout both count as missing.
     */
    public static int getId() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(ID, -1);
    }

    public static void putAcceptNumber(int acceptNumber) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(AcceptNumber, acceptNumber);
    }

    public static int getAcceptNumber() {
        // Defaults to 0 when never written. The login setters fill it from different sources: the
        // third-party path uses getAcceptNumber() and the account path uses getStayAcceptNumber().
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(AcceptNumber, 0);
    }

    public static void putName(String name) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(NAME, name);
    }

    public static String getName() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(NAME, "");
    }

    public static void putThirdUniqueId(String uniqueId) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(THIRD_UNIQUEID, uniqueId);
    }

    public static String getThirduniqueId() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(THIRD_UNIQUEID, "");
    }

    public static void putBuildingStatus(int buildingStatus) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(BUILDING_STATUS, buildingStatus);
    }

    public static int getBuildingStatus() {
        // Returns 0 when never written. doLogout leaves it unchanged, so it keeps the last login's
        // value.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(BUILDING_STATUS, 0);
    }

    /**
     * 获取hx类型
     */
    public static int getHXUserType() {
        // Constant 1 whatever is stored; no key is read.
        return 1;
    }

    public static void putNickName(String nickname) {
        // Null and empty input both become "", so a nickname written through this method is never
        // null.
        nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(NICKNAME, nickname);
    }

    public static String getNickName() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(NICKNAME, "");
    }

    public static void putCityId(int cityid) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(CITYID, cityid);
    }

    public static int getCityId() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(CITYID, -1);
    }

    public static void putCityName(String cityname) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(CITYNAME, cityname);
    }

    public static String getCityName() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(CITYNAME, "");
    }

    public static void putCityRegionId(int cityregionid) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(CITYREGIONID, cityregionid);
    }

    public static int getCityRegionId() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(CITYREGIONID, -1);
    }

    public static void putCityRegionName(String cityregionname) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(CITYREGIONNAME, cityregionname);
    }

    public static String getCityRegionName() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(CITYREGIONNAME, "");
    }

    public static void putBuildingId(int buildingid) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(BUILDINGID, buildingid);

    }

    public static int getBuildingId() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(BUILDINGID, -1);
    }

    public static void putBuildingName(String buildingname) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(BUILDINGNAME, buildingname);
    }

    public static String getBuildingName() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(BUILDINGNAME, "");
    }

    public static void putEmail(String email) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(EMAIL, email);
    }

    public static String getEmail() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(EMAIL, "");
    }

    public static void putMobile(String mobile) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(MOBILE, mobile);
    }

    public static String getMobile() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(MOBILE, "");
    }

    public static void putArea(String area) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(AREA, area);
    }

    public static String getArea() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(AREA, "");
    }

    public static void putOnline(boolean online) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(ONLINE, online);
    }

    public static boolean getOnline() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(ONLINE, false);
    }

    public static void putExpr(int expr) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(EXPR, expr);
    }

    public static int getExpr() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(EXPR, -1);
    }

    public static void putAvatorurl(String avatorurl) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(AVATORURL, avatorurl);
    }

    public static String getAvatorurl() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(AVATORURL, "");
    }

    public static void putHXUserName(String hXUserName) {

        // The in-memory user name on MCLibApp is updated before the store, so both hold the same
        // value after the call. Passing "" clears both, which is how doLogout clears the name for
        // third-party accounts.
        MCLibApp.getInstance().setUserName(hXUserName);

        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(HXUSERNAME, hXUserName);
    }

    public static String getHXUserName() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(HXUSERNAME, "");
    }

    public static void putPassword(String password) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(PASSWORD, password);
    }

    public static String getPassword() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(PASSWORD, "");
    }

    public static void putHXPassword(String hXPassword) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(HXPASSWORD, hXPassword);
    }

    public static String getHXPassword() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(HXPASSWORD, "");
    }

    public static void putHXNickName(String hXNickName) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(HXNICKNAME, hXNickName);
    }

    public static String getHXNickName() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(HXNICKNAME, "");
    }

    public static void putThirdLoginType(int thirdLoginType) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(THIRDLOGINTYPE, thirdLoginType);
    }

    public static int getThirdLoginType() {
        // Returns -1 until one of the three login setters stores its sourceType;
        // removeThirdLoginAccount removes nothing for -1.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(THIRDLOGINTYPE, -1);
    }

    public static void putIsLogin(boolean isLogin) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(ISLOGIN, isLogin);
    }

    public static boolean getIsLogin() {
        // Among this class's setters, only setUserInformation writes true here; doLogout writes
        // false.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(ISLOGIN, false);
    }

    public static void putIsAutoLogin(boolean isLogin) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(ISAUTOLOGIN, isLogin);
    }

    public static boolean getIsAutoLogin() {
        // All three login setters write true and doLogout writes false; before any login it reads
        // false.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(ISAUTOLOGIN, false);
    }

    public static void putLastLoginAt(long lastLoginAt) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putLong(LASTLOGINAT, lastLoginAt);
    }

    public static long getLastLoginAt() {
        // Returns -1 when unset. The login setters store the long that TimeUtil.getTimeByDateTime
        // produces from the server's last-login value.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getLong(LASTLOGINAT, -1);
    }

    public static void putLastLoginDevice(String lastLoginDevice) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(LASTLOGINDEVICE, lastLoginDevice);
    }

    public static String getLastLoginDevice() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(LASTLOGINDEVICE, "");
    }

    public static void putIsDeviceSame(boolean IsDeviceSame) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(ISDEVICESAME, IsDeviceSame);
    }

    public static boolean getIsDeviceSame() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(ISDEVICESAME, false);
    }

    public static void putGroupId(String groupId) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(GROUPID, groupId);
    }

    public static String getGroupId() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(GROUPID, "");
    }

    public static void putGroupName(String groupName) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(GROUPNAME, groupName);
    }

    public static String getGroupName() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(GROUPNAME, "");
    }

    public static void putGroupUrl(String groupUrl) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(GROUPURL, groupUrl);
    }

    public static String getGroupUrl() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(GROUPURL, "");
    }

    public static void putUUID(String uuId) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(UUID, uuId);
    }

    public static String getUUID() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(UUID, "");
    }

    public static void putStayReplyNumber(int stayReplyNumber) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(STAYREPLYNUMBER, stayReplyNumber);
    }

    public static int getStayReplyNumber() {
        // Returns -1 when unset. Only setUserLoginInfo fills the three stay counters, and doLogout
        // sets all three back to -1.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(STAYREPLYNUMBER, -1);
    }

    public static void putStayAcceptNumber(int stayAcceptNumber) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(STAYACCEPTNUMBER, stayAcceptNumber);
    }

    public static int getStayAcceptNumber() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(STAYACCEPTNUMBER, -1);
    }

    public static void putStayDiscussNumber(int stayDiscussNumber) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(STAYDISCUSSNUMBER, stayDiscussNumber);
    }

    public static int getStayDiscussNumber() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(STAYDISCUSSNUMBER, -1);
    }

    /**
     * 获取未处理的新朋友的数量
     */
    public static int getUndeardFriendSize() {
        // Returns 0 when never written. doLogout does not reset it, so the count survives a
        // logout.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(UNDEARD_NEW_FRIEND, 0);
    }

    /**
     * 设置未处理的新朋友的数量
     */
    public static void setUndeardFriendSize(int unreadSize) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(UNDEARD_NEW_FRIEND, unreadSize);
    }

    public static boolean hasUnreadGroupMsg() {
        // Defaults to false. Neither the login setters nor doLogout touch this flag.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(HAS_UNDEARD_GROUP_MSG, false);
    }

    public static void setUnreadGroupMsg(boolean hasUnread) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(HAS_UNDEARD_GROUP_MSG, hasUnread);
    }

    public static boolean canSpeakInGroup() {
        // Defaults to true. Speaking and viewing history read as allowed until a login setter
        // stores the server's permission, and doLogout leaves both flags as they are.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(CAN_GROUP_SPEAK, true);
    }

    public static boolean canViewInGroup() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(CAN_GROUP_VIEW, true);
    }

    public static boolean isShieldGroup() {
        // Defaults to false. Only putShieldGroup writes it; the login and logout paths leave it
        // alone.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(IS_SHILED_GROUP, false);
    }

    public static void putCanSpeakInGroup(boolean canSpeak) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(CAN_GROUP_SPEAK, canSpeak);
    }

    public static void putCanViewInGroup(boolean canView) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(CAN_GROUP_VIEW, canView);
    }

    public static void putShieldGroup(boolean shield) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(IS_SHILED_GROUP, shield);
    }

    public static int getMcoinCartCount() {
        return SPUtils.getInstance(McApp.getMcApp()).getInt(MCOIN_CART_COUNT, 0);
    }

    public static void setMcoinCartCount(int count) {
        SPUtils.getInstance(McApp.getMcApp()).putInt(MCOIN_CART_COUNT, count);
    }

    public static void putTokenInfo(String tokenInfo) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putString(TOKEN_IFNO, tokenInfo);
    }

    public static String getTokenInfo() {
        // Returns "" when never written. Only the two response-based login setters store a token,
        // and doLogout leaves it in place.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getString(TOKEN_IFNO, "");
    }

    public static void putIsBindMobile(boolean isBindMobile) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(IS_BIND_MOBILE, isBindMobile);
    }

    public static boolean getIsBindMobile() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(IS_BIND_MOBILE, false);
    }

    private static final String SP_OPEN_GUIDE = "SP_OPEN_GUIDE";

    public static void putSpOpenGuide(boolean isOpenGuide) {
        // The key is SP_OPEN_GUIDE followed by the app's version code, so each version has its own
        // flag. For example, if the version code is 12, the key is SP_OPEN_GUIDE12, and a flag
        // written under 11 does not affect it.
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(SP_OPEN_GUIDE + PackageUtils.getPackageVersionCode(McApp.getMcApp().getApplicationContext()), isOpenGuide);
    }

    public static boolean getSpOpenGuide() {
        // Defaults to true, so after a version change the flag under the new key reads true until
        // putSpOpenGuide(false) is called.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(SP_OPEN_GUIDE + PackageUtils.getPackageVersionCode(McApp.getMcApp().getApplicationContext()), true);
    }

    public static void putNeedNotification(boolean isNeedNotification) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(NEED_NOTIFICATION, isNeedNotification);
    }

    public static boolean getNeedNotification() {
        // Defaults to true when the setting was never saved. Logout does not reset it.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(NEED_NOTIFICATION, true);
    }

    public static void putNeedShoNotificationContent(boolean isNeedShowNotificationContent) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putBoolean(NEED_SHOW_NOTIFICATION_CONTENT, isNeedShowNotificationContent);
    }

    public static boolean getNeedShoNotificationContent() {
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getBoolean(NEED_SHOW_NOTIFICATION_CONTENT, true);
    }

    public static void putAddFriendNeedAccept(int isNeedAccept) {
        SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).putInt(ADD_FRIEND_NEED_ACCPET, isNeedAccept);
    }

    public static int getAddFriendNeedAccept() {
        // Returns 1 when never written. Only setThirdLoginInfo stores a server value here.
        return SPUtils.getInstance(McApp.getMcApp().getApplicationContext()).getInt(ADD_FRIEND_NEED_ACCPET, 1);
    }

    /**
     * Tears down the session in this order: HX DB helper, notifier, contact lists, HXLoginService,
     * HX logout, JPush alias and notifications. After that it resets the stored keys, then removes
     * any still-valid ShareSDK accounts.
     */
    public static void doLogout() {
        // 清除db
        HxDao.releaseDBHelper();

        // 取消通知
        MCHXSDKHelper.getInstance().getNotifier().reset();

        // 清空环信联系人列表
        MCLibApp.getInstance().setMcUserContactList(null);
        // Both contact lists are set to null, so later readers of MCLibApp must handle null until
        // a login refills them.
        MCLibApp.getInstance().setMcShopContactList(null);

        // 关闭环信服务
        McApp.getMcApp().stopService(new Intent(McApp.getMcApp(), HXLoginService.class));

        MCHXSDKHelper.getInstance().logout(null);
        // The JPush alias is cancelled and its notifications cleared after HX logout and before
        // any stored key is reset.
        JPushManager.getInstance().cancelAlias();
        JPushManager.getInstance().clearNotification(McApp.getMcApp().getApplicationContext());
        // Each key below goes back to its getter's default; for example, putId(-1) makes getId
        // return -1 and isNeedToFinishUserInfo return true. Several keys are not touched here:
        // name, password, HX password, HX nickname, third-party login type, unique id, token,
        // pay-password flag, building status, group permissions, notification settings and unread
        // counts.
        putIsLogin(false);
        putIsAutoLogin(false);
        putId(-1);
        putAcceptNumber(0);
        putNickName("");
        putCityId(-1);
        putCityName("");
        putCityRegionId(-1);
        putCityRegionName("");
        putBuildingId(-1);
        putBuildingName("");
        putEmail("");
        putMobile("");
        putArea("");
        putOnline(false);
        putExpr(-1);
        putAvatorurl("");
        putLastLoginAt(-1);
        putLastLoginDevice("");
        putIsDeviceSame(false);
        putGroupId("");
        putGroupName("");
        putGroupUrl("");
        putUUID("");
        putIsBindMobile(false);
        putStayReplyNumber(-1);
        putStayAcceptNumber(-1);
        putStayDiscussNumber(-1);

        // Each platform is checked on its own. If QQ and WeChat are both valid, both accounts are
        // removed and the HX user name is cleared twice. If none is valid, the stored HX user name
        // is kept.
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (qq.isValid()) {
            putHXUserName("");
            qq.removeAccount(true);
        }
        if (sina.isValid()) {
            putHXUserName("");
            sina.removeAccount(true);
        }
        if (wechat.isValid()) {
            putHXUserName("");
            wechat.removeAccount(true);
        }
    }

    /**
     * True for id 0 or any negative id, including the -1 default and the -1 written by doLogout; a
     * positive server id such as 25 gives false.
     */
    public static boolean isNeedToFinishUserInfo() {
        return getId() <= 0;
    }

    public static boolean hasPayPwd() {
        return SPUtils.getInstance(McApp.getMcApp()).getBoolean(HAS_PAY_PWD, false);
    }

    public static void setHasPayPwd(boolean hasPayPwd) {
        SPUtils.getInstance(McApp.getMcApp()).putBoolean(HAS_PAY_PWD, hasPayPwd);
    }

    /**
     * Copies a third-party login response into the store and requests the user's contacts through
     * TuLiaoAction. It then releases the HX DB helper, starts HXLoginService if the id is
     * non-zero, and stores the device flag. sourceType is written before getBody() is first read,
     * so if getBody() returns null, a NullPointerException is thrown with only the login type
     * stored. isLogin is not written here.
     */
    public static void setThirdLoginInfo(CreateThirdLoginInfoResponse response, String uniqueId, int sourceType) {

        MainParams.putThirdLoginType(sourceType);
        MainParams.putAcceptNumber(response.getBody().getAcceptNumber());

        String userName = response.getBody().getName();
        String hxUserName = response.getBody().gethXUserName();
        String password = response.getBody().gethXPassword();
        MainParams.putId(response.getBody().getId());
        MainParams.putName(userName);
        // Both password keys receive the HX password from the body, as in the other two login
        // setters.
        MainParams.putPassword(password);
        MainParams.putHXPassword(password);
        // The HX user name is stored as received at first; the lower-case write further down
        // replaces it when it is non-empty.
        MainParams.putHXUserName(hxUserName);

        // Contacts are requested with the account name exactly as received, before most profile
        // keys are stored; an empty or null name sends no request.
        if (!TextUtils.isEmpty(userName)) {
            TuLiaoAction action = new TuLiaoAction(MCLibApp.getInstance(), null);
            action.sendGetBussinssContactsRequest(userName);
            action.sendGetOwnerContactsRequest(userName);
        }

        MainParams.putNickName(response.getBody().getNickName());
        MainParams.putCityId(response.getBody().getCityId());
        MainParams.putCityName(response.getBody().getCityName());
        MainParams.putCityRegionId(response.getBody().getCityRegionId());
        MainParams.putCityRegionName(response.getBody().getCityRegionName());
        MainParams.putBuildingId(response.getBody().getBuildingId());
        MainParams.putBuildingName(response.getBody().getBuildingName());
        MainParams.putEmail(response.getBody().getEmail());
        MainParams.putMobile(response.getBody().getMobile());
        // Concatenating with "" stores the string form of whatever getArea returns; a null
        // reference becomes "null".
        MainParams.putArea("" + response.getBody().getArea());
        MainParams.putOnline(response.getBody().isOnline());
        MainParams.putExpr(response.getBody().getExpr());
        MainParams.putAvatorurl(response.getBody().getAvatorUrl());
        MainParams.putHXNickName(response.getBody().gethXNickName());
        MainParams.putAddFriendNeedAccept(response.getBody().getIsNeedValidateWhenAddFriend());
        // The non-empty HX user name is written again in lower case, so "AbC" ends up stored as
        // "abc" in both the store and MCLibApp. An empty or null name keeps the value written
        // earlier.
        if (!TextUtils.isEmpty(response.getBody().gethXUserName())) {
            MainParams.putHXUserName(response.getBody().gethXUserName().toLowerCase());
        }

        MainParams.putThirdUniqueId(uniqueId);
        MainParams.putLastLoginAt(TimeUtil.getTimeByDateTime(response.getBody().getLastLoginAt()));
        MainParams.putLastLoginDevice(response.getBody().getLastLoginDevice());
        MainParams.putGroupId(response.getBody().getGroupId());
        MainParams.putGroupName(response.getBody().getGroupName());
        MainParams.putGroupUrl(response.getBody().getGroupUrl());
        MainParams.putIsAutoLogin(true);

        MainParams.putCanSpeakInGroup(response.getBody().isCanSpeak());
        MainParams.putCanViewInGroup(response.getBody().isCanViewHistory());

        MainParams.putIsAutoLogin(true);

        // getTokenInfo() must be non-null here, and only its token string is kept.
        MainParams.putTokenInfo(response.getBody().getTokenInfo().getToken());
        setHasPayPwd(response.getBody().isHavePayPwd());
        putBuildingStatus(response.getBody().getBuildingStatus());
        putIsBindMobile(response.getBody().isBindMobile());

        // The HX DB helper is released after all profile keys are written and before
        // HXLoginService starts; doLogout releases it the same way.
        HxDao.releaseDBHelper();
        // 启动环信服务
        if (response.getBody().getId() != 0) {
            // A zero id skips the service start, but every key above has already been written.
            McApp.getMcApp().startService(new Intent(McApp.getMcApp(), HXLoginService.class));
        }
        // Only 1 counts as the same device; 0 or any other value stores false.
        if (response.getBody().getIsDeviceSame() == 1) {
            MainParams.putIsDeviceSame(true);
        } else {
            MainParams.putIsDeviceSame(false);
        }
    }

    /**
     * Copies an account login response, read from getBody().getBasicInfo(), into the store. Unlike
     * setThirdLoginInfo, which checks the id, it starts HXLoginService on every call. The contacts
     * requests go out before any key is written, and isLogin is not written here.
     */
    public static void setUserLoginInfo(int sourceType, UserLoginResponse response) {
        String hxUserName = response.getBody().getBasicInfo().getHXUserName();
        String hxPassword = response.getBody().getBasicInfo().getHXPassword();
        String userName = response.getBody().getBasicInfo().getName();
        response.getBody().getBasicInfo().getPassword();

        // When an HX user name is present, the account name is lowercased before both the contacts
        // requests and putName; for example, "Tom" is requested and stored as "tom". The name must
        // be non-null in that case. With an empty HX user name, the name is stored as received and
        // no contacts are requested.
        if (!TextUtils.isEmpty(hxUserName)) {
            userName = userName.toLowerCase();
            TuLiaoAction action = new TuLiaoAction(MCLibApp.getInstance(), null);
            action.sendGetBussinssContactsRequest(userName);
            action.sendGetOwnerContactsRequest(userName);
        }
        MainParams.putThirdLoginType(sourceType);

        MainParams.putName(userName);
        MainParams.putPassword(hxPassword);
        MainParams.putHXPassword(hxPassword);
        MainParams.putHXUserName(hxUserName);
        // AcceptNumber and STAYACCEPTNUMBER both receive getStayAcceptNumber(), so their getters
        // agree after this login.
        MainParams.putAcceptNumber(response.getBody().getBasicInfo().getStayAcceptNumber());
        MainParams.putId(response.getBody().getBasicInfo().getId());
        MainParams.putNickName(response.getBody().getBasicInfo().getNickName());
        MainParams.putCityId(response.getBody().getBasicInfo().getCityId());
        MainParams.putCityName(response.getBody().getBasicInfo().getCityName());
        MainParams.putBuildingId(response.getBody().getBasicInfo().getBuildingId());
        MainParams.putBuildingName(response.getBody().getBasicInfo().getBuildingName());
        MainParams.getThirdLoginType();
        MainParams.putLastLoginAt(TimeUtil.getTimeByDateTime(response.getBody().getBasicInfo().getLastLoginAt()));
        MainParams.putLastLoginDevice(response.getBody().getBasicInfo().getLastLoginDevice());
        MainParams.putGroupId(response.getBody().getBasicInfo().getGroupId());
        MainParams.putGroupName(response.getBody().getBasicInfo().getGroupName());
        MainParams.putGroupUrl(response.getBody().getBasicInfo().getGroupUrl());
        MainParams.putStayAcceptNumber(response.getBody().getBasicInfo().getStayAcceptNumber());
        MainParams.putStayDiscussNumber(response.getBody().getBasicInfo().getStayDiscussNumber());
        MainParams.putStayReplyNumber(response.getBody().getBasicInfo().getStayReplyNumber());
        MainParams.putIsAutoLogin(true);
        MainParams.putAvatorurl(response.getBody().getBasicInfo().getAvatorUrl());

        MainParams.putCanSpeakInGroup(response.getBody().getBasicInfo().getCanSpeak());
        MainParams.putCanViewInGroup(response.getBody().getBasicInfo().getCanViewHistory());

        MainParams.setHasPayPwd(response.getBody().getBasicInfo().getIsHavePayPwd());

        // getTokenInfo() is read from the body, not from basic info, and must be non-null.
        MainParams.putTokenInfo(response.getBody().getTokenInfo().getToken());
        MainParams.putCityRegionId(response.getBody().getBasicInfo().getCityRegionId());
        MainParams.putCityRegionName(response.getBody().getBasicInfo().getCityRegionName());
        MainParams.putBuildingStatus(response.getBody().getBasicInfo().getBuildingStatus());
        // The bind flag is derived from the mobile value instead of being read from the server: ""
        // or null gives false, and any other string gives true.
        putIsBindMobile(!TextUtils.isEmpty(response.getBody().getBasicInfo().getMobile()));
        putMobile(response.getBody().getBasicInfo().getMobile());
        // The HX DB helper is released after the keys are written and before the service starts,
        // matching the third-party path.
        HxDao.releaseDBHelper();

        // 启动环信服务
        McApp.getMcApp().startService(new Intent(McApp.getMcApp(), HXLoginService.class));
        // 1 stores true; any other value stores false.
        if (response.getBody().getBasicInfo().getIsDeviceSame() == 1) {
            MainParams.putIsDeviceSame(true);
        } else {
            MainParams.putIsDeviceSame(false);
        }
    }

    /**
     * Stores a UserInformation object and marks the user logged in; it is the only one of the
     * three setters that writes isLogin. The pay-password flag is forced to false instead of being
     * read from the object. Token, last-login, device and stay-counter keys are left as they were.
     * It ends like setUserLoginInfo: the HX DB helper is released and HXLoginService is started
     * with no id check.
     */
    public static void setUserInformation(UserInformation userInformation, int sourceType) {
        MainParams.putId(userInformation.getId());
        MainParams.putName(userInformation.getName());
        MainParams.putPassword(userInformation.gethXPassword());
        MainParams.putHXPassword(userInformation.gethXPassword());
        MainParams.putHXUserName(userInformation.gethXUserName());
        MainParams.putThirdLoginType(sourceType);
        MainParams.putIsLogin(true);
        MainParams.putNickName(userInformation.getNickName());
        MainParams.putCityId(userInformation.getCityId());
        MainParams.putCityName(userInformation.getCityName());
        MainParams.putBuildingId(userInformation.getBuildingId());
        MainParams.putBuildingName(userInformation.getBuildingName());
        MainParams.putMobile(userInformation.getMobile());
        MainParams.setHasPayPwd(false);
        MainParams.putGroupId(userInformation.getGroupId());
        MainParams.putGroupName(userInformation.getGroupName());
        MainParams.putGroupUrl(userInformation.getGroupUrl());
        MainParams.putIsAutoLogin(true);
        MainParams.putAvatorurl(userInformation.getAvatorUrl());

        MainParams.putCityRegionId(userInformation.getCityRegionId());
        MainParams.putCityRegionName(userInformation.getCityRegionName());
        MainParams.putBuildingStatus(userInformation.getBuildingStatus());

        HxDao.releaseDBHelper();

        McApp.getMcApp().startService(new Intent(McApp.getMcApp(), HXLoginService.class));
    }

    /**
     * Removes only the account of the platform that matches sourceType; 0, -1 (the
     * getThirdLoginType default) or any other code removes nothing. Unlike doLogout, it calls
     * removeAccount without checking isValid and leaves the stored HX user name alone.
     */
    public static void removeThirdLoginAccount(int sourceType) {
        // 2: QQ, 3: 微信, 1: 新浪微博
        if (sourceType == 2) {
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.removeAccount(true);
        } else if (sourceType == 3) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.removeAccount(true);
        } else if (sourceType == 1) {
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            sina.removeAccount(true);
        }
    }
}
