/*
 * Collects the pay password for one order and submits the payment. The order arrives under
 * orderDetailModel; initView shows its total, and the pay button sends the MD5 of the typed
 * password with the order's id, user id and total through OrderAction. On success the order is
 * marked PAY_SUCCESS and posted on EventBus so subscribed screens redraw it, and the user goes to
 * HomeActivity. On failure a toast reports it and the screen stays open.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinEventBusModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.OrderAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.utils.EncodeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import de.greenrobot.event.EventBus;

public class MCoinPayActivity extends BaseMcoinActivity implements View.OnClickListener
{

    private static final String    TAG        = "";
    private              double    allPrice;
    private              TextView  tvAllPrice;
    private              EditText  payPassWord;
    private              Button    btnPay;
    private              Button    btnCancel;

    /*订单请求*/
    private OrderAction           orderAction;
    /*订单数据源*/
    private MCoinOrderInfoModel orderInfoModel;

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_mcoin_pay;
    }

    @Override
    protected String getName()
    {
        return TAG;
    }

    @Override
    protected void initData()
    {
        super.initData();
        orderAction = new OrderAction(mActivity, this);
        Intent intent = getIntent();
        if (intent != null)
        {
            // Without an intent the model stays null, and the pay button then does nothing.
            orderInfoModel = (MCoinOrderInfoModel) intent.getSerializableExtra("orderDetailModel");
        }
    }

    @Override
    protected void initView()
    {
        super.initView();
        btnPay = (Button) findViewById(R.id.btn_mcoin_pay);
        btnCancel = (Button) findViewById(R.id.btn_mcoin_pay_cancel);
        payPassWord = (EditText) findViewById(R.id.et_mcoin_pay_password);
        tvAllPrice = (TextView) findViewById(R.id.tv_mcoin_all_price);
        // The total is formatted into the str_order_price resource string; this needs initData to
        // have set the model first.
        tvAllPrice.setText(String.format(ResourceUtils.getString(R.string.str_order_price),orderInfoModel.getTotalPrice()));
        applyBarColor(R.color.white);
    }

    @Override
    protected void setViewListener()
    {
        super.setViewListener();
        btnPay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Compared against the buttons found in initView; any other view is ignored.
        if (v.equals(btnPay))
        {
            if (orderInfoModel != null)
            {
                String password = payPassWord.getText().toString();
                if (StringUtils.isBlank(password))
                {
                    Toaster.showShortToast(R.string.str_toast_pay_password_is_null);
                }
                else
                {
                    // Only the MD5 digest of the password is sent, lowercased so it is always in
                    // one case whatever getMD5 returns.
                    String md5PassWord = EncodeUtil.getMD5(password);
                    orderAction.sendPayOrderRequest(orderInfoModel.getId(), orderInfoModel
                            .getUserId(), orderInfoModel.getTotalPrice(), md5PassWord.toLowerCase(), true);
                }
            }
        }
        else if (v.equals(btnCancel))
        {
            // Cancel just closes the screen and leaves the order unchanged.
            finish();
        }
    }

    @Override
    public void httpShowDailogHandler(int requestType)
    {
        super.httpShowDailogHandler(requestType);
        // The show and hide handlers open and close the shared loading dialog; the result handlers
        // below also call hide themselves, so the dialog closes on each of their paths.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
    }

    @Override
    public void httpHideDailogHandler(int requestType)
    {
        super.httpHideDailogHandler(requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType)
    {
        super.httpSuccessHandler(request, requestType);
        httpHideDailogHandler(requestType);
        Toaster.showShortToast(R.string.str_toast_pay_success);
        /*传值MCoinEventBusModel对象*/
        orderInfoModel.setStatus(MCoinOrderInfoModel.OrderStatus.PAY_SUCCESS.getIntValue());
        MCoinEventBusModel mCoinEventBusModel = new MCoinEventBusModel();
        mCoinEventBusModel.setmCoinOrderInfoModel(orderInfoModel);
        EventBus.getDefault().post(mCoinEventBusModel);
        // Opens HomeActivity with the updated order and finishes, so the back button does not
        // return to the password form.
        Intent intent = new Intent(mActivity, HomeActivity.class);
        intent.putExtra("orderDetailModel", orderInfoModel);
        startActivity(intent);
        finish();
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus,int requestType)
    {
        super.httpErrorHandler(responseStatus, requestType);
        httpHideDailogHandler(requestType);
        Toaster.showShortToast(R.string.str_toast_pay_failed);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode)
    {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        httpHideDailogHandler(requestType);
        // Error code 2 clears the typed password; other codes keep it.
        if (errorCode == 2)
        {
            payPassWord.setText("");
        }
        // A blank server message falls back to the generic payment-failed text.
        if (StringUtils.isBlank(errorMsg))
            Toaster.showShortToast(R.string.str_toast_pay_failed);
        else
            Toaster.showShortToast(errorMsg);
    }
}
