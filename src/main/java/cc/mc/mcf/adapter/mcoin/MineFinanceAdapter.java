/*
 * Fills a ListView with MCoinUserRevenueInfo records, one item_mcoin_mine_list row each. A row
 * shows a signed amount, an icon chosen by revenue type, the consumed item text and a formatted
 * creation time. Each inflated row gets a ViewHolder whose fields are filled by annotation
 * injection. The holder is stored in the row's tag, so a recycled row is rebound without looking
 * up its views again.
 */
package cc.mc.mcf.adapter.mcoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinUserRevenueInfo;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MineFinanceAdapter extends BaseAdapter {
	private Context context;
	private List<MCoinUserRevenueInfo> resourceList;
	private LayoutInflater inflater;

	public MineFinanceAdapter(Context context, List<MCoinUserRevenueInfo> resourceList) {
		this.context = context;
		this.resourceList = resourceList;
		this.inflater = LayoutInflater.from(this.context);
	}


	@Override
	public int getCount() {
		// A null list counts as zero rows, so the framework never asks for a position that getItem
		// would have to fetch from a null list.
		return resourceList != null ? resourceList.size() : 0;
	}

	@Override
	public MCoinUserRevenueInfo getItem(int index) {
		return resourceList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mcoin_mine_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Type 1 gets a "+" prefix and any other type gets "-": an amount of 50 shows "+50" for
		// type 1 and "-50" for type 2.
		if(getItem(position).getType() == 1){
			holder.tvItemMcoinMineValue.setText("+" + getItem(position).getAmount());
		}else {
			holder.tvItemMcoinMineValue.setText("-" + getItem(position).getAmount());
		}
		// Revenue type 1 maps to the consumption icon and 2 to the recharge icon. Any other value,
		// including 0, falls through to the reward icon.
		if(getItem(position).getRevenueType() == 1){
			holder.ivItemMcoinMineType.setImageResource(R.drawable.ic_revenue_type_consumption);
		}else if(getItem(position).getRevenueType() == 2){
			holder.ivItemMcoinMineType.setImageResource(R.drawable.ic_revenue_type_recharge);
		}else {
			holder.ivItemMcoinMineType.setImageResource(R.drawable.ic_revenue_type_reward);
		}
		holder.tvItemMcoinMineType.setText(getItem(position).getConsumeItem());
		holder.tvItemMcoinMineTime.setText(TimeUtil.getDateFormater2(getItem(position).getCreateAt()));

		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.iv_item_mcoin_mine_type)
		ImageView ivItemMcoinMineType;
		@ViewInject(R.id.tv_item_mcoin_mine_type)
		TextView tvItemMcoinMineType;
		@ViewInject(R.id.tv_item_mcoin_mine_time)
		TextView tvItemMcoinMineTime;
		@ViewInject(R.id.tv_item_mcoin_mine_value)
		TextView tvItemMcoinMineValue;


		ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}
}
