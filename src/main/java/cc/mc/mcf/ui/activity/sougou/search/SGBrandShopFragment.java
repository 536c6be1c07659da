/*
 * Lists shops matching searchStr in a pull-to-refresh XListView. sendSearchHttpRequest and the
 * error-prompt retry send the same searchShopV1 request with the current city id, cityRegionIds
 * and pageNo. On success processHttpSuccess settles the pull state and stores the reply, then
 * updateView appends the shops and turns load-more on or off. On error the reply is nulled so
 * updateView takes its empty path. The map icon passes the loaded list and brandId to
 * SGMapBrandShopActivity, and tapping a row opens that shop's detail.
 */
package cc.mc.mcf.ui.activity.sougou.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.model.sougou.ShopInfosModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.brand.BrandAction;
import cc.mc.lib.net.request.PagingSetting;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.brand.SearchBrandShopResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.sougou.BrandShopAdapter;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapBrandShopActivity;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.ui.widget.refreshlistview.XListView;
import cc.mc.mcf.util.UploadDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌的集中店
 * 
 * 
 */

public class SGBrandShopFragment extends SGSearchBaseFragment implements XListView.IXListViewListener {

	private static final String TAG = "SGBrandShopFragment";
	/**
	 * 品牌请求接口
	 */
	protected BrandAction brandAction;

	/**
	 * 显示品牌的滚动界面适配器
	 */
	protected BrandShopAdapter brandShopAdapter;

	/**
	 * 品牌的集中店集合
	 */
	protected List<ShopInfoListModel> shopInfoLists;

	/**
	 * 搜索品牌的集中店返回的集合
	 */
	private SearchBrandShopResponse searchBrandShopResponse;

	/**
	 * 品牌Id
	 */
	private int brandId = 0;

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar.setMode(TitleBar.Mode.BOTH).setTitle("地图寻店").setLeftIconResource(R.drawable.back_home).setRightIconResource(R.drawable.icon_sou_gou_map)
				.setRightIconListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 启动地图界面
						Intent intent = new Intent(mActivity, SGMapBrandShopActivity.class);
						ShopInfosModel shopInfos = new ShopInfosModel();
						// Only the pages loaded so far reach the map, not the full result set.
						shopInfos.setShopInfoLists(shopInfoLists);
						intent.putExtra("ShopSInfo", shopInfos);
						intent.putExtra("BrandId", brandId);

						mActivity.startActivity(intent);
					}
				}).setTitleBarBackgroundResource(R.color.home_map_shop).setLeftIconListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						//完成搜索品牌找店返回首页
						fragmentListener.onHomeFragmentItemClick(9001);

					}
				});

	}

	@Override
	protected void onErrorPromptClick() {
		super.onErrorPromptClick();
		// Retries with the same arguments as sendSearchHttpRequest, reusing the current pageNo.
		brandAction.sendSearchShopV1Request(searchStr, McApp.getMcApp().getCityId(), 
						cityRegionIds, null, 0, 0, 
						pageNo);

	}

	@Override
	protected void initData() {
		super.initData();
		brandAction = new BrandAction(mActivity, this);
		shopInfoLists = new ArrayList<ShopInfoListModel>();
		// The adapter is built over shopInfoLists, and each change to it is followed by
		// notifyDataSetChanged.
		brandShopAdapter = new BrandShopAdapter(mActivity, shopInfoLists);

	}

	@Override
	protected void sendSearchHttpRequest(PagingSetting.PullType pullType, int keywordsTab, boolean isFirstInit) {
		super.sendSearchHttpRequest(pullType, keywordsTab, isFirstInit);

		brandAction.sendSearchShopV1Request(searchStr, McApp.getMcApp().getCityId(), 
						cityRegionIds, null, 0, 0, pageNo);

	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		processHttpSuccess(request, requestType);
		// The error layout is hidden after any successful reply, even one with no shops.
		isShowErrorLayout(false);

	}

	/**
	 * 
	 * 
	 * 处理请求数据加载成功
	 */
	protected void processHttpSuccess(BaseAction request, int requestType) {
		// 如果是上拉加载就停止加载数据
		if (pullType == PagingSetting.PullType.LOADMORE) {
			// Load-more keeps the existing rows so the new page is appended; refresh and the
			// initial load (NONE) clear them first.
			lvPullSearch.stopLoadMore();
		} else if (pullType == PagingSetting.PullType.REFRESH) {
			lvPullSearch.stopRefresh();
			shopInfoLists.clear();
		}// 无数据
		else if (pullType == PagingSetting.PullType.NONE) {
			shopInfoLists.clear();
			// Only the initial load hides the loading dialog here.
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		}

		// 获取搜索品牌返回集合
		searchBrandShopResponse = (SearchBrandShopResponse) request.getResponse(requestType);
		// updateView runs after the list is settled, so it appends to an empty list on refresh or
		// initial load.
		updateView();
	}

	@Override
	protected void updateView() {
		// 如果获取到的数据为空或者等于0.就显示数据空的界面
		if (searchBrandShopResponse == null) {
			// 为空
			super.updateView();
		} else {

			// 填充数据
			shopInfoLists.addAll(searchBrandShopResponse.getBody().getGoodsBasicInfoLists());
			// The adapter is notified before the base updateView runs, so that step already sees
			// the new rows.
			brandShopAdapter.notifyDataSetChanged();
			super.updateView();
			// 到底了
			if (searchBrandShopResponse.getBody().getGoodsBasicInfoLists().size() < 20) {
				isNoLoadData = true;
				lvPullSearch.setPullLoadEnable(false);
			} else {
				lvPullSearch.setPullLoadEnable(true);
				isNoLoadData = false;
			}
		}

	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		// Clearing the reply sends updateView down its null branch, so stale shops are not
		// appended again.
		searchBrandShopResponse = null;
		updateView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		ShopInfoListModel shopInfoList = (ShopInfoListModel) parent.getAdapter().getItem(position);
		// 跳转到商户详情
		UIHelper.toShopDetail(mActivity, shopInfoList.getId(), false);
	}

	protected void setView() {
		super.setView();
		// The back button, search box, search button and filter bar are hidden.
		fragmentListener.onHomeFragmentBarColor(R.color.home_map_shop);
		// 返回按钮
		ivBack.setVisibility(View.GONE);
		// 搜索文本框
		etSearchInput.setVisibility(View.GONE);

		// 搜索按钮
		tvSearch.setVisibility(View.GONE);
		// 设置筛选按钮的显示
		searchActionBar.setVisibility(View.GONE);

		lvPullSearch.setAdapter(brandShopAdapter);
		// 停用上拉加载数据的效果
		lvPullSearch.setPullLoadEnable(false);

	}

}
