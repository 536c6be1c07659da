/*
 * Shows one M-coin item's details: name, original price struck through, discount price, favor
 * count, a parameter grid or a no-parameters note when the list is empty, and an image pager. The
 * item comes in through the constructor; initView builds the parameter adapter, then setView fills
 * every view through setData, which can be called again later to show another item. The parameter
 * adapter reads the current item's list on each call, so replacing the item and notifying the
 * adapter refreshes the grid.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinGoodsParameterModel;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.ImageAdapter;
import cc.mc.mcf.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MCoinGoodsBasicInfoFragment extends BaseMCoinFragment implements
		View.OnClickListener {

	private static final String TAG = "MCoinGoodsBasicInfoFragment";

	@ViewInject(R.id.pager_mcoin_goods_basic)
	AutoScrollViewPager pagerGoodsPic;

	@ViewInject(R.id.indicator_mcoin_goods_basic)
	CirclePageIndicator indicatorGoodsPic;

	@ViewInject(R.id.tv_mcoin_goods_basic_name)
	TextView tvGoodsName;
	
	@ViewInject(R.id.tv_mcoin_goods_basic_price_old)
	TextView tvGoodsPriceOld;

	@ViewInject(R.id.tv_mcoin_goods_basic_price_new)
	TextView tvGoodsPriceNew;
	
	@ViewInject(R.id.gv_mcoin_goods_basic_parameters)
	GridView gvGoodsFavorParameters;

	@ViewInject(R.id.tv_mcoin_goods_basic_favor_count)
	TextView tvGoodsFavorCount;
	
	@ViewInject(R.id.tv_goods_params)
	TextView tvGoodsNoParams;
	
	private ImageAdapter imageAdapter;
	private MCoinGoodsInfoModel mGoodsInfo;
	private GoodsParameterAdapter goodsParameterAdapter;

	/**
	 * Item held until setView renders it during onCreateView.
	 */
	public MCoinGoodsBasicInfoFragment(MCoinGoodsInfoModel mGoodsInfo) {
		this.mGoodsInfo = mGoodsInfo;
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		// Strike-through marks the original price as replaced by the discount price.
		tvGoodsPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		goodsParameterAdapter = new GoodsParameterAdapter();
		gvGoodsFavorParameters.setAdapter(goodsParameterAdapter);
	}

	@Override
	protected void setView() {
		super.setView();
		setData(mGoodsInfo);
	}
	
	/**
	 * Needs the views and goodsParameterAdapter from initView, so it must not run before
	 * onCreateView; expects a non-null parameter list.
	 */
	public void setData(MCoinGoodsInfoModel mGoodsInfo) {
		this.mGoodsInfo = mGoodsInfo;
		tvGoodsName.setText(mGoodsInfo.getName());
		tvGoodsPriceOld.setText(mGoodsInfo.getPrice() + "M");
		tvGoodsPriceNew.setText(mGoodsInfo.getDiscountPrice() + "M");
		tvGoodsFavorCount.setText(mGoodsInfo.getFavorCount() + "");
		// Notified after the field is replaced, since the adapter reads the parameter list through
		// mGoodsInfo.
		goodsParameterAdapter.notifyDataSetChanged();
		if (mGoodsInfo.getGoodsParameterModels().size() == 0) {
			gvGoodsFavorParameters.setVisibility(View.GONE);
			tvGoodsNoParams.setVisibility(View.VISIBLE);
		}else{
			gvGoodsFavorParameters.setVisibility(View.VISIBLE);
			tvGoodsNoParams.setVisibility(View.GONE);
		}
		// A new image adapter on each call, sized from the pager's current height and width, after
		// which the indicator is bound to the pager again.
		imageAdapter = new ImageAdapter(pagerGoodsPic.getHeight(),
				pagerGoodsPic.getWidth(), mActivity,
				mGoodsInfo.getImageUrls(), this);
		pagerGoodsPic.setAdapter(imageAdapter);
		indicatorGoodsPic.setViewPager(pagerGoodsPic);
	}
	
	/**
	 * Changes only the label; mGoodsInfo keeps its old count, so a later setData shows the model's
	 * value again.
	 */
	public void setFavorCount(int count){
		tvGoodsFavorCount.setText(count + "");
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_mcoin_goods_basic;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	public void onClick(View v) {
	}

	static class ViewHolder {
		@ViewInject(R.id.tv_mcoin_goods_basic_parameter_key)
		TextView tvGoodsParameterKey;

		@ViewInject(R.id.tv_mcoin_goods_basic_parameter_value)
		TextView tvGoodsParameterValue;
		
	}

	/**
	 * Each cell pairs one parameter's name and value; the count follows the current item's list.
	 */
	private class GoodsParameterAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mGoodsInfo.getGoodsParameterModels().size();
		}

		@Override
		public MCoinGoodsParameterModel getItem(int position) {
			return mGoodsInfo.getGoodsParameterModels().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (null == convertView) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_mcoin_goods_basic_parameter, parent,
						false);
				viewHolder = new ViewHolder();
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tvGoodsParameterKey.setText(getItem(position)
					.getParamName());
			viewHolder.tvGoodsParameterValue.setText(getItem(position)
					.getParamValue());
			return convertView;
		}
	}
}
