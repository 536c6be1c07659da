/*
 * Pages a list of image URLs in a ViewPager, giving each page an ImageView capped at the given
 * maximum height and width. Page views are attached in instantiateItem, used directly as the page
 * keys and detached in destroyItem. Clicks go to one shared listener, which can read the page
 * index from the view tag. Empty URLs fall back to one of two default banners by position parity,
 * and POSITION_NONE forces every page to be rebuilt when the data set changes.
 */
package cc.mc.mcf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mImageUrls;
    private View.OnClickListener mClickListener;
    private DisplayImageOptions options;
    private int maxHeight;
    private int maxWidth;

    /**
     * The height comes before the width in the parameters. Uses the shared UIL display options.
     */
    public ImageAdapter(int maxHeight, int maxWidth, Context context, List<String> imageUrls,
                        View.OnClickListener clickListener) {
        this.mContext = context;
        this.mImageUrls = imageUrls;
        this.mClickListener = clickListener;
        this.options = UILController.sougouBuildUILOptions();
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
    }

    /**
     * Same as the constructor above but with display options supplied by the caller.
     */
    public ImageAdapter(int maxHeight, int maxWidth, Context context, List<String> imageUrls, DisplayImageOptions options,
                        View.OnClickListener clickListener) {
        this.mContext = context;
        this.mImageUrls = imageUrls;
        this.mClickListener = clickListener;
        this.options = options;
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * 实例化一个页卡
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder goodsImageHolder;
        if (container.getTag() instanceof ViewHolder) {
            goodsImageHolder = (ViewHolder) container.getTag();
        } else {
            goodsImageHolder = new ViewHolder();
            goodsImageHolder.imageView = new ImageView(mContext);
            goodsImageHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // setMaxHeight and setMaxWidth take effect only while adjustViewBounds is true, so
            // this setting must stay on for the caps below to apply.
            goodsImageHolder.imageView.setAdjustViewBounds(true);
            goodsImageHolder.imageView.setMaxHeight(maxHeight);
            goodsImageHolder.imageView.setMaxWidth(maxWidth);

        }
        container.addView(goodsImageHolder.imageView); // 必须有
        goodsImageHolder.imageView.setOnClickListener(mClickListener);
        // The position stored as the tag lets the click listener tell which image was tapped.
        goodsImageHolder.imageView.setTag(Integer.valueOf(position));
        // 无图片地址时交替显示默认横幅
        if (TextUtils.isEmpty(mImageUrls.get(position))) {
            // Parity picks the fallback: position 4 with an empty URL shows banner_01, and
            // position 5 shows banner_02.
            if (position % 2 == 0) {
                goodsImageHolder.imageView.setImageResource(R.drawable.banner_01);
            } else {
                goodsImageHolder.imageView.setImageResource(R.drawable.banner_02);
            }
        } else {
            UILController.displayImage(mImageUrls.get(position), goodsImageHolder.imageView, options);
        }
        return goodsImageHolder.imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so pages that leave the pager do not
        // pile up in the container.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
