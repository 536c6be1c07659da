/*
 * Shows a paged, pull-to-refresh list of user and official comments for one goods item in one
 * shop, and lets a logged-in user like or unlike a comment. onCreateView reads the goods and shop
 * ids, wires the list and adapter, and asks for page 1 through refreah. httpSuccessHandler appends
 * each returned page and turns pull-up paging off once a page is short. A tap on a row's like
 * counter goes through onClick, which sends the like request and stores the row in likePosition.
 * The like result then flips that row's liked flag and count in place.
 */
package cc.mc.mcf.ui.fragment.goods;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.goods.BrandGoodsUserCommentInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.goods.GoodsAction;
import cc.mc.lib.net.action.zyq.ZyqAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.goods.GetBrandGoodsUserCommentResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "GoodsCommentFragment";
	
	/**
	 * Filled by ViewUtils.inject in onCreateView, so it is null until that call.
	 */
	@ViewInject(R.id.lv_goods_comment) PullToRefreshListView lvGoodsComment;
	private GoodsCommentAdapter mGoodsCommentAdapter;
	private GoodsAction mGoodsAction;
	/**
	 * Number of pages loaded so far. refreah asks for currentPage + 1, and only httpSuccessHandler
	 * advances it.
	 */
	private int currentPage;
	private int goodsId;
	private int shopId;
	/**
	 * Backing list shared by the adapter and the like handling. Rows are addressed by their
	 * position in this list.
	 */
	private List<BrandGoodsUserCommentInfo> GoodsCommentList = new ArrayList<BrandGoodsUserCommentInfo>();
	/**
	 * Also marks a like request in flight. Any value other than -1 means one is pending and further
	 * taps are ignored, so every result handler and early exit puts it back to -1.
	 */
	private int likePosition = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		goodsId = getArguments().getInt("GoodsId", 0);
		shopId = getArguments().getInt("shopId", 0);
		View view = inflater.inflate(R.layout.fragment_goods_comment, container, false);
		ViewUtils.inject(this, view);
        initErrorView(view);
		mGoodsCommentAdapter = new GoodsCommentAdapter();
		lvGoodsComment.setAdapter(mGoodsCommentAdapter);
		mGoodsAction = new GoodsAction(mActivity, this);
		lvGoodsComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreah(true, false);
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreah(false, false);
			}
		});
		// Initial load: resets paging and marks the request as the first one.
		refreah(true, true);
		
		return view;
	}
	
	/**
	 * Sends the comment-page request. isRefresh resets paging, so page 1 is fetched and the list
	 * is replaced when the reply arrives. Otherwise the next unloaded page is fetched and
	 * appended. The city id comes from MainParams unless that is 0, in which case the app-wide
	 * city id is used.
	 */
	private void refreah(boolean isRefresh, boolean isFirst) {
		// Stored in the inherited isFirstInit before the request goes out.
		isFirstInit = isFirst;
		if(isRefresh) {
			currentPage = 0;
		}
		mGoodsAction.sendGetBrandGoodsUserCommentRequest(goodsId, shopId, MainParams.getId(), MainParams.getCityId() == 0 ? McApp.getMcApp().getCityId() : MainParams.getCityId(), currentPage + 1);
	}
	
	@Override
	protected void onErrorPromptClick() {
		super.onErrorPromptClick();
		// Keeps currentPage, so the retry asks for the page after the last one that succeeded
		// (page 1 if none did).
		refreah(false, true);
	}
	
	@Override
	public void httpSuccessHandler(BaseAction request, int requestType){
		super.httpSuccessHandler(request, requestType);
		switch (requestType) {
            case 5111:
                lvGoodsComment.onRefreshComplete();
                // The comment-page response: the page's items, possibly null.
                List<BrandGoodsUserCommentInfo> pageoodsCommentList = ((GetBrandGoodsUserCommentResponse) request.getResponse(requestType)).getBody().getGoodsCommentInfoList();
                ++currentPage;
                // Only the reply to a page-1 request drops the old rows. Replies to later pages
                // append.
                if (currentPage == 1) {
                    GoodsCommentList.clear();
                }
                if (pageoodsCommentList != null) {
                    // A page of fewer than 20 items is taken as the last one, and pull-up is
                    // turned off. Example: page 1 returns 20 items, so the mode is BOTH. Pulling
                    // up fetches page 2, which returns 7, so only pull-down stays.
                    if (pageoodsCommentList.size() < 20) {
                        lvGoodsComment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        lvGoodsComment.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    GoodsCommentList.addAll(pageoodsCommentList);
                }
                mGoodsCommentAdapter.notifyDataSetChanged();
                isShowErrorLayout(false);
                break;
		// The like/unlike result. The row at likePosition is updated locally instead of being
		// reloaded: a liked flag of 0 becomes 1 with count + 1, any other value becomes 0 with
		// count − 1.
		case 5125:
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			if(GoodsCommentList.get(likePosition).getIsLiked() == 0)
			{
				GoodsCommentList.get(likePosition).setIsLiked(1);
				GoodsCommentList.get(likePosition).setLikeCount(GoodsCommentList.get(likePosition).getLikeCount() + 1);
			} else {
				GoodsCommentList.get(likePosition).setIsLiked(0);
				GoodsCommentList.get(likePosition).setLikeCount(GoodsCommentList.get(likePosition).getLikeCount() - 1);
			}
			mGoodsCommentAdapter.notifyDataSetChanged();
			// Frees the single like slot so further taps are accepted again.
			likePosition = -1;
			break;
			default:
				break;
		}
	}
	
	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode){
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		switch (requestType) {
            // A failed page load stops the refresh spinner and shows the inherited error layout.
            // currentPage is left as it was.
            case 5111:
                lvGoodsComment.onRefreshComplete();
                isShowErrorLayout(true);
                break;
            case 5125:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("操作失败，请稍后重试");
                likePosition = -1;
                break;
        }
	}
	
	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType){
		super.httpErrorHandler(responseStatus, requestType);
		// Only the first reported error is shown. If it contains "|", the text after the first "|"
		// is used, e.g. "a|b|c" shows "b".
		String errorMsg = responseStatus.getErrors().get(0).getMessage();
		if((errorMsg.contains("|"))) errorMsg = errorMsg.split("\\|", -1)[1];
		Toaster.showShortToast(errorMsg);
		
		switch (requestType) {
            case 5111:
                lvGoodsComment.onRefreshComplete();
                isShowErrorLayout(true);
                break;
            case 5125:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                likePosition = -1;
                break;
        }
	}
	
	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goods_detail_comment_support:
			// Ignores taps while a like request is outstanding.
			if(likePosition != -1) {
				return;
			}
			// The tag is the row position set in getView.
			likePosition = (int) v.getTag();
			if(!MainParams.getIsLogin()) {
				likePosition = -1;
				Intent intent = new Intent(mActivity, LoginActivity.class);
				startActivity(intent);
			} else {
				if(MainParams.getBuildingId() == 0) {
					// A user without a building id is sent to the binding screen, and nothing is
					// sent.
					likePosition = -1;
					UIHelper.toBindUser(mActivity);
					return;
				}

				// Operation 1 likes the comment and 2 removes the like, chosen from the row's
				// current liked flag.
				int operationType = 1;//原来没赞，现在赞
				if(GoodsCommentList.get(likePosition).getIsLiked() != 0) {
					operationType = 2;//取消赞
				}
				// The loading dialog stays up until one of the three result handlers hides it.
				UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
				ZyqAction mZyqAction = new ZyqAction(mActivity, this);
				mZyqAction.sendUpdateLikeCount(7, GoodsCommentList.get(likePosition).getId(), operationType, MainParams.getId());
			}
			break;

		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * Binds GoodsCommentList rows to item_goods_detail_example views, recycling them through
	 * ViewHolder.
	 */
	private class GoodsCommentAdapter extends BaseAdapter {
		private DisplayImageOptions options = UILController.sougouBuildUILOptions();
		private Drawable drawableSupport;
		private Drawable drawableUnSupport;
		
		public GoodsCommentAdapter() {
			drawableSupport = getResources().getDrawable(R.drawable.ic_goods_detail_comment_support); 
			drawableUnSupport = getResources().getDrawable(R.drawable.ic_goods_detail_comment_unsupport); 
			// setCompoundDrawables draws a drawable within its own bounds. Without these calls the
			// icons would have empty bounds and not appear.
			drawableSupport.setBounds(0, 0, drawableSupport.getMinimumWidth(), drawableSupport.getMinimumHeight());//此为必须写的
			drawableUnSupport.setBounds(0, 0, drawableUnSupport.getMinimumWidth(), drawableUnSupport.getMinimumHeight());//此为必须写的
		}
		
		@Override
		public int getCount() {
			return GoodsCommentList.size();
		}

		@Override
		public BrandGoodsUserCommentInfo getItem(int position) {
			return GoodsCommentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null) {
				// A new row's image is sized to 9/16 of the screen width, e.g. 1080 px wide gives
				// 607 px high.
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_goods_detail_example, parent, false);
				viewHolder = new ViewHolder();
				ViewUtils.inject(viewHolder, convertView);
				viewHolder.ivCommentImg.getLayoutParams().height = ScreenUtils.getScreenWidth(mActivity)*9/16;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			UILController.displayImage(getItem(position).getImageUrl(), viewHolder.ivCommentImg, options);
			UILController.displayImage(getItem(position).getUserAvator(), viewHolder.ivUserAvator);
			viewHolder.tvCommentContent.setText(getItem(position).getContent());
            // Source 1 rows show the user name and building name as the title, with a "评价：" prefix
            // on the content. Every other source gets a fixed title, and "暂无说明" is shown when the
            // content is empty.
            if (getItem(position).getSource() == 1) {
                viewHolder.tvCommentTitle.setText(getItem(position).getUserName() + "\t" + getItem(position).getBuildingName());
                viewHolder.tvCommentContent.setText("评价：" + getItem(position).getContent());
            } else {
                viewHolder.tvCommentTitle.setText("官方效果图");
                viewHolder.tvCommentContent.setText(TextUtils.isEmpty(getItem(position).getContent()) ? "暂无说明" : getItem(position).getContent());
            }
            viewHolder.tvCommentSupport.setText(getItem(position).getLikeCount() + "热度");
			// The icon is set in both branches because a recycled view keeps the previous row's
			// icon.
			if(getItem(position).getIsLiked() != 0) { 
				viewHolder.tvCommentSupport.setCompoundDrawables(null, drawableSupport, null, null);
			} else {
                viewHolder.tvCommentSupport.setCompoundDrawables(null, drawableUnSupport, null, null);
			}
			// Reset on every bind because views are recycled. onClick reads this tag to find the
			// row.
			viewHolder.tvCommentSupport.setTag(position);
			viewHolder.tvCommentSupport.setOnClickListener(GoodsCommentFragment.this);
			return convertView;
		}
	}

    /**
     * Views found by ViewUtils.inject by their resource ids. One holder is stored as each row
     * view's tag.
     */
    static class ViewHolder {
        @ViewInject(R.id.iv_goods_comment_img) ImageView ivCommentImg;
        @ViewInject(R.id.iv_goods_comment_user_avator) ImageView ivUserAvator;
        @ViewInject(R.id.tv_goods_detail_comment_title) TextView tvCommentTitle;
        @ViewInject(R.id.tv_goods_detail_comment_content) TextView tvCommentContent;
        @ViewInject(R.id.tv_goods_detail_comment_support) TextView tvCommentSupport;
    }
}
