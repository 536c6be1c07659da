/*
 * Shows the user's shop orders in a pull-to-refresh list that is loaded page by page through
 * OrderAction, and lets each row cancel, delete or call the seller. A pull-down resets the page
 * counter and a pull-up asks for the next page. The list branch of httpSuccessHandler then
 * advances the counter, fills orderInfoModels and chooses which pull directions stay open. Cancel
 * and delete confirm in a dialog, remember the row in deleteOrderModel and send the request; on
 * success the changed order is posted on the default EventBus. onEventMainThread, live between
 * onCreate and onDestroy, then replaces or drops the matching row.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cc.mc.lib.model.mcoin.MCoinEventBusModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.OrderAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.mcoin.GetUserOrderListResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.mcoin.MCoinOrderListAdapter;
import cc.mc.mcf.ui.UIHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.Toaster;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>类描述: 订单页面
 */
public class MCoinOrderListFragment extends BaseMCoinFragment implements MCoinOrderListAdapter.OrderActionListener {

	private static final String TAG = "MCoinOrderListFragment";

	/**
	 * 显示全部标签
	 */
	private PullToRefreshListView orderListView;

	/**
	 * 该标签对应的ListView适配器
	 */
	private MCoinOrderListAdapter mCoinOrderAdapter;

	/**
	 * Passed to the adapter in initData and afterwards only changed in place (clear, addAll, set,
	 * remove), with a notify after each change.
	 */
	private List<MCoinOrderInfoModel> orderInfoModels;

	private OrderAction orderAction;

