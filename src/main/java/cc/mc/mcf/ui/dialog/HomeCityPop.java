/*
 * Pops up a grid of city names from a list the caller supplies, highlighting each entry whose name
 * occurs in the current city string. The constructor stores the list, the city and a layout id.
 * initAllPop() then inflates that layout, finds the grid and attaches a CityNameAdapter. The
 * adapter reads the shared list and currentCity every time it builds a cell. setCurrentCity moves
 * the highlight by refreshing the adapter. Any key press while the popup is showing closes it, and
 * so does a touch outside.
 */
package cc.mc.mcf.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.mcf.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class HomeCityPop extends PopupWindow {
	public View allView;
	
	private GridView allItemGrid;
	private LayoutInflater layoutInflater;

	private CityNameAdapter adapter;
	/**
	 * Must not be null, because getView calls contains() on it for every cell.
	 */
	private String currentCity="";//当前所在城市
	
	/**
	 * The popup keeps this reference rather than a copy. The caller's later changes appear after
	 * notifyDataSetChanged().
	 */
	private List<BaseModel> allCityNames;
	private Context context;
	
	private int resId = 0;

	/**
	 * resourseId must be a layout that contains gv_pop_home_city. allCityNames must be non-null,
	 * because getCount() calls size() on it.
	 */
	public HomeCityPop(Context context, int resourseId, List<BaseModel> allCityNames, String currentCity) {
		super(context);
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.resId = resourseId;

		this.allCityNames = allCityNames;
		this.currentCity = currentCity;
		initAllPop();
	}
	
	/** 初始化全部列表弹出框*/
	public void initAllPop() {
		// The layout is inflated without a parent, so layout params on the XML root are not
		// applied.
		allView = layoutInflater.inflate(resId, null);
		// 让内容View可获得焦点以接收按键事件
		allView.setFocusable(true);
		allView.setFocusableInTouchMode(true);
		allItemGrid = (GridView) allView.findViewById(R.id.gv_pop_home_city);
		
        adapter = new CityNameAdapter();
        allItemGrid.setAdapter(adapter);

		// 弹出框显示时，任意按键都会关闭它
		allView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true consumes the key, so no other handler sees it.
				if(isShowing()) {
					dismiss();
					return true;
				}
				return false;
			}
		});
		// 设置PopupWindow的View
		this.setContentView(allView);

		// 设置背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow的宽高
		this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setTouchable(true); // 设置PopupWindow可触摸
		// The popup must be focusable so its content view can receive the key events handled
		// above.
		this.setFocusable(true); // 设置PopupWindow可获得焦点
		// Together with the background drawable set above, this lets a touch outside the popup
		// dismiss it.
		this.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
	}

	public GridView getAllItemGrid() {
		return allItemGrid;
	}
	
	/**
	 * Only the highlight changes. notifyDataSetChanged() makes the grid run getView again for its
	 * visible cells.
	 */
	public void setCurrentCity(String city) {
		currentCity = city;
		adapter.notifyDataSetChanged();
	}
	
	private class CityNameAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return allCityNames.size();
		}

		@Override
		public Object getItem(int position) {
			return allCityNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled cells reuse their tagged ViewHolder. The background is set on both branches
			// below, so a reused cell never keeps a stale highlight.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.item_home_pop_city, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// This is a substring match. With currentCity "Shanghai City" and an item named
			// "Shanghai", the item is highlighted. An item with an empty name matches any city.
			if(currentCity.contains(allCityNames.get(position).getName())) {
				viewHolder.tvName.setBackgroundResource(R.drawable.shape_bg_city_pressed);
			} else {
				viewHolder.tvName.setBackgroundResource(R.drawable.shape_bg_city_normal);
			}
			viewHolder.tvName.setText(allCityNames.get(position).getName());
			return convertView;
		}
	}
	
	static class ViewHolder {
		@ViewInject(R.id.tv_item_home_pop_city)
		TextView tvName;

		ViewHolder(View view) {
			// xUtils fills tvName from its @ViewInject id in the given view.
			ViewUtils.inject(this, view);// 注入view和事件
		}
	}
	
}
