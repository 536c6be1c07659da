/*
 * Shows one tugou's detail. The model passed in the fragment arguments under "TuGouDetail" is
 * rendered at once, and then a detail request is sent. The response replaces the model, is handed
 * to the listener and is rendered again. Three fixed label/value rows show the title, what to buy
 * and where to buy, and an inner adapter lists the attribute pairs. Each request outcome ends the
 * pull-to-refresh animation on the scroll view.
 */
package cc.mc.mcf.ui.fragment.tugou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.tugou.GCAttrInfo;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tugou.GetTuGouDetailResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TuGouBasicFragment extends BaseFragment {
	@Override
	protected String getName() {
		return TAG;
	}
	
	private static final String TAG = "TuGouBasicFragment";
	
	private TuGouAction mTuGouAction;
	
	@ViewInject(R.id.iv_tugou_basic_img)
	ImageView ivTugouBasicImg;
	@ViewInject(R.id.tv_tugou_basic_building)
	TextView tvTugouBasicBuilding;
	@ViewInject(R.id.tv_tugou_basic_time)
	TextView tvTugouBasicTime;
	@ViewInject(R.id.item_tugou_basic_parmeter_title)
	ViewGroup itemTugouBasicTitle;
	@ViewInject(R.id.item_tugou_basic_parmeter_what)
	ViewGroup itemTugouBasicWhat;
	@ViewInject(R.id.item_tugou_basic_parmeter_where)
	ViewGroup itemTugouBasicWhere;
	
	@ViewInject(R.id.rl_tugou_basic_img)
	RelativeLayout rlTugouBasicImg;
	
	@ViewInject(R.id.lv_tugou_basic_parameter)
	ListView lvTugouBasicParameter;
	
	@ViewInject(R.id.sv_tugou_basic)
	PullToRefreshScrollView svTugouBasic;

	private TugouParameterAdapter parameterAdapter;
	
	/** 图购详情 */
	private TuGouDetailModel tuGouDetailModel;
	
	/**
	 * Receives each freshly loaded detail; it must be set before the detail response arrives,
	 * since httpSuccessHandler calls it without a null check.
	 */
	private TuGouFragmentListener listener;
	
	public void setListener(TuGouFragmentListener listener) {
		this.listener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initData runs before inflation because it only reads arguments; these must hold a
		// TuGouDetailModel under "TuGouDetail", or setView fails on a null model.
		initData();
		View view = inflater.inflate(R.layout.fragment_tugou_basic, container, false);
		ViewUtils.inject(this, view);
		
		initView();
		setView();
		refresh();
		return view;
	}
	
	@Override
	protected void initView() {
		// In each parameter row the first child is a LinearLayout whose child 0 is the label and
		// child 1 the value; labels are set here once, and values are set in setView.
		super.initView();
		((TextView)((LinearLayout)itemTugouBasicTitle.getChildAt(0)).getChildAt(0)).setText("标题");
		((TextView)((LinearLayout)itemTugouBasicWhat.getChildAt(0)).getChildAt(0)).setText("买什么");
		((TextView)((LinearLayout)itemTugouBasicWhere.getChildAt(0)).getChildAt(0)).setText("在哪买");
	}
	
	@Override
	protected void initData() {
		super.initData();
		tuGouDetailModel = (TuGouDetailModel) getArguments().get("TuGouDetail");
		mTuGouAction = new TuGouAction(mActivity, this);
	}
	
	@Override
	protected void setView() {
		super.setView();
		// Runs at creation and again after each successful response, so every field is rewritten
		// from the current model.
		UILController.displayImage(tuGouDetailModel.getImageUrl(), ivTugouBasicImg, UILController.sougouBuildUILOptions());
		tvTugouBasicBuilding.setText(tuGouDetailModel.getBName());
		tvTugouBasicTime.setText(TimeUtil.replyTime(tuGouDetailModel.getCreateAt()));
		((TextView)((LinearLayout)itemTugouBasicTitle.getChildAt(0)).getChildAt(1)).setText(tuGouDetailModel.getTitle());
		((TextView)((LinearLayout)itemTugouBasicWhat.getChildAt(0)).getChildAt(1)).setText(tuGouDetailModel.getgName());
		((TextView)((LinearLayout)itemTugouBasicWhere.getChildAt(0)).getChildAt(1)).setText(tuGouDetailModel.getcRegions());
		// The parameter list is bound only when there are entries. Otherwise any adapter set by an
		// earlier call is detached.
		if(!ListUtils.isEmpty(tuGouDetailModel.getgCAttrList())) {
			parameterAdapter = new TugouParameterAdapter(tuGouDetailModel.getgCAttrList());
			lvTugouBasicParameter.setAdapter(parameterAdapter);
		} else {
			parameterAdapter = null;
			lvTugouBasicParameter.setAdapter(null);
		}
	}
	
	private void refresh() {
		// Asks for the detail by the model's id and the signed-in user's id; the answer arrives in
		// httpSuccessHandler.
		mTuGouAction.sendGetTuGouDetailRequest(tuGouDetailModel.getTGId(), MainParams.getId());
	}
	
	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		svTugouBasic.onRefreshComplete();
		// There is no requestType check: the detail request is the only one this fragment sends,
		// so every success is cast to GetTuGouDetailResponse.
		tuGouDetailModel = ((GetTuGouDetailResponse) request.getResponse(requestType)).getBody().getTuGouDetail();
		listener.setData(tuGouDetailModel);
		// Rendering comes after the listener update, so the screen shows the server copy.
		setView();
	}
	
	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		svTugouBasic.onRefreshComplete();
	}
	
	@Override
	public void httpFailedHandler(String errorMsg, int requestType,
			int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		svTugouBasic.onRefreshComplete();
	}
	
	/**
	 * Implemented by the host to receive the loaded detail.
	 */
	public interface TuGouFragmentListener {
		public void setData(TuGouDetailModel data);
	}
	
	/**
	 * Kept in each row view's tag so recycled rows skip the view lookup.
	 */
	static class ViewHolder {
		@ViewInject(R.id.tv_tugou_basic_parameter_key)
		TextView tvParameterKey;
		@ViewInject(R.id.tv_tugou_basic_parameter_value)
		TextView tvParameterValue;
	}
	
	/** 
	 * 图购所有参数 适配器 
	 */
	private class TugouParameterAdapter extends BaseAdapter {
		/**
		 * Holds the model's list by reference; setView builds a new adapter whenever it sees a
		 * non-empty list.
		 */
		private List<GCAttrInfo> parameterList;
		
		public TugouParameterAdapter(List<GCAttrInfo> parameterList) {
			this.parameterList = parameterList;
		}
		
		@Override
		public int getCount() {
			return parameterList.size();
		}

		@Override
		public GCAttrInfo getItem(int position) {
			return parameterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the id, since rows have no other key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows are inflated and get a holder injected and stored in the tag; recycled rows
			// reuse that holder.
			if(convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_tugou_basic_parmeter, parent, false);
				viewHolder = new ViewHolder();
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tvParameterKey.setText(getItem(position).getAttrName());
			viewHolder.tvParameterValue.setText(getItem(position).getADetailNames());
			return convertView;
		}
	}
}
