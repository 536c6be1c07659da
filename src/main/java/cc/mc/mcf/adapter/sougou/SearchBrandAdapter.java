/*
 * Renders brand search results into item_search_brand_list rows. Each row shows a logo,
 * description, title, statistics counts and a store-count line, plus a location button. The button
 * opens SGMapBrandShopActivity with the brand id and the search string the adapter was built with.
 * The image container is sized from the screen width once per inflated row, and getView rebinds
 * all data through updateModelView on every call.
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

import cc.mc.lib.model.brand.BrandInfoList;
import cc.mc.lib.model.brand.BrandStatics;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapBrandShopActivity;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class SearchBrandAdapter extends BaseAdapter {

	private Context context;
	private List<BrandInfoList> brandInfoLists;
	/**
	 * The search string is fixed at construction and forwarded to the map screen as the
	 * "SearchStr" extra.
	 */
	private String searchStr;
	private LayoutInflater inflater;
	
	public SearchBrandAdapter(Context context, List<BrandInfoList> brandInfoLists, String searchStr) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.brandInfoLists = brandInfoLists;
		this.searchStr = searchStr;
	}
	
	@Override
	public int getCount() {
		return brandInfoLists == null ? 0 : brandInfoLists.size();
	}

	@Override
	public BrandInfoList getItem(int position) {
		return brandInfoLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_brand_list, null);

			holder.brandImag = (ImageView) convertView.findViewById(R.id.iv_search_brand_image);
			holder.brandDes = (TextView) convertView.findViewById(R.id.tv_search_brand_text);
			holder.shopCount = (TextView) convertView.findViewById(R.id.tv_search_brand_shop_count);
			holder.tuGouCount = (TextView) convertView.findViewById(R.id.tv_search_brand_tugou_count);
			holder.acceptCount = (TextView) convertView.findViewById(R.id.tv_search_brand_accept_count);
			holder.visitCount = (TextView) convertView.findViewById(R.id.tv_search_brand_visit_count);
			holder.brandImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_search_brand_image);
			holder.brandTitle = (TextView) convertView.findViewById(R.id.tv_search_brand_title);
			holder.brandMenDian = (TextView) convertView.findViewById(R.id.tv_search_brand_mendian_count);
			holder.btnLocation = (ImageView) convertView.findViewById(R.id.iv_search_brand_location);
			
			// Sizing happens only on fresh inflation; recycled rows keep their params.
			setMallItemView(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final BrandInfoList brandInfoList = getItem(position);
		// Binding runs for new and recycled rows alike, so no row keeps stale brand data.
		updateModelView(brandInfoList, holder);
		return convertView;
	}
	
	class ViewHolder {
		ImageView brandImag;
		TextView brandDes;
		TextView shopCount;
		TextView tuGouCount;
		TextView acceptCount;
		TextView visitCount;
		TextView brandTitle;
		RelativeLayout brandImageLayout;
		TextView brandMenDian;
		ImageView btnLocation;
	}
	
	private void updateModelView(final BrandInfoList brandInfoList, ViewHolder holder) {
		
		DisplayImageOptions options = UILController.sougouBrandUILOptions();
		UILController.displayImage(brandInfoList.getLogUrl(), holder.brandImag, options);
		holder.brandDes.setText(brandInfoList.getDescriptionHtml());
		
		// The statistics object is used without a check, so every brand must carry one.
		BrandStatics brandStatics = brandInfoList.getBrandStatics();
		holder.shopCount.setText(String.valueOf(brandStatics.getGoodsCount()));
		holder.tuGouCount.setText(String.valueOf(brandStatics.getTuGouReplyCount()));
		holder.acceptCount.setText(String.valueOf(brandStatics.getTuGouAcceptCount()));
		holder.visitCount.setText(String.valueOf(brandStatics.getVisitCount()));
		
		// The listener is replaced on every bind, so a recycled row opens the map for the brand it
		// currently shows.
		holder.btnLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SGMapBrandShopActivity.class);
				// The extra keys "BrandId" and "SearchStr" must match what the launched activity
				// reads.
				intent.putExtra("BrandId", brandInfoList.getId());
				intent.putExtra("SearchStr", searchStr);
				context.startActivity(intent);
			}
		});
		
		String formatStrMenDian = ResourceUtils.getString(R.string.str_mendian);
		// The shop count is converted to a string before formatting, so the format's placeholder
		// receives text: a count of 12 is substituted as "12".
		holder.brandMenDian.setText(String.format(formatStrMenDian, String.valueOf(brandStatics.getShopCount())));
		holder.brandTitle.setText(brandInfoList.getName());
	}
	
	private void setMallItemView(ViewHolder holder) {
		// The cast assumes the image container's parent is a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.brandImageLayout.getLayoutParams();
		// The cast throws ClassCastException unless the context is an Activity.
		int width = ScreenUtils.getScreenWidth((Activity)context);
		params.weight = width;
		// For a 1080 px screen, height = 1080*168/436 = 416 after integer division.
		params.height = width * 168/436;
		holder.brandImageLayout.setLayoutParams(params);
	}
}
