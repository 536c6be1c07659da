/*
 * Shows M-coin goods in three category tabs, each with its own request action, adapter, item list,
 * page counter and flags, held in parallel arrays indexed by currentSelect. A tab button swaps the
 * grid's adapter and fetches that category's first page once; pull-down reloads page 1 and pull-up
 * asks for the next page. httpSuccessHandler drops a goods reply whose action is not the current
 * tab's, then appends the items and sets the pull mode from the server's total count. An ad banner
 * is loaded separately.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.general.AdvertiseInfo;
import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.mcoin.GetOnlineGoodsAction;
import cc.mc.lib.net.entity.mcoin.GetOnlineGoodsEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetAvailableAdsResponse;
import cc.mc.lib.net.response.mcoin.GoodsInfoListResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.HomeAdAdapter;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MCoinCategoryFragment extends BaseMCoinFragment implements View.OnClickListener{

	private static final String TAG = "MCoinCategoryFragment";

	@ViewInject(R.id.tv_mcoin_category_consume)
	Button tvCategoryConsume;
	
	@ViewInject(R.id.tv_mcoin_category_service)
	Button tvCategoryService;
	
	@ViewInject(R.id.tv_mcoin_category_convenience)
	Button tvCategoryConvenience;
	
	@ViewInject(R.id.pager_mcoin_category_ad)
	AutoScrollViewPager autovpCategoryAd;
	
	@ViewInject(R.id.indicator_mcoin_category_ad)
	CirclePageIndicator indicatorCategoryAd;
	
	@ViewInject(R.id.gv_mcoin_category_goods)
    PullToRefreshGridView gvCategoryGoods;
	
	/**
	 * Per-category state arrays. Slot = searchType.getType() - 1. Each category sends through its
	 * own action, so a reply tells which category it belongs to.
	 */
	private GetOnlineGoodsAction[] searchWebGoodsActions = new GetOnlineGoodsAction[3];
	private McoinGoodsAdapter[] mGoodsAdapters = new McoinGoodsAdapter[3];
	private ArrayList <MCoinGoodsInfoModel>[] mGoodsLists = new ArrayList[3];
	private int [] currentPages = new int[3];
	/**
	 * isRefreshs is true after a non-empty reply for the slot, so changeCategory skips refetching
	 * it; hasMore tells whether the slot's list is still shorter than its reported total, which
	 * picks the pull mode.
	 */
	private boolean []isRefreshs = new boolean[3];
	private boolean []hasMore = new boolean[3];
	
	/**
	 * Category of the last request; starts as MATERIAL to match slot 0 and the disabled consume
	 * button set in initView.
	 */
	private GetOnlineGoodsEntity.SearchType searchType = GetOnlineGoodsEntity.SearchType.MATERIAL;
	private int currentSelect = 0;
	
	/**
	 * Total item count the server reported per slot, compared with the list size to decide
	 * hasMore.
	 */
	private int []recordCounts = new int[3];
	
	@Override
	protected void initData() {
		super.initData();
		// One action per slot; getOnlineGoods sends through the current slot's action, so these
		// must exist before the first request.
		searchWebGoodsActions[0] = new GetOnlineGoodsAction(mActivity, this);
		searchWebGoodsActions[1] = new GetOnlineGoodsAction(mActivity, this);
		searchWebGoodsActions[2] = new GetOnlineGoodsAction(mActivity, this);
	}
	
	@Override
	protected void initView(View rootView) {	
		initErrorView(rootView);
		tvCategoryConsume.setEnabled(false);
		tvCategoryService.setEnabled(true);
		tvCategoryConvenience.setEnabled(true);
		// Each adapter wraps its slot's list object directly, so items added to mGoodsLists show
		// after notifyDataSetChanged.
		mGoodsLists[0]=new ArrayList<>();
		mGoodsLists[1]=new ArrayList<>();
		mGoodsLists[2]=new ArrayList<>();
		mGoodsAdapters[0]=new McoinGoodsAdapter(mGoodsLists[0]);
		mGoodsAdapters[1]=new McoinGoodsAdapter(mGoodsLists[1]);
		mGoodsAdapters[2]=new McoinGoodsAdapter(mGoodsLists[2]);

		gvCategoryGoods.getRefreshableView().setNumColumns(3);
		gvCategoryGoods.getRefreshableView().setAdapter(mGoodsAdapters[currentSelect]);
		
		gvCategoryGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {	
				// Pull-down resets the slot's page to 0 so page 1 is asked for and the reply
				// clears the list.
				getOnlineGoods(true,false);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pull-up keeps the page counter and asks for the page after it.
				getOnlineGoods(false,false);
			}
		});
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		getOnlineGoods(true,true);
	}
	
	@Override
	protected void onErrorPromptClick() {
		super.onErrorPromptClick();
		// Retries without resetting the page, so the page that failed (counter plus one) is asked
		// for again.
		getOnlineGoods(false,true);
	}
	
	@OnItemClick(R.id.gv_mcoin_category_goods)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes the current slot's list, the same list behind the adapter the grid is
		// showing.
		UIHelper.toMCoinGoodsDetail(mActivity, mGoodsLists[currentSelect].get(position));
	}
	
	@Override
	@OnClick({R.id.tv_mcoin_category_consume,R.id.tv_mcoin_category_service,R.id.tv_mcoin_category_convenience})
	public void onClick(View v) {
		switch (v.getId()) {
		// HomeAdAdapter is built with this fragment as its listener, and ad views reaching this
		// case carry their AdvertiseInfo in the tag. The in-app link is tried first; the web link
		// opens only when the in-app link is blank or adJumpTo returns false.
		case R.id.acvp_home_header_ad:
			AdvertiseInfo advertiseInfo = (AdvertiseInfo)v.getTag(R.id.acvp_home_header_ad);
			if(!StringUtils.isBlank(advertiseInfo.getHrefForApp()) && UIHelper.adJumpTo(mActivity, advertiseInfo.getHrefForApp())){
				// in-app jump already handled
			}else if(!StringUtils.isBlank(advertiseInfo.getHref())){
				UIHelper.toWebviewActivity(mActivity, advertiseInfo.getHref());
			}
			break;
		case R.id.tv_mcoin_category_consume:
			changeCategory(GetOnlineGoodsEntity.SearchType.MATERIAL, false);
			break;
		case R.id.tv_mcoin_category_service:
			changeCategory(GetOnlineGoodsEntity.SearchType.SERVICE, false);
			break;
		case R.id.tv_mcoin_category_convenience:
			changeCategory(GetOnlineGoodsEntity.SearchType.PEOPLE, false);
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	private void changeCategory(GetOnlineGoodsEntity.SearchType searchType,boolean isFirst){
		if(searchType == GetOnlineGoodsEntity.SearchType.MATERIAL){
			tvCategoryConsume.setEnabled(false);
			tvCategoryService.setEnabled(true);
			tvCategoryConvenience.setEnabled(true);
		}else if(searchType == GetOnlineGoodsEntity.SearchType.SERVICE){
			tvCategoryConsume.setEnabled(true);
			tvCategoryService.setEnabled(false);
			tvCategoryConvenience.setEnabled(true);
		}else{
			tvCategoryConsume.setEnabled(true);
			tvCategoryService.setEnabled(true);
			tvCategoryConvenience.setEnabled(false);
		}
		
		// Slot follows the enum's type value, matching the arrays' layout; for example a type of 2
		// selects slot 1.
		currentSelect = searchType.getType() - 1;
		gvCategoryGoods.setAdapter(mGoodsAdapters[currentSelect]);
		
		// Pull-up is offered only when the slot's last reply left more items to load.
		if(hasMore[currentSelect]){
			gvCategoryGoods.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			gvCategoryGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		
		// A fetch runs only on a real category change and only while the slot has no non-empty
		// page yet; a filled slot just shows its kept list and page count.
		if(this.searchType != searchType){
			this.searchType = searchType;
			if(!isRefreshs[currentSelect]){
				UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
				getOnlineGoods(true,isFirst);
			}
		}
	}
	
	private void getOnlineGoods(boolean isRefresh,boolean isFirst){
		isFirstInit = isFirst;
		if(isRefresh){
			currentPages[currentSelect] = 0;
		}
		// The counter holds pages already received, so the request is for counter plus one: after
		// two pages it asks for 3, after a reset for 1. The city comes from MainParams unless that
		// is 0, then from the app.
		searchWebGoodsActions[currentSelect].sendSearchWebGoodsReqeust(searchType, MainParams.getCityId()==0?McApp.getMcApp().getCityId():MainParams.getCityId(), currentPages[currentSelect]+1, "");
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.fragment_mcoin_category;
	}

	@Override
	protected String getName() {
		return TAG;
	}
	
	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		// Ad banner request for the goods-mall placement; its reply is read as a
		// GetAvailableAdsResponse in httpSuccessHandler.
		new GeneralAction(mActivity, this).sendGetAvailableAds(McApp.getMcApp().getCityId(), "mcf_mall_goods", "");
	}
	
	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		switch (requestType) {
		case 5067:
			List<AdvertiseInfo> imageUrls=((GetAvailableAdsResponse) request.getResponse(requestType)).getBody().getAdvertiseInfoList();
			// The banner is set up only when at least one ad came back; otherwise the pager gets
			// no adapter.
			if (imageUrls != null && imageUrls.size() > 0) {
				HomeAdAdapter imageAdapter = new HomeAdAdapter(mActivity, imageUrls, this);
				autovpCategoryAd.setAdapter(imageAdapter);
				autovpCategoryAd.setScrollFactgor(5);
				autovpCategoryAd.setOffscreenPageLimit(4);
				autovpCategoryAd.startAutoScroll(2000);
				indicatorCategoryAd.setViewPager(autovpCategoryAd);
				imageAdapter.notifyDataSetChanged();
			}
			break;
		case 5001:
			// Dialog and pull spinner are stopped before the stale-reply check, so they end even
			// when the reply is dropped.
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			gvCategoryGoods.onRefreshComplete();
			// A reply for a category the user has since left is dropped; its page count is not
			// raised, so that page is asked for again.
			if (request != searchWebGoodsActions[currentSelect]) {
				break;
			}
			isRefreshs[currentSelect] = true;
			// The counter moves to the page just received; reaching 1 means a first page or a
			// pull-down reload, so old items are cleared before the new ones go in.
			if(++currentPages[currentSelect]==1){
				mGoodsLists[currentSelect].clear();
			}
			recordCounts[currentSelect] = ((GoodsInfoListResponse)request.getResponse(requestType)).getBody().
					getRecordCount();

			List<MCoinGoodsInfoModel> list=((GoodsInfoListResponse)request.getResponse(requestType)).getBody().getMCoinGoodsInfoModels();
			if (!ListUtils.isEmpty(list)){
				mGoodsLists[currentSelect].addAll(list);
				// Example: with a total of 25 and 10 items per page, after page 2 the list holds
				// 20 and pull-up stays on; after page 3 it holds 25 and only pull-down remains.
				if (mGoodsLists[currentSelect].size() < recordCounts[currentSelect]) {
					hasMore[currentSelect]=true;
					gvCategoryGoods.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					gvCategoryGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					hasMore[currentSelect]=false;
				}
			}else{
				// An empty page ends paging and clears the loaded flag, so switching back to this
				// tab fetches page 1 again; the page counter was still advanced above.
				gvCategoryGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				hasMore[currentSelect]=false;
				isRefreshs[currentSelect] = false;
			}
			
			mGoodsAdapters[currentSelect].notifyDataSetChanged();
			isShowErrorLayout(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		switch (requestType) {
		case 5001:
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			gvCategoryGoods.onRefreshComplete();
			isShowErrorLayout(true);
			break;
		default:
			break;
		}
		// Runs for every request type and expects at least one error entry. A message with a pipe
		// shows only the text after the first pipe, up to the next one: 'E1|Sold out' shows 'Sold
		// out'.
		String errorMessage = responseStatus.getErrors().get(0).getMessage();
		if (!StringUtils.isBlank(errorMessage)) {
			if(errorMessage.contains("|")){
				errorMessage = errorMessage.split("\\|", -1)[1];
			}
			Toaster.showShortToast(errorMessage);
		}
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType,	int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		switch (requestType) {
		case 5001:
			// Stops the spinner and shows the error view, whose prompt click retries through
			// onErrorPromptClick.
			gvCategoryGoods.onRefreshComplete();
			isShowErrorLayout(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Grid adapter over one slot's list; it reads through to that list on every call rather than
	 * keeping its own copy.
	 */
	private class McoinGoodsAdapter extends BaseAdapter{

		private List<MCoinGoodsInfoModel> mCoinGoods;
		private DisplayImageOptions options;
		
		public McoinGoodsAdapter(List<MCoinGoodsInfoModel> mCoinGoods) {
			super();
			options = UILController.tugouSmallUILOptions();
			this.mCoinGoods = mCoinGoods;
		}

		@Override
		public int getCount() {
			return mCoinGoods.size();
		}

		@Override
		public MCoinGoodsInfoModel getItem(int position) {
			return mCoinGoods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled cell brings its ViewHolder in its tag; only new cells are inflated and
			// injected.
			if(null == convertView){
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_mcoin_catory_goods, parent,false);
				viewHolder = new ViewHolder();
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			UILController.displayImage(getItem(position).getThumbUrl(), viewHolder.ivGoodsImg ,options);
			viewHolder.tvGoodsName.setText(getItem(position).getName());
			viewHolder.tvGoodsPrice.setText(getItem(position).getDiscountPrice()+"M");
			return convertView;
		}
		
	}
	
	static class ViewHolder {
		@ViewInject(R.id.iv_mcoin_goods_img)
		ImageView ivGoodsImg;

		@ViewInject(R.id.tv_mcoin_goods_name)
		TextView tvGoodsName;
		
		@ViewInject(R.id.tv_mcoin_goods_price)
		TextView tvGoodsPrice;
	}

}
