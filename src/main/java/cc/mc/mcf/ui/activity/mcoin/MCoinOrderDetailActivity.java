/*
 * Shows one M-coin order. It starts from the order passed in the launching intent under
 * "OrderInfoModel", fetches the full detail through OrderAction, and renders the header fields,
 * receiver address, goods rows and status-dependent buttons in setView. Button taps either open
 * other screens (payment, goods detail, comment, dialer) or send cancel and delete requests, whose
 * success callbacks update mOrderInfo's status locally and post it as an MCoinEventBusModel on the
 * default EventBus. This activity subscribes to the same event, so orders changed elsewhere, such
 * as after payment, are redrawn here. mOrderInfo is the one piece of state read by the view code,
 * the adapter and the click handlers.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinEventBusModel;
import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinOrderGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.OrderAction;
import cc.mc.lib.net.response.mcoin.GetOrderDetailResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

/**
 * 订单详情
 */
public class MCoinOrderDetailActivity extends BaseMcoinActivity implements View
        .OnClickListener
{
    private static final String TAG = "MCoinOrderDetailActivity";

    /**
     * These view fields are filled by xUtils from the layout ids in their annotations; they are
     * null until that injection has run.
     */
    @ViewInject(R.id.lv_mcoin_order_detail_projects)
    ListView lvOrderProjects;
    @ViewInject(R.id.rl_mcoin_order_detail_bottom)
    RelativeLayout rlOrderButtom;
    @ViewInject(R.id.tv_mcoin_order_esbi)
    TextView      tvOrderEsbi;
    @ViewInject(R.id.tv_mcoin_order_shop_name)
    TextView      tvOrderShopName;
    @ViewInject(R.id.tv_mcoin_order_number)
    TextView      tvOrderNo;
    @ViewInject(R.id.tv_mcoin_order_pay)
    TextView      tvOrderPayTime;
    @ViewInject(R.id.tv_mcoin_order_state)
    TextView      tvOrderState;

    @ViewInject(R.id.tv_mcoin_order_address_receiver_name)
    TextView tvOrderReceiverName;
    @ViewInject(R.id.tv_mcoin_order_address_receiver_phone)
    TextView tvOrderReceiverPhone;
    @ViewInject(R.id.tv_mcoin_order_address_receiver_region)
    TextView tvOrderReceiverAddress;

    @ViewInject(R.id.tv_mcoin_order_detail_total)
    TextView tvOrderTotalPrice;
    @ViewInject(R.id.tv_mcoin_order_time)
    TextView tvOrderTime;
    @ViewInject(R.id.tv_mcoin_receive_sure_time)
    TextView tvOrderAutoSureTime;
    @ViewInject(R.id.btn_mcoin_order_detail_pay)
    TextView tvOrderAutoSurePay;
    @ViewInject(R.id.btn_mcoin_order_detail_pay)
    Button   btnOrderPay;
    @ViewInject(R.id.btn_mcoin_order_detail_cancle)
    Button   btnOrderCancle;
    @ViewInject(R.id.btn_mcoin_order_detail_chat)
    Button   btnOrderChat;
    @ViewInject(R.id.btn_mcoin_order_detail_comment)
    Button   btnOrderComment;
    @ViewInject(R.id.btn_mcoin_order_detail_delete)
    Button   btnOrderDelete;
    @ViewInject(R.id.btn_mcoin_order_detail_return)
    Button   btnOrderReturn;

    /**
     * Created in initView; setView calls notifyDataSetChanged on it, so setView must not run
     * before initView.
     */
    private OrderProjectAdapter     mProjectAdapter;
    /**
     * Current order: first the copy from the intent, then replaced by the server detail or by
     * event payloads, and changed in place on status changes. The adapter and the click handlers
     * read it directly, so each replacement must be followed by setView to keep the rows in step.
     */
    private MCoinOrderInfoModel     mOrderInfo;
    /**
     * Used for the detail fetch; the cancel and delete confirm handlers build their own
     * OrderAction with this activity as callback, so their results still reach httpSuccessHandler.
     */
    private OrderAction             orderAction;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subscribing lets onEventMainThread receive order updates posted by other screens; the
        // matching unregister in onDestroy stops delivery to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData()
    {
        super.initData();
        // The cast requires the caller to have put an MCoinOrderInfoModel under this key; only its
        // id is needed for the detail request, and the rest is replaced when the response arrives.
        mOrderInfo = (MCoinOrderInfoModel) getIntent().getSerializableExtra
                ("OrderInfoModel");
        orderAction = new OrderAction(mActivity, this);
    }

    @Override
    protected void initSendHttpRequest()
    {
        super.initSendHttpRequest();
        // The loading dialog opened here is closed by both httpSuccessHandler and
        // httpFailedHandler.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // Needs initData to have run first, since mOrderInfo and orderAction are set there.
        orderAction.sendGetOrderDetailRequest(mOrderInfo.getId());
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType)
    {
        super.httpSuccessHandler(request, requestType);
        // Hidden before the switch, for every request type, including the cancel and delete
        // requests started from the confirm dialogs.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType)
        {
            // 订单详情
            case 5016:
                // The response replaces mOrderInfo with the server's full order, including the
                // goods list the adapter reads; setView then refreshes fields, buttons and rows.
                GetOrderDetailResponse getOrderDetailResponse = (
                        GetOrderDetailResponse) request.getResponse(requestType);
                mOrderInfo = getOrderDetailResponse.getBody()
                        .getOrderInfoModel();
                setView();
                break;
            // 删除订单
            case 5018:
                // After a successful delete the order is marked DELETED locally and posted so
                // subscribers can update it; the activity then finishes because there is no order
                // left to show.
                mOrderInfo.setStatus(MCoinOrderInfoModel.OrderStatus.DELETED
                        .getIntValue());

                MCoinEventBusModel mCoinEventBusModel = new
                        MCoinEventBusModel();
                mCoinEventBusModel.setmCoinOrderInfoModel(mOrderInfo);
                EventBus.getDefault().post(mCoinEventBusModel);
                finish();
                break;
            // 取消订单
            case 5019:
                // Cancel redraws first, which hides pay and cancel and shows delete, then posts.
                // Because this activity is itself registered, the post also comes back through
                // onEventMainThread, which redraws once more with the same object.
                mOrderInfo.setStatus(MCoinOrderInfoModel.OrderStatus
                        .CANCEL_ORDER.getIntValue());
                setView();
                mCoinEventBusModel = new MCoinEventBusModel();
                mCoinEventBusModel.setmCoinOrderInfoModel(mOrderInfo);
                EventBus.getDefault().post(mCoinEventBusModel);
                break;
            // 退货
            case 5020:
                // setView treats RETURNED like a cancelled order, leaving only the delete button
                // visible.
                mOrderInfo.setStatus(MCoinOrderInfoModel.OrderStatus.RETURNED
                        .getIntValue());
                setView();
                mCoinEventBusModel = new MCoinEventBusModel();
                mCoinEventBusModel.setmCoinOrderInfoModel(mOrderInfo);
                EventBus.getDefault().post(mCoinEventBusModel);
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode)
    {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // Only the loading dialog is hidden; mOrderInfo and the buttons stay as they were, so a
        // failed cancel or delete leaves the screen unchanged.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_mcoin_order_detail;
    }

    @Override
    protected String getName()
    {
        return TAG;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // The adapter reads mOrderInfo live rather than keeping its own list, so
        // notifyDataSetChanged after each replacement is enough to refresh the rows.
        mProjectAdapter = new OrderProjectAdapter();
        lvOrderProjects.setAdapter(mProjectAdapter);
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        getTitleBar().setTitle(R.string.title_str_order_detail)
                .setLeftIconResource(R.drawable.title_bar_back)
                .setTitleBarBackgroundResource(R.color.home_mcoin)
                .setTitleColor(R.color.white);
    }

    @Override
    protected void setView()
    {
        super.setView();
        // Nothing is drawn until an order is available.
        if (mOrderInfo != null)
        {
            String payTime = mOrderInfo.getPayAt();
            String ordreEsbi = mOrderInfo.getEsbi();
            tvOrderState.setText(MCoinOrderInfoModel.OrderStatus.getStrValue
                    (mOrderInfo.getStatus()));
            // The total is the price value's string form followed by M.
            tvOrderTotalPrice.setText(mOrderInfo.getTotalPrice() + "M");
            tvOrderNo.setText("订单编号：" + mOrderInfo.getOrderNo());
            // The serial number and the pay time each show only when their value is non-blank and
            // isPayed is true; otherwise the row is set to GONE so it takes no space.
            if (!StringUtils.isBlank(ordreEsbi) && mOrderInfo.isPayed())
            {
                tvOrderEsbi.setVisibility(View.VISIBLE);
                tvOrderEsbi.setText("订单流水号：" + ordreEsbi);
            }
            else
            {
                tvOrderEsbi.setVisibility(View.GONE);
            }
            if (!StringUtils.isBlank(payTime) && mOrderInfo.isPayed())
            {
                tvOrderPayTime.setVisibility(View.VISIBLE);
                tvOrderPayTime.setText("支付时间：" + TimeUtil
                        .getDateFormater2(payTime));
            }
            else
            {
                tvOrderPayTime.setVisibility(View.GONE);
            }
            try {
                // The address string may hold JSON. When it parses, province, city and street are
                // joined with no separator (for example A, B and C give ABC), and the name and
                // phone fill their own rows.
                MCoinReceiveAddressModel addressModel = new Gson().fromJson
                        (mOrderInfo.getAddress(), MCoinReceiveAddressModel
                                .class);
                if (addressModel != null)
                {
                    tvOrderReceiverAddress.setText(addressModel.getProvince() +
                            addressModel.getCity() + addressModel.getStreet());
                    tvOrderReceiverName.setText(addressModel.getReceiveName());
                    tvOrderReceiverPhone.setText(addressModel.getTelephone());
                }
                else
                {
                    // When Gson yields null, or the text is not valid JSON, the raw address string
                    // is shown instead, and the name and phone rows keep whatever text they had.
                    tvOrderReceiverAddress.setText(mOrderInfo.getAddress());
                }
            }catch (JsonSyntaxException error)
            {
                tvOrderReceiverAddress.setText(mOrderInfo.getAddress());
            }
            tvOrderTime.setText("订单创建时间:" + TimeUtil.getDateFormater2
                    (mOrderInfo.getCreateAt()));
            // Maps the status to buttons. Awaiting payment shows pay and cancel; paid or in
            // delivery shows only the return button; done, overdue, returned or cancelled shows
            // only delete. Any other status falls to default and leaves the buttons as they were.
            // The chat and comment buttons are not changed here.
            switch (MCoinOrderInfoModel.OrderStatus.enumValue(mOrderInfo
                    .getStatus()))
            {
                case PAYMENT:
                    btnOrderPay.setVisibility(View.VISIBLE);
                    btnOrderCancle.setVisibility(View.VISIBLE);
                    btnOrderDelete.setVisibility(View.GONE);
                    btnOrderReturn.setVisibility(View.GONE);
                    break;
                case PAY_SUCCESS:
                case DELIVERY:
                    btnOrderReturn.setVisibility(View.VISIBLE);
                    btnOrderPay.setVisibility(View.GONE);
                    btnOrderCancle.setVisibility(View.GONE);
                    btnOrderDelete.setVisibility(View.GONE);
                    break;
                case DONE:
                    btnOrderCancle.setVisibility(View.GONE);
                    btnOrderReturn.setVisibility(View.GONE);
                    btnOrderPay.setVisibility(View.GONE);
                    btnOrderDelete.setVisibility(View.VISIBLE);
                    break;
                case OVERDUED:
                case RETURNED:
                case CANCEL_ORDER:
                    btnOrderReturn.setVisibility(View.GONE);
                    btnOrderPay.setVisibility(View.GONE);
                    btnOrderCancle.setVisibility(View.GONE);
                    btnOrderDelete.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Rows must be redrawn on every status change because each row's comment button
            // depends on the order status.
            mProjectAdapter.notifyDataSetChanged();
        }
    }

    @OnItemClick(R.id.lv_mcoin_order_detail_projects)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes the same goods list the adapter shows. Only the id is copied into a
        // new MCoinGoodsInfoModel, and that is all the goods detail screen receives.
        MCoinOrderGoodsInfoModel goodsInfoOrderModel = mOrderInfo
                .getOrderGoodsInfoModels().get(position);
        MCoinGoodsInfoModel goodsInfoModel = new MCoinGoodsInfoModel();
        goodsInfoModel.setId(goodsInfoOrderModel.getId());
        Intent intent = new Intent(mActivity, MCoinGoodsDetailActivity.class);
        intent.putExtra("MCoinGoodsInfoModel", goodsInfoModel);
        startActivity(intent);
    }

    @Override
    @OnClick({R.id.btn_mcoin_order_detail_pay, R.id.btn_mcoin_order_detail_cancle,
            R.id.btn_mcoin_order_detail_delete, R.id.btn_mcoin_order_detail_return,
            R.id.btn_mcoin_order_detail_chat, R.id.btn_mcoin_order_detail_comment})
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.btn_mcoin_order_detail_pay:
                intent = new Intent();
                intent.putExtra("orderDetailModel",
                        mOrderInfo);
                // Goes to payment when MainParams reports that a pay password exists, otherwise to
                // creating one first; both screens receive the full order under orderDetailModel.
                Class cla = MainParams.hasPayPwd() ? MCoinPayActivity.class :
                        MCoinCreatePayPwdActivity.class;
                intent.setClass(mActivity, cla);
                startActivity(intent);
                break;
            case R.id.btn_mcoin_order_detail_cancle:
                // Only the confirm button sends the update, asking for the CANCEL_ORDER status;
                // the cancel button just closes the dialog.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("取消订单?")
                        .setConfirmText(getString(R.string.ok)).setConfirmClickListener
                        (new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog)
                            {
                                sweetAlertDialog.dismissWithAnimation();
                                // The loading dialog opens before the request and is closed by the
                                // success or failure handler.
                                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                                OrderAction action = new OrderAction(mActivity, MCoinOrderDetailActivity.this);
                                action.sendUpdateOrderRequest(mOrderInfo.getId(),
                                        MCoinOrderInfoModel.OrderStatus.CANCEL_ORDER
                                                .getIntValue());
                            }
                        })
                        .setCancelText(getString(R.string.cancel)).setCancelClickListener(new
                               SweetAlertDialog.OnSweetClickListener() {
                           @Override
                           public void onClick(SweetAlertDialog sweetAlertDialog)
                           {
                               sweetAlertDialog.dismissWithAnimation();
                           }
                       })
                        .show();
                break;
            case R.id.btn_mcoin_order_detail_delete:
                // Delete also sends its request only after confirmation; on success
                // httpSuccessHandler finishes this screen.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("删除订单?")
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener
                        (new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog)
                            {
                                sweetAlertDialog.dismissWithAnimation();
                                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                                OrderAction action = new OrderAction(mActivity, MCoinOrderDetailActivity
                                        .this);
                                action.sendDeleteOrderRequest(mOrderInfo.getId());
                            }
                        })
                        .setCancelText(getString(R.string.cancel)).setCancelClickListener(new
                                                                                                  SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog)
                            {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
                break;
            case R.id.btn_mcoin_order_detail_return:
                // This button dials the business phone from the order; a blank number shows a
                // toast and stops there.
                String tel = mOrderInfo.getBussinssPhone();
                if (StringUtils.isBlank(tel))
                {
                    Toaster.showShortToast(R.string.str_toast_bussinss_phone_is_null);
                    return;
                }
                Intent intent1 = new Intent();
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without
                // placing the call.
                Uri data = Uri.parse("tel:" + tel);
                intent1.setAction(Intent.ACTION_DIAL);
                intent1.setData(data);
                startActivity(intent1);
                break;
            case R.id.btn_mcoin_order_detail_chat:
                // Takes the telephone of the first goods item and passes it to UIHelper.toCall; a
                // blank number shows the same toast as the dial button.
                String phoneStr = mOrderInfo.getOrderGoodsInfoModels().get(0)
                        .getTelephone();
                if (StringUtils.isBlank(phoneStr))
                {
                    Toaster.showShortToast(R.string.str_toast_bussinss_phone_is_null);
                    return;
                }
                UIHelper.toCall(mActivity, phoneStr);
                break;
        }
    }

    /**
     * Binds rows straight from mOrderInfo's goods list with no copy of its own, so it always
     * reflects the current order.
     */
    private class OrderProjectAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // When ListUtils.isEmpty reports the list as empty, the count is 0 and no rows are
            // drawn.
            return ListUtils.isEmpty(mOrderInfo
                    .getOrderGoodsInfoModels()) ? 0 : mOrderInfo
                    .getOrderGoodsInfoModels().size();
        }

        @Override
        public MCoinOrderGoodsInfoModel getItem(int position)
        {
            return mOrderInfo.getOrderGoodsInfoModels().get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The id is the position, which is also the id onItemClick receives.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            // A new row is inflated and injected once; recycled rows get their holder back from
            // the tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.item_mcoin_order_detail_project,
                                parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            UILController.displayImage(getItem(position).getThumbUrl(),
                    viewHolder.ivGoodsImage);
            viewHolder.tvGoodsName.setText(getItem(position).getName());
            // The count is shown as x followed by the number, so 2 items read x2.
            viewHolder.tvGoodsCount.setText("x" + getItem(position).getCount());
            viewHolder.tvGoodsModel.setText("型号："+getItem(position)
                    .getGoodsModel());
            viewHolder.tvGoodsPrice.setText(getItem(position)
                    .getDiscountPrice() + "");

            // The comment button shows only for a completed order and only for items not yet
            // commented. INVISIBLE, rather than GONE, keeps the button's space in the row.
            if (mOrderInfo.getStatus() == MCoinOrderInfoModel.OrderStatus.DONE
                    .getIntValue())
            {
                final boolean isComment = getItem(position).isComment();
                if (!isComment)
                {
                    viewHolder.btnGoodsComment.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.btnGoodsComment.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                viewHolder.btnGoodsComment.setVisibility(View.INVISIBLE);
            }
            // The listener is set again on every bind because recycled rows would otherwise keep
            // an earlier position. The comment screen receives the whole order plus this item's
            // index.
            viewHolder.btnGoodsComment.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(mActivity, MCoinCommandActivity.class);
                    intent.putExtra("orderDetailModel", mOrderInfo);
                    intent.putExtra("orderGoodsPosition", position);
                    mActivity.startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the row views that ViewUtils.inject fills in getView, so recycled rows skip the view
     * lookups.
     */
    static class ViewHolder
    {
        @ViewInject(R.id.iv_mcoin_order_project_image)
        ImageView ivGoodsImage;
        @ViewInject(R.id.tv_mcoin_order_project_name)
        TextView  tvGoodsName;
        @ViewInject(R.id.tv_mcoin_order_project_count)
        TextView  tvGoodsCount;
        @ViewInject(R.id.tv_mcoin_order_project_price)
        TextView  tvGoodsPrice;
        @ViewInject(R.id.tv_mcoin_order_project_model)
        TextView  tvGoodsModel;
        @ViewInject(R.id.btn_mcoin_order_project_comment)
        Button    btnGoodsComment;
    }

    /**
     * EventBus calls this on the main thread for each posted MCoinEventBusModel. That includes the
     * posts this activity makes itself and the PAY_SUCCESS update from the payment screen. A
     * non-null order replaces mOrderInfo and is redrawn.
     */
    public void onEventMainThread(MCoinEventBusModel mCoinEventBusModel)
    {
        MCoinOrderInfoModel orderInfoModel = mCoinEventBusModel
                .getmCoinOrderInfoModel();
        if (orderInfoModel != null)
        {
            mOrderInfo = orderInfoModel;
            setView();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
