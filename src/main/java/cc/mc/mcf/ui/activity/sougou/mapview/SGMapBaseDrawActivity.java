/*
 * Draws the map layer of the search screens. It builds info-window views for the user's own
 * building, nearby cloud POI shops, buildings, malls and shops, and wires a go-here button that
 * reverse-geocodes the destination and opens route planning. Before the user's building is shown,
 * the code checks login and building review status, then requests the building detail; the success
 * handler drops a marker, centres the map, searches nearby and opens the building's window. Each
 * create method inflates a fresh window, stages title, detail and image URL in shared fields, then
 * binds them, so the inflate step must come first. Marker clicks pick the window by matching the
 * own-building marker or an index in the nearby marker list.
 */
package cc.mc.mcf.ui.activity.sougou.mapview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.lib.model.building.BuildDetailInfo;
import cc.mc.lib.model.building.BuildingBasicList;
import cc.mc.lib.model.mall.MallInfoList;
import cc.mc.lib.model.mall.MallStatics;
import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.model.sougou.RoutePlan;
import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.building.BuildingAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.building.GetBuildDetailResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.config.Constants;
import cc.mc.mcf.controller.BDMapManager;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.ui.activity.base.BDMapBaseActivity;
import cc.mc.mcf.ui.dialog.AuditFailureDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Map;

/**
 * 说明：搜狗地图公共模块
 */
public class SGMapBaseDrawActivity extends BDMapBaseActivity


{
    private TextView shopInfoWindowTitle;
    private TextView shopInfoWindowDetail;
    private CircleImageView shopInfoWindowIcon;
    private Button btnWantGp;
    /**
     * Marker for the user's own building, set when the detail request succeeds; onMarkerClick
     * compares against it by identity.
     */
    private Marker myBuildMarker;
    private BuildingAction buildingAction;
    /**
     * Last building detail received; it is null until a request succeeds, or when a response body
     * carries none, and then onMarkerClick skips the own-building branch.
     */
    private BuildDetailInfo buildDetailInfo;
    //商场mall
    private LinearLayout mallFloorLayout;
    private LinearLayout mallTypeLayout;
    private LinearLayout mallShopCountLayout;
    private TextView tvMallFloor;
    private TextView tvMallType;
    private TextView tvMallShopCount;
    /**
     * Window content staged by the create methods and read by setWindowView or setMallWindowView;
     * each call overwrites these fields, so they hold only the most recent window's values.
     */
    private String title;
    private String url;
    private String detail;
    private String mallFloor;
    private String mallShopCount;
    private String mallTypeStr;

    @Override
    protected void initData() {
        super.initData();
        buildingAction = new BuildingAction(mActivity,this);
    }

    private View initWindowView(){
        // A new view is inflated on every call and the view fields are rebound to it, so the
        // setters that follow write into the window being built, not into an earlier one.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.sou_gou_inforwindow_shop, null);
        btnWantGp = (Button) view.findViewById(R.id.btn_infowindow_go);
        shopInfoWindowTitle = (TextView) view.findViewById(R.id.tv_inforindow_title);
        shopInfoWindowDetail = (TextView) view.findViewById(R.id.tv_inforindow_detail);
        shopInfoWindowIcon = (CircleImageView) view.findViewById(R.id.iv_infowindow_icon);
        mallFloorLayout = (LinearLayout) view.findViewById(R.id.rl_infowindow_floor);
        mallTypeLayout = (LinearLayout) view.findViewById(R.id.rl_infowindow_type);
        mallShopCountLayout = (LinearLayout) view.findViewById(R.id.rl_infowindow_shop_count);
        tvMallFloor = (TextView) view.findViewById(R.id.tv_infowindow_floor);
        tvMallType = (TextView) view.findViewById(R.id.tv_infowindow_type);
        tvMallShopCount = (TextView) view.findViewById(R.id.tv_infowindow_shop_count);
        return view;
    }

