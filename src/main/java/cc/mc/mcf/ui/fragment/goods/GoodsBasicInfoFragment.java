/*
 * Shows a goods item's basic details: its images, name and attributes, plus either the single shop
 * it is being viewed in or a list of shops selling it. onCreateView binds the views, sizes the
 * image area, and reads the "shopId" argument to choose between shop mode and list mode. The host
 * then calls setGoodsInfo and setShopInfo to fill the content, and both read the mode that
 * onCreateView chose. The two inner adapters feed the attribute list and the shop list, using the
 * inflater saved in onCreateView. Clicks either open a shop detail page or ask the listener to
 * switch to the map view.
 */
package cc.mc.mcf.ui.fragment.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.mc.lib.model.goods.GoodsAttributeListModel;
import cc.mc.lib.model.goods.GoodsBasicInfoModel;
import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.ImageAdapter;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.MCGoodsDetailActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import cc.mc.mcf.util.ScreenUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class GoodsBasicInfoFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "GoodsBasicInfoFragment";

    @Override
    protected String getName() {
        return TAG;
    }

    @ViewInject(R.id.sv_goods_basic_info)
    ScrollView svGoodsBasic;
    @ViewInject(R.id.rl_goods_basic_img)
    RelativeLayout rlGoodsImg;
    @ViewInject(R.id.iv_goods_basic_img)
    ImageView ivGoodsImg;
    @ViewInject(R.id.pager_goods_basic)
    AutoScrollViewPager pagerGoodsImgs;
    @ViewInject(R.id.indicator_goods_basic)
    CirclePageIndicator indicatorGoodsImgs;
    /**
     * Created only when the goods info has at least one entry in its image URL list.
     */
    private ImageAdapter imageAdapter;
    @ViewInject(R.id.gv_goods_basic_parameters)
    ListView gvGoodsParameters;

    @ViewInject(R.id.tv_goods_basic_name)
    TextView tvGoodsName;
    @ViewInject(R.id.tv_goods_shops_count)
    TextView tvGoodsShopsCount;
    @ViewInject(R.id.ll_goods_shops_count)
    LinearLayout llGoodsShopsCount;
    @ViewInject(R.id.view_goods_shop)
    View viewGoodsShop;

    @ViewInject(R.id.lv_goods_shops)
    ListView lvGoodsShops;

    @ViewInject(R.id.tv_goods_detail_shop_name)
    TextView tvShopName;

    @ViewInject(R.id.tv_goods_detail_shop_goods_count)
    TextView tvShopGoodsCount;

    @ViewInject(R.id.tv_goods_detail_shop_tugou_count)
    TextView tvShopTugouCount;

    @ViewInject(R.id.tv_goods_detail_shop_accept_count_count)
    TextView tvShopAcceptCount;

    @ViewInject(R.id.rb_goods_detail_shop_star)
    RatingBar rbShopStar;

    @ViewInject(R.id.iv_goods_detail_shop_vip)
    ImageView ivShopVip;

    /**
     * Taken from the arguments; 0, which is also the default when the key is absent, means the
     * page is not opened from a shop.
     */
    private int shopId;
    private boolean isInShop;
    /**
     * Set only by setShopInfo with a non-empty list; ShopAdapter and onItemClick read it.
     */
    private List<ShopInfoListModel> shopInfoModels;


    /**
     * Saved in onCreateView and used by both adapters to inflate rows.
     */
    private LayoutInflater mInflater;
    /**
     * Used only when the map icon is clicked, with no null check, so setListener must be called
     * before that can happen.
     */
    private GoodsMapListener listener;

    public void setListener(GoodsMapListener listener) {
        this.listener = listener;
    }

    public interface GoodsMapListener {
        void changeView(MCGoodsDetailActivity.ViewType viewType);

        void setTitle(String title);

        void setFavored(boolean isFavored);
    }

    private GoodsBasicInfoModel goodsInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_basic, container, false);
        ViewUtils.inject(this, view);

        mInflater = inflater;
        // For example, a width of 1080 gives 1080 * 9 / 16 = 607 in integer division.
        int screenSize = ScreenUtils.getScreenWidth(getActivity());
        // Image area keeps a 16:9 ratio to the screen width
        rlGoodsImg.getLayoutParams().height = screenSize * 9 / 16;

        // getArguments() must not be null here, so the fragment needs an arguments Bundle even
        // when no shop is given.
        shopId = getArguments().getInt("shopId", 0);
        isInShop = shopId != 0;
        // Shop mode shows only the single-shop block; list mode shows the shop count row and the
        // shop list instead.
        if (isInShop) {
            llGoodsShopsCount.setVisibility(View.GONE);
            viewGoodsShop.setVisibility(View.VISIBLE);
            lvGoodsShops.setVisibility(View.GONE);
        } else {
            llGoodsShopsCount.setVisibility(View.VISIBLE);
            viewGoodsShop.setVisibility(View.GONE);
            lvGoodsShops.setVisibility(View.VISIBLE);
        }
        return view;
    }


    public void setGoodsInfo(GoodsBasicInfoModel goodsInfo) {
        this.goodsInfo = goodsInfo;

        // Shows the VIP badge only when the account level equals the VIP value.
        if (goodsInfo.getShopAccountLevel() == ShopInfoListModel.ShopAccountLevel.VIP.intValue()) {
            ivShopVip.setVisibility(View.VISIBLE);
        } else {
            ivShopVip.setVisibility(View.GONE);
        }


        // With no image URL list, the single image URL is shown in the ImageView; otherwise the
        // pager shows the list and the indicator follows it.
        if (ListUtils.isEmpty(goodsInfo.getImageUrls())) {
            ivGoodsImg.setVisibility(View.VISIBLE);
            pagerGoodsImgs.setVisibility(View.GONE);
            UILController.displayImage(goodsInfo.getImageUrl(), ivGoodsImg, UILController.sougouBuildUILOptions());
        } else {
            ivGoodsImg.setVisibility(View.GONE);
            pagerGoodsImgs.setVisibility(View.VISIBLE);
            // Passes the pager's size as it stands at this call; before the first layout pass,
            // Android reports both as 0.
            imageAdapter = new ImageAdapter(pagerGoodsImgs.getHeight(),
                    pagerGoodsImgs.getWidth(),
                    mActivity, goodsInfo.getImageUrls(),
                    this);
            pagerGoodsImgs.setAdapter(imageAdapter);
            indicatorGoodsImgs.setViewPager(pagerGoodsImgs);
        }
        // The text joins the city name, the shop count and the fixed words; for a count of 3 it
        // ends "在售3家店铺".
        tvGoodsShopsCount.setText(McApp.getMcApp().getCityName() + "在售" + goodsInfo.getSaleGoodsShopCount() + "家店铺");
        // A null or empty attribute list hides the parameter list, so the adapter never sees an
        // empty list.
        if (goodsInfo.getGoodsAttributeList() == null || goodsInfo.getGoodsAttributeList().isEmpty()) {
            gvGoodsParameters.setVisibility(View.GONE);
        } else {
            gvGoodsParameters.setVisibility(View.VISIBLE);
            gvGoodsParameters.setAdapter(new GoodsAttributeAdapter(goodsInfo.getGoodsAttributeList()));
        }


        tvGoodsName.setText(goodsInfo.getGoodsName());

        // Stats are filled only in shop mode, so getShopStatics() must be non-null there.
        if (isInShop) {
            tvShopName.setText(goodsInfo.getShopName());
            // Joining with "" turns the int into text; setText with a bare int would treat it as a
            // resource id.
            tvShopGoodsCount.setText("" + goodsInfo.getShopStatics().getGoodsCount());
            tvShopTugouCount.setText("" + goodsInfo.getShopStatics().getTuGouReplyCount());
            tvShopAcceptCount.setText("" + goodsInfo.getShopStatics().getShopdiscussCount());
            // The shop level sets how many stars are drawn.
            rbShopStar.setNumStars(goodsInfo.getShopLevel());
        }

        // Scrolls back to the top so new content starts from the top.
        svGoodsBasic.scrollTo(0, 0);
    }


    /**
     * A null or empty list keeps the earlier adapter and data in place; the scroll reset still
     * happens.
     */
    public void setShopInfo(List<ShopInfoListModel> shopInfoModels) {
        if (shopInfoModels != null && !shopInfoModels.isEmpty()) {
            this.shopInfoModels = shopInfoModels;
            lvGoodsShops.setAdapter(new ShopAdapter());
        }
        svGoodsBasic.scrollTo(0, 0);
    }

    /**
     * Reads shopInfoModels at each call, so it reflects the list stored by the latest setShopInfo
     * call that had entries.
     */
    private class ShopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shopInfoModels.size();
        }

        @Override
        public ShopInfoListModel getItem(int position) {
            return shopInfoModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder viewHolder;
            // Inflates and binds a row only when there is none to reuse, and keeps the holder in
            // the tag so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_goods_detail_shop, parent, false);
                viewHolder = new ShopViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }
            viewHolder.tvShopName.setText(getItem(position).getName());
            // As in setGoodsInfo, each shop must have non-null statics, and the ints are joined
            // with "" to make text.
            viewHolder.tvShopGoodsCount.setText("" + getItem(position).getShopStatics().getGoodsCount());
            viewHolder.tvShopTugouCount.setText("" + getItem(position).getShopStatics().getTuGouReplyCount());
            viewHolder.tvShopAcceptCount.setText("" + getItem(position).getShopStatics().getShopdiscussCount());
            viewHolder.rbShopStar.setNumStars(getItem(position).getShopLevel());
            if (getItem(position).getShopAccountLevel() == ShopInfoListModel.ShopAccountLevel.VIP.intValue()) {
                viewHolder.ivShopVip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivShopVip.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Opens the shop detail page for the tapped row's id; position indexes straight into
     * shopInfoModels.
     */
    @OnItemClick(R.id.lv_goods_shops)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIHelper.toShopDetail(mActivity, shopInfoModels.get(position).getId(), false);
    }

    /**
     * Bound to both ids by the annotation. The shop block is visible only in shop mode and opens
     * the shop from shopId; the map icon asks the listener to switch to the map view.
     */
    @OnClick({R.id.iv_goods_shops_map, R.id.view_goods_shop})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.view_goods_shop:
                UIHelper.toShopDetail(mActivity, shopId, false);
                break;
            case R.id.iv_goods_shops_map:
                listener.changeView(MCGoodsDetailActivity.ViewType.MAP);
                break;
        }
    }

    /**
     * Shows one key and value row per attribute, using the list passed in at construction.
     */
    private class GoodsAttributeAdapter extends BaseAdapter {

        private List<GoodsAttributeListModel> goodsAttributeList;

        public GoodsAttributeAdapter(List<GoodsAttributeListModel> goodsAttributeList) {
            this.goodsAttributeList = goodsAttributeList;
        }

        @Override
        public int getCount() {
            return goodsAttributeList.size();
        }

        @Override
        public GoodsAttributeListModel getItem(int position) {
            return goodsAttributeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_goods_basic_parameter, parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvGoodsParameterKey.setText(getItem(position).getAttributeKey());
            viewHolder.tvGoodsParameterValue.setText(getItem(position).getAttributeVal());
            return convertView;
        }
    }

    /**
     * Row views for the attribute list, filled by ViewUtils.inject from the inflated row.
     */
    static class ViewHolder {
        @ViewInject(R.id.tv_mcoin_goods_basic_parameter_key)
        TextView tvGoodsParameterKey;
        @ViewInject(R.id.tv_mcoin_goods_basic_parameter_value)
        TextView tvGoodsParameterValue;
    }

    /**
     * Uses the same ids as the fragment's own single-shop fields, so a list row and the
     * single-shop block lay out the same widgets.
     */
    static class ShopViewHolder {
        @ViewInject(R.id.tv_goods_detail_shop_name)
        TextView tvShopName;

        @ViewInject(R.id.tv_goods_detail_shop_goods_count)
        TextView tvShopGoodsCount;

        @ViewInject(R.id.tv_goods_detail_shop_tugou_count)
        TextView tvShopTugouCount;

        @ViewInject(R.id.tv_goods_detail_shop_accept_count_count)
        TextView tvShopAcceptCount;

        @ViewInject(R.id.rb_goods_detail_shop_star)
        RatingBar rbShopStar;

        @ViewInject(R.id.iv_goods_detail_shop_vip)
        ImageView ivShopVip;
    }
}
