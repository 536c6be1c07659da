/*
 * Presents goods categories as an expandable list whose children are each category's
 * subcategories, both of the same category type. Group rows carry an arrow, a check icon and a
 * name; the caller's click listener is attached to each check icon, with the group position stored
 * as the icon's tag so the listener can find which category was tapped. Selection state lives in
 * the category objects, and each bind redraws the row from it.
 */
package cc.mc.mcf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.tugou.GoodsCategoryInfo;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SelectGoodsAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<GoodsCategoryInfo> goodsCategoryInfoList;
    private View.OnClickListener mClickListener;

    public SelectGoodsAdapter(Context ctx, List<GoodsCategoryInfo> data, View.OnClickListener listener) {
        mContext = ctx;
        goodsCategoryInfoList = data;
        mClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return goodsCategoryInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A category's subcategory list gives its children; positions index straight into both
        // levels.
        return goodsCategoryInfoList.get(groupPosition).getSubGoodsCategoryInfo().size();
    }

    @Override
    public GoodsCategoryInfo getGroup(int groupPosition) {
        return goodsCategoryInfoList.get(groupPosition);
    }

    @Override
    public GoodsCategoryInfo getChild(int groupPosition, int childPosition) {
        return goodsCategoryInfoList.get(groupPosition)
                .getSubGoodsCategoryInfo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are not unique across groups; ids are
        // declared unstable below.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_create_tugou_select_goods_group, parent, false);
            holder = new GroupHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Categories with no subcategories have nothing to expand, so the arrow is hidden;
        // otherwise its icon follows the expanded state.
        if (ListUtils.isEmpty(getGroup(groupPosition).getSubGoodsCategoryInfo())) {
            holder.ivGroupArrow.setVisibility(View.GONE);
        } else {
            holder.ivGroupArrow.setVisibility(View.VISIBLE);
            if (!isExpanded) {
                holder.ivGroupArrow.setImageResource(R.drawable.tuliao_main_iv_to);
            } else {
                holder.ivGroupArrow.setImageResource(R.drawable.tuliao_main_iv_open);
            }
        }
        // Three cases pick the check icon: selected with no subcategories uses the checked
        // drawable, selected with subcategories uses the normal drawable, and unselected uses the
        // radio selector.
        if (getGroup(groupPosition).isSelected()) {
            if (ListUtils.isEmpty(getGroup(groupPosition).getSubGoodsCategoryInfo())) {
                holder.ivGroupCheck.setImageResource(R.drawable.select_goods_checked);
            } else {
                holder.ivGroupCheck.setImageResource(R.drawable.select_goods_normal);
            }
        } else {
            holder.ivGroupCheck.setImageResource(R.drawable.selector_radio_button);
        }
        holder.tvGroupName.setText(getGroup(groupPosition).getGoodsName());
        // Listener and tag are set on every bind because a recycled row may belong to another
        // group; e.g. a row reused for group 3 must carry tag 3, or a tap would act on the old
        // group.
        holder.ivGroupCheck.setOnClickListener(mClickListener);
        holder.ivGroupCheck.setTag(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_create_tugou_select_goods_child, parent, false);
            holder = new ChildHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Child rows show only the subcategory name and get no listener here.
        holder.tvChildName.setText(getChild(groupPosition, childPosition).getGoodsName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupHolder {
        @ViewInject(R.id.iv_select_goods_group_check)
        ImageView ivGroupCheck;
        @ViewInject(R.id.iv_select_goods_group_arrow)
        ImageView ivGroupArrow;
        @ViewInject(R.id.tv_select_goods_group_name)
        TextView tvGroupName;
    }

    static class ChildHolder {
        @ViewInject(R.id.tv_select_goods_child_name)
        TextView tvChildName;
    }
}
