/*
 * Lets the user pick one of their favorited goods from a paged list and hands it back to the
 * screen that opened it as the activity result. initSendHttpRequest asks for page currentPage + 1,
 * and each pull at the list's end repeats that request. httpSuccessHandler appends the page,
 * advances currentPage and turns pulling off once a short page arrives. favorGoodsInfoList is
 * shared by the adapter and the item click handler and is only ever appended to. A tap puts the
 * chosen item under the "FavorGoodsInfo" extra with RESULT_OK and finishes.
 */
package cc.mc.mcf.ui.activity.tuliao.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.goods.FavorGoodsInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.favor.FavorAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.favor.GetFavorGoodsResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页选收藏的商品：列出我收藏的商品（上拉加载下一页），点一项把它交回聊天页发送。
 */
public class TuLiaoFavorActivity extends TitleBarActivity {
	private static final String TAG = "TuLiaoFavorActivity";

	@ViewInject(R.id.lv_tu_liao_favor)
	PullToRefreshListView lvTuLiaoFavor;

	/**
	 * Created in initData with this activity as the HTTP callback; both request paths below call
	 * it and need it non-null.
	 */
	private FavorAction mFavorAction;
	/** 已加载的页数，请求成功后才增加 */
	private int currentPage;
	/**
	 * Backing data for FavorAdapter and for the click handler, in load order; pages are appended
	 * and the list is never cleared.
	 */
	private List<FavorGoodsInfo> favorGoodsInfoList = new ArrayList<FavorGoodsInfo>();
	private FavorAdapter adapter = new FavorAdapter();

	@Override
	public int getLayoutResId() {
		return R.layout.activity_tu_liao_favor;
	}

	@Override
	protected void initData() {
		super.initData();
		mFavorAction = new FavorAction(mActivity, this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTitle("收藏");
	}

	@Override
	protected void setView() {
		super.setView();
		lvTuLiaoFavor.setAdapter(adapter);
		// Only pulling up from the bottom is enabled, so the gesture always means "load the next
		// page" and never reloads from the top.
		lvTuLiaoFavor.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lvTuLiaoFavor.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// currentPage only advances on success, so a pull after a failed request asks for
				// the same page again.
				mFavorAction.sendGetFavorGoodsRequest(MainParams.getId(), currentPage + 1);
			}
		});
		lvTuLiaoFavor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position counts the ListView's header views, so the header count is subtracted to
			// index favorGoodsInfoList; with one header, position 1 is item 0.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表头是下拉刷新的头部
				setResult(Activity.RESULT_OK, new Intent().putExtra("FavorGoodsInfo",
						favorGoodsInfoList.get(position - lvTuLiaoFavor.getRefreshableView().getHeaderViewsCount())));
				finish();
			}
		});
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		// currentPage starts at 0, so the first request is for page 1.
		mFavorAction.sendGetFavorGoodsRequest(MainParams.getId(), currentPage + 1);
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		switch (requestType) {
			// Only request type 5047 is processed, and its response is read as a
			// GetFavorGoodsResponse.
			case 5047:
				// Ends the loading indicator first, so it stops even when the page turns out to be
				// null.
				lvTuLiaoFavor.onRefreshComplete();
				// currentPage counts successful loads; after two successes it is 2 and the next
				// pull asks for page 3.
				++currentPage;
				List<FavorGoodsInfo> page = ((GetFavorGoodsResponse) request.getResponse(requestType)).getBody().getFavorGoodsInfoList();
				// A null page adds nothing and, by the mode check below, also stops further
				// loading.
				if (page != null) {
					favorGoodsInfoList.addAll(page);
				}
				adapter.notifyDataSetChanged();
				// 不足20条就是最后一页
				lvTuLiaoFavor.setMode(page == null || page.size() < 20 ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
				break;
		}
	}

	@Override
	public void httpFailedHandler(String error, int requestType, int errorNo) {
		super.httpFailedHandler(error, requestType, errorNo);
		// Failure and error paths only stop the indicator; currentPage is unchanged, so the next
		// pull retries that page.
		lvTuLiaoFavor.onRefreshComplete();
	}

	@Override
	public void httpErrorHandler(ResponseStatus status, int requestType) {
		super.httpErrorHandler(status, requestType);
		lvTuLiaoFavor.onRefreshComplete();
	}

	@Override
	protected String getName() {
		return TAG;
	}

	static class ViewHolder {
		@ViewInject(R.id.iv_tu_liao_favor_img)
		ImageView ivTuLiaoFavorImg;
		@ViewInject(R.id.tv_tu_liao_favor_name)
		TextView tvTuLiaoFavorName;
		@ViewInject(R.id.tv_tu_liao_favor_brand)
		TextView tvTuLiaoFavorBrand;
	}

	private class FavorAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return favorGoodsInfoList.size();
		}

		@Override
		public FavorGoodsInfo getItem(int position) {
			return favorGoodsInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder kept in the view's tag, so every field is
			// rebound on each call, image included.
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.lv_tu_liao_favor_item, null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			UILController.displayImage(getItem(position).getImageUrl(), holder.ivTuLiaoFavorImg);
			holder.tvTuLiaoFavorName.setText(getItem(position).getGoodsName());
			holder.tvTuLiaoFavorBrand.setText("品牌：" + getItem(position).getBrandName());
			return convertView;
		}
	}
}
