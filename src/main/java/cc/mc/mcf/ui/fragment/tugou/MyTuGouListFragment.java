/*
 * Shows the signed-in user's tugou entries in a pull-to-refresh list that switches between a
 * large-image adapter and a small-image adapter, both reading the same tuGouList. After a
 * configurable delay it loads the first page of the list and the current city's info. Pull-down
 * reloads from page 1 and pull-up fetches the next page. Paging state lives in currentPage, which
 * only advances when a list response succeeds, and the shared list is cleared whenever page 1
 * arrives. Callers set the status filter and the delay before the view is created.
 */
package cc.mc.mcf.ui.fragment.tugou;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.general.CityInfoModel;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.CityInfoResponse;
import cc.mc.lib.net.response.tugou.SearchTuGouListResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.tugou.TuGouLargerAdapter;
import cc.mc.mcf.adapter.tugou.TuGouSmallAdapter;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**    
 * 我的图购列表
 * 图购列表的管理，有大图的视图模式与小图的表格模式
 */
public class MyTuGouListFragment extends BaseFragment {
	@Override
	protected String getName() {
		return TGA;
	}

	private static final String TGA = "MyTuGouListFragment";
	
	@ViewInject(R.id.rl_title_bar_root)
	RelativeLayout rlTitleBg;
	@ViewInject(R.id.tv_title)
	TextView tvTitle;
	@ViewInject(R.id.iv_left)
	ImageView ivBack;
	@ViewInject(R.id.iv_tugou_list_header_model)
	ImageView ivTuGouListModel;
	@ViewInject(R.id.ll_tugou_list_header_model)
	LinearLayout llTuGouListModel;
	@ViewInject(R.id.tv_tugou_list_header_model)
	TextView tvTuGouListModel;
	@ViewInject(R.id.tv_tugou_list_header_count)
	TextView tvTuGouListCount;

	@ViewInject(R.id.lv_tugou_list)
	PullToRefreshListView lvTuGouList;
	
	private static final int MODEL_LAGER = 0;		//大图模式
	private static final int MODEL_SMALL = 1;		//小图模式
	private int currentModel = MODEL_LAGER; 		 //0代表大图，1代表小图
	
	private TuGouLargerAdapter mLargerAdapter;
	private TuGouSmallAdapter mSmallAdapter;
	
	/**
	 * Milliseconds to wait before the first requests; stays 0 unless setDelayTime is called before
	 * initSendHttpRequest runs.
	 */
	private int delayTime;
	private GeneralAction generalAction;
	private List<TuGouDetailModel> tuGouList = new ArrayList<TuGouDetailModel>();
	/**
	 * Number of pages already received; the next request asks for currentPage + 1, so 0 means the
	 * next response is page 1.
	 */
	private int currentPage = 0;
	
	@Override
	protected void initData() {
		super.initData();
		generalAction = new GeneralAction(mActivity, this);
	}
	
	@Override
	protected void initView() {
		super.initView();
		tvTitle.setText("我的图购");
		ivBack.setVisibility(View.VISIBLE);
		rlTitleBg.setBackgroundResource(R.color.home_tugou);
		
		int screenWidth = ScreenUtils.getScreenWidth(mActivity);
		// Both adapters get the screen width scaled as a size argument, e.g. a 1080px screen gives
		// 1080*9/16 = 607 (integer division) for the large adapter and 1080/3 = 360 for the small
		// one.
		mLargerAdapter = new TuGouLargerAdapter(mActivity, screenWidth*9/16, tuGouList);
		mSmallAdapter = new TuGouSmallAdapter(mActivity, screenWidth/3, tuGouList);
		// Large-image mode is the starting mode, matching the default of currentModel.
		lvTuGouList.setAdapter(mLargerAdapter);
	}
	
