/*
 * Gives one shared point of access to ORMLite RuntimeExceptionDao objects for the chat tables in
 * HxDBHelper's per-user database. RuntimeExceptionDao rethrows SQL errors as unchecked exceptions,
 * so callers do not handle SQLException. Each getter passes its field and entity class to
 * BaseDao's initOrFetchDao, and getDBHelper supplies the helper. releaseDBHelper tears down the
 * helper and the instance together, so the next getInstance works against a freshly opened
 * database.
 */
package cc.mc.lib.dao;

import cc.mc.lib.dao.base.BaseDao;
import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TNewFriend;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.model.tuliao.TShopContact;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

public class HxDao extends BaseDao<HxDBHelper> {

    private static HxDao instance = null;

    /**
     * 聊天会话列表Dao
     */
    private RuntimeExceptionDao<TRecentContact, String> mRecentContactDao = null;

    /**
     * 后台联系人列表Dao
     */
    private RuntimeExceptionDao<TMcUserContact, String> mMcUserContactDao = null;

    /**
     * 商家信息Dao
     */
    private RuntimeExceptionDao<TShopContact, String> mShopUserContactDao = null;

    /**
     * 新朋友邀请Dao
     */
    private RuntimeExceptionDao<TNewFriend, String> mNewFriendDao = null;


    /**
     * 聊天消息Dao
     */
    private RuntimeExceptionDao<THXMessage, String> mUserMessage = null;


    /**
     * 群组信息Dao
     */
    private RuntimeExceptionDao<Group, String> mGroupContactDao = null;

    private HxDao() {
        super();
    }

    /**
     * This is not synchronized, unlike HxDBHelper.getDBHelper.
     */
    public static HxDao getInstance() {
        if (instance == null) {
            instance = new HxDao();
        }
        return instance;
    }

    @Override
    protected HxDBHelper getDBHelper() {
        // This delegates on every call instead of keeping a field, so after releaseDBHelper it
        // yields a helper built for the current user name.
        return HxDBHelper.getDBHelper();
    }

    public RuntimeExceptionDao<TRecentContact, String> getRecentContactDao() {
        return initOrFetchDao(mRecentContactDao, TRecentContact.class);
    }

    public RuntimeExceptionDao<TMcUserContact, String> getMcUserContactDao() {
        return initOrFetchDao(mMcUserContactDao, TMcUserContact.class);
    }

    public RuntimeExceptionDao<TShopContact, String> getShopContactDao() {
        return initOrFetchDao(mShopUserContactDao, TShopContact.class);
    }

    public RuntimeExceptionDao<TNewFriend, String> getNewFriendDao() {
        return initOrFetchDao(mNewFriendDao, TNewFriend.class);
    }

    public RuntimeExceptionDao<THXMessage, String> getUserMessageDao() {
        return initOrFetchDao(mUserMessage, THXMessage.class);
    }

    public RuntimeExceptionDao<Group, String> getGroupDao() {
        return initOrFetchDao(mGroupContactDao, Group.class);
    }

    /**
     * The OpenHelperManager helper is released first, then the per-user helper is closed, and then
     * the instance is dropped so no DAO stays bound to the closed database.
     */
    public static void releaseDBHelper() {
        OpenHelperManager.releaseHelper();
        HxDBHelper.releaseDBHelper();
        instance = null;
    }
}
