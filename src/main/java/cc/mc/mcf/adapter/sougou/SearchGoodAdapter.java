/*
 * Lays out search-result goods two to a row. setGoodsBasicInfoLists copies the goods and
 * partitions them into row lists, and each row list is one adapter item. getView builds a row once
 * through getItemView, which inflates one cell per column and stores each cell's holder on the row
 * under its own tag key. updateItemViewData then fetches those holders and binds or hides each
 * cell. Cell taps go to the caller's OnGoosItemClickListener, while the location button starts the
 * goods-shop map screen directly.
 */
package cc.mc.mcf.adapter.sougou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.goods.GoodsStaticsModel;
import cc.mc.lib.model.goods.SGGoodsInfoModel;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapGoodsShopActivity;
import cc.mc.mcf.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodAdapter extends BaseAdapter {

    /**
     * Columns per row; getItemView and updateItemViewData only use the two keys tag_first and
     * tag_second, so a value above 2 needs more keys in both.
     */
    private static final int clomnus = 2; //每行显示数据个数

    /**
     * May be null, in which case taps on a cell do nothing.
     */
    private OnGoosItemClickListener onGoosItemClickListener;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Rows derived from goodsBasicInfoLists; getCount and getItem count and return rows, not
     * single goods.
     */
    private List<List<SGGoodsInfoModel>> lists;

    private List<SGGoodsInfoModel> goodsBasicInfoLists;

    public SearchGoodAdapter(Context context, OnGoosItemClickListener onGoosItemClickListener) {
        this.context = context;
        this.onGoosItemClickListener = onGoosItemClickListener;
        inflater = LayoutInflater.from(context);
        lists = new ArrayList<>();

        goodsBasicInfoLists = new ArrayList<>();
    }

    /**
     * Copies the goods into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter; a null argument makes addAll throw. The method does not notify the
     * adapter, so the caller must call notifyDataSetChanged to redraw.
     */
    public void setGoodsBasicInfoLists(List<SGGoodsInfoModel> goodsBasicInfoLists) {
        this.goodsBasicInfoLists.clear();
        this.goodsBasicInfoLists.addAll(goodsBasicInfoLists);

        // Old rows are cleared first so rows from a previous result cannot remain.
        lists.clear();
        //重新排列Goods List数据，便于2个格子布局
        lists.addAll(ListUtils.partition(this.goodsBasicInfoLists, clomnus));
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public List<SGGoodsInfoModel> getItem(int position) {
        return lists.get(position);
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

            // The row is a LinearLayout built in code, so the holder keeps only that layout, and
            // the per-cell holders live in its keyed tags.
            holder.itemLayout = getItemView();

            convertView = holder.itemLayout;

            convertView.setTag(holder);
        }else
            holder = (ViewHolder) convertView.getTag();

        //获取M个推荐列表数据
        List<SGGoodsInfoModel> goodsBasicInfoLists = getItem(position);

        updateItemViewData(holder, goodsBasicInfoLists);

        return convertView;
    }

    class ViewHolder {
        LinearLayout itemLayout;
    }

    //根据推荐列数构建布局
    private LinearLayout getItemView(){
        // A LinearLayout created in code is horizontal by default, which places the cells side by
        // side.
        LinearLayout linearLayout = new LinearLayout(context);
        ViewPositionHolder viewPositionHolder;
        for (int i = 0; i < clomnus; i++) {
            viewPositionHolder = new ViewPositionHolder();
            View view = inflater.inflate(R.layout.item_search_good_list, null);
            viewPositionHolder.goodsImage = (ImageView) view.findViewById(R.id.iv_search_good_image);
            viewPositionHolder.goodsName = (TextView) view.findViewById(R.id.tv_search_good_text);
            viewPositionHolder.goodsBrandName = (TextView) view.findViewById(R.id.tv_brand_shop_brandname);
            viewPositionHolder.goodsshopCount = (TextView) view.findViewById(R.id.tv_brand_shop_count);
            viewPositionHolder.goodsTuGouCount = (TextView) view.findViewById(R.id.tv_search_good_tugou_count);
            viewPositionHolder.goodsAcceptCount = (TextView) view.findViewById(R.id.tv_search_good_accept_count);
            viewPositionHolder.goodsVisitCount = (TextView) view.findViewById(R.id.tv_search_good_visit_count);
            viewPositionHolder.imageLayout = (RelativeLayout) view.findViewById(R.id.rl_search_good_image);
            viewPositionHolder.goodsLayout = (LinearLayout) view.findViewById(R.id.ll_goods_layout);
            viewPositionHolder.goodsLocation = (ImageView) view.findViewById(R.id.btn_search_good_location);

            // Example: on a 1080 px screen where 5 dp is 15 px, each cell is 1080/2 - 30 = 510 px
            // wide.
            int margin = ScreenUtils.dpToPxInt(context, 5);
            //计算每列item的宽
            int itemWidth = (ScreenUtils.getScreenWidth((Activity)context)/ clomnus) - margin * 2;
            //构造LayoutParams
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPositionHolder.imageLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Image height keeps a 229:335 ratio to the cell width, multiplying before dividing: a
            // 510 px cell gets 510*229/335 = 348 px.
            layoutParams.height = itemWidth * 229/335;
            viewPositionHolder.imageLayout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first cell gets a right margin and the second a left margin, so the outer edges
            // stay flush and the gap between cells is two margins wide.
            if (i == 0) {
                params.setMargins(0, 0, margin, 0);
                view.setLayoutParams(params);
                // Keyed setTag needs a resource id as its key; the holder is stored on the row,
                // not the cell, so updateItemViewData can reach both cells from the row alone.
                linearLayout.setTag(R.id.tag_first, viewPositionHolder);
            } else if (i == 1) {
                params.setMargins(margin, 0, 0, 0);
                view.setLayoutParams(params);
                linearLayout.setTag(R.id.tag_second, viewPositionHolder);
            }
            linearLayout.addView(view);
        }
        return linearLayout;
    }

    class ViewPositionHolder {
        LinearLayout goodsLayout;
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsBrandName;
        TextView goodsshopCount;
        TextView goodsTuGouCount;
        TextView goodsAcceptCount;
        TextView goodsVisitCount;
        RelativeLayout imageLayout;
        ImageView goodsLocation;
    }

    //更新数据
    private void updateItemViewData(ViewHolder holder, List<SGGoodsInfoModel> goodsBasicInfoLists){
        ViewPositionHolder viewPositionHolder;
        //填充数据
        for (int i = 0; i <clomnus ; i++) {
            if (i == 0) {
                viewPositionHolder = (ViewPositionHolder) holder.itemLayout.getTag(R.id.tag_first);
            }else {
                viewPositionHolder = (ViewPositionHolder) holder.itemLayout.getTag(R.id.tag_second);
            }
            //判断是否没有数据
            if (i > goodsBasicInfoLists.size() - 1) {
                viewPositionHolder.goodsLayout.setVisibility(View.GONE);
                break;
            }else viewPositionHolder.goodsLayout.setVisibility(View.VISIBLE);
            final SGGoodsInfoModel goodsBasicInfoList = goodsBasicInfoLists.get(i);
            DisplayImageOptions options = UILController.sougouGoodsUILOptions();
            UILController.displayImage(goodsBasicInfoList.getThumbUrl(), viewPositionHolder.goodsImage, options);

            viewPositionHolder.goodsName.setText(goodsBasicInfoList.getGoodsName());
            viewPositionHolder.goodsBrandName.setText(goodsBasicInfoList.getBrandName());
            viewPositionHolder.goodsshopCount.setText("在售商铺 " + goodsBasicInfoList.getSaleGoodsShopCount());

            // getGoodsStatics is read without a null check, so every goods must carry statistics.
            GoodsStaticsModel goodsStatics = goodsBasicInfoList.getGoodsStatics();
            viewPositionHolder.goodsTuGouCount.setText(String.valueOf(goodsStatics.getReplyCount()));
            viewPositionHolder.goodsAcceptCount.setText(String.valueOf(goodsStatics.getAcceptCount()));
            viewPositionHolder.goodsVisitCount.setText(String.valueOf(goodsStatics.getDiscussCount()));
            // Both listeners are set again on every bind so a recycled cell acts on the goods it
            // now shows; the item is final so the anonymous classes can capture it.
            viewPositionHolder.goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGoosItemClickListener != null){
                        onGoosItemClickListener.onItemClick(goodsBasicInfoList);
                    }
                }
            });

            viewPositionHolder.goodsLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SGMapGoodsShopActivity.class);
                    intent.putExtra("GoodsId", goodsBasicInfoList.getGoodsId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Receives the goods of the cell that was tapped.
     */
    public interface OnGoosItemClickListener {
        void onItemClick(SGGoodsInfoModel goodsBasicInfoList);
    }


}