	@Override
	protected void setViewListener() {
		super.setViewListener();
		// BOTH enables pull-up loading until a short page turns it off in httpSuccessHandler.
		lvTuGouList.setMode(PullToRefreshBase.Mode.BOTH);
		lvTuGouList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				refreshList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载
				refreshList(false);
			}
		});
	}
	
	/**
	 * Status filter sent with each list request; it defaults to ALL and must be set before the
	 * first refresh to take effect.
	 */
	private int status = TuGouDetailModel.Status.ALL.intValue();
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}
	
	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		// The Handler uses the calling thread's looper, so the loading indicator and both requests
		// start there after delayTime ms; with 0 they still wait until the current message
		// finishes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
				refreshList(true);
				sendGetCityInfoRequest(MainParams.getCityId());
			}
		}, delayTime);
	}
	
	/**
	 *  获取列表数据
	 *  @param isRefresh 是否是刷新
	 */
	private void refreshList(boolean isRefresh) {
		if(isRefresh) {
			// A refresh only resets the counter; the old items stay on screen until page 1
			// succeeds and clears them.
			currentPage = 0;
		}
		if (MainParams.getId() != 0) {
			// The page number sent is 1-based, e.g. currentPage 0 requests page 1 and currentPage
			// 2 requests page 3; the same id fills two arguments.
			new TuGouAction(mActivity, this).sendGetMyTuGouListRequet(0,
					MainParams.getId(), MainParams.getId(), status,
					currentPage + 1);
		}
	}
	
	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		// Any success, list or city info, hides the loading indicator.
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		switch (requestType) {
		case 5032:		//获取图购列表
			lvTuGouList.onRefreshComplete();
			// The counter advances only here, so a failed request leaves the same page to be asked
			// for again.
			++currentPage;
			if(currentPage == 1) {
				tuGouList.clear();
			}
			List<TuGouDetailModel> pageTuGouList = ((SearchTuGouListResponse) request.getResponse(requestType)).getBody().getTuGouList();
			// A page with fewer than 20 items is taken as the last, so only pull-down stays
			// enabled; a full page of 20 turns pull-up back on.
			if(pageTuGouList.size() < 20) {
				lvTuGouList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				lvTuGouList.setMode(PullToRefreshBase.Mode.BOTH);
			}
			tuGouList.addAll(pageTuGouList);
			// Both adapters are notified because they share tuGouList, which keeps the hidden one
			// current for a later mode switch.
			mLargerAdapter.notifyDataSetChanged();
			mSmallAdapter.notifyDataSetChanged();
			break;
		case 5056:	// 获取城市信息
			CityInfoResponse response = (CityInfoResponse) request.getResponse(requestType);
			CityInfoModel cityInfoModel = response.getBody().getCityInfoModel();
			// Fills the header line with the city name and its tugou total from the response.
			tvTuGouListCount.setText(String.format("%1$s当前共有%2$s条图购", cityInfoModel.getCityName(), cityInfoModel.getTuGouCount()));
			break;
		default:
			break;
		}
	}
	
	/** 获取城市资料 */
	private void sendGetCityInfoRequest(int cityId) {
		generalAction.sendGetCityInfoRequest(cityId);
	}
	
	@Override
	public void httpFailedHandler(String errorMsg, int requestType,
			int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		// Failures and errors both end the pull animation without touching currentPage or the
		// list.
		lvTuGouList.onRefreshComplete();
	}
	
	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		lvTuGouList.onRefreshComplete();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_tugou_list_mine, container, false);
		// Views must be injected before initData and initView run, because initView writes to the
		// injected fields.
		ViewUtils.inject(this, view);
		initData();
		initView();
		setView();
		setViewListener();
		initSendHttpRequest();
		return view;
	}
	
	@OnItemClick(R.id.lv_tugou_list)
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
        // Subtracting one turns the ListView position into an index into tuGouList.
        if(position != 0) {
			// 位置0是下拉刷新的头部
			UIHelper.toTuGouDetauil(mActivity, tuGouList.get(position - 1), false);
        }
	}
	
	@Override
	@OnClick({R.id.ll_tugou_list_header_model, R.id.iv_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_tugou_list_header_model:		//切换模式
			if(currentModel == MODEL_LAGER) {
				currentModel = MODEL_SMALL;
				ivTuGouListModel.setImageResource(R.drawable.iv_tugou_list_small);
				tvTuGouListModel.setText("列表");
				// Swapping adapters redraws the same data in the other layout without a new
				// request.
				lvTuGouList.setAdapter(mSmallAdapter);
			} else {
				currentModel = MODEL_LAGER;
				ivTuGouListModel.setImageResource(R.drawable.iv_tugou_list_larger);
				tvTuGouListModel.setText("大图");
				lvTuGouList.setAdapter(mLargerAdapter);
			}
			break;
		case R.id.iv_left:
			fragmentListener.onHomeFragmentItemClick(9000);
			break;

		default:
			break;
		}
	}
}
