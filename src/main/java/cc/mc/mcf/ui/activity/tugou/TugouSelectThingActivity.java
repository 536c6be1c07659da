/*
 * Two-step picker. Step one lists table constants with three labels filtered out. Tapping one
 * fetches goods categories for its value into an expandable list, and picking a leaf group, a
 * child, or a group's check icon returns that GoodsCategoryInfo stamped with level, funcName and
 * funcType. isSubMenu records the current step. The back key and the title-bar left icon return
 * from step two to step one, and changeDataByMemu restyles the tabs to match.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.general.ConstanctInfo;
import cc.mc.lib.model.tugou.GoodsCategoryInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetTableConstantResponse;
import cc.mc.lib.net.response.general.SearchGoodsCategorysResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.McAdapter;
import cc.mc.mcf.adapter.SelectGoodsAdapter;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于选东西
 * 
 */
public class TugouSelectThingActivity extends TitleBarActivity implements
		View.OnClickListener {

	private static final String TAG = "TugouSelectThingActivity";
	Context context = this;
	/**
	 * The step numbers also serve as the level written into the result: a group is level one, a
	 * child is level two.
	 */
	public static final int STEP_ONE = 1;
	public static final int STEP_TWO = 2;
	public static final String INDUSTRY = "INDUSTRY";// 行业
	public static final String CATEGORY = "CATEGORY"; // 类目
	@ViewInject(R.id.tv_select_bar1)
	TextView tvSelectBar1;
	@ViewInject(R.id.tv_select_bar2)
	TextView tvSelectBar2;
	@ViewInject(R.id.lv_select_space)
	ListView lvSelectSpace;
	@ViewInject(R.id.lv_select_goods)
	ExpandableListView lvSelectGoods;
 
	/**
	 * Replaced wholesale by the server list; its positions index the left list's rows.
	 */
	List<ConstanctInfo> listLeftTabData = new ArrayList<ConstanctInfo>();
	SelectAdapter selectAdapter;
	private SelectGoodsAdapter mSelectGoodsAdapter;
	private GeneralAction generalAction;
	/**
	 * Value of the left-list entry last tapped; stays 0 until one is chosen, and is copied into
	 * the result.
	 */
	private int funcType;

	@Override
	protected void initData() {
		super.initData();
		generalAction = new GeneralAction(mActivity, this);
	}

	@Override
	protected void initView() {
		super.initView();
		selectAdapter = new SelectAdapter(context, R.layout.lv_tugou_thing_item);
		lvSelectSpace.setAdapter(selectAdapter);
		
		// The adapter holds the goodsCategoryInfoList instance, which its field initializer
		// creates before initView runs. The success handler therefore refills that list in place
		// rather than replacing it.
		mSelectGoodsAdapter = new SelectGoodsAdapter(mActivity,goodsCategoryInfoList,this);
		lvSelectGoods.setAdapter(mSelectGoodsAdapter);
		//设置二级列表展开时各种的方向指示箭头,null表示不需要箭头
		lvSelectGoods.setGroupIndicator(null);
		
		// Collapses every other group so only one is open at a time.
		lvSelectGoods.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < mSelectGoodsAdapter.getGroupCount(); i++) {
					if (groupPosition != i) {// 关闭其他分组
						lvSelectGoods.collapseGroup(i);
					}
				}
			}
		});

		lvSelectGoods.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// A group with no sub-categories is returned at once as level one, and true
				// consumes the click so it never expands.
				if(goodsCategoryInfoList.get(groupPosition).
						getSubGoodsCategoryInfo().size()==0){
					selectSuccess(goodsCategoryInfoList.get(groupPosition),STEP_ONE);
					return true;
				}else{
					// Otherwise the clicked group's selected flag toggles and all others clear;
					// false lets the list expand or collapse it as usual.
					for (int i = 0; i < goodsCategoryInfoList.size(); i++) {
						if (groupPosition != i) {
							goodsCategoryInfoList.get(i).setIsSelected(false);
						} else {
							goodsCategoryInfoList.get(i).setIsSelected(!goodsCategoryInfoList.get(i).isSelected());
						}
					}
					mSelectGoodsAdapter.notifyDataSetChanged();
					return false;
				}
			}
		});

		lvSelectGoods.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Any child picked is returned as level two.
				selectSuccess(goodsCategoryInfoList.get(groupPosition).
						getSubGoodsCategoryInfo().get(childPosition), STEP_TWO);
				return false;
			}
		});
		// The left list is requested as soon as the views exist; the success branch that casts to
		// GetTableConstantResponse fills it.
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		generalAction.sendGetTableConstantRequest("xgt", "func_type");

	}
	
	/**
	 * Writes level, funcName and funcType onto the chosen object itself, then returns it under
	 * "GoodsCategoryInfo".
	 */
	private void selectSuccess(GoodsCategoryInfo categoryInfo,int which){
		Intent intent = new Intent();
		categoryInfo.setLevel(which);
		categoryInfo.setFuncName(funcName);
		categoryInfo.setFuncType(funcType);
		intent.putExtra("GoodsCategoryInfo", categoryInfo);
		setResult(RESULT_OK, intent);
		finish();
	}

	class SelectAdapter extends McAdapter<ConstanctInfo> {
		public SelectAdapter(Context context, int resourceId) {
			super(context, resourceId);
		}

		@Override
		public void designView(int position, View convertView,
				ConstanctInfo item) {
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			ImageView ivArrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			tvName.setText(item.getRemark());
			// The arrow shows only at step one, because the isSubMenu flag is shared.
			if (isSubMenu) {
				ivArrow.setVisibility(View.GONE);
			} else {
				ivArrow.setVisibility(View.VISIBLE);
			}
			convertView.setTag(item);
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_select_thing;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTitleBarTheme(R.color.white, R.drawable.back_tugou,
				R.color.home_tugou, R.string.tu_gou_buy_what);
		// Routes the title-bar back icon to onClick, where case iv_left handles it.
		getTitleBar().setLeftIconListener(this);
	}

	/**
	 * The annotation binds only the first tab; the left icon and the group check icons reach this
	 * method through listeners set on them elsewhere.
	 */
	@Override
	@OnClick(R.id.tv_select_bar1)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select_bar1:
			changeDataByMemu(STEP_ONE);
			if (listLeftTabData != null) {
				selectAdapter.update(listLeftTabData);
			}
			break;
		case R.id.iv_select_goods_group_check:	//二级菜单
			// The check icon's tag holds its group position, which indexes goodsCategoryInfoList.
			int position = (Integer) v.getTag();
			selectSuccess(goodsCategoryInfoList.get(position), STEP_ONE);
			break;
		case R.id.iv_left:
			// At step two the left icon returns to step one instead of closing the screen.
			if (isSubMenu) {
				changeDataByMemu(STEP_ONE);
				if (listLeftTabData != null) {
					selectAdapter.update(listLeftTabData);
				}
			}else{
				finish();
			}
			break;
		}
	}
 
	/**
	 * Shown in the first tab and copied into the result; it keeps this default until a left-list
	 * item is tapped.
	 */
	private String funcName = "选房间";

	@OnItemClick(R.id.lv_select_space)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tabs switch to step two at once, but the list swap waits for the categories
		// response.
		funcName = listLeftTabData.get(position).getRemark();
		funcType = listLeftTabData.get(position).getValue();
		changeDataByMemu(STEP_TWO);
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		generalAction
				.sendSearchGoodsCategorysRequest(
						listLeftTabData.get(position).getValue(), 1);

	}

	private List<GoodsCategoryInfo> goodsCategoryInfoList = new ArrayList<GoodsCategoryInfo>();

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		switch (requestType) {
		case 5072:
			GetTableConstantResponse getCityRegionListResponse = (GetTableConstantResponse) request
					.getResponse(requestType);
			listLeftTabData = getCityRegionListResponse.getBody()
					.getConstanctInfoList();
		    // 去掉客餐厅书房其他
			List<ConstanctInfo> removeList = new ArrayList<ConstanctInfo>();
			for(int i = 0;i<listLeftTabData.size();i++){
				if("客餐厅".equals(listLeftTabData.get(i).getRemark().trim()) 
						|| "书房".equals(listLeftTabData.get(i).getRemark().trim())
						|| "其他".equals(listLeftTabData.get(i).getRemark().trim())){
					removeList.add(listLeftTabData.get(i));
				}
			}
			for(ConstanctInfo constanctInfo :removeList){
				listLeftTabData.remove(constanctInfo);
			}
			if (listLeftTabData != null) {
				selectAdapter.update(listLeftTabData);
			}
			break;
		case 5105:
			SearchGoodsCategorysResponse getIndustryListResponse = (SearchGoodsCategorysResponse) request
					.getResponse(requestType);
			// Clear plus addAll keeps the instance shared with mSelectGoodsAdapter.
			goodsCategoryInfoList.clear();
			goodsCategoryInfoList.addAll(getIndustryListResponse.getBody()
					.getGoodsCategoryInfoList());
			// The view swaps to the category list only once data has arrived.
			lvSelectGoods.setVisibility(View.VISIBLE);
			lvSelectSpace.setVisibility(View.GONE);
			mSelectGoodsAdapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		// Shows the text after the first bar when there is one: "E1|Busy" shows "Busy". Without a
		// split limit, trailing empty pieces are dropped, so "E1|" yields one piece and the whole
		// message is shown.
		String errorMsg = responseStatus.getErrors().get(0).getMessage();
		if(errorMsg.contains("|")){
			String[] parts = errorMsg.split("\\|");
			if(parts.length > 1){
				errorMsg = parts[1];
			}
		}
		Toaster.showShortToast(errorMsg);
		super.httpErrorHandler(responseStatus, requestType);
		switch (requestType) {
		case 5105:
			// If the categories request fails, the screen falls back to step one so the tabs match
			// the still-visible left list.
			changeDataByMemu(STEP_ONE);
			break;
		}

	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		 
		switch (requestType) {
		case 5105:
			changeDataByMemu(STEP_ONE);
			break;
		}

	}

	boolean isSubMenu;// 是否处于二级菜单

	/**
	 * Step one resets the tab text and shows the left list. Step two only restyles the tabs and
	 * sets the flag. Any other value does nothing.
	 */
	public void changeDataByMemu(int step) {
		if (step == STEP_ONE) {
			tvSelectBar1.setText("选房间");
			tvSelectBar1.setBackgroundResource(R.drawable.select_bar_check_left);
			tvSelectBar2
					.setBackgroundResource(R.drawable.select_bar_uncheck_middle);
			tvSelectBar2.setTextColor(getResources().getColor(
					R.color.tugou_basic_parameter_key));
			lvSelectSpace.setVisibility(View.VISIBLE);
			lvSelectGoods.setVisibility(View.GONE);
			isSubMenu = false;
		} else if (step == STEP_TWO) {
			// With funcName "X" the first tab reads "▪ X".
			tvSelectBar1.setText("▪ " + funcName);
			tvSelectBar1
					.setBackgroundResource(R.drawable.select_bar_checkunfroce_left);
			tvSelectBar2.setBackgroundResource(R.drawable.select_bar_check_middle);
			tvSelectBar2.setTextColor(getResources().getColor(R.color.white));
			isSubMenu = true;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back at step two returns to step one and consumes the event; at step one it falls
		// through to the default behavior.
		if (keyCode == KeyEvent.KEYCODE_BACK && isSubMenu) {
			changeDataByMemu(STEP_ONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
