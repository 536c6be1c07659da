/*
 * Shows the shops of one brand on the map by reusing the goods-shop map screen and swapping only
 * its request and reply handling. The inherited httpSuccessHandler, onActivityResult and
 * onReceiveLocation call the overrides here, so searches go out as type 5064 and their replies are
 * turned into a ShopInfosModel. The parent's updateMapView then draws the shops, or sends this
 * class's search when no list exists yet.
 */
package cc.mc.mcf.ui.activity.sougou.mapview;

import android.content.Intent;
import android.os.Handler;

import cc.mc.lib.model.sougou.ShopInfosModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.brand.BrandAction;
import cc.mc.lib.net.response.brand.SearchBrandShopResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.util.UploadDialogUtil;

public class SGMapBrandShopActivity extends SGMapGoodsShopActivity {

    private static final String TAG = "SGMapBrandShopActivity";

    @Override
    protected String getName() {
        return "SGMapBrandShopActivity";
    }

    private BrandAction brandAction;

    private int brandId;

    private String searchStr;

    private SearchBrandShopResponse searchBrandShopResponse;

    @Override
    protected void initData() {
        // The parent already read "ShopSInfo"; it is read again here next to the brand keys, and
        // brandId falls back to 0 when the extra is missing.
        super.initData();
        brandAction = new BrandAction(mActivity, this);
        Intent intent = getIntent();
        if (intent != null) {
            shopInfosModel = (ShopInfosModel) intent.getSerializableExtra("ShopSInfo");
            brandId = intent.getIntExtra("BrandId", 0);
            searchStr = intent.getStringExtra("SearchStr");
        }
    }

    @Override
    protected void processHttpSuccess(BaseAction request, int requestType) {
        // Only 5064 is handled, so this replaces the parent's 5065 goods-shop branch. The parent's
        // error handler still hides the dialog for a failed 5064.
        switch (requestType) {
        case 5064:
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
            searchBrandShopResponse = (SearchBrandShopResponse) request.getResponse(requestType);
            updateView();
            break;
        default:
            break;
        }
    }

    /** Without a shop list, the brand's shops are searched (type 5064). */
    @Override
    protected void sendSearchShopRequest() {
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        brandAction.sendSearchBrandShopRequest(McApp.getMcApp().getCityId(), brandId, searchStr, industryIds, cityRegionIds, 1);
    }

    @Override
    protected void updateView() {
        // super.updateView is not called, so the parent's goods reply is ignored. The dialog is
        // shown again for 1500 ms, then hidden, and the inherited updateMapView draws the list or
        // asks for a search if the model is still null.
        if (searchBrandShopResponse != null) {
            shopInfosModel = new ShopInfosModel();
            shopInfosModel.setShopInfoLists(searchBrandShopResponse.getBody().getGoodsBasicInfoLists());
        }
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                updateMapView();
            }
        }, 1500);
    }

}
