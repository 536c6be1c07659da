/*
 * Lists the goods being submitted in an order. It reuses the order-content row layout with a white
 * background and the count field hidden, so each row shows image, name and model.
 * setGoodsCartInfoModels copies the caller's goods into the adapter's own list, which getView
 * reads by position.
 */
package cc.mc.mcf.adapter.mcoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import com.makeramen.roundedimageview.RoundedImageView;
import cc.mc.mcf.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MCoinOrderCommitListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MCoinGoodsInfoModel> goodsCartInfoModels;
    public MCoinOrderCommitListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        goodsCartInfoModels = new ArrayList<>();
    }

    /**
     * Clears and refills the list rather than keeping the caller's, so later changes to the
     * caller's list do not show. No notifyDataSetChanged is called here, so the caller must
     * trigger the refresh.
     */
    public void setGoodsCartInfoModels(List<MCoinGoodsInfoModel> goodsCartInfoModels) {
        this.goodsCartInfoModels.clear();
        this.goodsCartInfoModels.addAll(goodsCartInfoModels);
    }

    @Override
    public int getCount() {
        return goodsCartInfoModels.size();
    }

    @Override
    public MCoinGoodsInfoModel getItem(int position) {
        return goodsCartInfoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        RoundedImageView goodsImaage;
        TextView goodsName;
        TextView goodsCount;
        TextView goodsModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mcoin_order_content, null);
            // Set once when the row is inflated; recycled rows keep the white background.
            convertView.setBackgroundResource(R.color.white);
            holder.goodsImaage = (RoundedImageView)convertView.findViewById(R.id.riv_mcoin_order_image);
            holder.goodsName = (TextView)convertView.findViewById(R.id.tv_mcoin_order_name);
            holder.goodsCount = (TextView)convertView.findViewById(R.id.tv_mcoin_order_count);
            holder.goodsModel = (TextView)convertView.findViewById(R.id.tv_mcoin_order_id_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        MCoinGoodsInfoModel goodsCartInfoModel = getItem(position);

        UILController.displayImage(goodsCartInfoModel.getThumbUrl(), holder.goodsImaage);
        holder.goodsName.setText(goodsCartInfoModel.getName());
        // INVISIBLE rather than GONE keeps the count's space, so the row lays out as in the order
        // detail list that shares this layout.
        holder.goodsCount.setVisibility(View.INVISIBLE);
        // Uses the same model format string as the order detail rows, filled from getModel.
        holder.goodsModel.setText(String.format(ResourceUtils.getString(R.string.str_order_model), goodsCartInfoModel.getModel()));

        return convertView;
    }

}
