/*
 * Lets the user write a comment on one goods item of an MCoin order and send it. initData takes
 * the order model and the goods index from the launching intent, and updateView shows that item's
 * image, title, count and model. The send button rejects blank input; otherwise it sends a comment
 * request through orderAction. On success the item and the order are marked as commented, and the
 * updated order is posted on the default EventBus before the page closes. Failures and server
 * errors only hide the dialog and show a toast.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinEventBusModel;
import cc.mc.lib.model.mcoin.MCoinOrderGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.OrderAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import com.makeramen.roundedimageview.RoundedImageView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Description: 麦币订单评论界面；该类中实现评论的相关数据展示；
 */
public class MCoinCommandActivity extends BaseMcoinActivity implements View.OnClickListener {

    private static final String TAG = "MCoinCommandActivity";

    private LinearLayout llBottomDetail, rlCommandBottomAction;
    private TextView tvOrderTitle, tvOrderCount, tvOrderModel, tvSelectLable;
    private RoundedImageView rivOrderImage;
    private Button btnCommand;
    private EditText etCommandInput;

    /**
     * Index of the item being commented within the order's goods list; it defaults to 0 when the
     * intent lacks the extra.
     */
    private int goodsPosition;

    private OrderAction orderAction;
    private MCoinOrderGoodsInfoModel orderGoodsInfoModel;
    private MCoinOrderInfoModel orderInfoModel;
    private List<MCoinOrderGoodsInfoModel> orderGoodsInfoModels;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mcoin_command;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();

        orderAction = new OrderAction(mActivity, this);

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras come from the launching page: the serialized order and the index of one
            // goods item within its goods list. For example, index 1 selects the second item.
            orderInfoModel = (MCoinOrderInfoModel) intent.getSerializableExtra("orderDetailModel");
            goodsPosition = intent.getIntExtra("orderGoodsPosition", 0);

            orderGoodsInfoModels = orderInfoModel.getOrderGoodsInfoModels();
            orderGoodsInfoModel = orderGoodsInfoModels.get(goodsPosition);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        rlCommandBottomAction = (LinearLayout) findViewById(R.id.ll_mcoin_order_bottom_action);
        btnCommand = (Button) findViewById(R.id.btn_mcoin_action);
        tvSelectLable = (TextView) findViewById(R.id.tv_select_lable);
        llBottomDetail = (LinearLayout) findViewById(R.id.ll_bottom_detail);
        etCommandInput = (EditText) findViewById(R.id.et_mcoin_command_input);
        rivOrderImage = (RoundedImageView) findViewById(R.id.riv_mcoin_order_image);
        tvOrderTitle = (TextView) findViewById(R.id.tv_mcoin_order_name);
        tvOrderCount = (TextView) findViewById(R.id.tv_mcoin_order_count);
        tvOrderModel = (TextView) findViewById(R.id.tv_mcoin_order_id_name);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        getTitleBar().setTitle(R.string.title_str_product_command)
                .setTitleBarBackgroundResource(R.color.home_mcoin)
                .setTitleColor(R.color.white);
    }

    @Override
    protected void setView() {
        super.setView();

        // Reuses the shared bottom bar as a plain white bar with a send button; the anonymous
        // label and the detail block are hidden.
        rlCommandBottomAction.setBackgroundResource(R.color.white);
        tvSelectLable.setTextColor(getResources().getColor(R.color.black));
        tvSelectLable.setText(R.string.str_anonymous_command);
        btnCommand.setText(R.string.str_send_command);

        tvSelectLable.setVisibility(View.GONE);
        llBottomDetail.setVisibility(View.GONE);

        updateView();
    }

    @Override
    protected void updateView() {
        super.updateView();

        // Guarded so the page still renders without order data; the count and the model are
        // formatted into the str_order_count and str_order_model strings.
        if (orderInfoModel != null && orderGoodsInfoModel != null) {
            UILController.displayImage(orderGoodsInfoModel.getThumbUrl(), rivOrderImage);
            tvOrderTitle.setText(orderGoodsInfoModel.getTitle());
            tvOrderCount.setText(String.format(ResourceUtils.getString(R.string.str_order_count), orderGoodsInfoModel.getCount()));
            tvOrderModel.setText(String.format(ResourceUtils.getString(R.string.str_order_model), orderGoodsInfoModel.getGoodsModel()));
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        btnCommand.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.equals(btnCommand)) {

            // Blank text, as judged by StringUtils.isBlank, only shows a toast and sends nothing.
            // Otherwise the raw text is sent together with the user, order and goods ids.
            String inputStr = etCommandInput.getText().toString();
            if (StringUtils.isBlank(inputStr)) {
                Toaster.showShortToast(R.string.str_toast_command_not_null);
            } else {
                orderAction.sendCommandRequest(MainParams.getId(), orderInfoModel.getId(),
                        orderGoodsInfoModel.getId(), inputStr, true);
            }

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

        httpHideDailogHandler(requestType);

        Toaster.showShortToast(R.string.str_toast_command_success);

        // Updates the local copies so the event carries the new state. The goods item is flagged,
        // written back at goodsPosition, and the list is put back on the order. The order itself
        // is then flagged as commented.
        orderGoodsInfoModel.setIsComment(true);
        orderGoodsInfoModels.set(goodsPosition, orderGoodsInfoModel);
        orderInfoModel.setOrderGoodsInfoModels(orderGoodsInfoModels);

        orderInfoModel.setIsComment(true);

        MCoinEventBusModel mCoinEventBusModel = new MCoinEventBusModel();
        mCoinEventBusModel.setmCoinOrderInfoModel(orderInfoModel);
        // Posted before finish() so subscribers receive the updated order model; this page returns
        // nothing through setResult.
        EventBus.getDefault().post(mCoinEventBusModel);

        finish();
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);

        // The page stays open, since nothing here calls finish(); only the dialog is hidden and a
        // fixed failure message is shown.
        httpHideDailogHandler(requestType);

        Toaster.showShortToast(R.string.str_toast_command_failed);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);

        httpHideDailogHandler(requestType);

        // Only the first error in the response is shown.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();

        // 服务端错误信息格式为"代码|提示"，只显示提示部分
        if (errorMsg.contains("|")) {
            // With limit -1 and index 1, "A|B" yields "B", "A|B|C" yields only "B", and "A|"
            // yields an empty toast text.
            errorMsg = errorMsg.split("\\|", -1)[1];
        }

        Toaster.showShortToast(errorMsg);

    }
}
