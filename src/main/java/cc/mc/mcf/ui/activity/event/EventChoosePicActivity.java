/*
 * Lets the user pick one unused effect picture of an activity from a two-column pull-to-refresh
 * grid, then passes it to the TuGou creation screen. Pages come from sendGetActivityXgt using
 * activityId and currentPage. Each successful response advances currentPage, appends its items and
 * rewrites the title with the used and total counts. checkedId holds the selected grid position
 * and is shared by the item click handler, the adapter that draws the check mark, and the
 * next-step click. Every onResume reloads from the first page with the loading dialog shown, and
 * all three response handlers hide it.
 */
package cc.mc.mcf.ui.activity.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.event.ActivityXgtInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.event.EventAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.event.GetActivityXgtResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;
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

public class EventChoosePicActivity extends TitleBarActivity{
	private static final String TAG="EventChoosePicActivity";
	/**
	 * Read from the "activityId" extra, which defaults to 0 when missing, and sent with every page
	 * request.
	 */
	private int activityId;
	/**
	 * Counts the pages loaded since the last reset. Because only a successful response increments
	 * it, it is also the zero-based index of the next page to request.
	 */
	private int currentPage;
	private int checkedId=-1;								//被选择的图片位置
	private int UsedXgtCount;								//已经被使用的效果图数量
	private int RecordCount;								//效果图总数量

	private List<ActivityXgtInfo> activityXgtInfoList=new ArrayList<>();
	private EventAction mEventAction;
	@ViewInject(R.id.gv_event_choose_picture)PullToRefreshGridView gvPictures;
	private DisplayImageOptions options;
	private ChoosePictureAdapter mChoosePictureAdapter;

	@Override
	protected void initData() {
		super.initData();
		activityId=getIntent().getIntExtra("activityId",0);
		options=UILController.tugouSmallUILOptions();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// UsedXgtCount and RecordCount are still 0 here, so the title shows zero counts until the
		// first response rewrites it.
		String title=String.format(ResourceUtils.getString(R.string.str_choose_event_picture), UsedXgtCount, RecordCount);
		getTitleBar().setTitle(title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog shown here is hidden by whichever of the success, error or failure handlers
		// runs.
		UploadDialogUtil.setLoadingAndUnLoading(true,mActivity);
		refreshListView(true);
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		mEventAction=new EventAction(mActivity,this);
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int reqType) {
		super.httpSuccessHandler(request, reqType);
		UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
		gvPictures.onRefreshComplete();
		// Example: a pull-down sets currentPage to 0 and requests page 0. On success it becomes 1,
		// so the list and selection are cleared before the new items are added. A later pull-up
		// requests page 1, currentPage becomes 2, and the items are appended.
		if(++currentPage==1){
			activityXgtInfoList.clear();
			// The selection is cleared with the list because an old position could point to a
			// different picture in the rebuilt list.
			checkedId=-1;
		}
		GetActivityXgtResponse response=(GetActivityXgtResponse)request.getResponse(reqType);
		RecordCount=response.getBody().getRecordCount();						//活动效果图总数量
		UsedXgtCount=response.getBody().getUsedXgtCount();						//已经使用了的效果图数量
		activityXgtInfoList.addAll(response.getBody().getActivityXgtInfos());

		String title=String.format(ResourceUtils.getString(R.string.str_choose_event_picture), UsedXgtCount, RecordCount);
		getTitleBar().setTitle(title);
		mChoosePictureAdapter.notifyDataSetChanged();
	}

	/**
	 * Error and failure both stop the refresh animation and hide the loading dialog. currentPage
	 * is left unchanged, so the next pull-up requests the same page again.
	 */
	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestCode) {
		super.httpErrorHandler(responseStatus, requestCode);
		UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
		gvPictures.onRefreshComplete();
	}

	@Override
	public void httpFailedHandler(String failureMsg, int requestCode, int statusCode) {
		super.httpFailedHandler(failureMsg, requestCode, statusCode);
		UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
		gvPictures.onRefreshComplete();
	}

