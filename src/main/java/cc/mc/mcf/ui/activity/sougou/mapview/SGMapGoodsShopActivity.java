/*
 * Shows on the map the shops that sell one product, or a shop list handed in by the intent. On
 * start, a loading dialog is shown and the user's location is requested. The first fix runs
 * updateView, which rebuilds the model from any search reply and hands it to updateMapView. That
 * method draws one marker per shop, zooms to fit them all, and opens the first shop's window; when
 * there is no model yet, it sends the search instead. Replies of type 5065 return through
 * httpSuccessHandler and processHttpSuccess back to updateView. The brand subclass overrides the
 * request and reply hooks to reuse this flow.
 */
package cc.mc.mcf.ui.activity.sougou.mapview;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.model.sougou.ShopInfosModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.goods.GoodsAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.shop.GoodsShopResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.util.Logger;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class SGMapGoodsShopActivity extends SGMapBaseDrawActivity {

    private static final String TAG = "SGMapGoodsShopActivity";

    @Override
    protected String getName() {
        return "SGMapGoodsShopActivity";
    }

    /**
     * Null means no list has arrived yet, and updateMapView then requests one. The brand subclass
     * also fills it.
     */
    protected ShopInfosModel shopInfosModel;

    /**
     * This list and shopMarkers are filled together in the same order, so an index into one names
     * the matching entry of the other.
     */
    protected List<ShopInfoListModel> shopInfoLists;

    private List<Marker> shopMarkers;

    private GoodsAction goodsAction;

    private GoodsShopResponse goodsShopResponse;

    private boolean isFromGoods;

    private int goodsId;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // When opened from a product, the location button is shown, the navigation bar is hidden,
        // and the right icon closes the screen. Otherwise the screen works as a map shop finder
        // with navigation shown.
        if (isFromGoods) {
            ivMapLocation.setVisibility(View.VISIBLE);
            rlNavigationLayout.setVisibility(View.GONE);
            getTitleBar().setTitle("商品详情").setLeftIconResource(R.drawable.title_bar_back_orange)
                    .setRightIconResource(R.drawable.btn_goods_detail_info).setRightIconVisibility(View.VISIBLE)
                    .setRightIconListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SGMapGoodsShopActivity.this.finish();
                        }
                    }).setTitleBarBackgroundResource(R.color.white);
            getTitleBar().setTitleColor(Color.BLACK);
            getTitleBar().setPadding(0, 0, ScreenUtils.dpToPxInt(mActivity, 10), 0);
        } else {
            ivMapLocation.setVisibility(View.GONE);
            rlNavigationLayout.setVisibility(View.VISIBLE);
            getTitleBar().setTitle("地图寻店").setLeftIconResource(R.drawable.back_user)
                    .setTitleColor(R.color.home_user_profile).setTitleBarBackgroundResource(R.color.white);
        }
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        bdMapManager.getMyLocation(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The lists are created before the intent is read, so updateMapView can always clear them
        // even if no extras came in.
        goodsAction = new GoodsAction(mActivity, this);
        shopInfoLists = new ArrayList<ShopInfoListModel>();
        shopMarkers = new ArrayList<Marker>();
        Intent intent = getIntent();
        if (intent != null) {
            isFromGoods = intent.getBooleanExtra("isFromGoods", false);
            shopInfosModel = (ShopInfosModel) intent.getSerializableExtra("ShopSInfo");
            // goodsId stays 0 when the extra is missing and is sent as is in the search.
            goodsId = intent.getIntExtra("GoodsId", 0);
        }
    }

    /**
     * 搜索商品所对应的商铺
     * 
     */
    protected void sendSearchShopRequest() {
        // The current filter lists, industryIds and cityRegionIds, are sent with the request. The
        // reply, type 5065, reaches processHttpSuccess.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        goodsAction.sendSearchGoodsShopRequest(McApp.getMcApp().getCityId(), goodsId, industryIds, cityRegionIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Unlike the building and mall screens, new filter choices re-run the product's shop
            // search rather than a filter string.
            if (requestCode == 1007) {
                cityRegionIds = data.getIntegerArrayListExtra("SELECT_CITY_RESULT");
                industryIds = data.getIntegerArrayListExtra("SELECT_CATEGORY_RESULT");
                sendSearchShopRequest();
                Logger.e(TAG, "pewrpowiqrpoqiwe");
            }
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // processHttpSuccess is a separate overridable step, so subclasses change reply handling
        // without touching this dispatch.
        processHttpSuccess(request, requestType);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
        // Both the goods (5065) and brand (5064) searches hide the loading dialog on failure, so
        // the brand subclass needs no error handler of its own.
        case 5065:
        case 5064:
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

            break;
        default:
            break;
        }
    }

    protected void processHttpSuccess(BaseAction request, int requestType) {
        switch (requestType) {
        case 5065:
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
            // The reply is stored in a field because updateView reads it later, including on later
            // calls.
            goodsShopResponse = (GoodsShopResponse) request.getResponse(requestType);
            updateView();
            break;
        default:
            break;
        }
    }

    @Override
    protected void updateView() {
        super.updateView();
        // Until a search reply arrives, this block is skipped and the list from the intent is
        // kept; without one, updateMapView sends the search.
        if (goodsShopResponse != null) {
            this.shopInfosModel = new ShopInfosModel();
            shopInfosModel.setShopInfoLists(goodsShopResponse.getBody().getShopInfoLists());
        }
        updateMapView();
    }

    @Override
    protected void updateMapView() {
        super.updateMapView();
        if (shopInfosModel == null) {
            sendSearchShopRequest();
        } else {
            // Old markers are removed and both lists cleared together, which keeps them
            // index-aligned for onMarkerClick.
            for (Marker marker : shopMarkers) {
                marker.remove();
            }
            shopInfoLists.clear();
            shopInfoLists.addAll(shopInfosModel.getShopInfoLists());
            shopMarkers.clear();
            mBaiduMap.clear();
            if (ListUtils.isEmpty(shopInfoLists)) {
                Toaster.showShortToast(R.string.search_no_shop_data);
            } else {
                BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.bg_sou_gou_map_shop_marker);
                LatLng shopLatLng = null;
                ShopInfoListModel shopInfoList = null;
                Marker marker;
                // to get a bounds
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < shopInfoLists.size(); i++) {
                    shopInfoList = shopInfoLists.get(i);
                    shopLatLng = new LatLng(shopInfoList.getLat(), shopInfoList.getLng());
                    marker = bdMapManager.drawOnMapMarkerFromBitmapDescriptor(mBaiduMap, shopLatLng, bd);
                    shopMarkers.add(marker);
                    builder.include(shopLatLng); // to set a bounds
                }
                // to expand map a range
                LatLngBounds bounds = builder.build();
                bdMapManager.animationMoveByLatLngBounds(mBaiduMap, bounds);
                // to display a window on map
                shopInfoList = shopInfoLists.get(0);
                shopLatLng = new LatLng(shopInfoList.getLat(), shopInfoList.getLng());
                View infoWindowView = createShopWindowView(shopInfoList, myLocation, shopLatLng);
                int yOffset = -(int) ScreenUtils.dpToPx(mActivity, 42);
                bdMapManager.showInfoWindow(mBaiduMap, shopLatLng, infoWindowView, yOffset);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean isClick = true;
        // The match is by reference. Index i picks the shop because markers were added in list
        // order; for example, the third marker maps to shopInfoLists.get(2).
        for (int i = 0; i < shopMarkers.size(); i++) {
            Marker m = shopMarkers.get(i);
            if (m == marker) {
                ShopInfoListModel shopInfoList = shopInfoLists.get(i);
                LatLng shopLatLng = new LatLng(shopInfoList.getLat(), shopInfoList.getLng());
                View infoWindowView = createShopWindowView(shopInfoList, myLocation, shopLatLng);
                int yOffset = -(int) ScreenUtils.dpToPx(mActivity, 42);
                bdMapManager.showInfoWindow(mBaiduMap, shopLatLng, infoWindowView, yOffset);
                return true;
            }
        }
        isClick = super.onMarkerClick(marker);
        return isClick;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The dialog is hidden on every location reply, even if the search started afterwards
        // shows it again.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        if (isAutoLoc) {
            mBaiduMap.clear();
            isAutoLoc = false;
            myLocation = location;
            // updateView, not updateMapView, is called so any stored search reply is applied
            // before drawing.
            updateView();
        } else {
            super.onReceiveLocation(location);
        }
    }

}
