/*
 * Pages a list of advertisements in a ViewPager, with one ImageView per page. Each page view is
 * added to the container, returned as the page key and removed in destroyItem; isViewFromObject
 * relies on that identity. Clicks go to one shared listener, which can read the position from the
 * view's plain tag and the AdvertiseInfo from the tag keyed by the ad id. Because getItemPosition
 * returns POSITION_NONE, notifyDataSetChanged rebuilds every page after the list changes.
 */
package cc.mc.mcf.adapter;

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

public class HomeAdAdapter extends PagerAdapter {
    private Context mContext;
    private List<AdvertiseInfo> advertiseInfoList;
    private View.OnClickListener mClickListener;
    private DisplayImageOptions options;

    public HomeAdAdapter(Context context, List<AdvertiseInfo> advertiseInfoList,
            View.OnClickListener clickListener) {
        // Falls back to the shared display options from UILController when the caller passes none.
        this(context, advertiseInfoList, UILController.sougouBuildUILOptions(), clickListener);
    }

    public HomeAdAdapter(Context context, List<AdvertiseInfo> advertiseInfoList,
            DisplayImageOptions options, View.OnClickListener clickListener) {
        this.mContext = context;
        this.advertiseInfoList = advertiseInfoList;
        this.mClickListener = clickListener;
        this.options = options;
    }

    @Override
    public int getCount() {
        return advertiseInfoList.size();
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
        // A holder is reused only if one was stored as the container's tag. Otherwise a new
        // center-cropped ImageView is made for this page.
        if (container.getTag() instanceof ViewHolder) {
            goodsImageHolder = (ViewHolder) container.getTag();
        } else {
            goodsImageHolder = new ViewHolder();
            goodsImageHolder.imageView = new ImageView(mContext);
            goodsImageHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The view must be attached to the container before it is returned, or the pager has
        // nothing to show for this page.
        container.addView(goodsImageHolder.imageView); // 必须有
        goodsImageHolder.imageView.setOnClickListener(mClickListener);
        // The view id also serves as the key for the second tag, which lets the click listener
        // recognise an ad page and fetch its AdvertiseInfo.
        goodsImageHolder.imageView.setId(R.id.acvp_home_header_ad);
        goodsImageHolder.imageView.setTag(Integer.valueOf(position));
        goodsImageHolder.imageView.setTag(R.id.acvp_home_header_ad, advertiseInfoList.get(position));
        // 无图片地址时交替显示默认横幅
        if (TextUtils.isEmpty(advertiseInfoList.get(position).getImageUrl())) {
            // Pages without an image URL alternate between the two default banners: positions 0, 1
            // and 2 show banner_01, banner_02 and banner_01.
            if (position % 2 == 0) {
                goodsImageHolder.imageView.setImageResource(R.drawable.banner_01);
            } else {
                goodsImageHolder.imageView.setImageResource(R.drawable.banner_02);
            }
        } else {
            UILController.displayImage(advertiseInfoList.get(position).getImageUrl(), goodsImageHolder.imageView, options);
        }
        return goodsImageHolder.imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so all pages are recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
