/*
 * Lets the user review the goods passed in from the cart, pick a delivery address and submit a
 * coin order. initData reads the "cartGoodsList" extra and the user's default address. setView
 * fills the list, sums the prices and calls updateView, which shows either the address card or the
 * add-address row. Address screens report back through onActivityResult, which refreshes the
 * selection. Submitting sends a create-order request through OrderAction, and the http handlers
 * here show and hide the loading dialog. On success they adjust the cart count, broadcast the
 * ordered goods on EventBus and open either password setup or MCoinPayActivity.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinEventBusModel;
import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinOrderGoodsListModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.OrderAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.utils.BigDecimalUtils;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.mcoin.MCoinOrderCommitListAdapter;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.widget.ListViewForScrollView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MCoinOrderCommitActivity extends BaseMcoinActivity implements View.OnClickListener {
    private static final String TAG = "MCoinOrderCommitActivity";
    public static final int REQUEST_SET_PASSWORD = 1001;
    private ListViewForScrollView llOrderGoodsList;
    protected TextView tvOrderAllPrice;
    private ScrollView scrollView;
    protected TextView tvPriceCount;
    private Button btnOrderCommit;
    private RelativeLayout rlReceiveAddress;
    private RelativeLayout rkReceiveAddressAdd;
    private TextView tvReceiverName;
    private TextView tvReceiverPhone;
    private TextView tvReceiverAddress;


    /**
     * These are the goods being ordered. The same list feeds the adapter, the price total, the
     * create request, the cart-count change and the success broadcast.
     */
    private List<MCoinGoodsInfoModel> goodsCartInfoModels;

    private MCoinOrderCommitListAdapter mCoinOrderCommitListAdapter;

    private MCoinOrderGoodsListModel orderGoodsListModel;

    private OrderAction orderAction;

    /**
     * This is the address the order ships to. Null means none is known yet, which shows the
     * add-address row and blocks submission.
     */
    private MCoinReceiveAddressModel selectReceiveAddressModel;

    /**
     * Starts at 0 and is summed once in setView. It is then sent with the create request and
     * stored as the paid order's total.
     */
    private double currentAllPrice;

    @Override
    protected void initData() {
        super.initData();
        // The activity goes in as the second argument, and httpSuccessHandler later casts the
        // finished request back to OrderAction to read the new order id.
        orderAction = new OrderAction(mActivity, this);
        mCoinOrderCommitListAdapter = new MCoinOrderCommitListAdapter(mActivity);

        //获取默认的收货地址
        selectReceiveAddressModel = mcfDataManager.findDefaultReceiveAddressModel(true, MainParams.getId());


        Intent intent = getIntent();
        if (intent != null) {
            orderGoodsListModel = (MCoinOrderGoodsListModel) intent.getSerializableExtra("cartGoodsList");

            // A missing extra becomes an empty list, so the sum loop in setView and the empty
            // check in onClick still work without a null check.
            if (orderGoodsListModel == null) {
                goodsCartInfoModels = new ArrayList<>();
            } else {
                goodsCartInfoModels = orderGoodsListModel.getGoodsCartInfoModels();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mcoin_order_commit;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initView() {
        super.initView();
        scrollView = (ScrollView) findViewById(R.id.slv_mcoin_order_commit);
        tvPriceCount = (TextView) findViewById(R.id.tv_mcoin_price_count);
        btnOrderCommit = (Button) findViewById(R.id.btn_mcoin_action);
        rlReceiveAddress = (RelativeLayout) findViewById(R.id.rl_mcoin_receive_address);
        rkReceiveAddressAdd = (RelativeLayout) findViewById(R.id.ll_mcoin_receive_add_address);
        tvReceiverName = (TextView) findViewById(R.id.tv_receive_name);
        tvReceiverPhone = (TextView) findViewById(R.id.tv_receive_phone);
        tvReceiverAddress = (TextView) findViewById(R.id.tv_receive_address);
        llOrderGoodsList = (ListViewForScrollView) findViewById(R.id.ll_mcoin_order_goods_list);
        tvOrderAllPrice = (TextView) findViewById(R.id.tv_mcoin_order_all_price);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setTitle(R.string.title_str_pay)
                .setLeftIconResource(R.drawable.title_bar_back)
                .setTitleBarBackgroundResource(R.color.home_mcoin)
                .setTitleColor(R.color.white);
    }

    @Override
    protected void setView() {
        super.setView();

        // Posting defers the scroll until after queued layout work, so the page opens at the top
        // once the goods list has been filled.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        btnOrderCommit.setText(R.string.str_submit_order);

        mCoinOrderCommitListAdapter.setGoodsCartInfoModels(goodsCartInfoModels);
        llOrderGoodsList.setAdapter(mCoinOrderCommitListAdapter);

        // The total adds each item's discount price using the BigDecimalUtils helpers. For
        // example, prices 12.5 and 7.5 give 20.0.
        for (MCoinGoodsInfoModel goodsCartInfoModel : goodsCartInfoModels) {
            double goodsAllprice = BigDecimalUtils.mul(goodsCartInfoModel.getDiscountPrice(), 1);
            currentAllPrice = BigDecimalUtils.sum(currentAllPrice, goodsAllprice);
        }
        // Both labels show the same total through their own format strings, which take the double
        // as an argument.
        tvPriceCount.setText(String.format(ResourceUtils.getString(R.string.str_commit_order_all_price), currentAllPrice));
        tvOrderAllPrice.setText(String.format(ResourceUtils.getString(R.string.str_order_price), currentAllPrice));

        // This sets up the address area once for the address loaded in initData.
        updateView();

    }


    @Override
    protected void updateView() {
        super.updateView();

        // Exactly one of the address card and the add-address row is visible at a time. Each of
        // them opens a different screen in onClick.
        if (selectReceiveAddressModel == null) {
            rlReceiveAddress.setVisibility(View.GONE);
            rkReceiveAddressAdd.setVisibility(View.VISIBLE);
        } else {
            rlReceiveAddress.setVisibility(View.VISIBLE);
            rkReceiveAddressAdd.setVisibility(View.GONE);

            tvReceiverName.setText(selectReceiveAddressModel.getReceiveName());
            tvReceiverPhone.setText(selectReceiveAddressModel.getTelephone());

            // The address line joins province, city, region and street with no separators between
            // them.
            StringBuffer buffer = new StringBuffer();

            buffer.append(selectReceiveAddressModel.getProvince());
            buffer.append(selectReceiveAddressModel.getCity());
            buffer.append(selectReceiveAddressModel.getCityRegion());
            buffer.append(selectReceiveAddressModel.getStreet());

            tvReceiverAddress.setText(buffer.toString());
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        btnOrderCommit.setOnClickListener(this);
        rlReceiveAddress.setOnClickListener(this);
        rkReceiveAddressAdd.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1017 is the address list started from onClick, and it answers with result 1018.
        // An id of -1 means the current choice is reloaded by its id. If that id is no longer
        // found, or nothing was selected, the default address is used. For example, with id 5
        // selected and -1 returned, id 5 is looked up again; if that lookup is null, the default
        // address is taken.
        if (resultCode == 1018 && requestCode == 1017) {
            int addressId = data.getIntExtra("addressId", 0);
            if (addressId == -1) {
                if (selectReceiveAddressModel != null) {
                    addressId = selectReceiveAddressModel.getId();
                    selectReceiveAddressModel = mcfDataManager.findReceiveAddressModelById(addressId, MainParams.getId());
                }
                if (selectReceiveAddressModel == null) {
                    selectReceiveAddressModel = mcfDataManager.findDefaultReceiveAddressModel(true, MainParams.getId());
                }
            } else {
                selectReceiveAddressModel = mcfDataManager.findReceiveAddressModelById(addressId, MainParams.getId());
            }
            updateView();
        } else if (resultCode == 1012) {
            if (data != null && data.getSerializableExtra("receiveAddressModel") != null) {
                selectReceiveAddressModel = (MCoinReceiveAddressModel) data.getSerializableExtra("receiveAddressModel");
            } else {
                selectReceiveAddressModel = mcfDataManager.findDefaultReceiveAddressModel(true, MainParams.getId());
            }
            updateView();
        }
    }

    @Override
    public void onClick(View v) {
        // Address is checked before goods, so with neither present only the address toast appears.
        if (v.equals(btnOrderCommit)) {

            if (selectReceiveAddressModel == null) {
                Toaster.showShortToast(R.string.str_toast_submit_order_address_null);
                return;
            }

            if (ListUtils.isEmpty(goodsCartInfoModels)) {
                Toaster.showShortToast(R.string.str_toast_submit_order_goods_null);
                return;
            }

            // The total sent here is the same currentAllPrice shown on screen and later stored in
            // the order model.
            orderAction.sendCreateOrderRequest(selectReceiveAddressModel, MainParams.getId(), currentAllPrice, goodsCartInfoModels, true);
        }

        // Creating an address uses request 1011, and managing addresses uses 1017, which the first
        // branch of onActivityResult handles.
        if (v.equals(rkReceiveAddressAdd)) { // 新建1个地址
            Intent intent = new Intent(mActivity, MCoinCreateAddressActivity.class);
            startActivityForResult(intent, 1011);
        } else if (v.equals(rlReceiveAddress)) { // 进入到地址管理
            Intent intent = new Intent(mActivity, MCoinAddressListActivity.class);
            startActivityForResult(intent, 1017);
        }
    }

    @Override
    public void httpShowDailogHandler(int requestType) {
        super.httpShowDailogHandler(requestType);
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
    }

    @Override
    public void httpHideDailogHandler(int requestType) {
        super.httpHideDailogHandler(requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // Each outcome handler calls the hide handler itself, so the loading dialog is dismissed
        // here too.
        httpHideDailogHandler(requestType);

        // The stored cart count drops by the number of ordered lines. For example, 5 in the cart
        // with 2 ordered leaves 3.
        MainParams.setMcoinCartCount(MainParams.getMcoinCartCount() - goodsCartInfoModels.size());

        MCoinEventBusModel mCoinEventBusModel = new MCoinEventBusModel();
        mCoinEventBusModel.setmCoinGoodsInfoModels(goodsCartInfoModels);
        // Subscribers elsewhere receive the ordered goods list through the default EventBus.
        EventBus.getDefault().post(mCoinEventBusModel);

        // The result is set before any finish call, so the screen that started this one receives
        // 1020.
        setResult(1020);

        Intent intent = new Intent();
        // This is declared final because the dialog's confirm listener passes it to the password
        // screen. It carries the server's order id, the total and the user id.
        final MCoinOrderInfoModel orderInfoModel = new MCoinOrderInfoModel();
        orderInfoModel.setId(((OrderAction) request).getOrderId());
        orderInfoModel.setTotalPrice(currentAllPrice);
        orderInfoModel.setUserId(MainParams.getId());

        intent.putExtra("orderDetailModel", orderInfoModel);

        // Without a pay password, a dialog asks the user to set one. Confirm opens password setup
        // with the order and closes this screen, while cancel only closes it. With a pay password,
        // the intent built above opens the pay screen directly.
        if (!MainParams.hasPayPwd()) {
            new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("财务密码")
                    .setContentText("请先设置财务密码")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            UIHelper.toPayPassword(mActivity, orderInfoModel);
                            finish();
                        }
                    })
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    }).show();
        } else {
            Toaster.showShortToast(R.string.str_toast_submit_order_success);
            intent.setClass(mActivity, MCoinPayActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        httpHideDailogHandler(requestType);
        // Only the first error is shown. When it contains '|', the part after the first '|' is
        // used. For example, "E1|Out of stock" becomes "Out of stock", and "A|B|C" becomes "B".
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            errorMsg = errorMsg.split("\\|", -1)[1];
        }
        Toaster.showShortToast(errorMsg);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        httpHideDailogHandler(requestType);

        // A blank failure message falls back to the generic submit-failed string.
        if (StringUtils.isBlank(errorMsg)) {
            Toaster.showShortToast(R.string.str_toast_submit_order_failed);
        }else {
            Toaster.showShortToast(errorMsg);
        }
    }
}
