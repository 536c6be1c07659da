/*
 * Lists the goods of one order, each row showing a thumbnail, name, count and model formatted
 * through string resources. setOrderInfoModel copies the order's goods into the adapter's own
 * list, and getView binds recycled rows from it. MCoinOrderListAdapter nests one of these adapters
 * in each order row.
 */
package cc.mc.mcf.adapter.mcoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinOrderGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import com.makeramen.roundedimageview.RoundedImageView;
import cc.mc.mcf.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class MCoinGoodsItemListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflate;
    /**
     * This owned list is refilled, never replaced, so the adapter never holds the order's own list
     * object.
     */
    private List<MCoinOrderGoodsInfoModel> orderGoodsInfoModels;
    private MCoinOrderInfoModel orderInfoModel;

    public MCoinGoodsItemListAdapter(Context context){
        this.context = context;
        orderGoodsInfoModels = new ArrayList<>();
        inflate = LayoutInflater.from(context);
    }

    /**
     * Requires a non-null order with a non-null goods list, since both are dereferenced. It does
     * not notify, so callers must call notifyDataSetChanged afterwards, as MCoinOrderListAdapter
     * does.
     */
    public void setOrderInfoModel(MCoinOrderInfoModel orderInfoModel) {
        this.orderInfoModel = orderInfoModel;
        orderGoodsInfoModels.clear();
        orderGoodsInfoModels.addAll(this.orderInfoModel.getOrderGoodsInfoModels());
    }

    @Override
    public int getCount() {
        return orderGoodsInfoModels.size();
    }

    @Override
    public MCoinOrderGoodsInfoModel getItem(int position) {
        return orderGoodsInfoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        RoundedImageView rivOrderImage;
        TextView tvOrderTitle;
        TextView tvOrderCount;
        TextView tvOrderModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated with no parent, so layout params declared on the XML root are not applied.
            convertView = inflate.inflate(R.layout.item_mcoin_order_content, null);
            holder.rivOrderImage = (RoundedImageView)convertView.findViewById(R.id.riv_mcoin_order_image);
            holder.tvOrderTitle = (TextView)convertView.findViewById(R.id.tv_mcoin_order_name);
            holder.tvOrderCount = (TextView)convertView.findViewById(R.id.tv_mcoin_order_count);
            holder.tvOrderModel = (TextView)convertView.findViewById(R.id.tv_mcoin_order_id_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        MCoinOrderGoodsInfoModel orderGoodsInfoModel = getItem(position);
        UILController.displayImage(orderGoodsInfoModel.getThumbUrl(), holder.rivOrderImage);
        holder.tvOrderTitle.setText(orderGoodsInfoModel.getName());
        // The count and model strings are format patterns from resources, and each takes the one
        // value passed.
        holder.tvOrderCount.setText(String.format(ResourceUtils.getString(R.string.str_order_count), orderGoodsInfoModel.getCount()));
        holder.tvOrderModel.setText(String.format(ResourceUtils.getString(R.string.str_order_model), orderGoodsInfoModel.getGoodsModel()));
        return convertView;
    }
}
