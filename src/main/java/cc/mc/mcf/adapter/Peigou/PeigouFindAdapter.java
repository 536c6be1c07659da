/*
 * Shows a list of XgtBasicInfo entries, one row each. A row holds a large picture, the designer
 * avatar, the designer name, a function and style line, and a group count. getView inflates
 * item_peigou_find only when no recycled row is supplied, fills a ViewHolder through xUtils
 * annotation injection and stores it in the row's tag. Later calls reuse that holder and only
 * rebind data. The list is kept by reference, so edits the caller makes to it show up in later
 * getView calls.
 */
package cc.mc.mcf.adapter.Peigou;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.peigou.XgtBasicInfo;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.util.ScreenUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class PeigouFindAdapter extends BaseAdapter {
    Activity context;
    private DisplayImageOptions options;
    ArrayList<XgtBasicInfo> arrayList;

    public PeigouFindAdapter(Activity context, ArrayList<XgtBasicInfo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        options = UILController.sougouBuildUILOptions();
    }

    @Override
    public int getCount() {

        // A null list and an empty list both report 0 rows; otherwise the row count is the list
        // size.
        return arrayList == null || arrayList.size() == 0 ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position rather than the model, so code that needs the row's data must
        // read arrayList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_peigou_find, null);
            viewHolder = new ViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            // Picture width is the screen width minus a 10dp margin on each side, and its height
            // is 3/4 of that. For example, a 1080px screen at density 3 gives 1080 - 30*2 = 1020
            // and a height of 1020*3/4 = 765. This runs only for new rows, and recycled rows keep
            // the height.
            int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 10.0F) * 2;
            viewHolder.iv_peigou_find_img.getLayoutParams().height = width * 3 / 4;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the main picture uses the options built in the constructor; the avatar is loaded
        // with the controller's default settings.
        UILController.displayImage(arrayList.get(position).getXgtImageUrl(), viewHolder.iv_peigou_find_img, options);
        UILController.displayImage(arrayList.get(position).getDesignerAvator(), viewHolder.ivUserAvator);
        viewHolder.tvUserName.setText("设计师    " + arrayList.get(position).getDesignerName());
        viewHolder.tvPeiGouStyle.setText(arrayList.get(position).getFuncName() + "    " + arrayList.get(position).getDecoStyleName());
        // Concatenating with "" turns the count into a String, so the CharSequence overload of
        // setText is called. setText(int) would treat the number as a resource id.
        viewHolder.tvPeiGouCount.setText("" + arrayList.get(position).getGroupCount());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_peigou_find_img)
        ImageView iv_peigou_find_img;
        @ViewInject(R.id.iv_peigou_find_user_avator)
        ImageView ivUserAvator;
        @ViewInject(R.id.tv_peigou_find_user_name)
        TextView tvUserName;
        @ViewInject(R.id.tv_peigou_find_style)
        TextView tvPeiGouStyle;
        @ViewInject(R.id.tv_peigou_find_count)
        TextView tvPeiGouCount;
    }
}
