/*
 * Base screen for Baidu map pages that show the user's position and nearby shops. initView builds
 * the MapView in code and adds it to rl_bd_map_layout; setView sets up the my-location marker;
 * setViewListener wires the map events and four bottom bar buttons. A "my location" click sets
 * isClickLoc and asks BDMapManager for a fix. onReceiveLocation then stores centerLatalng, centres
 * the map and starts a nearby search. Shop searches report to onGetSearchResult, the cloud
 * listener registered in initData, which redraws markers and fits the camera. Subclasses fill
 * getTerminiLocation, createFilter and updateMapView, and the MapView follows the activity's
 * resume, pause and destroy.
 */
package cc.mc.mcf.ui.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.mc.mcf.R;
import cc.mc.mcf.controller.BDMapManager;
import cc.mc.mcf.controller.FilterManager;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * @项目名: mcf
 * @包名: cc.mc.mcf.ui.activity.base
 * @类名: BDMapBaseActivity
 * @描述: 类描述：百度地图基础类
 */
public class BDMapBaseActivity extends TitleBarActivity implements
        BDLocationListener, BaiduMap.OnMapClickListener,
        BaiduMap.OnMarkerClickListener, CloudListener,
        BaiduMap.OnMapLongClickListener, BaiduMap.OnMapStatusChangeListener,
        View.OnClickListener {

    private final static int BUILD_ID = 2;
    /**
     * 0xcc is 204 out of 255, so the bottom bar stays about 80% opaque. It is stored as a double
     * and cast to int in setView.
     */
    private final static double NAVIGATION_BG_COLOR_ALPHA = 0xcc;
    protected boolean isAutoLoc = true;

    /**
     * 百度地图处理类
     */
    protected BDMapManager bdMapManager;

    protected ImageView mapLocation;
    /**
     * location, termini, sort and nearShop are the bottom bar buttons. They are wired in
     * setViewListener and dispatched in onClick.
     */
    protected RelativeLayout location, termini, sort, nearShop, mBDMapLayout;

    /**
     * 底部导航栏
     */
    protected LinearLayout rlNavigationLayout;

    protected BaiduMap mBaiduMap;
    protected MapView mMapView;
    protected BDLocation myLocation;
    /**
     * Stays null until a user-requested fix arrives. searchShopByFilter and nearShop refuse to
     * search while it is null.
     */
    protected LatLng centerLatalng; // 定位点或目的地
    /**
     * Set only by setMyLocation and cleared in onReceiveLocation. A fix that arrives while it is
     * false only hides the dialog and stops location updates.
     */
    protected boolean isClickLoc = false; // 判断是否时点击定位
    protected BitmapDescriptor mCurrentMarker;// 自定义定位图标
    protected ImageView ivMapLocation;

    /**
     * 存储云检索查询到的BasicPoiInfo信息
     */
    protected List<CloudPoiInfo> cloudPoiInfos;
    /**
     * 附近商铺标记
     */
    protected List<Marker> nearShopMarkers;
    /**
     * 存储筛选行业ID
     */
    protected List<Integer> industryIds;

    /**
     * 存储筛选地域ID
     */
    protected List<Integer> cityRegionIds;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setTitleBarBackgroundResource(R.color.global_orange);
    }

    @Override
    protected void initData() {
        super.initData();
        // These lists must exist before any search result arrives, because onGetSearchResult and
        // removeMarkers use them without null checks.
        cloudPoiInfos = new ArrayList<CloudPoiInfo>();
        nearShopMarkers = new ArrayList<Marker>();
        // 添加百度管理类
        bdMapManager = BDMapManager.getInstance(mActivity);
        // 设定云检索监听
        CloudManager.getInstance().init(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_bdmap;
    }

    @Override
    protected String getName() {
        return null;
    }

    @Override
    protected void setViewListener() {
        // Needs mBaiduMap and the four buttons created in initView, so it must run after initView.
        super.setViewListener();
        // 地图点击监听
        mBaiduMap.setOnMapClickListener(this);
        // marker点击监听
        mBaiduMap.setOnMarkerClickListener(this);
        // 地图长按监听
        mBaiduMap.setOnMapLongClickListener(this);
        // 地图状态改变监听
        mBaiduMap.setOnMapStatusChangeListener(this);
        location.setOnClickListener(this);
        termini.setOnClickListener(this);
        sort.setOnClickListener(this);
        nearShop.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mapLocation = (ImageView) findViewById(R.id.iv_map_location);
        location = (RelativeLayout) findViewById(R.id.rl_sou_gou_my_location);
        termini = (RelativeLayout) findViewById(R.id.rl_sou_gou_termini_location);
        sort = (RelativeLayout) findViewById(R.id.rl_sou_gou_search);
        nearShop = (RelativeLayout) findViewById(R.id.rl_sou_gou_near_shop);
        mBDMapLayout = (RelativeLayout) findViewById(R.id.rl_bd_map_layout);
        rlNavigationLayout = (LinearLayout) findViewById(R.id.ll_sou_gou_navigation);
        ivMapLocation = (ImageView) findViewById(R.id.iv_map_location);
        // 去除缩放
        BaiduMapOptions mapOptions = new BaiduMapOptions();
        mapOptions.scaleControlEnabled(false);
        mapOptions.zoomControlsEnabled(false);
        // The map view is built in code so the options can turn off the scale bar and zoom buttons
        // when it is constructed. It is then added to the layout holder.
        mMapView = new MapView(mActivity, mapOptions);
        mBaiduMap = mMapView.getMap();
        mBDMapLayout.addView(mMapView);
        super.initView();
    }

    @Override
    protected void setView() {
        // Throws if the navigation layout has no background drawable, so the layout must give it
        // one.
        rlNavigationLayout.getBackground().setAlpha((int) NAVIGATION_BG_COLOR_ALPHA);// 设置背景图片透明度
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.marker_sou_gou_my_location);
        // 设置定位模式
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                mCurrentMarker));
        // The marker set above appears only once setMyLocationData supplies a position in
        // onReceiveLocation.
        mBaiduMap.setMyLocationEnabled(true);
    }

    protected void updateMapView() {

    }

    /*
     * 设置当前为定位点
     */
    protected void setMyLocation() {
        // The flag marks the next fix as user-requested so onReceiveLocation applies it. The
        // loading dialog stays up until that callback hides it.
        isClickLoc = true;

        UploadDialogUtil.setLoadingAndUnLoading(true, this);
        // 执行打开定位
        bdMapManager.getMyLocation(this);
    }

    /**
     * 获取目的地位置
     */
    protected void getTerminiLocation() {

    }

    /**
     * 选择过滤器
     */
    protected void selectFilter() {
        FilterManager.openFilterActivity(mActivity, FilterManager.FilterType.SHOP, 1007);
    }

    /**
     * 根据过滤条件查找商铺
     */
    protected void searchShopByFilter() {
        // With no centre there is nothing to search around, so the user gets a toast and no
        // loading dialog is shown.
        if (centerLatalng == null) {
            Toaster.showShortToast("请选择目的地");
            return;
        }
        // Returns an empty string here; subclasses override createFilter to supply real filter
        // text.
        String filter = createFilter();
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // 执行查找商铺相关信息
        bdMapManager.searchLBSNearBy(centerLatalng.latitude, centerLatalng.longitude, filter);
    }

    protected String createFilter() {
        return "";
    }

    /**
     * 查找商铺信息
     */
    protected void nearShop() {
        if (centerLatalng == null) {
            Toaster.showShortToast("请选择目的地");
            return;
        }
        // The same nearby search as searchShopByFilter, but without a filter argument.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // 执行查找商铺相关信息
        bdMapManager.searchLBSNearBy(centerLatalng.latitude,
                centerLatalng.longitude);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Releases the cloud search set up by CloudManager.init in initData.
        CloudManager.getInstance().destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive the activity's resume, pause and destroy calls, so each lifecycle
        // override forwards them after super.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The dialog is hidden first, so it closes on every callback, including a null location.
        UploadDialogUtil.setLoadingAndUnLoading(false, this);
        if (location == null || mMapView == null) {
            Toaster.showShortToast(getResources().getString(R.string.sou_gou_get_my_location_faile));
            return;
        }
        // 移除定位
        bdMapManager.stopGetMyLocation();
        // Only a user-requested fix is applied. The map is cleared, the centre stored, the
        // location dot updated, the camera animated, and then a nearby search starts from the same
        // coordinates.
        if (isClickLoc) {
            isClickLoc = false;
            mBaiduMap.clear();
            myLocation = location;
            centerLatalng = new LatLng(myLocation.getLatitude(),
                    myLocation.getLongitude());

            // 获取自定义定位信息
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            bdMapManager.animationMoveByLatLng(mBaiduMap, ll);
            // 查找商铺
            bdMapManager.searchLBSNearBy(centerLatalng.latitude,
                    centerLatalng.longitude);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onGetDetailSearchResult(DetailSearchResult detailSearchResult,
                                        int i) {
    }

    @Override
    public void onGetSearchResult(CloudSearchResult cloudSearchResult, int i) {
        // The dialog is hidden and any open info window closed for every result, whether or not
        // shops came back.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        mBaiduMap.hideInfoWindow();
        // Only a non-empty POI list replaces the markers. A null result, a null list or zero POIs
        // just removes the old markers and shows a toast.
        if (cloudSearchResult != null && cloudSearchResult.poiList != null
                && cloudSearchResult.poiList.size() > 0) {
            // 商铺标记图标
            BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromResource(R.drawable.bg_sou_gou_map_shop_marker);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Old markers are taken off the map before the list is cleared, so none stay drawn
            // without a reference.
            removeMarkers();
            nearShopMarkers.clear();
            // 清空存储信息
            cloudPoiInfos.clear();
            // Markers are added in the same order as cloudPoiInfos, so entry i of nearShopMarkers
            // belongs to entry i of cloudPoiInfos.
            cloudPoiInfos.addAll(cloudSearchResult.poiList);

            for (CloudPoiInfo info : cloudPoiInfos) {
                LatLng ll = new LatLng(info.latitude, info.longitude);
                Marker marker = bdMapManager.drawOnMapMarkerFromBitmapDescriptor(
                        mBaiduMap, ll, bd);
                nearShopMarkers.add(marker);
                // Each shop widens the bounds. With a single shop the bounds shrink to that one
                // point.
                builder.include(ll);
            }
            // 边框缩放居中
            LatLngBounds bounds = builder.build();
            bdMapManager.animationMoveByLatLngBounds(mBaiduMap, bounds);
        } else {
            // The list is not cleared here; the next non-empty result clears it after removing the
            // markers.
            removeMarkers();
            Toaster.showShortToast(R.string.search_no_near_shop_data);
        }
    }

    /**
     * Takes each marker off the map but leaves nearShopMarkers itself unchanged; callers clear it
     * when needed.
     */
    private void removeMarkers() {
        for (Marker marker : nearShopMarkers) {
            marker.remove();
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }

    /**
     * 设置底部导航栏不可见
     */
    public void setBottomInvisible() {
        // GONE hides the bar and also frees its space in the layout.
        rlNavigationLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Sends each bottom bar click to its hook; clicks on any other view do nothing here.
        if (v.equals(location) || v.equals(myLocation)) {
            setMyLocation();
        } else if (v.equals(termini)) {
            getTerminiLocation();
        } else if (v.equals(sort)) {
            selectFilter();
        } else if (v.equals(nearShop)) {
            nearShop();
        }
    }
}
