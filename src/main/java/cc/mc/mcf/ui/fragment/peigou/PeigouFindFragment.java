/*
 * Pulls pages of search results for the current city into a pull-to-refresh list. The first load
 * and each pull-down reset the page counter, and each pull-up asks for the next page.
 * httpSuccessHandler advances the counter, clears old rows when the first page arrives, appends
 * the results, and turns off pull-up when a page holds fewer than 20 items. startIndex lets
 * separate instances begin at different server pages. Both error paths hide the loading dialog,
 * end the refresh animation and show the error layout, whose prompt restarts loading from
 * startIndex.
 */
package cc.mc.mcf.ui.fragment.peigou;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.mc.lib.model.peigou.XgtBasicInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.peigou.PeigouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.peigou.SearchXgtsResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.Peigou.PeigouFindAdapter;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class PeigouFindFragment extends BaseFragment {

	private static final String TAG = "PeigouFindFragment";
	/**
	 * Set in onCreate, which runs before onCreateView hands it to the adapter.
	 */
	Activity context;
	@ViewInject(R.id.lv_peigou_list)
	PullToRefreshListView lv_peigou_list;
	PeigouFindAdapter peigouFindAdapter;
	ArrayList<XgtBasicInfo> peigoulist;
	private PeigouAction mPeigouAction;
	/**
	 * Optional. When set, it receives a title after each successful load.
	 */
	private PeiGouFragmentListener listener;

	/**
	 * listener接口
	 */
	public interface PeiGouFragmentListener {
		void setTitle(String title);
	}

	public void setListener(PeiGouFragmentListener listener) {
		this.listener = listener;
	}

	/**
	 * 请求的页数从0开始
	 */
	private int pageIndex = 0;
	/**
	 * 查询的初始页面 1 3
	 */
	private int startIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	/**
	 * pageIndex is set one below startIndex. With 3, as used for the designer tab, it becomes 2.
	 * Any refresh resets it to the same value anyway.
	 */
	public void setStartIndex(int pagestart) {
		startIndex = pagestart;
		pageIndex = pagestart - 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_peigou_find, container, false);
		ViewUtils.inject(this, view);
		initErrorView(view);
		// The adapter holds this same list, so clear and addAll followed by notifyDataSetChanged
		// are enough to update the rows.
		peigoulist = new ArrayList<XgtBasicInfo>();
		peigouFindAdapter = new PeigouFindAdapter(context, peigoulist);
		lv_peigou_list.setAdapter(peigouFindAdapter); 
		// The action reports back to this fragment's http handlers, which drive the paging below.
		mPeigouAction = new PeigouAction(mActivity, this);
		initSendHttpRequest();
		initListener();
		return view;
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		isFirstInit = true;
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		refreshList(true);
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		// The cast assumes the search is the only request this fragment sends, because requestType
		// is not checked.
		SearchXgtsResponse searchXgtsResponse = (SearchXgtsResponse) request.getResponse(requestType);
		lv_peigou_list.onRefreshComplete();
		// Counting here leaves pageIndex unchanged when a request fails. Right after a refresh it
		// becomes startIndex, which triggers the clear below.
		pageIndex++;
		// 刷新后的第一页返回时清空旧数据
		if (pageIndex == startIndex) {
			peigoulist.clear();
		}
		// 设置当前标题
		if (listener != null) {
			listener.setTitle("最爱");
		}
		ArrayList<XgtBasicInfo> xgtBasicInfoList = (ArrayList<XgtBasicInfo>) searchXgtsResponse.getBody().getXgtBasicInfoList();
		if (xgtBasicInfoList.size() < 20) { // 如果当前返回数据不足20 则禁用上拉加载
			lv_peigou_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			lv_peigou_list.setMode(PullToRefreshBase.Mode.BOTH);
		}
		peigoulist.addAll(xgtBasicInfoList);
		peigouFindAdapter.notifyDataSetChanged();
		isShowErrorLayout(false);
	}

	/**
	 * 监听
	 */
	protected void initListener() {
		// Both directions are enabled from the start, so pull-up is available before the first
		// response arrives.
		lv_peigou_list.setMode(PullToRefreshBase.Mode.BOTH);
		lv_peigou_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				isFirstInit = false;
				refreshList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				isFirstInit = false;
				refreshList(false);
			}
		});

	}

	@Override
	protected void onErrorPromptClick() {
		super.onErrorPromptClick();
		// Retrying repeats the initial load from startIndex, not from the page that failed.
		initSendHttpRequest();
	}

	/**
	 * 刷新列表数据
	 */
	private void refreshList(boolean isRefresh) {
		// A refresh resets pageIndex to startIndex-1, and the request sends pageIndex+1. With
		// startIndex 1 it asks for page 1, and load-more then asks for 2, 3 and so on. pageIndex
		// only advances in httpSuccessHandler, so after a failure the same page is requested
		// again.
		if (isRefresh) {
			pageIndex = startIndex - 1;
		}

		// 服务器页码从1开始 而本地页码从0开始 所以请求时候将页码+1
		mPeigouAction.sendSearchXgtsRequest(McApp.getMcApp().getCityId(), 0, 0, "",pageIndex+1);
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		// The error and failure handlers both leave pageIndex unchanged, so the next pull retries
		// the same page.
		super.httpErrorHandler(responseStatus, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		lv_peigou_list.onRefreshComplete();
		isShowErrorLayout(true);
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		lv_peigou_list.onRefreshComplete();
		isShowErrorLayout(true);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected String getName() {

		return TAG;
	}
}
