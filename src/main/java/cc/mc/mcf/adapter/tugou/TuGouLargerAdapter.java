/*
 * Binds a list of tugou detail models to larger-style rows. Each row has a fixed-height image
 * area, a status icon, a reply-count badge, a relative time, a city and building line, and two
 * description texts. Rows are recycled through a ViewHolder kept in the view tag, so per-row setup
 * runs only when a row is first inflated. That setup is the height and, for the isMine variant,
 * the profile text colours, while every getView rebinds all model fields.
 */
package cc.mc.mcf.adapter.tugou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class TuGouLargerAdapter extends BaseAdapter {

    /**
     * Indexed directly by the model's status, so status must lie in 0..8: 0 to 2 show no-reply, 3
     * reply, 4 accept, 5 shopping, 6 and 7 discuss, and 8 share, while any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] statusImgs = new int[] {R.drawable.tusou_icon_status_no_reply, R.drawable.tusou_icon_status_no_reply,
            R.drawable.tusou_icon_status_no_reply, R.drawable.tusou_icon_status_reply, R.drawable.tusou_icon_status_accept,
            R.drawable.tusou_icon_status_shopping, R.drawable.tusou_icon_status_discuss, R.drawable.tusou_icon_status_discuss,
            R.drawable.tusou_icon_status_share};

    private Context mContext;

    private List<TuGouDetailModel> tuGouList;

    private int imageHeight;

    private boolean isMine;

    private DisplayImageOptions options;

    /**
     * Defaults isMine to false, which keeps the layout's own text colours.
     */
    public TuGouLargerAdapter(Context context, int height, List<TuGouDetailModel> imageUrls) {
        this(context, false, height, imageUrls);
    }

    public TuGouLargerAdapter(Context context, boolean isMine, int height, List<TuGouDetailModel> imageUrls) {
        mContext = context;
        tuGouList = imageUrls;
        imageHeight = height;
        this.isMine = isMine;
        options = UILController.sougouBuildUILOptions();
    }

    @Override
    public int getCount() {
        return tuGouList.size();
    }

    @Override
    public TuGouDetailModel getItem(int position) {
        return tuGouList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tugou_list_larger_model, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder,convertView);
            // Set once at inflation; recycled rows keep this height because imageHeight is fixed
            // for the adapter.
            viewHolder.rlTuGouImg.getLayoutParams().height = imageHeight;

            // Mine uses the profile text colour
            if (isMine) {
                // Applied only at inflation, which is enough because isMine never changes after
                // construction, so recycled rows already carry these colours.
                viewHolder.tvTuGouSymbol.setTextColor(mContext.getResources().getColor(R.color.home_user_profile));
                viewHolder.tvTuGouWhere.setTextColor(mContext.getResources().getColor(R.color.home_user_profile));
                viewHolder.tvTuGouWhat.setTextColor(mContext.getResources().getColor(R.color.home_user_profile));

            }

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Image loading is handed to UILController with the options built once in the constructor.
        UILController.displayImage(getItem(position).getImageUrl(), viewHolder.ivTuGouImg,options);
        viewHolder.tvTuGouTime.setText(TimeUtil.replyTime(getItem(position).getCreateAt()));
        // Joins city and building with a middle dot, so city A and building B give "A·B".
        viewHolder.tvTuGouBuilding.setText(getItem(position).getCityName() + "·" + getItem(position).getBName());

        // Both branches are needed because a recycled row may still show an earlier badge: a count
        // of 0 hides it, while 5 shows "5".
        if (getItem(position).getReplyCount() > 0){
            viewHolder.tvTuGouReplyCount.setVisibility(View.VISIBLE);
            viewHolder.tvTuGouReplyCount.setText(String.valueOf(getItem(position).getReplyCount()));
        }
        else {
            viewHolder.tvTuGouReplyCount.setVisibility(View.GONE);
        }

        viewHolder.tvTuGouWhat.setText(getItem(position).getgName());
        viewHolder.tvTuGouWhere.setText(getItem(position).getFuncName());

        viewHolder.ivTuGouStatus.setImageResource(statusImgs[getItem(position).getStatus()]);

        return convertView;
    }

    /**
     * Holds the injected child views of one row so that recycled rows skip the injection step.
     */
    static class ViewHolder {
        /**
         * 图片区域
         */
        @ViewInject(R.id.rl_tugou_list_larger_img)
        RelativeLayout rlTuGouImg;

        @ViewInject(R.id.iv_tugou_list_larger_img)
        ImageView ivTuGouImg;

        @ViewInject(R.id.iv_item_tugou_status)
        ImageView ivTuGouStatus;

        @ViewInject(R.id.tv_item_tugou_reply_count)
        TextView tvTuGouReplyCount;

        /**
         * 描述区域
         */
        @ViewInject(R.id.tv_item_tugou_time)
        TextView tvTuGouTime;//update time

        @ViewInject(R.id.tv_item_tugou_where)
        TextView tvTuGouWhere;

        @ViewInject(R.id.tv_item_tugou_symbol)
        TextView tvTuGouSymbol;

        @ViewInject(R.id.tv_item_tugou_what)
        TextView tvTuGouWhat;

        @ViewInject(R.id.tv_item_tugou_building)
        TextView tvTuGouBuilding;
    }

}
