/*
 * Binds a list of tugou detail models to compact rows with a square thumbnail, title, building,
 * function name, relative time, industry, and reply and accept counts. A ViewHolder kept in the
 * view tag is created and injected only when a row is first inflated, which is also when the
 * thumbnail box is sized. Each getView then rewrites every text and the image from the model at
 * that position.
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

public class TuGouSmallAdapter extends BaseAdapter {

    private Context mContext;

    private List<TuGouDetailModel> tuGouList;

    private int imageHeight;

    private DisplayImageOptions options;

    public TuGouSmallAdapter(Context context, int height, List<TuGouDetailModel> imageUrls) {
        mContext = context;
        tuGouList = imageUrls;
        imageHeight = height;
        // Uses the small-list image options rather than the shared options used by the other
        // adapters.
        options = UILController.tugouSmallUILOptions();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tugou_list_small_model, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder,convertView);
            // Height and width both take imageHeight, so the thumbnail box is square, for example
            // 200 by 200 pixels for a height of 200.
            viewHolder.rlTuGouImg.getLayoutParams().height = imageHeight;
            viewHolder.rlTuGouImg.getLayoutParams().width = imageHeight;
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Every field is rewritten here because a recycled row still holds the previous item's
        // text and image.
        UILController.displayImage(getItem(position).getImageUrl(), viewHolder.ivTuGouImg,options);
        viewHolder.tvTuGouTitle.setText(getItem(position).getTitle());
        viewHolder.tvTuGouBuilding.setText(getItem(position).getBName());
        viewHolder.tvTuGouFunc.setText(getItem(position).getFuncName());
        viewHolder.tvTuGouTime.setText(TimeUtil.replyTime(getItem(position).getCreateAt()));

        viewHolder.tvTuGouIndustry.setText(getItem(position).getIndustryName());
        // Concatenating with an empty string turns the count into text; a bare int passed to
        // setText would instead be taken as a string resource id.
        viewHolder.tvTuGouReply.setText( "" + getItem(position).getReplyCount());
        viewHolder.tvTuGouAccept.setText("" + getItem(position).getAcceptCount());

        return convertView;
    }

    /**
     * Injected child views of one compact row, cached in the row's tag so that recycling skips the
     * injection.
     */
    static class ViewHolder {
        /**
         * Create UI
         */
        @ViewInject(R.id.rl_tugou_list_small_img)
        RelativeLayout rlTuGouImg;

        @ViewInject(R.id.iv_tugou_list_small_img)
        ImageView ivTuGouImg;

        @ViewInject(R.id.tv_tugou_list_small_title)
        TextView tvTuGouTitle;

        @ViewInject(R.id.tv_tugou_list_small_building)
        TextView tvTuGouBuilding;

        @ViewInject(R.id.tv_tugou_list_small_func)
        TextView tvTuGouFunc;

        @ViewInject(R.id.tv_tugou_list_small_time)
        TextView tvTuGouTime;// 更新时间

        /**
         * Bottom UI
         */
        @ViewInject(R.id.tv_tugou_list_small_industry)
        TextView tvTuGouIndustry;

        @ViewInject(R.id.tv_tugou_list_small_reply)
        TextView tvTuGouReply;
        @ViewInject(R.id.tv_tugou_list_small_accept)
        TextView tvTuGouAccept;// 接得数量
    }

}
