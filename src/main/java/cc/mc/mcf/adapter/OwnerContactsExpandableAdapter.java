/*
 * Binds shop contact groups to an expandable list: group rows show a shop name, an expand arrow
 * and an index letter, and child rows show a contact's avatar, building name and a "导购-" label.
 * Rows are recycled through holders filled by xUtils annotation injection. The same group list
 * drives the SectionIndexer methods, where a section is the char code of a group's first sort
 * letter, so a letter bar can jump to the first group under that letter.
 */
package cc.mc.mcf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TShopContactGroup;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.util.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class OwnerContactsExpandableAdapter extends BaseExpandableListAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * Read directly on every call, so positions index straight into it, and later changes need the
     * list view to be told the data changed.
     */
    public List<TShopContactGroup> tShopContactGroup;

    public OwnerContactsExpandableAdapter(Context mContext, List<TShopContactGroup> tShopContactGroup) {
        this.mContext = mContext;
        this.tShopContactGroup = tShopContactGroup;
    }

    @Override
    public int getGroupCount() {

        return tShopContactGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return tShopContactGroup.get(groupPosition).gettShopContact().size();
    }

    @Override
    public TShopContactGroup getGroup(int groupPosition) {
        return tShopContactGroup.get(groupPosition);
    }

    @Override
    public TShopContact getChild(int groupPosition, int childPosition) {
        return tShopContactGroup.get(groupPosition).gettShopContact().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within a group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder viewHolder;
        TShopContactGroup tShopContactGroupBean = getGroup(groupPosition);
        // Inflation and injection run only when there is no row to recycle; a recycled row reuses
        // the holder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_business, parent, false);
            viewHolder = new GroupHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupHolder) convertView.getTag();
        }

        // When the sort letter is blank, the letter view is hidden, so a recycled row does not
        // show the previous group's letter.
        if (tShopContactGroupBean != null) {
            // Only the first character is shown, e.g. sort letter "Bx" shows "B".
            if (StringUtils.isNotBlank(tShopContactGroupBean.getSortletter())) {
                // 设置字母索引
                viewHolder.tvBusniessLetter.setText(tShopContactGroupBean.getSortletter().substring(0, 1));
                // 设置是否显示字母索引
                if (checkLastItem(groupPosition)) {
                    viewHolder.tvBusniessLetter.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvBusniessLetter.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvBusniessLetter.setVisibility(View.GONE);
            }
            // 设置组Item展开合并箭头
            if (isExpanded) {
                // The arrow is set on every bind because a recycled row may have shown another
                // group's state.
                viewHolder.ivGroupOpenTag.setImageResource(R.drawable.tuliao_linkman_arrow_up);
            } else {
                viewHolder.ivGroupOpenTag.setImageResource(R.drawable.tuliao_linkman_arrow_down);
            }
            viewHolder.tvBusinessGroupName.setText(tShopContactGroupBean.getShopName());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder viewHolder;
        TShopContact tShopContact = getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_linkman_info, parent, false);
            viewHolder = new ChildHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildHolder) convertView.getTag();
        }
        UILController.displayImage(tShopContact.getAvatorUrl(), viewHolder.ivBusinessAvator);
        viewHolder.tvBuildingName.setText(tShopContact.getBuildingName());
        // Prefers the remark and falls back to the real name when the remark is blank, e.g. a
        // blank remark and real name X gives "导购-X".
        if (StringUtils.isNotBlank(tShopContact.getRemark())) {
            viewHolder.tvBusinessName.setText("导购-"+tShopContact.getRemark());
        } else {
            viewHolder.tvBusinessName.setText("导购-"+tShopContact.getRealName());
        }
        // The contact is stored under the layout id as key, so code holding the row view can read
        // back its contact while the plain tag keeps the holder.
        convertView.setTag(R.layout.item_business_linkman_info, tShopContact);
        return convertView;
    }

    static class GroupHolder {
        @ViewInject(R.id.tv_item_contact_business_letter)
        TextView tvBusniessLetter;

        @ViewInject(R.id.tv_business_group_name)
        TextView tvBusinessGroupName;

        @ViewInject(R.id.iv_group_open_tag)
        ImageView ivGroupOpenTag;
    }

    static class ChildHolder {
        @ViewInject(R.id. iv_item_contact_business_avator)
        ImageView ivBusinessAvator;

        @ViewInject(R.id.tv_item_contact_business_name)
        TextView tvBusinessName;

        @ViewInject(R.id.tv_item_contact_business_buildingname)
        TextView tvBuildingName;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Returns the first group whose sort letter starts with the requested char, e.g. letters
        // "A","B","B" and section 'B' (66) give 1; no match gives -1.
        for (int i = 0; i < getGroupCount(); i++) {
            char firstChar = tShopContactGroup.get(i).getSortletter().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // With the same letters, position 2 gives 66.
        return tShopContactGroup.get(position).getSortletter().charAt(0);
    }
    /**
     * Shows the letter on group 0 and on any group whose first letter differs from the previous
     * group's; with letters "A","A","B", groups 0 and 2 show it and group 1 hides it. Only called
     * after the current letter was checked non-blank.
     */
    private boolean checkLastItem(int index) {
        boolean needShow = true;
        if (index != 0) {
            TShopContactGroup contact = tShopContactGroup.get(index);
            TShopContactGroup lastContact = tShopContactGroup.get(index - 1);
            // A blank previous letter hides this group's letter instead of comparing first chars.
            if (StringUtils.isBlank(lastContact.getSortletter()))
                return false;
            if (lastContact.getSortletter().charAt(0) == contact.getSortletter().charAt(0))
                needShow = false;
            else
                needShow = true;
        }
        return needShow;
    }


}
