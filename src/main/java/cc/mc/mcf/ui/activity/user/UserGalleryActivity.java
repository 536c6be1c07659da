/*
 * Shows the current user's saved images (for the id from MainParams.getId()) in a pull-to-refresh
 * staggered grid, loading them from the server page by page, and can also act as an image picker.
 * initView starts the first load. Pulling down reloads from page one and pulling up asks for the
 * next page, both through getUserGallertList. httpSuccessHandler appends each returned page to
 * mUserImgInfoList, which the inner adapter reads directly, and offers pull-up only while fewer
 * items are held than the server's record count. When the launching intent sets NEED_RETURN_IMG,
 * tapping an image returns its URL to the caller and closes the screen.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mc.lib.model.user.UserImgInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.GetUserImageCollectionResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.widget.AndroidStaggeredGrid.PullToRefreshStaggeredGridView;
import com.etsy.android.grid.StaggeredGridView;
import com.makeramen.roundedimageview.RoundedImageView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人图库
 * 
 */
public class UserGalleryActivity extends TitleBarActivity {
	private static final String TAG = "UserGalleryActivity";
	/**
	 * Result extra key under which onItemClick returns the tapped image's URL.
	 */
	public static final String IMG_URL = "imgUrl";
	/**
	 * Intent extra flag read in initData. When true the screen works as a picker: the back icon is
	 * hidden, the right-hand cancel text closes it, and item taps return a URL.
	 */
	public static final String NEED_RETURN_IMG = "needReturnImg";
	@ViewInject(R.id.gv_user_gallery)
	private PullToRefreshStaggeredGridView gvUserGallery;
	/**
	 * Backing list shared with UserGalleryAdapter. It is cleared when page one arrives and
	 * appended to for later pages.
	 */
	private List<UserImgInfo> mUserImgInfoList;
	private UserGalleryAdapter mUserGalleryAdapter;
	private UserAction mUserAction;
	/**
	 * Number of pages already loaded, 0 before the first success; the next request asks for page
	 * currentPage + 1.
	 */
	private int currentPage;
	private boolean needReturnImg;

	@Override
	protected void initData() {
		super.initData();
		mUserAction = new UserAction(mActivity,this);
		mUserImgInfoList = new ArrayList<UserImgInfo>();
		mUserGalleryAdapter = new UserGalleryAdapter();
		Intent intent = this.getIntent();
		// Defaults to false, so a plain launch only browses the gallery.
		needReturnImg = intent.getBooleanExtra(NEED_RETURN_IMG, false);
	}

