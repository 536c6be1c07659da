/*
 * Shows a user's shop orders. Each row holds a nested list of the order's goods, a status line,
 * the total price in M, and pay, back and delete actions whose visibility depends on the order
 * status. getView reuses a row's holder, gives it a fresh MyListener bound to the current
 * position, and calls updateItemView, which refreshes the nested MCoinGoodsItemListAdapter and the
 * price. Pay opens MCoinPayActivity, or first asks the user to set a payment password when none
 * exists. Back and delete go to the OrderActionListener, and tapping any goods row opens the order
 * detail.
 */
package cc.mc.mcf.adapter.mcoin;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinOrderGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.mcoin.MCoinOrderDetailActivity;
import cc.mc.mcf.ui.activity.mcoin.MCoinPayActivity;
import cc.mc.mcf.ui.widget.ListViewForScrollView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;

import java.util.List;

/**
 * 商城订单列表适配器
 */
public class MCoinOrderListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OrderActionListener orderActionListener;

    /**
     * Held by reference, not copied. getCount treats null as zero, but getItem needs a non-null
     * list.
     */
    private List<MCoinOrderInfoModel> orderInfoModels;

    public MCoinOrderListAdapter(Context context, List<MCoinOrderInfoModel> orderInfoModels, OrderActionListener orderActionListener) {
        this.context = context;
        this.orderActionListener = orderActionListener;
        this.inflater = LayoutInflater.from(this.context);
        this.orderInfoModels = orderInfoModels;
    }

    @Override
    public int getCount() {
        return orderInfoModels == null ? 0 : orderInfoModels.size();
    }

    @Override
    public MCoinOrderInfoModel getItem(int position) {
        return orderInfoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mcoin_order, null);
            holder.llOrderGoodsList = (ListViewForScrollView) convertView
                    .findViewById(R.id.lv_item_mcoin_center);
            holder.tvOrderBack = (TextView) convertView
                    .findViewById(R.id.tv_item_mcoin_order_back);
            holder.tvOrderPay = (TextView) convertView
                    .findViewById(R.id.tv_item_mcoin_order_pay);
            holder.tvOrderPrice = (TextView) convertView
                    .findViewById(R.id.tv_item_mcoin_order_price);
            // Each row gets one nested adapter when it is inflated. The adapter is kept in the
            // holder and refilled on every bind, so the nested list is never rebuilt.
            holder.mCoinGoodsItemListAdapter = new MCoinGoodsItemListAdapter(context);
            holder.llOrderGoodsList.setAdapter(holder.mCoinGoodsItemListAdapter);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_mcion_order_status);
            holder.ivOrderDelete = (ImageView) convertView.findViewById(R.id.iv_mcoin_order_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is made on each bind because the recycled row's old listener still holds
        // the previous position. One instance serves all three controls and the nested list.
        holder.listener = new MyListener(holder, position);
        holder.tvOrderBack.setOnClickListener(holder.listener);
        holder.tvOrderPay.setOnClickListener(holder.listener);
        holder.ivOrderDelete.setOnClickListener(holder.listener);
        holder.llOrderGoodsList.setOnItemClickListener(holder.listener);

        updateItemView(holder, position);
        return convertView;
    }

    /**
     * Sets every view's visibility in both branches so a recycled row loses the previous order's
     * state. For an order awaiting payment, pay, back and delete are shown and the status text is
     * hidden. Otherwise pay is hidden, back and status are shown, and delete is shown except for
     * orders in delivery.
     */
    private void updateOrderActionView(ViewHolder holder, MCoinOrderInfoModel orderInfoModel) {
        holder.tvOrderStatus.setText(MCoinOrderInfoModel.OrderStatus.getStrValue(orderInfoModel.getStatus()));
        if (orderInfoModel.getStatus() == MCoinOrderInfoModel.OrderStatus.PAYMENT.getIntValue()) {
            holder.tvOrderPay.setVisibility(View.VISIBLE);
            holder.tvOrderBack.setVisibility(View.VISIBLE);
            holder.tvOrderStatus.setVisibility(View.GONE);
            holder.ivOrderDelete.setVisibility(View.VISIBLE);
        } else {
            if (orderInfoModel.getStatus() == MCoinOrderInfoModel.OrderStatus.DELIVERY.getIntValue()) {
                holder.ivOrderDelete.setVisibility(View.GONE);
            } else {
                holder.ivOrderDelete.setVisibility(View.VISIBLE);
            }
            holder.tvOrderPay.setVisibility(View.GONE);
            holder.tvOrderBack.setVisibility(View.VISIBLE);
            holder.tvOrderStatus.setVisibility(View.VISIBLE);
        }
    }

    private void updateItemView(ViewHolder holder, int position) {
        MCoinOrderInfoModel orderInfoModel = getItem(position);
        updateOrderActionView(holder, orderInfoModel);
        List<MCoinOrderGoodsInfoModel> orderGoodsInfoModels = orderInfoModel.getOrderGoodsInfoModels();
        // The nested adapter copies this order's goods and is then notified, so the inner list
        // redraws for the order at this position.
        holder.mCoinGoodsItemListAdapter.setOrderInfoModel(orderInfoModel);
        holder.mCoinGoodsItemListAdapter.notifyDataSetChanged();
        int allCount = 0;
        for (MCoinOrderGoodsInfoModel orderGoodsInfoModel : orderGoodsInfoModels) {
            allCount += orderGoodsInfoModel.getCount();
        }
        holder.tvOrderPrice.setText(orderInfoModel.getTotalPrice() + "M");
    }

    class ViewHolder {

        ListViewForScrollView llOrderGoodsList;
        TextView tvOrderStatus;
        TextView tvOrderPrice;
        TextView tvOrderBack;
        TextView tvOrderPay;
        ImageView ivOrderDelete;
        MyListener listener;

        MCoinGoodsItemListAdapter mCoinGoodsItemListAdapter;
    }

    /**
     * Tells which control was tapped by comparing it with the holder's views. It acts on the order
     * at the position captured when the row was last bound.
     */
    class MyListener implements View.OnClickListener, AdapterView.OnItemClickListener {

        private ViewHolder holder;
        private int position;

        public MyListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.equals(holder.tvOrderPay)) {
                Intent intent = new Intent();
                // The whole order is passed to the pay screen under this key. The extra is only
                // used when a payment password exists.
                intent.putExtra("orderDetailModel", getItem(position));
                // Without a payment password, paying is replaced by a dialog. Its confirm button
                // goes to the payment password screen with the same order, and its cancel button
                // only closes it.
                if (!MainParams.hasPayPwd()) {
                    new SweetAlertDialog(context, 3)
                            .setTitleText("支付密码")
                            .setContentText("请先设置支付密码")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    UIHelper.toPayPassword(context, getItem(position));
                                }
                            })
                            .setCancelText("取消")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else {
                    intent.setClass(context, MCoinPayActivity.class);
                    context.startActivity(intent);
                }
            } else if (v.equals(holder.tvOrderBack)) {
                orderActionListener.CallBackOrderBack(getItem(position));
            } else if (v.equals(holder.ivOrderDelete)) {
                orderActionListener.CallBackOrderDelete(getItem(position));
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the row's captured order position, not the tapped goods row's position, so any
            // goods row opens the detail of the whole order.
            Intent intent = new Intent(context, MCoinOrderDetailActivity.class);
            intent.putExtra("OrderInfoModel", getItem(this.position));
            context.startActivity(intent);
        }
    }

    /**
     * Callbacks for order actions handled outside the adapter. In this adapter only back and
     * delete are invoked.
     */
    public interface OrderActionListener {
        void CallBackOrderBack(MCoinOrderInfoModel orderInfoModel);

        void CallBackOrderCancel(MCoinOrderInfoModel orderInfoModel);
        
        void CallBackOrderDelete(MCoinOrderInfoModel orderInfoModel);
    }

}