    private void setWindowView(BDLocation myLocation, LatLng enLocation){
        // Binds the staged fields into the freshly inflated view; the go button's listener
        // captures this window's start and end points, so its route does not depend on later
        // changes to the fields.
        shopInfoWindowTitle.setText(title);
        shopInfoWindowDetail.setText(detail);
        UILController.displayImage(url, shopInfoWindowIcon);
        //路线规划
        btnWantGp.setOnClickListener(new MyWantToGo(myLocation,enLocation));
    }

    /**
     * 商场item 类型和楼层以及商户数量
     * @param myLocation
     * @param enLocation
     */
    private void setMallWindowView(BDLocation myLocation, LatLng enLocation) {
        // The three mall rows are made visible only here; other windows leave them as the layout
        // inflates them.
        mallFloorLayout.setVisibility(View.VISIBLE);
        mallTypeLayout.setVisibility(View.VISIBLE);
        mallShopCountLayout.setVisibility(View.VISIBLE);
        shopInfoWindowTitle.setText(title);
        shopInfoWindowDetail.setText(detail);
        tvMallFloor.setText(mallFloor);
        tvMallType.setText(mallTypeStr);
        tvMallShopCount.setText(mallShopCount);
        UILController.displayImage(url, shopInfoWindowIcon);
        //路线规划
        btnWantGp.setOnClickListener(new MyWantToGo(myLocation,enLocation));
    }

    public View createShopInfoWindowView(CloudPoiInfo cloudPoiInfo, final BDLocation myLocation, final LatLng enLocation){
        View view = initWindowView();

        Map<String, Object> map = cloudPoiInfo.extras;
        url = map.get("shop_logo_url").toString();
        title = cloudPoiInfo.title;
        String tel = map.get("contact").toString();
        String address = cloudPoiInfo.address;
        // Prefers the contact value for the second line and falls back to the address when contact
        // is blank.
        if(StringUtils.isNotBlank(tel)){
            detail = tel;
        } else{
            detail = address;
        }
        setWindowView(myLocation,enLocation);
        return view;
    }

    public View createMyBuildInfoWindowView(BuildDetailInfo buildDetailInfo){
        View view = initWindowView();
        title = buildDetailInfo.getBuildName();
        detail = "我的楼盘";
        // INVISIBLE rather than GONE keeps the button's space in the layout while offering no
        // route option for the user's own building.
        btnWantGp.setVisibility(View.INVISIBLE);

        shopInfoWindowTitle.setText(title);
        shopInfoWindowDetail.setText(detail);
        // This window binds its fields directly and passes the building thumbnail straight to the
        // image loader without staging it in url.
        UILController.displayImage(buildDetailInfo.getThumbUrl(),shopInfoWindowIcon);
        return view;
    }


    public View createBuildInfoWindowView(BuildingBasicList buildingBasicList, final BDLocation myLocation, final LatLng enLocation) {

        View view = initWindowView();
        // The user's position becomes the start point; the distance line measures from it to the
        // destination.
        LatLng startLocation = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

        url = buildingBasicList.getThumbUrl();
        title = buildingBasicList.getBuildName();
        detail = getDistanceStr(DistanceUtil.getDistance(enLocation, startLocation));
        setWindowView(myLocation, enLocation);
        return view;
    }

    /**
     *  Mall InfoWindowView
     * @param mallInfoList
     * @param myLocation
     * @param enLocation
     * @return
     */
    public View createMallInfoWindowView(MallInfoList mallInfoList, final BDLocation myLocation, final LatLng enLocation) {
        View view = initWindowView();
        LatLng startLocation = new LatLng(myLocation.getLatitude(),myLocation.getLongitude());

        url = mallInfoList.getThumbUrl();
        title = mallInfoList.getName();
        detail = getDistanceStr(DistanceUtil.getDistance(enLocation, startLocation));
        //楼层
        mallFloor = mallInfoList.getFloorCount() + "层";
        //商户数量
        MallStatics mallStatics = mallInfoList.getMallStatics();
        // Counts become display text, for example a shop count of 120 gives 120家, just as a floor
        // count of 5 gives 5层.
        mallShopCount = mallStatics.getShopCount() + "家";
        //商铺类型
        mallTypeStr = Constants.mallTypeMaps.get(mallInfoList.getMallType());
        setMallWindowView(myLocation, enLocation);
        return view;
    }

