/*
 * Wraps the Baidu map SDK for the app's map screens behind one shared instance. It starts and
 * stops device location, draws markers and info windows on a caller's BaiduMap, and moves the
 * camera to a point or an area. It turns transit, driving and walking route lines into
 * BDMapPlanStep summaries, and it runs cloud nearby searches. It also reverse-geocodes a point
 * into an address: the result arrives later through this class's own geocoder callbacks, which
 * forward the address to the caller's GeoCoderResultListener. Location and geocoding keep their
 * client objects in fields, so later calls reuse or replace them.
 */
package cc.mc.mcf.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cc.mc.lib.model.bdmap.BDMapPlanStep;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.config.Config;
import cc.mc.mcf.util.Toaster;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;
import java.util.Locale;

/**
 * The class registers itself as the geocoder's result listener and forwards successful
 * reverse-geocode results to the caller's listener.
 */
public class BDMapManager implements OnGetGeoCoderResultListener {
    /**
     * Zero has two uses: it is the location scan span, and drawMarker treats it as "no zIndex
     * given".
     */
    private static final int DEFAULT_SPAN = 0;
    private static final int DEFAULT_ZINDEX = 15;
    private static final String MAP_LOCATION_IMAGE_URL = "http://api.map.baidu.com/staticimage?";
    /**
     * Filled with longitude first and then latitude.
     */
    private static final String CENTER_STR = "center=%s,%s&zoom=18";

    /**
     * Only onGetReverseGeoCodeResult is ever called by this class; onGetGeoCodeResult has no
     * caller here.
     */
    public interface GeoCoderResultListener {
        void onGetGeoCodeResult();

        /**
         * 根据经纬度查询地址成功返回结果
         *
         * @param addressStr 根据经纬度获得的地址信息
         */
        void onGetReverseGeoCodeResult(String addressStr);
    }

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static BDMapManager bdMapManager = null;
    private LocationClient locationClient;

    /**
     * Only the context from the first getInstance call is kept, because later calls return the
     * existing instance.
     */
    private Context context;
    private GeoCoderResultListener geoCoderResultListener;
    /**
     * Created on the first getGeoCoder call and reused after that.
     */
    private GeoCoder geoCoder;

    /**
     * Each constant's name, without the COOR_ prefix and in lowercase, becomes the SDK coordinate
     * string; for example, COOR_BD09LL becomes "bd09ll".
     */
    public enum MapCoorType {
        COOR_GCJ02,
        COOR_BD09LL,
        COOR_BD09
    }

    private BDMapManager(Context context) {
        this.context = context;
    }

    /**
     * Any later context argument is ignored once the instance exists.
     */
    public static BDMapManager getInstance(Context context) {
        if (bdMapManager == null) {
            bdMapManager = new BDMapManager(context);
        }

        return bdMapManager;
    }

    /**
     * For latitude 39.9 and longitude 116.4, the query part is "center=116.4,39.9&zoom=18", placed
     * after the base address.
     */
    public String getMapLocationImageUrl(double latitude, double longitude) {
        return MAP_LOCATION_IMAGE_URL + String.format(CENTER_STR, String.valueOf(longitude), String.valueOf(latitude));
    }

    /**
     * Uses the defaults: high-accuracy mode and GCJ02 coordinates.
     */
    public void getMyLocation(BDLocationListener listener) {
        getMyLocation(listener, null, null);
    }

    public void getMyLocation(BDLocationListener listener, LocationClientOption.LocationMode mode) {
        getMyLocation(listener, mode, null);
    }

