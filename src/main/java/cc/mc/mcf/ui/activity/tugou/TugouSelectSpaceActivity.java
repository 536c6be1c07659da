/*
 * Shows the constants returned by the "xgt"/"func_type" table-constant request, listing each by
 * its remark. A tap returns that ConstanctInfo to the caller under SPACE_RESULT with RESULT_OK.
 * generalAction is created in initData, and initLvDataFromServer depends on it existing when
 * onCreate reaches its last step.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.general.ConstanctInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetTableConstantResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.McAdapter;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.Toaster;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

/**
 * 用于选房间
 * 
 */
public class TugouSelectSpaceActivity extends TitleBarActivity {

	private static final String TAG = "TugouSelectSpaceActivity";
	Context context = this;
	private GeneralAction generalAction;
	@ViewInject(R.id.lv_space)
	ListView lvSpace;
	LvSpaceAdapter spaceAdapter;
	public static final String SPACE_RESULT = "spaceresult";

	@Override
	protected void initData() {
		super.initData();
		// initLvDataFromServer uses this action; without it the request would hit a null
		// reference.
		generalAction = new GeneralAction(mActivity, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injects the annotated views so lvSpace is set before the adapter is attached to it.
		ViewUtils.inject(this);
		spaceAdapter = new LvSpaceAdapter(context, R.layout.lv_tugou_space_item);
		lvSpace.setAdapter(spaceAdapter);
		initLvDataFromServer();
	}

	/**
	 * 联网获取服务器上的房间类型
	 */
	public void initLvDataFromServer() {
		generalAction.sendGetTableConstantRequest("xgt", "func_type");
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		GetTableConstantResponse getCityRegionListResponse = (GetTableConstantResponse) request
				.getResponse(requestType);
		List<ConstanctInfo> constanctInfoList = getCityRegionListResponse.getBody()
				.getConstanctInfoList();
		// A null list from the server leaves the adapter as it was.
		if (constanctInfoList != null) {
			spaceAdapter.update(constanctInfoList);
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		// A fixed toast is shown whatever error text the server sends.
		Toaster.showShortToast("加载数据失败");
	}

	class LvSpaceAdapter extends McAdapter<ConstanctInfo> {
		public LvSpaceAdapter(Context context, int resourceId) {
			super(context, resourceId);
		}

		@Override
		public void designView(int position, View convertView,
				ConstanctInfo item) {
			TextView tvSpace = findTextViewById(convertView, R.id.tv_space);
			tvSpace.setText(item.getRemark());
			// The row carries its own item, so the click handler reads the choice from the view
			// rather than by position.
			convertView.setTag(item);
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_select_space;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTitle(R.string.tu_gou_space);
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@OnItemClick(R.id.lv_space)
	public void lvItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		// The tapped row's tagged ConstanctInfo becomes the result, and the screen closes right
		// away.
		intent.putExtra(SPACE_RESULT, (ConstanctInfo) view.getTag());
		setResult(RESULT_OK, intent);
		finish();
	}

}
