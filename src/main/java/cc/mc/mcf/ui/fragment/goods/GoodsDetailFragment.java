/*
 * Shows the detail images of one goods item in one shop as a paged, pull-to-refresh list. Each
 * image can carry an optional title and description. onCreateView reads the goods and shop ids,
 * wires the adapter, and asks for page 1 through refreah. The HTTP handlers append pages, stop
 * pull-up paging once a page is short, or show the error layout. The paging follows the same
 * currentPage rule as the comment list: the page asked for is currentPage + 1, and currentPage
 * advances only on success.
 */
package cc.mc.mcf.ui.fragment.goods;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.goods.BrandGoodsDetailInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.goods.GoodsAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.goods.GetBrandGoodsDetailsResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.Toaster;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends BaseFragment{
	private static final String TAG = "GoodsDetailFragment";
	
	/**
	 * Reuses the comment fragment's layout and its lv_goods_comment list.
	 */
	@ViewInject(R.id.lv_goods_comment) PullToRefreshListView lvGoodsImgs;
	private GoodsDetailAdapter mGoodsImgAdapter;
	private GoodsAction mGoodsAction;
	private int currentPage;
	/**
	 * Read once in onCreateView and used to size every row image.
	 */
	private int screenWidth;
	private int goodsId;
	private int shopId;
	private List<BrandGoodsDetailInfo> goodsDetailInfoList = new ArrayList<BrandGoodsDetailInfo>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		screenWidth = ScreenUtils.getScreenWidth(mActivity);
		goodsId = getArguments().getInt("GoodsId", 0);
		shopId = getArguments().getInt("shopId", 0);
		View view = inflater.inflate(R.layout.fragment_goods_comment, container, false);
		ViewUtils.inject(this, view);
        initErrorView(view);
		mGoodsImgAdapter = new GoodsDetailAdapter();
		lvGoodsImgs.setAdapter(mGoodsImgAdapter);
		mGoodsAction = new GoodsAction(mActivity, this);
		lvGoodsImgs.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreah(true, false);
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreah(false, false);
			}
		});
		refreah(true, true);
		
		return view;
	}
	
	/**
	 * isRefresh resets paging so page 1 is requested and its reply replaces the list. Otherwise
	 * the next unloaded page is requested.
	 */
	private void refreah(boolean isRefresh, boolean isFirst) {
		isFirstInit = isFirst;
		if(isRefresh) {
			currentPage = 0;
		}
		mGoodsAction.sendGetBrandGoodsDetailsRequest(goodsId, shopId, currentPage + 1);
	}
	
	@Override
	protected void onErrorPromptClick() {
		super.onErrorPromptClick();
		// Keeps currentPage, so the retry asks for the page after the last one that succeeded.
		refreah(false, true);
	}
	
	@Override
	public void httpSuccessHandler(BaseAction request, int requestType){
		super.httpSuccessHandler(request, requestType);
		lvGoodsImgs.onRefreshComplete();
		List<BrandGoodsDetailInfo> pageoodsCommentList = ((GetBrandGoodsDetailsResponse)request.getResponse(requestType)).getBody().getBrandGoodsDetailInfo();
		++currentPage;
		// Only a page-1 reply clears earlier rows.
		if(currentPage == 1) {
			goodsDetailInfoList.clear();
		}
		if(pageoodsCommentList != null) {
			// A page under 20 items counts as the last, so pull-up is disabled. A full page of 20
			// keeps both directions.
			if(pageoodsCommentList.size() < 20) {
				lvGoodsImgs.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				lvGoodsImgs.setMode(PullToRefreshBase.Mode.BOTH);
			}
			goodsDetailInfoList.addAll(pageoodsCommentList);
		}
		mGoodsImgAdapter.notifyDataSetChanged();
		isShowErrorLayout(false);
	}
	
	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode){
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		lvGoodsImgs.onRefreshComplete();
		isShowErrorLayout(true);
	}
	
	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType){
		super.httpErrorHandler(responseStatus, requestType);
		lvGoodsImgs.onRefreshComplete();
		// Shows the first error only, using the text after the first "|" when present, e.g. "x|y"
		// shows "y".
		String errorMsg = responseStatus.getErrors().get(0).getMessage();
		if((errorMsg.contains("|"))) errorMsg = errorMsg.split("\\|", -1)[1];
		Toaster.showShortToast(errorMsg);
		isShowErrorLayout(true);
	}
	
	@Override
	protected String getName() {
		return TAG;
	}

	private class GoodsDetailAdapter extends BaseAdapter {
		private DisplayImageOptions options = UILController.sougouBuildUILOptions();
		
		@Override
		public int getCount() {
			return goodsDetailInfoList.size();
		}

		@Override
		public BrandGoodsDetailInfo getItem(int position) {
			return goodsDetailInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_goods_detail_img, parent, false);
				viewHolder = new ViewHolder();
				ViewUtils.inject(viewHolder, convertView);
				// The image height is 9/16 of the screen width, set once when the row view is
				// created.
				viewHolder.ivGoodsDetailImg.getLayoutParams().height = screenWidth*9/16;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			UILController.displayImage(getItem(position).getImageUrl(), viewHolder.ivGoodsDetailImg, options);
			// The text view is hidden when there is neither a title nor content. Visibility is
			// restored in the other branch because a recycled view may have been hidden.
			if(TextUtils.isEmpty(getItem(position).getTitle()) && TextUtils.isEmpty(getItem(position).getContent())) {
				viewHolder.tvGoodsDetailContent.setVisibility(View.GONE);
			}else {
				// A title with no content is centred. With content, the text is left-aligned and
				// vertically centred.
				if(TextUtils.isEmpty(getItem(position).getContent())) {
					viewHolder.tvGoodsDetailContent.setVisibility(View.VISIBLE);
					viewHolder.tvGoodsDetailContent.setGravity(Gravity.CENTER);
				} else {
					viewHolder.tvGoodsDetailContent.setVisibility(View.VISIBLE);
					viewHolder.tvGoodsDetailContent.setGravity(Gravity.LEFT | Gravity.CENTER);
				}
				String title = TextUtils.isEmpty(getItem(position).getTitle()) ? "" : getItem(position).getTitle();
				String content = getItem(position).getContent();
				// Joins title and content with two spaces. Example: title "Oak", content "Solid"
				// gives "Oak  Solid", and the spans below cover 0–3.
				SpannableString sp = new SpannableString(TextUtils.isEmpty(content) ? title : title + "  " + content);
                // The size, bold and black spans cover only the title. When the title is empty the
                // range is zero-length.
                sp.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPxInt(mActivity, 20)), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);    // 设置字体  
                sp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
                viewHolder.tvGoodsDetailContent.setText(sp);
			}
			return convertView;
		}
	}

    static class ViewHolder {
        @ViewInject(R.id.iv_goods_detail_img) ImageView ivGoodsDetailImg;
        @ViewInject(R.id.tv_goods_detail_content) TextView tvGoodsDetailContent;
    }
}
