/*
 * Application subclass that publishes itself through a static instance set in onCreate. It caches
 * the user and shop contact lists, loaded once from HxDao, and keeps the cache and database in
 * step when a remark changes or a contact is removed. updateUserRemark and removeUser read the
 * cached lists directly, so a getter or setter must fill them first. It also builds a user-agent
 * string from the package version, OS release, device model and a root check.
 */
package cc.mc.lib;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;

import java.io.File;
import java.util.List;

public class MCLibApp extends Application {
	/**
	 * Null until a getter or setter runs. After the getter's first load it returns this same list,
	 * so database writes made elsewhere show up only if a setter replaces it.
	 */
	private List<TMcUserContact> mcUserContactList;
	private List<TShopContact> mcShopContactList;
	/**
	 * These flags start true and are never changed in this class.
	 */
	public static boolean needRefreshRecentContacts = true;
	public static boolean needRefreshOwnerContacts = true;
	public static boolean needRefreshBusinessContacts = true;
	public static boolean needRefreshNewFriends = true;

	private String userName;

	/**
	 * Assigned only in onCreate, so getInstance returns null before the application is created.
	 */
	private static MCLibApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MCLibApp getInstance() {
		return instance;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<TMcUserContact> getMcUserContactList() {
		if (mcUserContactList == null) {
			mcUserContactList = HxDao.getInstance().getMcUserContactDao().queryForAll();
		}
		return mcUserContactList;
	}

	public List<TShopContact> getMcShopContactList() {
		if (mcShopContactList == null) {
			mcShopContactList = HxDao.getInstance().getShopContactDao().queryForAll();
		}
		return mcShopContactList;
	}

	/**
	 * Finds the first cached contact of the matching type whose username equals the given one
	 * ignoring case. It copies remark, pinyin and sort letter onto it, writes it through the DAO
	 * and returns true. It returns false for any other type or when nothing matches.
	 */
	public boolean updateUserRemark(TMcUserContact userDTO) {
		if (userDTO.getUserType() == TUserContact.UserType.MC_USER.intValue()) {
			for (int i = 0; i < mcUserContactList.size(); i++) {
				if (userDTO.getUserName().equalsIgnoreCase(mcUserContactList.get(i).getUserName())) {
					mcUserContactList.get(i).setRemark(userDTO.getRemark());
					mcUserContactList.get(i).setPinyin(userDTO.getPinyin());
					mcUserContactList.get(i).setSortletter(userDTO.getSortletter());
					HxDao.getInstance().getMcUserContactDao().update(mcUserContactList.get(i));
					return true;
				}
			}
		} else if (userDTO.getUserType() == TUserContact.UserType.SHOP_USER.intValue()) {
			for (int i = 0; i < mcShopContactList.size(); i++) {
				if (userDTO.getUserName().equalsIgnoreCase(mcShopContactList.get(i).getUserName())) {
					mcShopContactList.get(i).setRemark(userDTO.getRemark());
					mcShopContactList.get(i).setPinyin(userDTO.getPinyin());
					mcShopContactList.get(i).setSortletter(userDTO.getSortletter());
					HxDao.getInstance().getShopContactDao().update(mcShopContactList.get(i));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The loops do not break, so the last case-insensitive match wins: with "Bob" then "bob"
	 * cached, "bob" is deleted. The row is deleted before it leaves the cache.
	 */
	public void removeUser(String username, int userType) {

		TMcUserContact userDTO = null;
		if (userType == TUserContact.UserType.MC_USER.intValue()) {
			for (int i = 0; i < mcUserContactList.size(); i++) {
				if (username.equalsIgnoreCase(mcUserContactList.get(i).getUserName())) {
					userDTO = mcUserContactList.get(i);
				}
			}

			if (userDTO != null) {
				HxDao.getInstance().getMcUserContactDao().delete(userDTO);
				mcUserContactList.remove(userDTO);
			}
		} else if (userType == TUserContact.UserType.SHOP_USER.intValue()) {
			for (int i = 0; i < mcShopContactList.size(); i++) {
				if (username.equalsIgnoreCase(mcShopContactList.get(i).getUserName())) {
					userDTO = mcShopContactList.get(i);
				}
			}
			if (userDTO != null) {
				// Shop entries were stored in a TMcUserContact variable, so the cast restores the
				// type the shop DAO takes.
				HxDao.getInstance().getShopContactDao().delete((TShopContact) userDTO);
				mcShopContactList.remove(userDTO);
			}
		}

	}

	public void setMcUserContactList(List<TMcUserContact> mcUserContactList) {
		this.mcUserContactList = mcUserContactList;
	}

	public void setMcShopContactList(List<TShopContact> mcShopContactList) {
		this.mcShopContactList = mcShopContactList;
	}

	public PackageInfo getPackageInfo() {
		PackageInfo pi = null;

		try {
			PackageManager pm = getPackageManager();
			pi = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}

		// Falls back to an empty PackageInfo so getUserAgent can read versionName without a null
		// check.
		return pi == null ? new PackageInfo() : pi;
	}
	
	public boolean isRoot() {
        boolean bool = false;

        try {
            // True if either su path exists. Any exception leaves the result false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                bool = false;
            } else {
                bool = true;
            }
        } catch (Exception e) {

        }
        return bool;
    }

    public String getUserAgent() {
        // Joins fields with ";", as in
        // "Android_MCF2;<versionName>;Android<release>;<model>;false".
        StringBuilder ua = new StringBuilder();
        ua.append("Android_MCF2");// 平台

        PackageInfo pi = getPackageInfo();
        ua.append(";" + pi.versionName); // app版本
        ua.append(";" + "Android" + Build.VERSION.RELEASE); // 系统版本
        ua.append(";" + Build.MODEL); // android手机型号
        ua.append(";" + isRoot()); // android是否已经root
        return ua.toString();
    }

}
