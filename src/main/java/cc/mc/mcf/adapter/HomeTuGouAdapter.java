/*
 * Binds recommended Tugou entries to list rows with an image, a title and a reply-time line. It
 * uses the same recycling scheme as the other list adapters: when convertView is null it inflates
 * a row and injects a ViewHolder, otherwise it reads the holder back from the tag. All images load
 * with one set of display options fetched in the constructor.
 */
package cc.mc.mcf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.tugou.RecTuGou;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 主页图片适配器
 *
 */
public class HomeTuGouAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<RecTuGou> recTuGouList;
    private DisplayImageOptions options;

    public HomeTuGouAdapter(Activity context, List<RecTuGou> recTuGouList) {
        mInflater = LayoutInflater.from(context);
        this.recTuGouList = recTuGouList;
        // The options are built once here and shared by every row.
        options = UILController.sougouBuildUILOptions();
    }

    @Override
    public int getCount() {
        return recTuGouList.size();
    }

    @Override
    public Object getItem(int position) {
        return recTuGouList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_tugou, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UILController.displayImage(recTuGouList.get(position).getImageUrl(), viewHolder.ivImage,
                options);
        viewHolder.tvContent.setText(recTuGouList.get(position).getTitle());
        // Puts the first-reply minutes into the template; e.g. a value of 5 gives "5分钟内寻物成功".
        viewHolder.tvReply.setText(String.format("%1$s分钟内寻物成功", recTuGouList.get(position)
                .getFirstReplyMinute()));

        return convertView;
    }

    static class ViewHolder {

        @ViewInject(R.id.iv_item_home_tugou_img)
        ImageView ivImage;
        @ViewInject(R.id.tv_item_home_tugou_content)
        TextView tvContent;
        @ViewInject(R.id.tv_item_home_tugou_reply)
        TextView tvReply;

        /**
         * ViewUtils.inject binds each annotated field to the view with that id in the row.
         */
        ViewHolder(final View view) {
            ViewUtils.inject(this, view);
        }
    }
}
