/*
 * Centers the map on one building passed in the intent under "BuildInfo", marks it, and opens an
 * info window that can show the distance from the user. initSendHttpRequest shows a loading dialog
 * and asks for the user's location. The first fix that arrives while isAutoLoc is set hides the
 * dialog and triggers the drawing in updateMapView. createFilter and onActivityResult feed the
 * region and category choices from the filter screen into the inherited filtered shop search.
 */
package cc.mc.mcf.ui.activity.sougou.mapview;

import android.content.Intent;
import android.view.View;

import cc.mc.lib.model.building.BuildingBasicList;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * 建筑物 界面
 * 
 */
public class SGMapBuildActivity extends SGMapBaseDrawActivity {

    private static final String TAG = "SGMapBuildActivity";

    private BuildingBasicList buildingBasicList;

    private Marker buildMarker;

    @Override
    protected String getName() {
        return "SGMapBuildActivity";
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (buildingBasicList != null) {
            getTitleBar().setMode(TitleBar.Mode.BOTH).setTitle(buildingBasicList.getBuildName())
                    .setRightIconResource(R.drawable.icon_sou_gou_build);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            buildingBasicList = (BuildingBasicList) intent.getSerializableExtra("BuildInfo");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 1007 is used; data must then carry both integer lists,
        // because createFilter walks them without a null check.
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
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // The reply comes back through onReceiveLocation, which hides the dialog shown above.
        bdMapManager.getMyLocation(this);
    }

    @Override
    protected void updateMapView() {
        super.updateMapView();
        // Without building data, nothing beyond the superclass drawing happens. centerLatalng is
        // stored here, so later marker clicks reuse it for the distance in the info window.
        if (buildingBasicList != null) {
            centerLatalng = new LatLng(buildingBasicList.getLat(), buildingBasicList.getLng());
            // 添加markers
            buildMarker = bdMapManager.drawMarkerOnMapFromResource(mBaiduMap, centerLatalng,
                    R.drawable.bg_sou_gou_map_build_marker);
            // 移动到中心位置
            bdMapManager.animationMoveByLatLng(mBaiduMap, centerLatalng);
            // 绘制信息窗口
            View infoWindowView = createBuildInfoWindowView(buildingBasicList, myLocation, centerLatalng);
            // The offset is negative, which lifts the window 30 dp above the anchor so it sits
            // over the marker image.
            int yOffset = -(int) ScreenUtils.dpToPx(mActivity, 30);
            bdMapManager.showInfoWindow(mBaiduMap, centerLatalng, infoWindowView, yOffset);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean isClick = true;
        // This is a reference comparison with the marker drawn in updateMapView; any other marker
        // is passed to the superclass. This path lifts the window 26 dp rather than 30.
        if (buildMarker == marker) {
            LatLng latLng = new LatLng(buildingBasicList.getLat(), buildingBasicList.getLng());
            View infoWindowView = createBuildInfoWindowView(buildingBasicList, myLocation, centerLatalng);
            int yOffset = -(int) ScreenUtils.dpToPx(mActivity, 26);
            bdMapManager.showInfoWindow(mBaiduMap, latLng, infoWindowView, yOffset);

        } else {
            isClick = super.onMarkerClick(marker);
        }
        return isClick;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // While isAutoLoc is set, the fix is taken as the user's position. The map is cleared and
        // the flag reset, so only this reply takes this branch. The building is then redrawn with
        // the distance from this location.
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
