/*
 * Feeds a pager with one ImageView per advertisement and loads each ad's image URL through
 * UILController with the chosen display options. Each page's view is also the key object returned
 * by instantiateItem; it is added to the container there and removed in destroyItem. All pages
 * share one click listener and carry their position as tag, and ads with an empty URL fall back to
 * one of two bundled banners.
 */
package cc.mc.mcf.adapter.tugou;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.mc.lib.model.general.AdvertiseInfo;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ImageAdsAdapter extends PagerAdapter {
	
	private List<AdvertiseInfo> mImageUrls;
	
	private Context mContext;
	
	private View.OnClickListener mClickListener;
	
	private DisplayImageOptions options;
	
	public ImageAdsAdapter(Context context, List<AdvertiseInfo> imageUrls, View.OnClickListener clickListener) {
		mContext = context;
		mImageUrls = imageUrls;
		mClickListener = clickListener;
		// Without explicit options, the shared options built by UILController are used.
		options = UILController.sougouBuildUILOptions();
	}
	
	public ImageAdsAdapter(Context context, List<AdvertiseInfo> imageUrls, DisplayImageOptions options, View.OnClickListener clickListener) {
		mContext = context;
		mImageUrls = imageUrls;
		mClickListener = clickListener;
		this.options = options;
	}
	
	@Override
	public int getCount() {
		return mImageUrls.size();
	}
	
	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return (view == object);
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		ViewHolder goodsImageHolder;
		// A holder is reused only if the container's tag already holds one; otherwise a new
		// ImageView with centred scaling is created.
		if (container.getTag() instanceof ViewHolder) {
			goodsImageHolder = (ViewHolder)container.getTag();
		} else {
			goodsImageHolder = new ViewHolder();
			goodsImageHolder.imageView = new ImageView(mContext);
			goodsImageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		container.addView(goodsImageHolder.imageView);
		goodsImageHolder.imageView.setOnClickListener(mClickListener);
		goodsImageHolder.imageView.setTag(position);
		if(!TextUtils.isEmpty(mImageUrls.get(position).getImageUrl()))
			UILController.displayImage(mImageUrls.get(position).getImageUrl(), goodsImageHolder.imageView,options);
		else
		if((position%2)==0){
			goodsImageHolder.imageView.setImageResource(R.drawable.banner_01);
		}else{
			goodsImageHolder.imageView.setImageResource(R.drawable.banner_02);
		}
		return goodsImageHolder.imageView;
	}
	
	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public int getItemPosition(final Object object) {
		// Reporting every page as gone makes the pager rebuild all pages after a data change
		// instead of keeping the old views.
		return PagerAdapter.POSITION_NONE;
	}
	
	static class ViewHolder {
		ImageView imageView;
	}
}
