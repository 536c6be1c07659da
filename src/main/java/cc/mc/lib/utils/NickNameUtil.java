/*
 * Resolves the name to show for several kinds of contact, using a fixed fallback order. For users
 * and shop contacts a non-empty remark wins, then a non-empty nickname, then the user name. For
 * new-friend entries the remark step is skipped and the fallback is a name-or-id value. Each
 * overload reads fields straight from the object passed in.
 */
package cc.mc.lib.utils;

import android.text.TextUtils;

import cc.mc.lib.model.tuliao.BusinessContact;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TNewFriend;
import cc.mc.lib.model.tuliao.TShopContact;

public class NickNameUtil {

    /**
     * 获取用户联系人昵称
     *
     * @param isRecentContact 否是最近联系人
     */
    public static String getNickName(TMcUserContact mcUserContact, boolean isRecentContact) {
        // TextUtils.isEmpty treats null and "" alike, so an empty remark falls through to the next
        // field; e.g. remark "" and nickname "Amy" give "Amy".
        return !TextUtils.isEmpty(mcUserContact.getRemark()) ? mcUserContact.getRemark()
                : !TextUtils.isEmpty(mcUserContact.getNickName()) ? mcUserContact.getNickName()
                : mcUserContact.getUserName();

    }

    /**
     * 获取用户联系人昵称
     *
     * @param isRecentContact
     *            否是最近联系人
     */
    public static String getNickName(TShopContact shopContact, boolean isRecentContact) {
        return !TextUtils.isEmpty(shopContact.getRemark()) ? shopContact.getRemark()
                : !TextUtils.isEmpty(shopContact.getNickName()) ? shopContact.getNickName()
                        : shopContact.getUserName();
    }

    /**
     * 获取商店联系人昵称
     */
    public static String getNickName(BusinessContact businessContact, int shopUserIndex) {
        // The shop user is looked up again at shopUserIndex on every access, so the index must be
        // within the bounds of getShopUsers() or the list lookup throws.
        return !TextUtils.isEmpty(businessContact.getShopUsers().get(shopUserIndex).getRemark())
                ? businessContact.getShopUsers().get(shopUserIndex).getRemark()
                : !TextUtils.isEmpty(businessContact.getShopUsers().get(shopUserIndex).getNickName())
                    ? businessContact.getShopUsers().get(shopUserIndex).getNickName()
                    : businessContact.getShopUsers().get(shopUserIndex).getUserName();
    }

    /**
     * 获取新联系人昵称
     */
    public static String getNickName(TNewFriend friend) {
        // There is only one fallback here: an empty nickname yields getNameOrId().
        return !TextUtils.isEmpty(friend.getNickName()) ? friend.getNickName() : friend.getNameOrId();
    }
}
