/*
 * Loads items for the current city, filtered by a "source" argument, into a pull-to-refresh
 * staggered grid. The first request starts 500 ms after view creation through a Handler. A
 * pull-down resets the page to 0, and a pull-up sends the current page. A success of request type
 * 5104 advances the page, clears the old items on the first page and appends the non-empty
 * results. Both error paths hide the dialog, finish the refresh and show the error layout, and its
 * prompt schedules the delayed first load again.
 */
package cc.mc.mcf.ui.fragment.peigou;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.mc.lib.model.peigou.ALBasic;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.peigou.PeigouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.peigou.SearchALsResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.Peigou.STGVAdapter;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.AndroidStaggeredGrid.PullToRefreshStaggeredGridView;
import com.etsy.android.grid.StaggeredGridView;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class PeigouHandPickFragment extends BaseFragment {

	@ViewInject(R.id.ptrstgv)
	PullToRefreshStaggeredGridView ptrstgv;

	private static final String TAG = "PeigouHandPickFragment";
	private STGVAdapter stgvAdapter;
	private ArrayList<ALBasic> arrayList;
	/**
	 * The initial 1 is never sent, because every first load goes through refreshList(true), which
	 * sets 0.
	 */
	private int pageIndex = 1;
	PeigouAction mPeigouAction;
	/**
	 * Stays 0 when no arguments are supplied.
	 */
	private int source;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The arguments must be set before the view is created, because they are read only here.
		if (getArguments() != null) {
			source = getArguments().getInt("source", 0);
		}
		View view = inflater.inflate(R.layout.fragment_peigou_pick, container, false);
		ViewUtils.inject(this, view);
		initErrorView(view);
		mPeigouAction = new PeigouAction(context, this);
		arrayList = new ArrayList<ALBasic>();
		stgvAdapter = new STGVAdapter(mActivity, arrayList);
		ptrstgv.setMode(PullToRefreshBase.Mode.BOTH);
		ptrstgv.getRefreshableView().setAdapter(stgvAdapter);
		ptrstgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				isFirstInit = false;
				refreshList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {

				isFirstInit = false;
				refreshList(false);
			}
		});

		initSendHttpRequest();
		return view;
	}

	@Override
	protected void onErrorPromptClick() {
		super.onErrorPromptClick();
		initSendHttpRequest();
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		// The Runnable runs on the looper of the thread that calls this, half a second later. The
		// loading dialog and the request start only then.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isFirstInit = true;
				UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
				refreshList(true);
			}
		}, 500);
	}

	/**
	 * Unlike PeigouFindFragment, the page is sent as it is. A refresh sends 0, the success handler
	 * sets 1 and clears the grid, and the next pull-up sends 1, then 2, and so on.
	 */
	public void refreshList(boolean isRefresh) {
		if (isRefresh) {
			pageIndex = 0;
		}
		mPeigouAction.sendSearchAlsRequest(0, 0, McApp.getMcApp().getCityId(), 0, 0, source, pageIndex);
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		// The refresh animation ends for any request type. The dialog, list and error layout
		// change only for 5104.
		ptrstgv.onRefreshComplete();
		switch (requestType) {
		case 5104: {
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			SearchALsResponse response = (SearchALsResponse) request.getResponse(requestType);
			ArrayList<ALBasic> basicslist = (ArrayList<ALBasic>) response.getBody().getAlBasicList();
			pageIndex++;
			if (pageIndex == 1) {
				arrayList.clear();
			}
			// A null or empty page adds nothing, but the adapter is still notified and the error
			// layout hidden. Pull-up also stays enabled.
			if (basicslist != null && basicslist.size() != 0) {
				arrayList.addAll(basicslist);
			}
			stgvAdapter.notifyDataSetChanged();
			isShowErrorLayout(false);
		}
			break;
		}
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		ptrstgv.onRefreshComplete();
		isShowErrorLayout(true);
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		ptrstgv.onRefreshComplete();
		isShowErrorLayout(true);
	}

	@Override
	protected String getName() {
		return TAG;
	}
}
