/*
 * Shows shop counts per city region on a Baidu map. It asks for the device location first. The
 * first fix, while isAutoLoc is set, sends the region-statistics request (type 5066) for the app's
 * current city. A successful reply fills cityRegionInfoStatistics, and updateMapView draws one
 * labelled circle per region and fits the camera to them. A long press clears the map, drops a
 * marker at the pressed point and calls searchLBSNearBy around it. Tapping a marker found in
 * nearShopMarkers opens an info window for the cloudPoiInfos entry at the same index. A filter
 * result (request 1007) replaces the region and industry ids before a new search.
 */
package cc.mc.mcf.ui.activity.sougou.mapview;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.general.CityRegionInfoStatistic;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetCityRegionStatisticResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;

/**
 * 
 * @Description 搜狗搜索地图找店
 * 
 * 
 */
public class SGMapNearShopActivity extends SGMapBaseDrawActivity {

	private static final String TAG = "SGMapNearShopActivity";
	/**
	 * 字体背景透明度
	 */
	private static final double ALPHA_DEF = 153;

	/**
	 * 图层 长按byHand图标
	 * 
	 */
	private TextView mapLongClick;

	private GeneralAction generalAction;

	/**
	 * 获取搜狗参数集合
	 */
	private ArrayList<CityRegionInfoStatistic> cityRegionInfoStatistics;

	@Override
	protected void initData() {
		super.initData();
		// The action is handed this activity, and its replies come back through httpSuccessHandler
		// and httpErrorHandler below under request type 5066.
		generalAction = new GeneralAction(mActivity, this);
		cityRegionInfoStatistics = new ArrayList<CityRegionInfoStatistic>();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTitle(R.string.sou_gou_search_shop_item).setTitleBarBackgroundResource(R.color.global_orange);
	}

	@Override
	protected void initView() {
		super.initView();
		mapLongClick = (TextView) findViewById(R.id.tv_map_long_click);
	}