	@Override
	protected void initView() {
		super.initView();
		// Uses two columns with 10dp spacing both ways; the adapter sizes each cell's height to
		// fit this.
		gvPictures.getRefreshableView().setNumColumns(2);
		gvPictures.getRefreshableView().setHorizontalSpacing(ScreenUtils.dpToPxInt(mActivity,10));
		gvPictures.getRefreshableView().setVerticalSpacing(ScreenUtils.dpToPxInt(mActivity,10));
		mChoosePictureAdapter=new ChoosePictureAdapter();
		gvPictures.getRefreshableView().setAdapter(mChoosePictureAdapter);
		gvPictures.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				refreshListView(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				refreshListView(false);
			}
		});
	}

	/**
	 * A pull-down restarts at page 0. A pull-up reuses currentPage, which already points at the
	 * next page not yet loaded.
	 */
	public void refreshListView(boolean isPullDownRefresh) {
		if(isPullDownRefresh){
			currentPage = 0;
		}
		mEventAction.sendGetActivityXgt(activityId,currentPage);
	}

	@Override
	@OnClick(R.id.tv_event_choose_next)public void onClick(View view){			    //点击下一步
		// -1 means no picture is selected.
		if(checkedId==-1){
			Toaster.showShortToast("请先选择一张效果图");
		}else{
			UIHelper.toEventCreateTuGou(mActivity,activityXgtInfoList.get(checkedId));			//跳转至创建图购界面
		}
	}

	@OnItemClick(R.id.gv_event_choose_picture)public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// A nonzero TuGouId marks a picture that is already used, so it cannot be selected.
		if(activityXgtInfoList.get(position).getTuGouId()!=0){
			Toaster.showShortToast("该效果图已被使用，请选择其他效果图");
		}else{
			// Tapping a different picture moves the selection, and tapping the selected one again
			// clears it. Both cases redraw the grid so the check mark follows checkedId.
			if(checkedId!=position){
				checkedId=position;
				mChoosePictureAdapter.notifyDataSetChanged();
			}else{
				checkedId=-1;
				mChoosePictureAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_event_choose_picture;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	/**
	 * Reads activityXgtInfoList and checkedId directly, so notifyDataSetChanged must follow any
	 * change to either.
	 */
	private class ChoosePictureAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return activityXgtInfoList.size();
		}

		@Override
		public ActivityXgtInfo getItem(int position) {
			return activityXgtInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.item_event_choose_pic, parent,false);
				viewHolder=new ViewHolder();
				ViewUtils.inject(viewHolder, convertView);
				// The height is half the screen width minus twice dpToPxInt(10), set once when a
				// cell is inflated. For example, with a 1080px screen and dpToPxInt(10) returning
				// 30, the height is 540 - 60 = 480px.
				convertView.getLayoutParams().height=ScreenUtils.getScreenWidth(mActivity)/2-ScreenUtils.dpToPxInt(mActivity,10)*2;
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			UILController.displayImage(getItem(position).getImgUrl(),viewHolder.ivEventChooseImg,options);
			// Cells are recycled, so both visibility states must be set on every bind.
			if(position==checkedId){									//设置选中框是否可视
				viewHolder.ivEventChooseChecked.setVisibility(View.VISIBLE);
			}else{
				viewHolder.ivEventChooseChecked.setVisibility(View.GONE);
			}
			if(getItem(position).getTuGouId()!=0){								//设置已使用框是否可视
				viewHolder.tvEventChooseUsed.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvEventChooseUsed.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * ViewUtils.inject fills these fields from the item layout by id.
	 */
	static class ViewHolder{
		@ViewInject(R.id.iv_event_choose_img)ImageView ivEventChooseImg;
		@ViewInject(R.id.iv_event_choose_img_checked)ImageView ivEventChooseChecked;
		@ViewInject(R.id.tv_event_choose_img_used)TextView tvEventChooseUsed;
	}
}
