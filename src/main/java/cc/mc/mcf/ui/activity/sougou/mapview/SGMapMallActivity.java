/*
 * Shows one mall passed in the intent under "MallInfo" as a single marker, centers the map on it,
 * and opens an info window that can use the user's location. Startup shows a loading dialog and
 * asks for the location. The first fix while isAutoLoc is set hides the dialog and runs
 * updateMapView. Region and category choices returned from the filter screen are kept and sent
 * through the inherited filtered shop search, which gets its filter text from createFilter.
 */
package cc.mc.mcf.ui.activity.sougou.mapview;

import android.content.Intent;
import android.view.View;

import cc.mc.lib.model.mall.MallInfoList;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * 商圈 地图找铺
 * 
 */
public class SGMapMallActivity extends SGMapBaseDrawActivity {

    private static final String TAG = "SGMapMallActivity";

    private MallInfoList mallInfoList;

    private Marker mallMarker;

    @Override
    protected String getName() {
        return "SGMapMallActivity";
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The mall name and icon are applied only when mall data arrived. Otherwise the superclass
        // title stays.
        if (mallInfoList != null) {
            getTitleBar().setMode(TitleBar.Mode.BOTH).setTitle(mallInfoList.getName())
                    .setRightIconResource(R.drawable.icon_sou_gou_mall);
        }
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // The dialog stays up until onReceiveLocation handles the first fix.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        bdMapManager.getMyLocation(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mallInfoList = (MallInfoList) intent.getSerializableExtra("MallInfo");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1007 with RESULT_OK must return both id lists. A null list would fail in
        // createFilter.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1007) {
                cityRegionIds = data.getIntegerArrayListExtra("SELECT_CITY_RESULT");
                industryIds = data.getIntegerArrayListExtra("SELECT_CATEGORY_RESULT");
                searchShopByFilter();
            }
        }
    }

    @Override
    protected String createFilter() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("shop_city_id:");
        buffer.append("[");
        for (int i = 0; i < cityRegionIds.size(); i++) {
            Integer integer = cityRegionIds.get(i);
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
            Integer integer = industryIds.get(i);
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
        if (mallInfoList != null) {
            // The latitude comes from getnLat and the longitude from getmLng, in that order, as
            // LatLng expects.
            LatLng mallLatLng = new LatLng(mallInfoList.getnLat(), mallInfoList.getmLng());
            mallMarker = bdMapManager.drawMarkerOnMapFromResource(mBaiduMap, mallLatLng,
                    R.drawable.bg_sou_gou_map_mall_marker);
            bdMapManager.animationMoveByLatLng(mBaiduMap, mallLatLng);
            // create infoWindow on map
            View infoWindowView = createMallInfoWindowView(mallInfoList, myLocation, mallLatLng);
            // A negative 42 dp offset places the window above the marker; onMarkerClick uses the
            // same value.
            int yOffset = -(int) ScreenUtils.dpToPx(mActivity, 42);
            bdMapManager.showInfoWindow(mBaiduMap, mallLatLng, infoWindowView, yOffset);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean isClick = true;
        // mallMarker is set only in updateMapView. Before that, it is null and every click goes to
        // the superclass.
        if (marker == mallMarker) {
            // the infoWindows of mall
            LatLng latLng = new LatLng(mallInfoList.getnLat(), mallInfoList.getmLng());
            View infoWindowView = createMallInfoWindowView(mallInfoList, myLocation, latLng);
            int yOffset = -(int) ScreenUtils.dpToPx(mActivity, 42);
            bdMapManager.showInfoWindow(mBaiduMap, latLng, infoWindowView, yOffset);
        } else {
            isClick = super.onMarkerClick(marker);
        }
        return isClick;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only the first fix after auto-locate clears the map and redraws. Resetting isAutoLoc
        // sends later fixes to the superclass.
        if (isAutoLoc) {
            mBaiduMap.clear();
            isAutoLoc = false;
            myLocation = location;
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
            updateMapView();
        } else {
            super.onReceiveLocation(location);
        }
    }

}
