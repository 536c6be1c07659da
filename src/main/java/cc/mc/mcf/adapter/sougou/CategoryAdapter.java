/*
 * Drives an ExpandableListView whose groups are CategoryList entries and whose children are
 * BaseModel industry entries, each carrying a checked flag. The check state lives in the model
 * objects themselves. Click listeners toggle or clear those flags, then call notifyDataSetChanged
 * so getGroupView and getChildView redraw counts and check marks from the models. resetData clears
 * every flag, and getSelectIds collects the ids of checked children across all groups.
 */
package cc.mc.mcf.adapter.sougou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.model.general.CategoryList;
import cc.mc.mcf.R;
import cc.mc.mcf.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<CategoryList> categoryLists;
	private LayoutInflater inflater;

	public CategoryAdapter(Context context, List<CategoryList> categoryLists) {
		this.context = context;
		this.categoryLists = categoryLists;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// A null list gives zero groups, but resetData and getSelectIds iterate categoryLists
		// directly and need it non-null.
		return categoryLists == null ? 0 : categoryLists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with a null industry list reports zero children here.
		List<BaseModel> industryInfo = getGroup(groupPosition).getIndustryInfo();
		return industryInfo == null ? 0 : industryInfo.size();
	}

	@Override
	public CategoryList getGroup(int groupPosition) {
		return categoryLists.get(groupPosition);
	}

	@Override
	public BaseModel getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getIndustryInfo().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just child positions, so children in different groups repeat ids; hasStableIds
		// returns false to match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();

			convertView = inflater.inflate(R.layout.item_category_group, null);
			holder.groupName = (TextView) convertView.findViewById(R.id.tv_filter_group_name);
			holder.groupCount = (TextView) convertView.findViewById(R.id.tv_filter_group_count);
			holder.groupAction = (ImageView) convertView.findViewById(R.id.tv_filter_group_action);
			
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Data is bound on every call, new or recycled, so a reused group view never keeps another
		// group's name or count.
		setGroupView(holder, groupPosition);
		return convertView;
	}

	class GroupViewHolder {
		TextView groupName;
		TextView groupCount;
		ImageView groupAction;
	}

	private void setGroupView(GroupViewHolder holder, int groupPosition) {
		final CategoryList categoryList = getGroup(groupPosition);
		holder.groupName.setText(categoryList.getCategoryName());
		// The loop below dereferences this list, so any group that is drawn must have a non-null
		// industry list.
		final List<BaseModel> industryInfos = getGroup(groupPosition).getIndustryInfo();
		
		// count is the number of checked children. With 2 of 5 checked, count is 2: the action
		// shows the clear icon and the count text is formatted with 2. With none checked, it shows
		// the plus icon and the count is hidden.
		int count = 0;
		for (BaseModel industryInfo : industryInfos) {
			if(industryInfo.isCheck()) {
				count ++;
			}
		}
		if(count > 0) {
			holder.groupAction.setBackgroundResource(R.drawable.bg_filter_clear);
			holder.groupCount.setVisibility(View.VISIBLE);
			holder.groupCount.setText(String.format(ResourceUtils.getString(R.string.str_filter_group_count), count));
		}else {
			holder.groupAction.setBackgroundResource(R.drawable.bg_filter_plus);
			holder.groupCount.setVisibility(View.GONE);
		}
		
		// The listener captures count at bind time. Every toggle calls notifyDataSetChanged, which
		// rebinds the group and captures a fresh value.
		final int finalCount = count;
		// the action button clears all checked items of this group
		holder.groupAction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When nothing is checked, tapping the plus icon does nothing here.
				if(finalCount > 0) {
					for (BaseModel industryInfo : industryInfos) {
						industryInfo.setIsCheck(false);
					}
					CategoryAdapter.this.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();

			convertView = inflater.inflate(R.layout.item_filter_single_list, null);
			holder.itemName = (TextView) convertView.findViewById(R.id.tv_filter_item_name);
			holder.itemCheck = (ImageView) convertView.findViewById(R.id.iv_filter_item_check);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_filter_item);
			
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		setChildView(holder, groupPosition, childPosition);
		return convertView;
	}

	class ChildViewHolder {
		TextView itemName;
		ImageView itemCheck;
		RelativeLayout itemLayout;
	}

	private void setChildView(ChildViewHolder holder, int groupPosition, int childPosition) {
		final BaseModel industryInfo = getChild(groupPosition, childPosition);
		holder.itemName.setText(industryInfo.getName());
		
		// A fresh listener is set on every bind, so a recycled row acts on the child it currently
		// shows rather than the one it showed before.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (industryInfo.isCheck()) {
					industryInfo.setIsCheck(false);
				} else {
					industryInfo.setIsCheck(true);
				}
				CategoryAdapter.this.notifyDataSetChanged();
			}
		});
		// The check mark is drawn as the view's background; a transparent background hides it.
		if(industryInfo.isCheck()) {
			holder.itemCheck.setBackgroundResource(R.drawable.checkbox_ischeck);
		}else {
			holder.itemCheck.setBackgroundResource(android.R.color.transparent);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so taps are handled only by the itemLayout listener above.
		return false;
	}

	public void resetData() {
		// This iterates every group's industry list, so none of them may be null.
		for (CategoryList categoryList : categoryLists) {
			List<BaseModel> industryInfos = categoryList.getIndustryInfo();
			
			for (BaseModel industryInfo : industryInfos) {
				industryInfo.setIsCheck(false);
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Returns a new list of checked ids, in group order and then child order within each group. It
	 * is empty when nothing is checked.
	 */
	public ArrayList<Integer> getSelectIds() {
		ArrayList<Integer> selectIds = new ArrayList<Integer>();
		for (CategoryList categoryList : categoryLists) {
			List<BaseModel> industryInfos = categoryList.getIndustryInfo();
			for (BaseModel industryInfo : industryInfos) {
				if(industryInfo.isCheck()) {
					selectIds.add(industryInfo.getId());
				}
			}
		}
		return selectIds;
	}

}
