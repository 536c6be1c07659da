/*
 * Shows one search-result goods per list row, drawn from a copy of the goods that the adapter
 * owns. getView inflates a row only when none is recycled, and the holder's constructor fills its
 * annotated views. Each bind then sets the thumbnail, name, brand, on-sale shop count and
 * discussion count.
 */
package cc.mc.mcf.adapter.sougou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.goods.GoodsStaticsModel;
import cc.mc.lib.model.goods.SGGoodsInfoModel;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SGGoodsInfoModel> goodsBasicInfoLists;

    public SearchGoodsAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        goodsBasicInfoLists = new ArrayList<>();
    }

    /**
     * Replaces the contents but not the reference, so the caller's list is not kept. The method
     * does not notify the adapter, so notifyDataSetChanged must follow for the view to update.
     */
    public void setGoodsBasicInfoLists(List<SGGoodsInfoModel> goodsBasicInfoLists) {
        this.goodsBasicInfoLists.clear();
        this.goodsBasicInfoLists.addAll(goodsBasicInfoLists);
    }

    @Override
    public int getCount() {
        return goodsBasicInfoLists.size();
    }

    @Override
    public SGGoodsInfoModel getItem(int position) {
        return goodsBasicInfoLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing the parent with false lets the inflater build layout params for the list
            // without attaching the row, which the list does itself.
            convertView = inflater.inflate(R.layout.activity_sou_gou_base_search_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SGGoodsInfoModel goodsBasicInfoList = goodsBasicInfoLists.get(position);

        DisplayImageOptions options = UILController.sougouGoodsUILOptions();
        UILController.displayImage(goodsBasicInfoList.getThumbUrl(), viewHolder.goodsImage, options);
        viewHolder.goodsName.setText(goodsBasicInfoList.getGoodsName());
        viewHolder.goodsAbbreviation.setText(goodsBasicInfoList.getBrandName());
        viewHolder.goodsShopCount.setText("在售店铺 " + goodsBasicInfoList.getSaleGoodsShopCount());
        // getGoodsStatics is read without a null check, so every goods must carry statistics.
        GoodsStaticsModel goodsStatics = goodsBasicInfoList.getGoodsStatics();
        viewHolder.goodsCommentCount.setText(String.valueOf(goodsStatics.getDiscussCount()));

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.img_search)
        ImageView goodsImage;
        @ViewInject(R.id.tv_full_name)
        TextView goodsName;
        @ViewInject(R.id.tv_Abbreviation)
        TextView goodsAbbreviation;
        @ViewInject(R.id.tv_shop_num)
        TextView goodsShopCount;
        @ViewInject(R.id.tv_comment_num)
        TextView goodsCommentCount;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }

    }

}
