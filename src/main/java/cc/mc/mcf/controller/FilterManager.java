/*
 * Opens the filter screen that matches a filter type and expects a result back from it. The
 * caller's request code is passed through so the caller can match the returned result to this
 * request.
 */
package cc.mc.mcf.controller;

import android.app.Activity;
import android.content.Intent;

import cc.mc.mcf.ui.activity.sougou.filter.SGFilterBrandActivity;
import cc.mc.mcf.ui.activity.sougou.filter.SGFilterBuildActivity;
import cc.mc.mcf.ui.activity.sougou.filter.SGFilterMallActivity;
import cc.mc.mcf.ui.activity.sougou.filter.SGFilterShopActivity;

public class FilterManager {

	//设置过滤器的类型
	public enum FilterType {
		BUILD,//写字楼
		GOODS,//商品
		MALL,//商场
		BRAND,//品牌
		SHOP//门店
	}
	
		public static void openFilterActivity(Activity activity,FilterType type,int requestCode){			
			
			// A null type throws when the switch runs, so callers must pass a constant.
			switch (type) {
			case BUILD:
			{
				Intent intent = new Intent(activity, SGFilterBuildActivity.class);
				activity.startActivityForResult(intent,requestCode);
			}
				break;

			// GOODS and BRAND both open the brand filter screen.
			case GOODS:
			case BRAND:
			{
				Intent intent = new Intent(activity, SGFilterBrandActivity.class);
				activity.startActivityForResult(intent, requestCode);
			}
				break;

			case MALL:
			{
				Intent intent = new Intent(activity, SGFilterMallActivity.class);
				activity.startActivityForResult(intent,requestCode);
			}
				break;

			case SHOP:
			{
				Intent intent = new Intent(activity, SGFilterShopActivity.class);
				activity.startActivityForResult(intent, requestCode);
			}
				break;
			default:
				break;
			}
			
		}
}
