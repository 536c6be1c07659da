/*
 * Builds one ORMLite-style helper for a per-user chat database named from the current user name,
 * holding seven tables. getDBHelper fills BaseDBHelper's static name, version and table list
 * before it constructs the helper. releaseDBHelper closes the helper and clears it, so the next
 * getDBHelper builds a new one for whichever user is current.
 */
package cc.mc.lib.dao;

import android.content.Context;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.base.BaseDBHelper;
import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TNewFriend;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUnreadMsgCount;

public class HxDBHelper extends BaseDBHelper {

    private static HxDBHelper sHxDBHelper;

    private HxDBHelper(Context context) {
        super(context);
    }

    public static synchronized HxDBHelper getDBHelper() {
        if (sHxDBHelper == null) {
            // For user name "abc" the file is "hxabc.db", so each user gets a separate database.
            DATABASE_NAME = "hx" + MCLibApp.getInstance().getUserName() + ".db";
            DATABASE_VERSION = 7;
            TABLE_CLAZZES = new Class[]{TMcUserContact.class, TNewFriend.class, TRecentContact.class, TShopContact.class, TUnreadMsgCount.class, THXMessage.class, Group.class};
            sHxDBHelper = new HxDBHelper(MCLibApp.getInstance());
        }
        return sHxDBHelper;
    }

    /**
     * After this runs, the static fields still hold the previous user's values until getDBHelper
     * assigns them again.
     */
    public static synchronized void releaseDBHelper() {
        if (sHxDBHelper != null) {
            sHxDBHelper.close();
            sHxDBHelper = null;
        }
    }
}