    /**
     * Every call stops any previous LocationClient, then builds a new one and stores it in the
     * field. A null mode falls back to high accuracy, and a null coordinate
     * type falls back to COOR_GCJ02.
     */
    public void getMyLocation(BDLocationListener listener, LocationClientOption.LocationMode mode, MapCoorType mapCoorType) {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(context.getApplicationContext());

        LocationClientOption option = new LocationClientOption();

        // The listener goes on the newly built client only, so it receives results from this
        // request onward.
        locationClient.registerLocationListener(listener); // 注册监听函数
        option.setOpenGps(true); // 打开gps
        option.setScanSpan(DEFAULT_SPAN); // 设置定时定位的时间间隔。单位ms
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向

        locationClient.setLocOption(option);

        if (mode == null) {
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        } else {
            option.setLocationMode(mode);
        }

        if (mapCoorType == null) {
            // The enum constant's name without its prefix, in lowercase, is sent as the coordinate type string.
            option.setCoorType(MapCoorType.COOR_GCJ02.name().replace("COOR_", "").toLowerCase(Locale.US));
        } else {
            option.setCoorType(mapCoorType.name().replace("COOR_", "").toLowerCase(Locale.US));
        }

        // Location stays running until stopGetMyLocation or the next getMyLocation call stops this
        // client.
        locationClient.start();
    }

    /**
     * Stops the client but keeps it in the field, and does nothing if location was never
     * requested.
     */
    public void stopGetMyLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * 获取公交路径的标题、总的耗时和距离。并以返回对象中的字段储存
     *
     * @param transitRouteLine 路径
     */

    public BDMapPlanStep getBusBDMapPlanStep(TransitRouteLine transitRouteLine) {
        // A null route returns an empty BDMapPlanStep with no fields set.
        BDMapPlanStep mapPlanStep = new BDMapPlanStep();

        if (transitRouteLine != null) {
            String title = "";
            int walkDistance = 0;

            List<TransitRouteLine.TransitStep> transitSteps = transitRouteLine.getAllStep();
            // Walking steps only add to the walk distance, and every other step appends its
            // vehicle title and an arrow; for example, bus A, a walk, then bus B gives "A→B→"
            // before trimming.
            for (TransitRouteLine.TransitStep step : transitSteps) {
                VehicleInfo vehicleInfo = step.getVehicleInfo();
                if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                    int distance = step.getDistance();
                    walkDistance += distance;
                } else {
                    String stepTitle = vehicleInfo.getTitle();
                    title += stepTitle + "→";
                }
            }

            // Drops the trailing arrow. A route made only of walking steps leaves the title empty,
            // and it is kept empty.
            String finalTitle = title.isEmpty() ? title : title.substring(0, title.length() - 1);
            // Meters divided by 1000.0 give kilometers as a fraction; for example, 2500 becomes
            // 2.5.
            double distance = transitRouteLine.getDistance() / 1000.0;

            mapPlanStep.setTitle(finalTitle);
            mapPlanStep.setTotleDuration(transitRouteLine.getDuration());
            mapPlanStep.setWalkDistance(walkDistance);
            // Both the raw distance and the kilometer value are stored, so callers can use either
            // one.
            mapPlanStep.setTotleDistance(transitRouteLine.getDistance());
            mapPlanStep.setTotleDistanceKM(distance);
            // The same duration is stored both raw and as a formatted string from TimeUtil.
            mapPlanStep.setTotleDurationStr(TimeUtil.getTimeStr(transitRouteLine.getDuration()));
        }

