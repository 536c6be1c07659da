/*
 * Looks up a shop contact by lower-cased user name and, when none is stored, builds a new one from
 * the given shop and name fields without saving it.
 */
package cc.mc.mcf.logic;

import android.content.Context;
import android.text.TextUtils;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.tuliao.TShopContact;

public class ContactLogic {

    public static TShopContact getShopAccount(Context context, String shopId, String shopName, String userName, String nickName) {
        // Keys are lower-cased, so "Shop01" and "shop01" reach the same record.
        TShopContact shopContact = HxDao.getInstance().getShopContactDao().queryForId(userName.toLowerCase());
        if (shopContact == null) {
            shopContact = new TShopContact();
            shopContact.setShopId(shopId);
            shopContact.setShopName(shopName);
            shopContact.setUserName(userName.toLowerCase());
            // Uses userName as the display name when nickName is null or empty.
            shopContact.setRealName(TextUtils.isEmpty(nickName) ? userName : nickName);
        }
        return shopContact;
    }
}
