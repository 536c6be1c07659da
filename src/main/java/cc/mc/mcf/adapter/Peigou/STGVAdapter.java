/*
 * Adapter over the caller's list of ALBasic cases. New rows are inflated with a ViewHolder kept in
 * their tag, and their image height is set to one column's width. Each bind then loads the case
 * image through UILController and shows the company name.
 */
package cc.mc.mcf.adapter.Peigou;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.peigou.ALBasic;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.util.ScreenUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 精选案例瀑布流适配器：两列，每格显示案例图片和装修公司名
 */
public class STGVAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<ALBasic> arrayList;
    private DisplayImageOptions options;

    public STGVAdapter(Activity context, ArrayList<ALBasic> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // One options object, built here, serves every image load of this adapter.
        options = UILController.tugouSmallUILOptions();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ALBasic getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_peigou_handpick, null);
            viewHolder = new ViewHolder();
            // Fills the holder's two @ViewInject fields from the row before they are used. For the
            // height step below, a 1080 px screen with dp_8 at 24 px gives (1080 − 3 × 24) / 2 =
            // 504 px; recycled rows keep that height.
            ViewUtils.inject(viewHolder, convertView);
            // 图片高度取两列布局中单列的宽度（扣除间距）
            viewHolder.ivPeigouHandpickImg.getLayoutParams().height = (int) ((ScreenUtils
                    .getScreenWidth(context) - 3 * context.getResources().getDimension(R.dimen.dp_8)) / 2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, so a recycled row gets the new item's image URL.
        UILController.displayImage(getItem(position).getImageUrl(), viewHolder.ivPeigouHandpickImg, options);
        viewHolder.tvPeigouHandpickTitle.setText(getItem(position).getCorpName());
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_peigou_handpick_img)
        ImageView ivPeigouHandpickImg;
        @ViewInject(R.id.tv_peigou_handpick_title)
        TextView tvPeigouHandpickTitle;
    }
}