	/**
	 * 当前页
	 */
	private int currentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; in between, onEventMainThread receives every posted
		// MCoinEventBusModel, including the ones this fragment posts itself.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initData() {
		super.initData();
		orderInfoModels = new ArrayList<MCoinOrderInfoModel>();
		orderAction = new OrderAction(mActivity, this);
		// The fragment is the adapter's OrderActionListener, so row buttons land in the
		// CallBackOrder methods below.
		mCoinOrderAdapter = new MCoinOrderListAdapter(mActivity,
				orderInfoModels, this);
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		orderListView = (PullToRefreshListView) rootView.findViewById(R.id.xlv_mcoin_order_list);
		orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getOrderList(true);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getOrderList(false);
			}
		});
		// The first load uses the same path as a pull-down, so its reply clears the list and fills
		// page 1.
		getOrderList(true);
	}
	
	/**
	 * When isRefresh is true the counter is reset, so page 1 is requested; when false, the page
	 * after the last loaded one is requested. The counter only moves in the success branch. A
	 * failed pull-up therefore leaves it unchanged, and the next pull-up asks for the same page
	 * again. Example: after two successful loads currentPage is 2, so a pull-up requests page 3.
	 */
	private void getOrderList(boolean isRefresh) {
		if (isRefresh) {
			currentPage = 0;
		}

		orderAction.sendGetOrderListRequest(MainParams.getId(),
				currentPage + 1);
	}

	@Override
	protected void setView() {
		super.setView();
		orderListView.setAdapter(mCoinOrderAdapter);


	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_mcoin_order;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
	}

	/**
	 * Defers notifyDataSetChanged to this handler's message queue; onEventMainThread sends an
	 * empty message here after editing the list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            mCoinOrderAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * EventBus回调<br>
	 *
	 * @param mCoinEventBusModel
	 */
	public void onEventMainThread(MCoinEventBusModel mCoinEventBusModel) {
		// Events that carry only a whole list have no single order, so they give null here and are
		// ignored.
		MCoinOrderInfoModel orderInfoModel = mCoinEventBusModel
				.getmCoinOrderInfoModel();
        if(orderInfoModel != null){
			int position = -1;

            // The loop does not stop at the first hit, so a repeated id would resolve to its last
            // index; an id not in the list leaves position at -1 and nothing changes.
            for (int i = 0; i < orderInfoModels.size(); i++) {
                MCoinOrderInfoModel data = orderInfoModels.get(i);
                if (data.getId() == orderInfoModel.getId()) {
                    position = i;
                }
            }

            if (position == -1) {
                return;
            }

            // A DELETED status removes the row; any other status replaces the row with the posted
            // model, so the row shows the new status.
            if (orderInfoModel.getStatus() == MCoinOrderInfoModel.OrderStatus.DELETED
					.getIntValue()) {
				orderInfoModels.remove(position);
			} else {
				orderInfoModels.set(position, orderInfoModel);
			}
			handler.sendEmptyMessage(0);
        }
	}

	/**
	 * The order picked in the last cancel or delete dialog. The success branches read it to build
	 * the posted event, so only one pending action is tracked and a newer dialog overwrites it.
	 */
	private MCoinOrderInfoModel deleteOrderModel;

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Asks for confirmation, then sends an update that sets the order to CANCEL_ORDER; the
	 * matching success branch marks deleteOrderModel and posts it.
	 */
	@Override
	public void CallBackOrderCancel(MCoinOrderInfoModel orderInfoModel) {
		deleteOrderModel = orderInfoModel;
		SweetAlertDialog mSweetDialog = new SweetAlertDialog(
				mActivity, 3);
		mSweetDialog.setTitleText("确定取消？");
		mSweetDialog.setConfirmText(ResourceUtils
				.getString(R.string.str_sure));
		mSweetDialog
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
						orderAction
								.sendUpdateOrderRequest(
										deleteOrderModel.getId(),
										MCoinOrderInfoModel.OrderStatus.CANCEL_ORDER
												.getIntValue(), true);

					}

				});

		mSweetDialog.setCancelText(ResourceUtils
				.getString(R.string.cancel));
		mSweetDialog
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();

					}
				});
		mSweetDialog.show();
	}

	/**
	 * Same confirmation flow as cancelling, but sends a delete request. Its success branch marks
	 * the order DELETED, so onEventMainThread removes the row.
	 */
	@Override
	public void CallBackOrderDelete(MCoinOrderInfoModel orderInfoModel) {
		deleteOrderModel = orderInfoModel;
		SweetAlertDialog mSweetDialog = new SweetAlertDialog(
				mActivity, 3);
		mSweetDialog.setTitleText("确定删除？");
		mSweetDialog.setConfirmText(ResourceUtils
				.getString(R.string.str_sure));
		mSweetDialog
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();

						orderAction.sendDeleteOrderRequest(
                                deleteOrderModel.getId(), true);

					}

				});

		mSweetDialog.setCancelText(ResourceUtils
				.getString(R.string.cancel));
		mSweetDialog
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();

					}
				});
		mSweetDialog.show();

	}

	/**
	 * Dials the seller phone number stored on the order through UIHelper.toCall.
	 */
	@Override
	public void CallBackOrderBack(MCoinOrderInfoModel orderInfoModel) {
        String tel = orderInfoModel.getBussinssPhone();
        UIHelper.toCall(mActivity, tel);
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		MCoinEventBusModel mCoinEventBusModel = new MCoinEventBusModel();
		switch (requestType) {
		case 5015:

			// Ends the refresh spinner for whichever pull direction started the load.
			orderListView.onRefreshComplete();
			// The counter moves before the check, so the reply to a page-1 request makes it 1 and
			// wipes the old rows, while later pages append. Example: a pull-down sets it to 0 and
			// requests page 1; the reply makes it 1 and clears the list.
			currentPage++;
			
			if (currentPage == 1){
				orderInfoModels.clear();
			}
			
			int count = ((GetUserOrderListResponse) request.getResponse(requestType)).getBody().getRecordCount();
			List<MCoinOrderInfoModel> list = ((GetUserOrderListResponse) request.getResponse(requestType)).getBody().getOrderInfoModels();
			// An empty page leaves only pull-down enabled. Otherwise the page is appended, and
			// pull-up stays on only while this page holds fewer entries than the record count.
			// Example: a count of 25 with a page of 10 gives BOTH, and 25 of 25 gives
			// PULL_FROM_START.
			if (ListUtils.isEmpty(list)) {
				orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				orderInfoModels.addAll(list);
				if (list.size() < count) {
					orderListView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}

            mCoinOrderAdapter.notifyDataSetChanged();
			break;

		case 5018:
			// Each status branch sets the new status on deleteOrderModel and posts it, so this
			// fragment and every other registered subscriber update their own copy.
			Toaster.showShortToast(R.string.str_toast_delete_order_success);
			deleteOrderModel
					.setStatus(MCoinOrderInfoModel.OrderStatus.DELETED
							.getIntValue());
			mCoinEventBusModel.setmCoinOrderInfoModel(deleteOrderModel);
			EventBus.getDefault().post(mCoinEventBusModel);

			break;
		case 5019:
			Toaster.showShortToast(R.string.str_toast_cancel_order_success);

			deleteOrderModel
					.setStatus(MCoinOrderInfoModel.OrderStatus.CANCEL_ORDER
							.getIntValue());
			mCoinEventBusModel.setmCoinOrderInfoModel(deleteOrderModel);
			EventBus.getDefault().post(mCoinEventBusModel);

			break;
		case 5020:
			Toaster.showShortToast(R.string.str_toast_return_order_success);

			deleteOrderModel
					.setStatus(MCoinOrderInfoModel.OrderStatus.RETURNED
							.getIntValue());
			mCoinEventBusModel.setmCoinOrderInfoModel(deleteOrderModel);
			EventBus.getDefault().post(mCoinEventBusModel);
			break;
		default:
			break;
		}

	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		switch (requestType) {
		// A failed list load only ends the spinner; the rows and the page counter are kept.
		case 5015:

			orderListView.onRefreshComplete();
			
			break;
		case 5018:
			Toaster.showShortToast(R.string.str_toast_delete_order_failed);

			break;

		case 5019:
			Toaster.showShortToast(R.string.str_toast_cancel_order_failed);

			break;
		case 5020:
			Toaster.showShortToast(R.string.str_toast_return_order_failed);

			break;
		default:
			break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		switch (requestType) {
		// Handles each request type exactly as httpFailedHandler does.
		case 5015:

			orderListView.onRefreshComplete();
			
			break;
		case 5018:
			Toaster.showShortToast(R.string.str_toast_delete_order_failed);

			break;

		case 5019:
			Toaster.showShortToast(R.string.str_toast_cancel_order_failed);

			break;
		case 5020:
			Toaster.showShortToast(R.string.str_toast_return_order_failed);

			break;
		default:
			break;
		}

	}

}
