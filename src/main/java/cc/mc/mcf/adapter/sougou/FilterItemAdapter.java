/*
 * Shows a flat list of BaseModel filter entries in item_filter_single_list rows. Tapping a row
 * toggles that entry's own check flag and redraws the list. Selection state lives only in the
 * models: resetData clears it and getSelectIds reads it back as ids in list order.
 */
package cc.mc.mcf.adapter.sougou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.mcf.R;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter extends BaseAdapter {
	private Context context;
	private List<BaseModel> filterItems;
	private List<Integer> selectIds;
	private LayoutInflater inflater;

	public FilterItemAdapter(Context context, List<BaseModel> filterItems) {
		this.context = context;
		this.selectIds = new ArrayList<Integer>();
		this.filterItems = filterItems;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, but resetData and getSelectIds iterate filterItems and
		// need it non-null.
		return filterItems == null ? 0 : filterItems.size();
	}

	@Override
	public BaseModel getItem(int position) {
		return filterItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_filter_single_list, null);

			holder.itemName = (TextView) convertView.findViewById(R.id.tv_filter_item_name);
			holder.itemCheck = (ImageView) convertView.findViewById(R.id.iv_filter_item_check);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_filter_item);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs on every call, so a recycled row always shows the current item's name and
		// check state.
		setItemView(holder, position);
		return convertView;
	}

	class ViewHolder {
		TextView itemName;
		ImageView itemCheck;
		RelativeLayout itemLayout;
	}

	private void setItemView(ViewHolder holder, int position) {
		final BaseModel filterItem = getItem(position);
		holder.itemName.setText(filterItem.getName());
		
		// The listener is replaced on each bind, so it always toggles the item this row now shows.
		// notifyDataSetChanged then redraws the check mark.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (filterItem.isCheck()) {
					filterItem.setIsCheck(false);
				} else {
					filterItem.setIsCheck(true);
				}
				FilterItemAdapter.this.notifyDataSetChanged();
			}
		});
		// A checked item shows the checkbox drawable as its background; an unchecked one gets a
		// transparent background.
		if(filterItem.isCheck()) {
			holder.itemCheck.setBackgroundResource(R.drawable.checkbox_ischeck);
		}else {
			holder.itemCheck.setBackgroundResource(android.R.color.transparent);
		}
	}

	public void resetData() {
		for (BaseModel filterItem : filterItems) {
			filterItem.setIsCheck(false);
		}
		// Redrawing after clearing makes every row drop its check mark at once.
		FilterItemAdapter.this.notifyDataSetChanged();
	}

	public ArrayList<Integer> getSelectIds() {
		// For items with ids 3, 7 and 9 where 3 and 9 are checked, this returns [3, 9]. With
		// nothing checked it returns an empty list.
		ArrayList<Integer> selectIds = new ArrayList<Integer>();
		for (BaseModel filterItem : filterItems) {
			if(filterItem.isCheck()) {
				selectIds.add(filterItem.getId());
			}
		}
		return selectIds;
	}

}
