/*
 * Turns a list of send-more models into item views, each showing the model's image resource and
 * its name. Every getView call inflates a fresh item layout, injects its two child views into this
 * adapter's own fields, fills them from the model at that position, and tags the view with the
 * position.
 */
package cc.mc.mcf.adapter.tugou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class EmojAddAdapter extends BaseAdapter {
    private List<TuLiaoChatActivity.SendMoreModel> sendMoreModels;
    private Context context;

    public EmojAddAdapter(List<TuLiaoChatActivity.SendMoreModel> sendMoreModels, Context context) {
        this.sendMoreModels = sendMoreModels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sendMoreModels.size();
    }

    @Override
    public TuLiaoChatActivity.SendMoreModel getItem(int position) {
        return sendMoreModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * These fields are shared by all items, and ViewUtils.inject rebinds them on each getView, so
     * after a call they point only at the views of the most recently built item.
     */
    @ViewInject(R.id.iv_item_tuliao_chat_add)
    ImageView imgView;
    @ViewInject(R.id.tv_item_tuliao_chat_add)
    TextView textView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TuLiaoChatActivity.SendMoreModel sendMoreModel = getItem(position);
        int resId = sendMoreModel.getImage();
        String name = sendMoreModel.getName();
        View view = LayoutInflater.from(context).inflate(R.layout.gv_item_tuliao_chat_add, null);
        ViewUtils.inject(this, view);
        imgView.setImageResource(resId);
        textView.setText(name);
        // Stores the position on the view so it can be read back from the view itself.
        view.setTag(position);
        return view;
    }
}