	@Override
	protected void initView() {
		super.initView();
		// Needs initData to have run first, since it uses the adapter built there.
		gvUserGallery.getRefreshableView().setAdapter(mUserGalleryAdapter);
		gvUserGallery
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						getUserGallertList(true, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						getUserGallertList(false, false);
					}
				});
		// Shows the loading dialog for the first load; each of the three HTTP handlers hides it
		// again.
		UploadDialogUtil.setLoadingAndUnLoading(true,mActivity);
		getUserGallertList(true, true);
	}
	
	@Override
	protected void onErrorPromptClick() {
		super.onErrorPromptClick();
		// Passes isRefresh as false, so currentPage is kept and the retry asks for page
		// currentPage + 1.
		getUserGallertList(false, true);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setLeftIconResource(R.drawable.back_user)
		.setTitleBarBackgroundResource(R.color.white)
		.setTitleColor(R.color.home_user_profile)
		.setRightText("取消")
		.setRightTextColor(R.color.home_user_profile)
		.setTitle("个人图库");
		// Only picker mode wires the cancel text and hides the back icon, so leaving goes through
		// finish() with no result set, which the caller receives as RESULT_CANCELED.
		if (needReturnImg) {
			getTitleBar().setLeftIconVisibility(View.GONE)
			.setRightTextVisibility(View.VISIBLE)
			.setRightTextListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserGalleryActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Resetting currentPage to 0 on refresh makes the request ask for page 1; otherwise it asks
	 * for the page after the last one loaded. isFirst is stored in the inherited isFirstInit
	 * before the request goes out.
	 */
	private void getUserGallertList(boolean isRefresh, boolean isFirst) {
		isFirstInit = isFirst;
		if (isRefresh) {
			currentPage = 0;
		}
		mUserAction.sendGetUserImageCollection(MainParams.getId(), 1, currentPage+1);
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {//获取个人图库
		super.httpSuccessHandler(request, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
		gvUserGallery.onRefreshComplete();
		List<UserImgInfo> userImgList = ((GetUserImageCollectionResponse)request.getResponse(requestType)).getBody().getUserImgInfoList();
		int count = ((GetUserImageCollectionResponse)request.getResponse(requestType)).getBody().getRecordCount();
		// Trace: a refresh sets currentPage to 0 and requests page 1, and on success it becomes 1
		// and the old items are cleared. A pull-up then requests page 2, and on success
		// currentPage becomes 2 and the items are appended. currentPage advances even when the
		// page comes back empty.
		++currentPage;
		if(currentPage==1) mUserImgInfoList.clear();
		if(!ListUtils.isEmpty(userImgList)) {
			mUserImgInfoList.addAll(userImgList);
			// Example: with recordCount 25 and 20 items held the mode is BOTH, so pulling up loads
			// page 2. After 5 more arrive, 25 is not below 25 and only pull-down remains.
			if(mUserImgInfoList.size()<count) {
				gvUserGallery.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				gvUserGallery.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {
			gvUserGallery.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mUserGalleryAdapter.notifyDataSetChanged();
		isShowErrorLayout(false);
	}

	@Override
	public void httpErrorHandler(final ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
		gvUserGallery.onRefreshComplete();
		// Shows only the first error's message. If it contains '|', the text between the first and
		// any second '|' is kept, e.g. 'E01|Not found' becomes 'Not found'.
		String errorMsg = responseStatus.getErrors().get(0).getMessage();
			if (errorMsg.contains("|")) {
				errorMsg = errorMsg.split("\\|", -1)[1];
			}
			Toaster.showShortToast(errorMsg);
		isShowErrorLayout(true);
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		gvUserGallery.onRefreshComplete();
		isShowErrorLayout(true);
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_user_gallery;
	}

	@OnItemClick(R.id.gv_user_gallery)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Outside picker mode a tap does nothing here.
		if (needReturnImg) {
			Intent intent = new Intent();
			// position indexes mUserImgInfoList directly, the same list the adapter renders.
			intent.putExtra(IMG_URL, mUserImgInfoList.get(position).getUrl());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Adapter over the activity's mUserImgInfoList that keeps no copy of its own, so after the
	 * list changes notifyDataSetChanged must be called, as httpSuccessHandler does.
	 */
	private class UserGalleryAdapter extends BaseAdapter {
		private DisplayImageOptions options;

		public UserGalleryAdapter() {
			// Image display options are built once and reused for every cell.
			options = UILController.tugouSmallUILOptions();
		}

		@Override
		public int getCount() {
			return mUserImgInfoList.size();
		}

		@Override
		public UserImgInfo getItem(int position) {
			return mUserImgInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids shift when the list is cleared.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and sizes a cell only when no recycled view is given; a recycled view keeps
			// its holder in the tag and keeps its height.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_peigou_handpick, null);
				// The height set below allows for three dp_8 gaps across two columns: with a 1080
				// px screen and dp_8 at 24 px it is (1080 - 72) / 2 = 504 px.
				viewHolder = new ViewHolder(convertView);
				// 将高度设为两列布局中单列的宽度（扣除间距）
				viewHolder.ivPeigouHandpickImg.getLayoutParams().height = (int) ((ScreenUtils
						.getScreenWidth(mActivity) - 3 * getResources()
						.getDimension(R.dimen.dp_8)) / 2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Image and title are rebound on every call, because a recycled view may still show
			// another item.
			UILController.displayImage(getItem(position).getUrl(),
					viewHolder.ivPeigouHandpickImg, options);
			viewHolder.tvPeigouHandpickTitle
					.setText(getItem(position).getTitle());
			return convertView;
		}
	}

	/**
	 * Holds a cell's image and title views; the constructor fills the annotated fields from the
	 * inflated item view through ViewUtils.inject.
	 */
	static class ViewHolder {
		@ViewInject(R.id.iv_peigou_handpick_img)
		RoundedImageView ivPeigouHandpickImg;
		@ViewInject(R.id.tv_peigou_handpick_title)
		TextView tvPeigouHandpickTitle;

		ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}
}