	/**
	 * 初始化界面
	 */
	protected void setView() {
		super.setView();
		mapLongClick.setVisibility(View.VISIBLE);
		// 153 of 255 leaves the hint's background about 60% opaque, so the map stays visible
		// behind it.
		mapLongClick.getBackground().setAlpha(153);
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		// The fix arrives in onReceiveLocation, which starts the statistics request only while
		// isAutoLoc is still set.
		bdMapManager.getMyLocation(SGMapNearShopActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Filter screen result: both selections are replaced before searchShopByFilter runs;
			// getIntegerArrayListExtra returns null for an absent extra, and createFilter calls
			// size() on both lists.
			case 1007:
				// 获取.列表
				cityRegionIds = data.getIntegerArrayListExtra("SELECT_CITY_RESULT");
				industryIds = data.getIntegerArrayListExtra("SELECT_CATEGORY_RESULT");
				searchShopByFilter();
				break;

			default:
				break;
			}
		}
	}

	// 设置筛选参数
	@Override
	protected String createFilter() {
		// Builds "shop_city_id:[...]|industry_id_1:[...]" with commas only between items; e.g.
		// cityRegionIds [12,15] and industryIds [3] give "shop_city_id:[12,15]|industry_id_1:[3]",
		// and an empty list gives "[]".
		StringBuffer buffer = new StringBuffer();

		Integer integer = 0;

		buffer.append("shop_city_id:");

		buffer.append("[");
		for (int i = 0; i < cityRegionIds.size(); i++) {
			integer = cityRegionIds.get(i);

			buffer.append(String.valueOf(integer));
			if (i != cityRegionIds.size() - 1) {
				buffer.append(",");
			}

		}
		buffer.append("]");
		buffer.append("|");

		buffer.append("industry_id_1:");

		buffer.append("[");
		for (int i = 0; i < industryIds.size(); i++) {
			integer = industryIds.get(i);

			buffer.append(String.valueOf(integer));
			if (i != industryIds.size() - 1) {
				buffer.append(",");
			}

		}

		buffer.append("]");
		return buffer.toString();

	}

	@Override
	protected void updateMapView() {
		super.updateMapView();
		// An empty statistics list skips the whole block, so the map is neither cleared nor moved.
		if (!ListUtils.isEmpty(cityRegionInfoStatistics)) {
			// Removes earlier circles and markers so a repeated reply does not stack duplicates.
			mBaiduMap.clear();
			// 地图覆盖物填充器
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			for (CityRegionInfoStatistic cityRegionInfoStatistic : cityRegionInfoStatistics) {
				// 自定义view
				View view = inflater.inflate(R.layout.bg_sou_gou_region_circle, null);
				// The view was inflated without a parent, so it gets explicit layout params before
				// it is turned into a marker.
				android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);
				TextView tv_sou_gou_region_name = (TextView) view.findViewById(R.id.tv_sou_gou_region_name);
				TextView tv_sou_gou_region_shop_count = (TextView) view.findViewById(R.id.tv_sou_gou_region_shop_count);
				tv_sou_gou_region_name.setText(cityRegionInfoStatistic.getCityRegionName());
				tv_sou_gou_region_shop_count.setText(String.format(ResourceUtils.getString(R.string.sou_gou_region_shop_count), cityRegionInfoStatistic.getShopCount()));
				LatLng point = new LatLng(cityRegionInfoStatistic.getLat(), cityRegionInfoStatistic.getLng());
				bdMapManager.drawMarkerOnMapFromView(mBaiduMap, point, view);
				// Every region point widens the bounds, so the camera move below fits all circles.
				builder.include(point);
			}
			LatLngBounds bounds = builder.build();
			bdMapManager.animationMoveByLatLngBounds(mBaiduMap, bounds);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Marker i in nearShopMarkers is paired with cloudPoiInfos entry i, and the match is by
		// object identity (==); markers not in the list, or an empty list, go to super.
		boolean result = false;

		Marker dealMarker = null;
		boolean flag = false;
		if (!nearShopMarkers.isEmpty()) {
			for (int i = 0; i < nearShopMarkers.size(); i++) {
				dealMarker = nearShopMarkers.get(i);
				if (dealMarker == marker) {
					CloudPoiInfo cloudPoiInfo = cloudPoiInfos.get(i);
					// 创建infoWindow展示的view
					View infoWindowView = createShopInfoWindowView(cloudPoiInfo, myLocation, new LatLng(cloudPoiInfo.latitude, cloudPoiInfo.longitude));

					// 创建infoWindow , 传入 view ， 地理坐标， y 轴偏移量
					int infoWindowYOffset = -(int) ScreenUtils.dpToPx(mActivity, 42);
					// The negative offset, 42 dp converted to pixels, lifts the window above the
					// tapped point.
					bdMapManager.showInfoWindow(mBaiduMap, marker.getPosition(), infoWindowView, infoWindowYOffset);
					flag = true;
					break;
				}
			}
			if (flag) {
				result = true;
			} else {
				result = super.onMarkerClick(marker);
			}
		} else {
			result = super.onMarkerClick(marker);
		}
		return result;
	};

	@Override
	public void onReceiveLocation(BDLocation location) {
		// 自动定位
		if (isAutoLoc) {
			// First fix only: isAutoLoc is cleared so later fixes go to super, and the stored
			// location is later passed to createShopInfoWindowView for tapped shops.
			mBaiduMap.clear();
			isAutoLoc = false;
			myLocation = location;
			generalAction.sendGetCityRegionStatisticRequest(McApp.getMcApp().getCityId());
		} else {// 刷新
			super.onReceiveLocation(location);
		}
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		switch (requestType) {
		// The list is cleared before addAll, so each reply replaces the regions instead of
		// appending to them; the loading dialog is hidden before redrawing.
		case 5066:
			GetCityRegionStatisticResponse getCityRegionStatisticResponse = (GetCityRegionStatisticResponse) request.getResponse(requestType);
			cityRegionInfoStatistics.clear();
			cityRegionInfoStatistics.addAll(getCityRegionStatisticResponse.getBody().getCityRegionInfoStatistics());
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			updateMapView();
			break;

		default:
			break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		switch (requestType) {
		case 5066:
			// On failure only the dialog is hidden; the last region list stays as it was.
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			break;

		default:
			break;
		}
	}

	@Override
	public void onMapLongClick(LatLng latLng) {
		super.onMapLongClick(latLng);
		// 清除所有覆盖物
		mBaiduMap.clear();
		// 地图长按事件监听
		centerLatalng = latLng;
		// The map was just cleared, so this marker is the only overlay until the nearby search
		// answers.
		bdMapManager.drawMarkerOnMapFromResource(mBaiduMap, centerLatalng, R.drawable.bg_sou_gou_map_build_marker);
		bdMapManager.animationMoveByLatLng(mBaiduMap, centerLatalng);

		bdMapManager.searchLBSNearBy(centerLatalng.latitude, centerLatalng.longitude);

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// Only delegates; no extra handling here.
		super.onMapStatusChangeFinish(mapStatus);
	}

}
