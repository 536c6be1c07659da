/*
 * Binds ShopInfoListModel entries into item_sou_gou_brand_shop rows that show a logo, name,
 * address and three statistics counts. The logo's size is worked out from the screen width only
 * when a row is first inflated. Recycled rows keep that size and reuse the ViewHolder kept in
 * their tag. The Context passed in must be an Activity, because setItemViews casts it to read the
 * screen width.
 */
package cc.mc.mcf.adapter.sougou;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.model.shop.ShopStaticsModel;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BrandShopAdapter extends BaseAdapter {

	private Context context;
	private List<ShopInfoListModel> shopInfoLists;
	private LayoutInflater inflater;

	public BrandShopAdapter(Context context, List<ShopInfoListModel> shopInfoLists) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.shopInfoLists = shopInfoLists;
	}

	@Override
	public int getCount() {
		// size() is called directly, so the list given to the constructor must not be null.
		return shopInfoLists.size();
	}

	@Override
	public ShopInfoListModel getItem(int position) {
		return shopInfoLists.get(position);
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
			convertView = inflater.inflate(R.layout.item_sou_gou_brand_shop, null);

			holder.brandShopImage = (ImageView) convertView.findViewById(R.id.iv_brand_shop_image);
			holder.brandShopName = (TextView) convertView.findViewById(R.id.tv_brand_shop_name);
			holder.brandShopFloor = (TextView) convertView.findViewById(R.id.tv_brand_shop_floor);
			holder.brandShopPJCopunt = (TextView) convertView.findViewById(R.id.tv_brand_shop_project_count);
			holder.brandShopTGCopunt = (TextView) convertView.findViewById(R.id.tv_brand_shop_tugou_count);
			holder.brandShopVisitCopunt = (TextView) convertView.findViewById(R.id.tv_brand_shop_visit_count);
		
			// Only freshly inflated rows are sized, because recycled rows already carry the
			// adjusted layout params.
			setItemViews(holder);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopInfoListModel shopInfoList = getItem(position);

		DisplayImageOptions options = UILController.sougouShopUILOptions();
		// The logo is loaded from its URL into the holder's image view with the shop-specific
		// display options.
		UILController.displayImage(shopInfoList.getLogoUrl(), holder.brandShopImage, options);
		holder.brandShopName.setText(shopInfoList.getName());
		holder.brandShopFloor.setText(shopInfoList.getShopAddress());
		
		// The statistics object is used without a check, so every shop must carry one.
		ShopStaticsModel shopStatics = shopInfoList.getShopStatics();
		holder.brandShopPJCopunt.setText(String.valueOf(shopStatics.getGoodsCount()));
		holder.brandShopTGCopunt.setText(String.valueOf(shopStatics.getTuGouReplyCount()));
		holder.brandShopVisitCopunt.setText(String.valueOf(shopStatics.getShopVisitCount()));
	
		return convertView;
	}

	class ViewHolder {
		ImageView brandShopImage;
		TextView brandShopName;
		TextView brandShopFloor;
		TextView brandShopPJCopunt;
		TextView brandShopTGCopunt;
		TextView brandShopVisitCopunt;
	}

	private void setItemViews(ViewHolder holder) {
		// The cast throws ClassCastException unless the adapter was built with an Activity.
		int screen = ScreenUtils.getScreenWidth((Activity)this.context);
		// The cast assumes the image's parent in the row layout is a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.brandShopImage.getLayoutParams();
		
		// image is 236/684 of the screen width with a 236:176 aspect ratio
		int itemScale = (236 * screen / 684) * 176 / 236;
		// For a 1080 px screen, width = 236*1080/684 = 372 after integer division. itemScale =
		// 372*176/236 = 277, so the logo becomes 372x277.
		params.width = 236 * screen / 684;
		params.height = itemScale;
		holder.brandShopImage.setLayoutParams(params);
	}

	
	
}