        return mapPlanStep;
    }

    /**
     * 获取驾车路径的总的耗时和距离。并以返回对象中的字段储存
     *
     * @param drivingRouteLine 路径
     */

    public BDMapPlanStep getDriveBDMapPlanStep(DrivingRouteLine drivingRouteLine) {
        // Unlike the transit summary, no title or walk distance is set; a null route leaves the
        // result empty.
        BDMapPlanStep mapPlanStep = new BDMapPlanStep();

        if (drivingRouteLine != null) {
            double distance = drivingRouteLine.getDistance() / 1000.0;

            mapPlanStep.setTotleDuration(drivingRouteLine.getDuration());
            mapPlanStep.setTotleDistanceKM(distance);
            mapPlanStep.setTotleDistance(drivingRouteLine.getDistance());
            mapPlanStep.setTotleDurationStr(TimeUtil.getTimeStr(drivingRouteLine.getDuration()));
        }

        return mapPlanStep;
    }

    /**
     * 获取步行路径的总的耗时和距离。并以返回对象中的字段储存
     *
     * @param walkingRouteLine 路径
     */

    public BDMapPlanStep getWalkBDMapPlanStep(WalkingRouteLine walkingRouteLine) {
        // This fills the same fields as the driving summary; a null route leaves the result empty.
        BDMapPlanStep mapPlanStep = new BDMapPlanStep();

        if (walkingRouteLine != null) {
            double distance = walkingRouteLine.getDistance() / 1000.0;

            mapPlanStep.setTotleDuration(walkingRouteLine.getDuration());
            mapPlanStep.setTotleDistance(walkingRouteLine.getDistance());
            mapPlanStep.setTotleDistanceKM(distance);
            mapPlanStep.setTotleDurationStr(TimeUtil.getTimeStr(walkingRouteLine.getDuration()));
        }

        return mapPlanStep;
    }

    /**
     * 通过view生成BitmapDescriptor，显示在地图上
     *
     * @param mBaiduMap 百度地图
     * @param point     经纬度 LatLng point = new LatLng(39.963175, 116.400244);
     * @param view      图片或者 view
     * @return Marker
     */
    public Marker drawMarkerOnMapFromView(BaiduMap mBaiduMap, LatLng point, View view) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        // Passing DEFAULT_SPAN (0) makes drawMarker use the default zIndex of 15.
        return drawMarker(mBaiduMap, point, bitmap, DEFAULT_SPAN);
    }

    /**
     * An explicit zIndex of 0 cannot be kept; drawMarker turns it into 15.
     */
    public Marker drawMarkerOnMapFromView(BaiduMap mBaiduMap, LatLng point, View view, int zIndex) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        return drawMarker(mBaiduMap, point, bitmap, zIndex);
    }

    /**
     * The image comes from a drawable resource id and uses the default zIndex.
     */
    public Marker drawMarkerOnMapFromResource(BaiduMap mBaiduMap, LatLng point, int resourceId) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resourceId);
        return drawMarker(mBaiduMap, point, bitmap, DEFAULT_SPAN);
    }

    public Marker drawMarkerOnMapFromResource(BaiduMap mBaiduMap, LatLng point, int resourceId, int zIndex) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resourceId);
        return drawMarker(mBaiduMap, point, bitmap, zIndex);
    }

    /**
     * These three overloads build the icon from a bitmap, a file path or a ready descriptor, and
     * always use the default zIndex of 15.
     */
    public Marker drawOnMapMarkerFromBitmap(BaiduMap mBaiduMap, LatLng point, Bitmap mbitmap) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(mbitmap);
        return drawMarker(mBaiduMap, point, bitmap, DEFAULT_SPAN);
    }

    public Marker drawOnMapMarkerFromFile(BaiduMap mBaiduMap, LatLng point, String filePath) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromFile(filePath);
        return drawMarker(mBaiduMap, point, bitmap, DEFAULT_SPAN);
    }

    public Marker drawOnMapMarkerFromBitmapDescriptor(BaiduMap mBaiduMap, LatLng point, BitmapDescriptor bitmap) {
        return drawMarker(mBaiduMap, point, bitmap, DEFAULT_SPAN);
    }

    private Marker drawMarker(BaiduMap mBaiduMap, LatLng point, BitmapDescriptor bitmap, int zIndex) {
        // Zero is the sentinel for "use the default", so every marker ends up with a non-zero
        // zIndex.
        if (zIndex == DEFAULT_SPAN) {
            zIndex = DEFAULT_ZINDEX;
        }

        OverlayOptions option = new MarkerOptions().position(point).zIndex(zIndex).icon(bitmap);
        // addOverlay returns the general overlay type, and the cast holds because the options
        // passed are MarkerOptions.
        return (Marker) mBaiduMap.addOverlay(option);
    }

    private MapStatusUpdate getLatLngBoundsMapStatusUpdate(LatLngBounds bounds) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
        return mapStatusUpdate;
    }

    private MapStatusUpdate getLatLngMapStatusUpdate(LatLng latLng) {
        // Centers on the point at zoom level 15.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 15);
        return mapStatusUpdate;
    }

    /**
     * The animate variants move the camera smoothly, while the moveTo variants below jump at once
     * with setMapStatus.
     */
    public void animationMoveByLatLng(BaiduMap mapView, LatLng latLng) {
        mapView.animateMapStatus(getLatLngMapStatusUpdate(latLng));
    }

    /**
     * The bounds update fits the whole area into view instead of using a fixed zoom.
     */
    public void animationMoveByLatLngBounds(BaiduMap mapView, LatLngBounds latLngBounds) {
        mapView.animateMapStatus(getLatLngBoundsMapStatusUpdate(latLngBounds));
    }

    public void moveToMapCenterByLatLng(BaiduMap mapView, LatLng latLng) {
        mapView.setMapStatus(getLatLngMapStatusUpdate(latLng));
    }

    public void moveToMapCenterByLatLngBounds(BaiduMap mapView, LatLngBounds latLngBounds) {
        mapView.setMapStatus(getLatLngBoundsMapStatusUpdate(latLngBounds));
    }

    /**
     * The view is shown at the point, shifted by yOffset on screen.
     */
    public void showInfoWindow(BaiduMap mapView, LatLng point, View view, int yOffset) {
        InfoWindow mInfoWindow = new InfoWindow(view, point, yOffset);
        mapView.showInfoWindow(mInfoWindow);
    }

    /**
     * 在LBS云指定的GEO表中按1000米半径检索周边poi
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public void searchLBSNearBy(double lat, double lng) {
        NearbySearchInfo info = new NearbySearchInfo();
        // The service key and the geo table id come from Config on every call.
        info.ak = Config.getBDMapServiceKey();
        info.geoTableId = Config.getBDMapLBSGeoTableId();

        // The location string puts longitude before latitude, for example "116.4,39.9".
        info.location = lng + "," + lat;
        info.radius = 1000;

        // Results come back through the CloudManager's own listener, not through this class.
        CloudManager.getInstance().nearbySearch(info);
    }

    /**
     * 在LBS云指定的GEO表中按1000米半径和检索条件检索周边poi
     *
     * @param lat    纬度
     * @param lng    经度
     * @param filter 检索条件
     */
    public void searchLBSNearBy(double lat, double lng, String filter) {
        NearbySearchInfo info = new NearbySearchInfo();
        info.ak = Config.getBDMapServiceKey();
        info.geoTableId = Config.getBDMapLBSGeoTableId();
        info.location = lng + "," + lat;
        info.radius = 1000;

        // The filter string is passed through unchanged, and null is not checked.
        info.filter = filter;

        CloudManager.getInstance().nearbySearch(info);
    }

    /**
     * 将经纬度坐标解析为地址
     *
     * @param latLng 经纬度
     */
    public void getGeoCoder(LatLng latLng, GeoCoderResultListener listener) {
        // Only one listener is held, so overlapping requests both report to the last listener
        // passed in. All calls share one GeoCoder.
        geoCoderResultListener = listener;
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
        // The request runs asynchronously, and its answer arrives in onGetReverseGeoCodeResult.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }


    /**
     * Forward-geocode results are not passed on; nothing is sent to geoCoderResultListener from
     * here.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code shows a short toast instead, and the listener is not
        // called.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toaster.showShortToast("抱歉，未能找到结果");
        } else {
            if (geoCoderResultListener != null) {
                geoCoderResultListener.onGetReverseGeoCodeResult(result.getAddress());
            }
        }
    }
}
