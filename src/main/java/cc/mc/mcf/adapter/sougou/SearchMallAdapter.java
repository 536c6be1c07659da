/*
 * Shows one card per mall in a search list. getView inflates a row or reuses a recycled one, and
 * setMallItemView sizes the image area and tints the name strip once for each created view.
 * updateModelView binds the thumbnail, article title, four statistics, the region-and-name label
 * and the map button on every bind. The mall list is the caller's reference, held without copying.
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

import cc.mc.lib.model.mall.MallInfoList;
import cc.mc.lib.model.mall.MallStatics;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapMallActivity;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class SearchMallAdapter extends BaseAdapter {

    /**
     * On the 0–255 alpha scale, 153 leaves the region-name background 60 percent opaque.
     */
    private static final double MALL_NAME_ALPHA = 153.0;

    private Context context;

    private LayoutInflater inflater;

    /**
     * May be null, in which case getCount returns 0.
     */
    private List<MallInfoList> mallInfoLists;

    /**
     * The context must be an Activity, because setMallItemView casts it to read the screen width.
     */
    public SearchMallAdapter(Context context, List<MallInfoList> mallInfoLists) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mallInfoLists = mallInfoLists;

    }

    @Override
    public int getCount() {
        return mallInfoLists == null ? 0 : mallInfoLists.size();
    }

    @Override
    public MallInfoList getItem(int position) {
        return mallInfoLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups and sizing run only for a newly inflated row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder  = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_search_mall_list, null);
            holder.mallImage = (ImageView) convertView.findViewById(R.id.iv_search_mall_image);
            holder.mallDes = (TextView) convertView.findViewById(R.id.tv_search_mall_text);
            holder.shopCount = (TextView) convertView.findViewById(R.id.tv_search_mall_shop_count);
            holder.tuGouCount = (TextView) convertView.findViewById(R.id.tv_search_mall_tugou_count);
            holder.acceptCount = (TextView) convertView.findViewById(R.id.tv_search_mall_accept_count);
            holder.visitCount = (TextView) convertView.findViewById(R.id.tv_search_mall_visit_count);
            holder.mallImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_search_mall_image);
            holder.mallRegionName = (TextView) convertView.findViewById(R.id.tv_search_mall_region_name);
            holder.btnLocation = (ImageView) convertView.findViewById(R.id.btn_search_mall_location);

            setMallItemView(holder);

            convertView.setTag(holder);

        }else
            holder = (ViewHolder) convertView.getTag();

        MallInfoList mallInfoList = getItem(position);

        updateModelView(mallInfoList, holder);

        return convertView;
    }

    private void updateModelView(final MallInfoList mallInfoList, ViewHolder holder) {

        DisplayImageOptions options = UILController.sougouMallUILOptions();
        UILController.displayImage(mallInfoList.getThumbUrl(), holder.mallImage, options);
        holder.mallDes.setText(mallInfoList.getArticleTitle());

        // getMallStatics is read without a null check, so every mall must carry statistics.
        MallStatics mallStatics = mallInfoList.getMallStatics();
        holder.shopCount.setText(String.valueOf(mallStatics.getShopCount()));
        holder.tuGouCount.setText(String.valueOf(mallStatics.getTuGouCount()));
        holder.acceptCount.setText(String.valueOf(mallStatics.getTuGouAcceptCount()));
        holder.visitCount.setText(String.valueOf(mallStatics.getShopVisitCount()));

        // Set again on every bind so a recycled row opens the map for the mall it now shows, which
        // is passed whole as the "MallInfo" extra.
        holder.btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SGMapMallActivity.class);
                intent.putExtra("MallInfo", mallInfoList);
                context.startActivity(intent);
            }
        });

        String formatStr = ResourceUtils.getString(R.string.sou_gou_search_mall_item_name);
        // The resource's format string receives the city region name first and the mall name
        // second.
        String strRegionName = String.format(formatStr, mallInfoList.getCityRegionName(), mallInfoList.getName());
        holder.mallRegionName.setText(strRegionName);

    }

    private void setMallItemView(final ViewHolder holder) {

        // The cast requires the image layout's parent in item_search_mall_list to be a
        // LinearLayout.
        LinearLayout.LayoutParams mallImageParams = (LinearLayout.LayoutParams) holder.mallImageLayout.getLayoutParams();
        int itemWidth = ScreenUtils.getScreenWidth((Activity)context);
        // Height is 341/688 of the screen width in integer math, multiplying first: a 720 px
        // screen gives 720*341/688 = 356 px.
        mallImageParams.height = itemWidth * 341/688;
        holder.mallImageLayout.setLayoutParams(mallImageParams);

        // The alpha is set on the background drawable, not on the text, so only the strip behind
        // the name turns translucent.
        holder.mallRegionName.getBackground().setAlpha((int)(MALL_NAME_ALPHA));

    }

    class ViewHolder{
        ImageView mallImage;
        TextView mallDes;
        TextView visitCount;
        TextView shopCount;
        TextView tuGouCount;
        TextView acceptCount;
        RelativeLayout mallImageLayout;
        TextView mallRegionName;
        ImageView btnLocation;
    }
}
