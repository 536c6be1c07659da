/*
 * Shows shop locations on a Baidu map and lets the user pick a shop and open route planning to it.
 * The map is built in code when the view is created, and a location request is started through
 * BDMapManager. The first fix is stored as myLocation and triggers updateMapView, which draws one
 * marker per shop from shopInfosModel, fits the camera to them and opens an info window for the
 * first shop. Marker taps open the same kind of window for the tapped shop, and its button
 * reverse-geocodes the shop to complete a RoutePlan before handing it to UIHelper. The location
 * button requests a new fix that recenters the map on the user.
 */
package cc.mc.mcf.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.model.sougou.RoutePlan;
import cc.mc.lib.model.sougou.ShopInfosModel;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.BDMapManager;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own marker-click, location and click listener, so every such callback arrives at the
 * methods below.
 */
public class MCGoodsDetailMapFragment extends BaseFragment implements
        BaiduMap.OnMarkerClickListener, BDLocationListener,
        View.OnClickListener {
    @ViewInject(R.id.rl_bd_map_layout)
    RelativeLayout mBDMapLayout;
    @ViewInject(R.id.iv_map_location)
    ImageView ivMapLocation;
    private static final String TAG = MCGoodsDetailMapFragment.class.getSimpleName();
    protected BaiduMap mBaiduMap;
    protected LatLng centerLatalng;
    protected BitmapDescriptor mCurrentMarker;
    protected MapView mMapView;
    protected BDMapManager bdMapManager;
    protected BDLocation myLocation;
    /**
     * Starts true, so the first fix received takes the shop-drawing branch of onReceiveLocation,
     * even when the location button started that request.
     */
    protected boolean isAutoLoc = true;
    protected List<ShopInfoListModel> shopInfoLists;
    protected ShopInfosModel shopInfosModel;
    /**
     * Set only by the location button. It is checked after isAutoLoc, so it matters only once the
     * automatic load has already run.
     */
    protected boolean isClickLoc = false;
    private CircleImageView shopInfoWindowIcon;
    private TextView shopInfoWindowTitle, shopInfoWindowDetail;
    private Button btnWantGp;
    /**
     * Kept index-aligned with shopInfoLists: both are refilled in the same loop, and onMarkerClick
     * relies on index i of one matching index i of the other.
     */
    private List<Marker> shopMarkers;
    /**
     * Scratch values for the info window being built. createShopWindowView fills them before
     * setWindowView reads them, and each new window overwrites them.
     */
    private String url, title, detail;

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        // Runs from onCreate, before onCreateView, so the manager and both lists exist before any
        // view or callback uses them.
        super.initData();
        bdMapManager = BDMapManager
                .getInstance(mActivity);
        shopInfoLists = new ArrayList<ShopInfoListModel>();
        shopMarkers = new ArrayList<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mc_goods_detail_map, container, false);
        ViewUtils.inject(this, v);
        // Order matters: initView creates mBaiduMap, and setViewListener registers this fragment
        // on it, so swapping the two would dereference a null map.
        initView();
        setView();
        setViewListener();
        initSendHttpRequest();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Nulling the view after destroying it makes later location callbacks fail the mMapView
        // check in onReceiveLocation instead of touching a dead map.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        super.initView();
        //设置比例尺和缩放默认设置为false
        BaiduMapOptions  bdMapOptions = new BaiduMapOptions();
        bdMapOptions.scaleControlEnabled(false);
        bdMapOptions.zoomControlsEnabled(false);


        // The MapView is created in code rather than from the layout so the options can be passed
        // in; it then lives inside rl_bd_map_layout.
        mMapView = new MapView(mActivity, bdMapOptions);
        mBaiduMap = mMapView.getMap();
        mBDMapLayout.addView(mMapView);
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.marker_sou_gou_my_location);
        // NORMAL mode with direction enabled draws the user's position with the custom marker but
        // does not move the camera; onReceiveLocation moves it explicitly when needed.
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true,
                        mCurrentMarker));
        mBaiduMap.setMyLocationEnabled(true);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mBaiduMap.setOnMarkerClickListener(this);
        ivMapLocation.setOnClickListener(this);
    }

    /**
     * Does nothing while shopInfosModel is null. It needs myLocation already set, because the
     * first shop's window computes its distance from it.
     */
    protected void updateMapView() {
        if (shopInfosModel != null) {
            for(Marker shopMarker : shopMarkers){
                shopMarker.remove();
            }
            shopInfoLists.clear();

            shopInfoLists.addAll(shopInfosModel.getShopInfoLists());
            // Markers and list are both emptied before refilling, so on an empty result the old
            // shops vanish and only the toast remains, with no camera move.
            shopMarkers.clear();
            mBaiduMap.clear();
            if (ListUtils.isEmpty(shopInfoLists)) {
                Toaster.showShortToast(R.string.search_no_shop_data);
            } else {
                // One descriptor is shared by every shop marker drawn in this pass.
                BitmapDescriptor marker_melloc_sou = BitmapDescriptorFactory
                        .fromResource(R.drawable.bg_sou_gou_map_shop_marker);
                LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
                for (ShopInfoListModel shopInfoListModel : shopInfoLists) {
                    LatLng enLatlng = new LatLng(shopInfoListModel.getLat(), shopInfoListModel.getLng());
                    Marker shopMarker = bdMapManager.drawOnMapMarkerFromBitmapDescriptor(mBaiduMap, enLatlng, marker_melloc_sou);
                    shopMarkers.add(shopMarker);
                    boundBuilder.include(enLatlng);
                }
                // The bounds cover every shop, so the animated camera move fits all markers on
                // screen at once.
                LatLngBounds bounds = boundBuilder.build();
                bdMapManager.animationMoveByLatLngBounds(mBaiduMap, bounds);
                // Only the first shop in the list gets an info window opened automatically; the
                // others need a marker tap.
                ShopInfoListModel shopInfoListModel = shopInfoLists.get(0);
                LatLng enLatlng = new LatLng(shopInfoListModel.getLat(), shopInfoListModel.getLng());
                View shopWindowView = createShopWindowView(shopInfoListModel, myLocation, enLatlng);
                // 42 dp converted to pixels and passed negated as the window's offset from the
                // shop's point; onMarkerClick uses the same value.
                int length = (int) ScreenUtils.dpToPx(mActivity, 42);
                bdMapManager.showInfoWindow(mBaiduMap, enLatlng, shopWindowView, -length);
            }
        }
    }

    /**
     * Inflates a fresh window layout and rebinds the four view fields to it, so they always point
     * at the most recently built window.
     */
    private View initWindowView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.sou_gou_inforwindow_shop, null);
        btnWantGp = (Button) view.findViewById(R.id.btn_infowindow_go);
        shopInfoWindowTitle = (TextView) view.findViewById(R.id.tv_inforindow_title);
        shopInfoWindowDetail = (TextView) view.findViewById(R.id.tv_inforindow_detail);

        shopInfoWindowIcon = (CircleImageView) view.findViewById(R.id.iv_infowindow_icon);
        return view;
    }

    /**
     * Builds the window from scratch on each call. For example, a shop 2340 m from the user gets
     * the detail text from getDistanceStr with "2.3".
     */
    public View createShopWindowView(ShopInfoListModel shopInfoList, BDLocation myLocation, LatLng enLocation) {
        View view = initWindowView();
        // Reads myLocation directly, so a null location here throws before the window is built.
        LatLng startLocation = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        url = shopInfoList.getLogoUrl();
        title = shopInfoList.getName();
        // DistanceUtil returns metres between the shop and the user.
        detail = getDistanceStr(DistanceUtil.getDistance(enLocation, startLocation));
        setWindowView(myLocation, enLocation);
        return view;
    }


    private void setWindowView(BDLocation myLocation, LatLng enLocation) {
        shopInfoWindowTitle.setText(title);
        shopInfoWindowDetail.setText(detail);
        UILController.displayImage(url, shopInfoWindowIcon);
        btnWantGp.setOnClickListener(new MyWantToGo(myLocation, enLocation));
    }


    /**
     * Converts metres to kilometres with one decimal: 2340 gives 2.34, shown as "2.3".
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    private String getDistanceStr(double a) {
        String distanceStr = String.format("%.1f", a / 1000);
        return "距离我的位置" + distanceStr + "千米";
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers are compared by identity, so only marker objects drawn by updateMapView match.
        for (int i = 0; i < shopMarkers.size(); i++) {
            Marker marker1 = shopMarkers.get(i);
            if (marker1 == marker) {
                ShopInfoListModel shopInfoListModel = shopInfoLists.get(i);
                LatLng enLatlng = new LatLng(shopInfoListModel.getLat(), shopInfoListModel.getLng());
                View shopWindowView = createShopWindowView(shopInfoListModel, myLocation, enLatlng);
                int length = (int) ScreenUtils.dpToPx(mActivity, 42);
                bdMapManager.showInfoWindow(mBaiduMap, enLatlng, shopWindowView, -length);
                return true;
            }
        }

        // Returning false leaves any other marker's click to the map's default handling; a match
        // above returns true to consume it.
        return false;

    }

    /**
     * Click handler bound to one info window's button. It holds the start fix and shop point
     * captured when the window was made, not the user's current location.
     */
    class MyWantToGo implements View.OnClickListener, BDMapManager.GeoCoderResultListener, BDLocationListener {

        private RoutePlan routePlan;
        private BDLocation myLocation;
        private LatLng end;

        MyWantToGo(BDLocation myLocation, LatLng end) {
            this.myLocation = myLocation;
            this.end = end;
            // Start details come from the captured fix, while the end city name comes from the
            // app's current city; the end address is filled in later from reverse geocoding.
            routePlan = new RoutePlan();
            routePlan.setStartCityName(this.myLocation.getCity());
            routePlan.setStartCityAddress(this.myLocation.getAddrStr());
            routePlan.setEndCityName(McApp.getMcApp().getCityName());
            routePlan.setStartLat(myLocation.getLatitude());
            routePlan.setStartLng(myLocation.getLongitude());
            routePlan.setEndLat(end.latitude);
            routePlan.setEndLng(end.longitude);

        }


        @Override
        public void onClick(View v) {
            // The loading dialog stays up until onGetReverseGeoCodeResult hides it.
            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
            bdMapManager.getGeoCoder(end, this);
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only hides the dialog and stops updates when a fix arrives; it does not change the
            // route plan.
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
            if (bdLocation != null && mMapView != null) {
                bdMapManager.stopGetMyLocation();
            } else {
                Toaster.showShortToast(getResources()
                        .getString(R.string.sou_gou_get_my_location_faile));
            }
        }

        @Override
        public void onGetGeoCodeResult() {

        }

        /**
         * Navigation starts only after the address lookup returns, so the RoutePlan handed on
         * always carries the shop's address.
         */
        @Override
        public void onGetReverseGeoCodeResult(String address) {
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
            routePlan.setEndCityAddress(address);
            UIHelper.toRoutePlan(mActivity, routePlan);
        }
    }

    /**
     * Public entry for a fresh automatic load: sets the flags so the next fix clears and redraws
     * the shops instead of just recentering.
     */
    public void autoLocation() {
        isAutoLoc = true;
        isClickLoc = false;
        startLocation();
    }

    /**
     * Each request shows the loading dialog, and onReceiveLocation hides it whether the fix
     * succeeds or fails.
     */
    private void startLocation() {
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        bdMapManager.getMyLocation(this);
    }

    /**
     * Takes one fix and then stops updates. The mMapView check ignores fixes that arrive before
     * the map exists. The automatic branch redraws the shops; both set the location dot, and the
     * button branch also moves the camera to the user.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        if (bdLocation != null && mMapView != null) {
            bdMapManager.stopGetMyLocation();
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            // Clears the map, then sets myLocation before updateMapView, since the first shop's
            // distance text reads it.
            if (isAutoLoc) {
                mBaiduMap.clear();
                isAutoLoc = false;
                myLocation = bdLocation;
                updateMapView();
                mBaiduMap.setMyLocationData(locData);
            } else if (isClickLoc) {
                isClickLoc = false;
                myLocation = bdLocation;
                centerLatalng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                mBaiduMap.setMyLocationData(locData);
                LatLng enLatlng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                bdMapManager.animationMoveByLatLng(mBaiduMap, enLatlng);
            }
        } else {
            Toaster.showShortToast(getResources()
                    .getString(R.string.sou_gou_get_my_location_faile));
        }
    }

    /**
     * Only stores the model; nothing is redrawn until updateMapView runs, which the shown code
     * does after an automatic fix.
     */
    public void setShopInfosModel(ShopInfosModel shopInfosModel) {
        this.shopInfosModel = shopInfosModel;
    }

    @Override
    public void onClick(View v) {
        // Only the location button is handled; clicks from any other view that has this listener
        // are ignored.
        if (v.equals(ivMapLocation)) {
            isClickLoc = true;
            startLocation();
        }
    }
}