    /**
     * shop InfoWindowView
     * @param shopInfoList
     * @param myLocation
     * @param enLocation
     * @return
     */
    public View createShopWindowView(ShopInfoListModel shopInfoList, final BDLocation myLocation, final LatLng enLocation) {
        View view = initWindowView();
        LatLng startLocation = new LatLng(myLocation.getLatitude(),myLocation.getLongitude());
        url = shopInfoList.getLogoUrl();
        title = shopInfoList.getName();

        // Shops show the distance on the second line rather than contact info, unlike the cloud
        // POI window.
        detail = getDistanceStr(DistanceUtil.getDistance(enLocation, startLocation));
        setWindowView(myLocation,enLocation);
        return view;
    }

    private String getDistanceStr(double distance) {
        // Divides by 1000 and rounds to one decimal: 2345.0 gives 2.345, printed as 2.3, so the
        // line reads 距离我的位置2.3千米. String.format uses the default locale, so the decimal separator
        // can differ.
        double tempD = distance / 1000;
        String tempS = String.format("%.1f",tempD);
        return "距离我的位置" + tempS + "千米";
    }

    @Override
    protected void getTerminiLocation() {
        super.getTerminiLocation();
        // Four outcomes: a user who is not logged in is asked to log in, a building under review
        // or rejected shows a notice, and otherwise the building detail is requested.
        if (!MainParams.getIsLogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage("您还没有登录帐号，登录吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent it = new Intent(mActivity, LoginActivity.class);
                    // The login result comes back to onActivityResult under request code 1002.
                    it.putExtra("IsLoginToHome", false);
                    startActivityForResult(it, 1002);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else if (MainParams.getBuildingStatus() == UserBasicInfo.BuildingStatus.REVIEW.intValue()) {
            new AuditFailureDialog(mActivity).setIcon(R.drawable.audit)
                    .setTitleText("楼盘正在审核中")
                    .setContentText("请耐心等待")
                    .setButtonText("知道了")
                    .setConfirmClickListener(new AuditFailureDialog.OnEventClickListener() {
                        @Override
                        public void onClick(AuditFailureDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
        } else if (MainParams.getBuildingStatus() == UserBasicInfo.BuildingStatus.FAILURE.intValue()) {
            new AuditFailureDialog(mActivity).setIcon(R.drawable.audit)
                    .setTitleText("楼盘审核失败")
                    .setContentText("请重新选择楼盘")
                    .setButtonText("重新选择楼盘")
                    .setConfirmClickListener(new AuditFailureDialog.OnEventClickListener() {
                        @Override
                        public void onClick(AuditFailureDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // After a rejection the user is sent to choose the building again
                            // instead of loading the rejected one.
                            UIHelper.toUpdateBuilding(mActivity);
                        }
                    }).show();
        } else {
            getUserBuildDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1003 from the login screen triggers the detail request; any other
        // result leaves the map without the building.
        if (requestCode == 1002 && resultCode == 1003) {
            getUserBuildDetail();
        }
    }

    private void getUserBuildDetail() {
        // The loading indicator stays up until httpSuccessHandler or httpErrorHandler hides it for
        // request type 50601.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        int buildId = MainParams.getBuildingId();
        buildingAction.sendGetBuildingInfo(buildId);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 50601:
                UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
                GetBuildDetailResponse buildResponse = (GetBuildDetailResponse) request.getResponse(requestType);
                buildDetailInfo = buildResponse.getBody().getBuildDetailInfo();
                // A response body without detail shows a toast and leaves the marker, centre and
                // window unchanged.
                if (buildDetailInfo == null) {
                    Toaster.showShortToast(R.string.get_no_build_detail_data);
                } else {
                    centerLatalng = new LatLng(buildDetailInfo.getLat(),buildDetailInfo.getLng());
                    // The returned marker is kept so that a later click on it can reopen this
                    // window.
                    myBuildMarker = bdMapManager.drawMarkerOnMapFromResource(mBaiduMap,centerLatalng,R.drawable.bg_sou_gou_map_build_marker);
                    bdMapManager.animationMoveByLatLng(mBaiduMap,centerLatalng);
                    // The nearby search starts from the building's coordinates;
                    // centerLatalng.latitude and getLng() are the same values that built the
                    // centre.
                    bdMapManager.searchLBSNearBy(centerLatalng.latitude,buildDetailInfo.getLng());
                    View infoWindowView = createMyBuildInfoWindowView(buildDetailInfo);
                    // The y offset is minus 30dp converted to pixels, for example about -90 at 3
                    // pixels per dp; shop windows use 42dp.
                    int offsetY = -(int)(ScreenUtils.dpToPx(mActivity,30.0F));
                    bdMapManager.showInfoWindow(mBaiduMap,centerLatalng,infoWindowView,offsetY);
                }
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 50601:
                // On failure, only the loading indicator is cleared here.
                UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
                break;
        }
    }

    /**
     * 地图Marker 点击事件 -- 设置信息窗口
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        View infoWindowView ;
        int offsetY ;
        //这里应该判断maker点击来源 --自己的楼盘
        if(marker == myBuildMarker && buildDetailInfo != null){
            infoWindowView = createMyBuildInfoWindowView(buildDetailInfo);
            offsetY = -(int)ScreenUtils.dpToPx(mActivity,30.0F);
            bdMapManager.showInfoWindow(mBaiduMap,centerLatalng,infoWindowView,offsetY);
            return true;
        } else{
            LatLng shopLatLng;
            // nearShopMarkers and cloudPoiInfos are treated as parallel lists: the marker's index
            // picks its POI, so both lists must stay in the same order and length.
            for(int i = 0 ; i < nearShopMarkers.size() ; i++){
                Marker m = nearShopMarkers.get(i);
                if(m == marker){
                    CloudPoiInfo cloudPoiInfo = cloudPoiInfos.get(i);
                    shopLatLng = new LatLng(cloudPoiInfo.latitude , cloudPoiInfo.longitude);
                    infoWindowView = createShopInfoWindowView(cloudPoiInfo ,myLocation , shopLatLng);
                    offsetY = -(int)ScreenUtils.dpToPx(mActivity,42.0F);
                    bdMapManager.showInfoWindow(mBaiduMap,shopLatLng,infoWindowView,offsetY);
                    return true;
                }
            }
        }
        // Markers that match neither the own building nor a nearby shop go to the base class.
        return super.onMarkerClick(marker);
    }

    /**
     * 去这里方法
     */
    class MyWantToGo implements View.OnClickListener,BDMapManager.GeoCoderResultListener{

        private BDLocation myLocation;
        private LatLng end;
        private RoutePlan routePlan;

        MyWantToGo(BDLocation myLocation,LatLng end){
            this.myLocation = myLocation;
            this.end = end;
            //设置 路线规划实体类
            routePlan = new RoutePlan();
            // Start city, address and coordinates come from the device location, and the end city
            // is the app's current city; the end address stays unset until reverse geocoding
            // returns.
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
            //得到地址反编译
            UploadDialogUtil.setLoadingAndUnLoading(true,mActivity);
            // Reverse-geocodes the destination; the result arrives in onGetReverseGeoCodeResult,
            // which hides the loading indicator.
            bdMapManager.getGeoCoder(end,this);
        }

        @Override
        public void onGetGeoCodeResult() {

        }

        @Override
        public void onGetReverseGeoCodeResult(String address) {
            UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
            // The plan is complete only now that it has the geocoded end address, so the route
            // screen opens from this callback rather than from the click.
            routePlan.setEndCityAddress(address);
            UIHelper.toRoutePlan(mActivity, routePlan);
        }
    }
}
