/*
 * Shows goods in a two-column grid built on a plain list. Each list row holds two cells: getItem
 * groups the flat goods list into pairs, and getView fills or hides each cell of a recycled row.
 * Clicks go to a listener supplied by the caller, which reads the tapped good's flat index from
 * the cell's tag. The type passed at construction decides whether the discount and sales fields
 * appear.
 */
package cc.mc.mcf.adapter.mcoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MCoinGoodAdapter extends BaseAdapter {

    public static final int TYPE_HOT_GOODS = 0;
    public static final int TYPE_NORMAL_GOODS = TYPE_HOT_GOODS + 1;

    /**
     * Cells per row. getCount, getItem, getView and ViewHolder all size their loops and arrays by
     * it.
     */
    private static final int clomnus = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MCoinGoodsInfoModel> mCoinGoods;

    private int type;

    private android.view.View.OnClickListener onClickListener;

    public MCoinGoodAdapter(Context context, List<MCoinGoodsInfoModel> mCoinGoods, android.view.View.OnClickListener onClickListener, int type) {
        mContext = context;
        this.mCoinGoods = mCoinGoods;
        this.type = type;
        this.onClickListener = onClickListener;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Rows needed to hold all goods, rounding up. For example, 5 goods give 5/2 + 5%2 = 2 + 1
        // = 3 rows, and the last row has one cell.
        return mCoinGoods.size() / clomnus + mCoinGoods.size() % clomnus;
    }

    @Override
    public MCoinGoodsInfoModel[] getItem(int position) {
        // A slot past the end of the list, or one holding a null good, stays null, and getView
        // turns it into an invisible cell. For row 2 the slots take flat indexes 4 and 5.
        MCoinGoodsInfoModel[] goods = new MCoinGoodsInfoModel[clomnus];
        for (int clomun = 0; clomun < clomnus; clomun++) {
            int i = position * clomnus + clomun;
            if (i < mCoinGoods.size() && mCoinGoods.get(i) != null) {
                goods[clomun] = mCoinGoods.get(i);
            }
        }
        return goods;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_mcoin_shopping_goods, parent, false);
            viewHolder = new ViewHolder();
            for (int i = 0; i < clomnus; i++) {
                // Each column's cell is taken by child order from the row's root, so the layout
                // must place its cells as the first children of a ViewGroup root. xUtils then
                // binds the annotated fields of that cell's ItemViewHolder.
                viewHolder.views[i] = ((ViewGroup) convertView).getChildAt(i);
                viewHolder.viewHolders[i] = new ItemViewHolder();
                ViewUtils.inject(viewHolder.viewHolders[i], viewHolder.views[i]);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MCoinGoodsInfoModel[] mCoinGoodsInfoModels = getItem(position);

        for (int clomun = 0; clomun < clomnus; clomun++) {

            if (mCoinGoodsInfoModels[clomun] == null) {
                // INVISIBLE keeps the empty cell's space in the row, unlike GONE.
                viewHolder.views[clomun].setVisibility(View.INVISIBLE);
            } else {
                viewHolder.views[clomun].setVisibility(View.VISIBLE);
                // The tag is the good's index in the flat list, so the shared click listener can
                // tell which good was tapped. For example, row 2 column 1 gives 2*2+1 = 5.
                viewHolder.views[clomun].setTag(position * clomnus + clomun);
                viewHolder.views[clomun].setOnClickListener(onClickListener);
                UILController.displayImage(mCoinGoodsInfoModels[clomun].getThumbUrl(), viewHolder.viewHolders[clomun].ivGoodsPic);
                // The discount is scaled to a whole percent with no decimals, so a value of 0.85
                // shows as 85%.
                viewHolder.viewHolders[clomun].tvGoodsDiscount.setText(String.format("%.0f", mCoinGoodsInfoModels[clomun].getDisCount() * 100) + "%");
                viewHolder.viewHolders[clomun].tvGoodsName.setText(mCoinGoodsInfoModels[clomun].getName());
                viewHolder.viewHolders[clomun].tvGoodsSales.setText("销量  " + mCoinGoodsInfoModels[clomun].getSaleCount());
                viewHolder.viewHolders[clomun].tvGoodsPrice.setText(mCoinGoodsInfoModels[clomun].getDiscountPrice() + "M");
                // Both branches set visibility because a recycled row keeps whatever state its
                // last bind left.
                if (type == TYPE_HOT_GOODS) {
                    viewHolder.viewHolders[clomun].tvGoodsDiscount.setVisibility(View.VISIBLE);
                    viewHolder.viewHolders[clomun].tvGoodsSales.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewHolders[clomun].tvGoodsDiscount.setVisibility(View.GONE);
                    viewHolder.viewHolders[clomun].tvGoodsSales.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ItemViewHolder[] viewHolders;
        View[] views;

        public ViewHolder() {
            viewHolders = new ItemViewHolder[clomnus];
            views = new View[clomnus];
        }

    }

    /**
     * Binds fields to views for one cell; ViewUtils.inject fills it from the ViewInject ids.
     */
    static class ItemViewHolder {

        @ViewInject(R.id.iv_item_mcoin_shopping_goods_pic)
        ImageView ivGoodsPic;

        @ViewInject(R.id.tv_item_mcoin_shopping_goods_discount)
        TextView tvGoodsDiscount;

        @ViewInject(R.id.tv_item_mcoin_shopping_goods_name)
        TextView tvGoodsName;

        @ViewInject(R.id.tv_item_mcoin_shopping_goods_sales)
        TextView tvGoodsSales;

        @ViewInject(R.id.tv_item_mcoin_shopping_goods_price)
        TextView tvGoodsPrice;

    }
}
