/*
 * A two-step picker: the first step lists every city, loaded as soon as the screen starts, and
 * tapping a city loads and shows that city's regions. Tapping a region returns the chosen city and
 * region as BaseModel extras under CITY and CITY_REGEGION with RESULT_OK. The flags isSubMenu and
 * isRegionListShown carry the step between the click handler, the response handler and the
 * adapter, and changeDataByMemu is the only place that switches steps. The first tab and the back
 * key both return from regions to the cached city list.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.GetAllCityNamesResponse;
import cc.mc.lib.net.response.user.GetCityRegionListResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.McAdapter;
import cc.mc.mcf.ui.activity.mcoin.BaseMcoinActivity;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class UserSelectCityActivity extends BaseMcoinActivity {

	private static final String TAG = "UserSelectCityActivity";
	public static final int STEP_ONE = 1;
	public static final int STEP_TWO = 2;
	/**
	 * Result extra keys: CITY holds selectBean and CITY_REGEGION holds the tapped region row's
	 * model.
	 */
	public static final String CITY = "CITY";
	public static final String CITY_REGEGION = "CITY_REGEGION";

	private GeneralAction generalAction;
	SelectAdapter selectAdapter;
	/**
	 * True while in the region step. Set and cleared only by changeDataByMemu; it also hides the
	 * row arrows in the adapter.
	 */
	boolean isSubMenu;
	/**
	 * True only while the rows in the list are regions.
	 */
	boolean isRegionListShown;
	Context context = this;
	@ViewInject(R.id.tv_select_bar1)
	TextView tvSelectBar1;
	@ViewInject(R.id.tv_select_bar2)
	TextView tvSelectBar2;
	@ViewInject(R.id.lv_thing)
	ListView lvCity;
	/**
	 * The city tapped in step one, later returned as the CITY extra and shown on the first tab.
	 */
	BaseModel selectBean = new BaseModel();
	/**
	 * City list cached from the 5038 response and shown again when going back to step one.
	 */
	List<BaseModel> listLeftTabData = new ArrayList<BaseModel>();
	List<BaseModel> listMiddleTabData = new ArrayList<BaseModel>();

	@Override
	protected void initData() {
		super.initData();
		generalAction = new GeneralAction(mActivity, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setView() {
		super.setView();
		tvSelectBar1.setText("城市");
		tvSelectBar2.setText("城区");
		selectAdapter = new SelectAdapter(context,
                R.layout.lv_tugou_thing_item);
		lvCity.setAdapter(selectAdapter);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();

		getTitleBar().setTitle(R.string.user_add_city)
				.setLeftIconResource(R.drawable.title_bar_back)
				.setTitleBarBackgroundResource(R.color.global_orange)
				.setTitleColor(R.color.white);
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		// Starts the city list load; its response arrives as request type 5038.
		generalAction.sendGetAllCityRequest();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_select_building_city;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@OnClick({ R.id.tv_select_bar1 })
	public void onClickSelectTab1(View v) {
		// Returns to step one and shows the cached cities again without a new request.
		changeDataByMemu(1);

		if (listLeftTabData != null) {
			selectAdapter.update(listLeftTabData);
		}
	}

	@OnClick({ R.id.tv_select_bar2 })
	public void onClickSelectTab2(View v) {

	}

	// 点击列表项
	@OnItemClick({ R.id.lv_thing })
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (isSubMenu) {
			// In step two the city rows stay on screen until the regions arrive, so clicks are
			// ignored until then; otherwise a city row could be returned as the region.
			if (!isRegionListShown) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra(CITY, selectBean);
			intent.putExtra(CITY_REGEGION, (BaseModel) v.getTag());
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			// The row's model comes from the tag set in designView.
			BaseModel cityBean = (BaseModel) v.getTag();
			selectBean = cityBean;
			// Switching to step two before sending the request means isSubMenu is already true
			// when the 5039 response is checked.
			changeDataByMemu(2);

			generalAction.sendGetCityRegionList(cityBean.getId());
		}

	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		switch (requestType) {
		case 5038: {
			GetAllCityNamesResponse response = (GetAllCityNamesResponse) request
					.getResponse(requestType);
			listLeftTabData = response.getBody().getCityNameList();
			if (listLeftTabData != null) {
				selectAdapter.update(listLeftTabData);
			}
		}
			break;
		case 5039: {
			GetCityRegionListResponse response = (GetCityRegionListResponse) request
					.getResponse(requestType);
			listMiddleTabData = response.getBody().getCityRegionInfoList();
			// Regions are shown only if the user is still in step two. A response that arrives
			// after going back to the city list is stored but not displayed.
			if (isSubMenu && listMiddleTabData != null) {
				selectAdapter.update(listMiddleTabData);
				isRegionListShown = true;
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
	}

	public void changeDataByMemu(int step) {
		// Each step change clears the flag, so region clicks count only after a fresh region list
		// is displayed.
		isRegionListShown = false;
		if (step == 1) {
			tvSelectBar1.setText("城市");
			tvSelectBar2.setBackgroundResource(R.drawable.select_bar_uncheck_middle);
			isSubMenu = false;

		} else if (step == 2) {
			// In step two the first tab shows the chosen city's name in place of the "城市" label.
			tvSelectBar1.setText(selectBean.getName());
			tvSelectBar2.setBackgroundResource(R.drawable.select_bar_check_middle);
			isSubMenu = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In step two, back returns to the city list and consumes the key; in step one it falls
		// through to normal handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isSubMenu) {
			changeDataByMemu(1);

			if (listLeftTabData != null) {
				selectAdapter.update(listLeftTabData);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class SelectAdapter extends McAdapter<BaseModel> {

		public SelectAdapter(Context context, int resId) {
			super(context, resId);
		}

		@Override
		public void designView(int position, View convertView, BaseModel item) {
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			ImageView ivArrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			tvName.setText(item.getName());
			if (isSubMenu) {
				// The arrow shows only on city rows, which lead to a further list; region rows end
				// the selection.
				ivArrow.setVisibility(View.GONE);
			} else {
				ivArrow.setVisibility(View.VISIBLE);
			}
			// The tag is read back by onItemClick to learn which model was tapped.
			convertView.setTag(item);
		}

	}

}
