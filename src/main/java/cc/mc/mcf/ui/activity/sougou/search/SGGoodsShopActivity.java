/*
 * Shop list for one goods item, reusing SGBrandShopFragment's list, adapter and pull handling. The
 * search sends a goods-shop request built from the city id, the goods id, industryIds and
 * cityRegionIds, with no page number. Its own processHttpSuccess fills shopInfoLists directly
 * before calling updateView. The map icon opens SGMapGoodsShopActivity with the loaded shops and
 * the goods id.
 */
package cc.mc.mcf.ui.activity.sougou.search;

import android.content.Intent;
import android.view.View;

import cc.mc.lib.model.goods.SGGoodsInfoModel;
import cc.mc.lib.model.sougou.ShopInfosModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.goods.GoodsAction;
import cc.mc.lib.net.request.PagingSetting;
import cc.mc.lib.net.response.shop.GoodsShopResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapGoodsShopActivity;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.UploadDialogUtil;

/**
 * 
 * 商品的集中店
 * 
 * 
 */
public class SGGoodsShopActivity extends SGBrandShopFragment {

	private static final String TAG = "SGGoodsShopActivity";
	/**
	 * 商品接口请求网络
	 */
	private GoodsAction goodsAction;

	/**
	 * 商品的集中店
	 */
	private GoodsShopResponse goodsShopResponse;

	/**
	 * 要搜索的商品
	 */
	private SGGoodsInfoModel goodsBasicInfoList;

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void initData() {
		super.initData();
		goodsAction = new GoodsAction(mActivity, this);
	}

	/**
	 * Must be called before a search or a map-icon tap, since both call getGoodsId() on this
	 * field.
	 */
	public void setGoodsBasicInfoList(SGGoodsInfoModel goodsBasicInfoList) {
		this.goodsBasicInfoList = goodsBasicInfoList;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar.setMode(TitleBar.Mode.BOTH).setTitle(R.string.str_search_shop).setRightIconResource(R.drawable.icon_sou_gou_map).setRightIconListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 启动地图界面
				Intent intent = new Intent(mActivity, SGMapGoodsShopActivity.class);
				ShopInfosModel shopInfos = new ShopInfosModel();
				shopInfos.setShopInfoLists(shopInfoLists);
				intent.putExtra("ShopSInfo", shopInfos);
				intent.putExtra("GoodsId", goodsBasicInfoList.getGoodsId());
				startActivity(intent);
			}
		}).setTitleBarBackgroundResource(R.color.global_orange);
	}

	/**
	 * 发送搜索请求
	 */
	@Override
	protected void sendSearchHttpRequest(PagingSetting.PullType pullType, int keywordsTab, boolean isFirstInit) {
		// The parent's sendSearchHttpRequest is not called, so the pull flags are stored here for
		// processHttpSuccess to read.
		this.isFirstInit = isFirstInit;
		this.pullType = pullType;
		goodsAction.sendSearchGoodsShopRequest(McApp.getMcApp().getCityId(), goodsBasicInfoList.getGoodsId(), industryIds, cityRegionIds);

	}

	/**
	 * 处理请求数据加载成功
	 * 
	 * @param request
	 * @param requestType
	 */
	@Override
	protected void processHttpSuccess(BaseAction request, int requestType) {
		// 如果是上拉加载就停止加载数据
		if (pullType == PagingSetting.PullType.LOADMORE) {
			// Load-more keeps the rows; refresh and the initial load clear them before the new
			// shops are added.
			lvPullSearch.stopLoadMore();
		} else if (pullType == PagingSetting.PullType.REFRESH) {
			lvPullSearch.stopRefresh();
			shopInfoLists.clear();
		}// 无数据
		else if (pullType == PagingSetting.PullType.NONE) {
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			shopInfoLists.clear();
		}

		// 获取商品的集中店返回集合
		goodsShopResponse = ((GoodsShopResponse) request.getResponse(requestType));
		// 如果获取到的数据为空或者等于0.就显示数据空的界面
		if (goodsShopResponse == null) {
			// The inherited updateView reads the parent's searchBrandShopResponse, which stays
			// null because this override never sets it. It therefore runs only the base
			// updateView, without the 20-item load-more check.
			updateView();
		} else {

			// 填充数据
			shopInfoLists.addAll(goodsShopResponse.getBody().getShopInfoLists());
			// Rows are added here rather than in updateView, because the inherited updateView does
			// not read goodsShopResponse.
			brandShopAdapter.notifyDataSetChanged();

			updateView();
		}

	}

}
