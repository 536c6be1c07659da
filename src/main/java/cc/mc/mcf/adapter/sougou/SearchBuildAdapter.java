/*
 * Shows one card per building in a list. getView inflates a row or reuses a recycled one,
 * setMallItemView sizes and tints a row once when it is created, and updateModelView rebinds the
 * thumbnail, counts, name and map button for each position. The adapter holds the caller's list
 * reference directly rather than a copy.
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

import cc.mc.lib.model.building.BuildingBasicList;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapBuildActivity;
import cc.mc.mcf.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class SearchBuildAdapter extends BaseAdapter {

    /**
     * Drawable alpha runs from 0 to 255, so 153 leaves the name bar's background 60 percent
     * opaque; the double is cast to int when applied.
     */
    private static final double MALL_NAME_ALPHA = 153.0;

    private Context context;

    private LayoutInflater inflater;

    /**
     * May be null, in which case getCount reports an empty list; it is read on every bind and
     * never copied.
     */
    private List<BuildingBasicList> buildingBasicLists;

    /**
     * The context must be an Activity, because setMallItemView casts it to read the screen width.
     */
    public SearchBuildAdapter(Context context, List<BuildingBasicList> buildingBasicLists) {
        this.context = context;
        this.buildingBasicLists = buildingBasicLists;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return buildingBasicLists == null ? 0 : buildingBasicLists.size();
    }

    @Override
    public BuildingBasicList getItem(int position) {
        return buildingBasicLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not stay with a building when the list
        // changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated, looked up and resized; a recycled row brings its holder
        // back through the view tag and skips that work.
        if (convertView == null) {
            holder  = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_search_build_list, null);
            holder.buildImage = (ImageView) convertView.findViewById(R.id.iv_search_build_image);
            holder.buildNameUser = (RelativeLayout) convertView.findViewById(R.id.ll_search_build_name_user);
            holder.buildName = (TextView) convertView.findViewById(R.id.tv_search_build_name);
            holder.buildUser = (TextView) convertView.findViewById(R.id.tv_search_build_user);
            holder.allCount = (TextView) convertView.findViewById(R.id.tv_search_build_all_count);
            holder.ypCount = (TextView) convertView.findViewById(R.id.tv_search_build_yp_count);
            holder.tgCount = (TextView) convertView.findViewById(R.id.tv_search_build_tg_count);
            holder.buildImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_search_build_image);
            holder.btnLocation = (ImageView) convertView.findViewById(R.id.btn_search_build_location);

            // Sizing runs once per created view rather than per bind, since its result depends
            // only on the screen width and not on the item.
            setMallItemView(holder);

            convertView.setTag(holder);

        }else
            holder = (ViewHolder) convertView.getTag();

        BuildingBasicList buildingBasicList = getItem(position);

        updateModelView(buildingBasicList, holder);

        return convertView;
    }

    private void updateModelView(final BuildingBasicList buildingBasicList, ViewHolder holder) {

        DisplayImageOptions options = UILController.sougouBuildUILOptions();

        UILController.displayImage(buildingBasicList.getThumbUrl(), holder.buildImage, options);

        holder.allCount.setText(String.valueOf(buildingBasicList.getAllCount()));

        holder.ypCount.setText(String.valueOf(buildingBasicList.getYpCount()));

        holder.tgCount.setText(String.valueOf(buildingBasicList.getTgCount()));

        holder.buildUser.setText("会员 "+buildingBasicList.getUserCount());

        holder.buildName.setText(buildingBasicList.getBuildName());

        // The listener is set again on every bind so a recycled row opens the map for the building
        // it now shows, not an earlier one. The model is passed as the "BuildInfo" extra, which
        // this putExtra overload only accepts for a Serializable or Parcelable value.
        holder.btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SGMapBuildActivity.class);
                intent.putExtra("BuildInfo", buildingBasicList);
                context.startActivity(intent);
            }
        });
    }

    private void setMallItemView(final ViewHolder holder) {

        // The cast requires the image layout's parent in item_search_build_list to be a
        // LinearLayout.
        LinearLayout.LayoutParams mallImageParams = (LinearLayout.LayoutParams) holder.buildImageLayout.getLayoutParams();
        int itemWidth = ScreenUtils.getScreenWidth((Activity)context);
        // Height keeps a 341:688 ratio to the full screen width in integer math, multiplying
        // before dividing: a 1080 px screen gives 1080*341/688 = 535 px.
        mallImageParams.height = itemWidth * 341/688;
        holder.buildImageLayout.setLayoutParams(mallImageParams);

        holder.buildNameUser.getBackground().setAlpha((int)(MALL_NAME_ALPHA));

    }

    class ViewHolder{
        ImageView buildImage;
        RelativeLayout buildNameUser;
        TextView buildUser;
        TextView buildName;
        TextView allCount;
        TextView ypCount;
        TextView tgCount;
        RelativeLayout buildImageLayout;
        ImageView btnLocation;
    }
}
