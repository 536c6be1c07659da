/*
 * Holds the one helper for the app-wide "mc.db", which has a single search-history table. The
 * static block fills BaseDBHelper's shared name, version and table list when this class is first
 * initialized.
 */
package cc.mc.lib.dao;

import android.content.Context;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.base.BaseDBHelper;
import cc.mc.lib.model.sougou.SouGouSearch;

public class McDBHelper extends BaseDBHelper {

    static {
        // These statics are shared with HxDBHelper, which assigns its own values when it builds
        // its helper.
        DATABASE_NAME = "mc.db";
        DATABASE_VERSION = 1;
        TABLE_CLAZZES = new Class[]{SouGouSearch.class};
    }

    private static McDBHelper sMcDBHelper;

    private McDBHelper(Context context) {
        super(context);
    }

    public static synchronized McDBHelper getDBHelper() {
        if (sMcDBHelper == null) {
            sMcDBHelper = new McDBHelper(MCLibApp.getInstance());
        }
        return sMcDBHelper;
    }
}
