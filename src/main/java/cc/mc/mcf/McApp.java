/*
 * Application subclass that runs one-time setup in onCreate and holds app-wide state: the current
 * city, the list of all city names, a pending share link and the screen size. Other code reaches
 * it through the static getMcApp(), which returns null until onCreate has run.
 */
package cc.mc.mcf;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.CityRegionDataManager;
import cc.mc.lib.dao.MCFDataManager;
import cc.mc.lib.model.BaseModel;
import cc.mc.lib.model.event.ShareUrlModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.mcf.config.Config;
import cc.mc.mcf.controller.JPushManager;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.util.Toaster;

import java.util.List;

/**
 * 应用入口：全局状态（当前城市、城市列表、分享链接）及启动时的初始化
 */
public class McApp extends MCLibApp {

	private static McApp mcApp;

	/** 当前城市，定位或选择之前默认广州 */
	private int cityId = 1;
	private String cityName = "广州";
	/**
	 * Null until setAllCityNames is called; nothing in this class loads it.
	 */
	private List<BaseModel> allCityNames;
	/** H5分享链接进入时的参数，处理完后置空 */
	private ShareUrlModel shareUrl;
	private int screenWidth;
	private int screenHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the init calls below, so anything that reads getMcApp() from here on gets
		// this instance.
		mcApp = this;
		// 环境配置（服务器地址、友盟）
		Config.init();
		// Must follow Config.init, because the base URL for BaseAction requests is read from the
		// configuration that the line before sets up.
		BaseAction.baseUrl = Config.getBaseUrl();
		UILController.init();
		Toaster.init();
		JPushManager.getInstance().initJpushInterface();
		MCHXSDKHelper.getInstance().onInit(this);
		MCFDataManager.getInstance(this).init();
		CityRegionDataManager.getInstance(this).init();
	}

	public static McApp getMcApp() {
		return mcApp;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<BaseModel> getAllCityNames() {
		return allCityNames;
	}

	public void setAllCityNames(List<BaseModel> allCityNames) {
		this.allCityNames = allCityNames;
	}

	public ShareUrlModel getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(ShareUrlModel shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public String getVersion() {
		return getPackageInfo().versionName;
	}

	public int getVersionCode() {
		return getPackageInfo().versionCode;
	}
}
