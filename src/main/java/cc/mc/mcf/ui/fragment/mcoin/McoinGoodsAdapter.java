/*
 * Binds a list of goods models to rows inflated from item_mcoin_goods, for a widget built on
 * HorizontalScrollViewAdapter. getView reuses a recycled row through its tagged ViewHolder, whose
 * views xUtils injects by id. It then fills the image, name, discount percentage, sales count and
 * price from getItem. The list given to the constructor is kept by reference, so getCount and
 * getItem always read its current contents.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.widget.HorizontalScrollViewAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class McoinGoodsAdapter extends HorizontalScrollViewAdapter {
	/**
	 * 商品列表
	 */
	private List<MCoinGoodsInfoModel> mCoinGoods = new ArrayList<MCoinGoodsInfoModel>();
	private DisplayImageOptions options = UILController.tugouSmallUILOptions();;
	private Context mContext;

	public McoinGoodsAdapter(Context mContext, List<MCoinGoodsInfoModel> mCoinGoods) {
		this.mCoinGoods = mCoinGoods;
		this.mContext = mContext;
	}


	@Override
	public int getCount() {
		return mCoinGoods.size();
	}

	@Override
	public MCoinGoodsInfoModel getItem(int position) {
		return mCoinGoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so an id is not tied to a goods item once the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation and injection happen only when no recycled row is offered. Otherwise the
		// holder stored in the tag is reused, which keeps scrolling cheap.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mcoin_goods, parent, false);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UILController.displayImage(getItem(position).getThumbUrl(), viewHolder.ivGoodsImg, options);
		viewHolder.tvGoodsName.setText(getItem(position).getName());
		// The fraction is shown as a percentage with two decimals. For example, 0.12345 × 10000 =
		// 1234.5, Math.round gives 1235, and 1235 / 100.0 gives "12.35%".
		viewHolder.tvGoodsDiscount.setText(Math.round(getItem(position).getDisCount()*10000.0)/100.0+"%");
		viewHolder.tvGoodsSales.setText("销量 "+getItem(position).getSaleCount());
		// The int cast drops the fraction rather than rounding it, so 99.9 is shown as "99M".
		viewHolder.tvGoodsPrice.setText((int)getItem(position).getDiscountPrice()+"M");
		
		// Only the last row hides its divider. The else branch must set it visible again, because
		// a recycled row may still have GONE from an earlier last position.
		if (position == mCoinGoods.size()-1) {
			viewHolder.vGoodsLine.setVisibility(View.GONE);
		} else {
			viewHolder.vGoodsLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.iv_mcoin_goods_img)
		ImageView ivGoodsImg;
		@ViewInject(R.id.tv_mcoin_goods_name)
		TextView tvGoodsName;
		@ViewInject(R.id.tv_mcoin_goods_discount)
		TextView tvGoodsDiscount;
		@ViewInject(R.id.tv_mcoin_goods_sales)
		TextView tvGoodsSales;
		@ViewInject(R.id.tv_mcoin_goods_price)
		TextView tvGoodsPrice;
		@ViewInject(R.id.v_mcoin_goods_line)
		View vGoodsLine;
	}

}
