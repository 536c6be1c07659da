/*
 * Lets the user add 10, 20 or 30 points of support to a friend's event entry, identified by the
 * mapkey in the ShareUrlModel extra, and lists the event's shops. At startup it sends the shop
 * request (5100) and the map key request (5102), each only when its id is not blank. The 5102
 * reply fills mapKeyInfo, which sets the owner text, a countdown or end time, and the about
 * screen's share model. Power clicks send a 5090 request whose outcome is shown in an EventDialog
 * using contentStr. A Timer posts countdown seconds to handler and is cancelled in onDestroy.
 */
package cc.mc.mcf.ui.activity.event;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.BrandActivityInfo;
import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.model.event.MapKeyInfo;
import cc.mc.lib.model.event.ShareUrlModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.event.EventAction;
import cc.mc.lib.net.response.SuccessResponse;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.event.GetActivityXgtBrandResponse;
import cc.mc.lib.net.response.event.GetMapKeyInfoResponse;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.dialog.EventDialog;
import cc.mc.mcf.ui.widget.HorizontalScrollViewAdapter;
import cc.mc.mcf.ui.widget.MyHorizontalScrollView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EventCreatePointSupportActivity extends TitleBarActivity{
	private static final  String TAG="EventCreatePointSupportActivity";					//Tag
	private static final int TEN_POWER=10;                                          	//赠送十点力量
	private static final int TWENTY_POWER=20;											//赠送二十点力量
	private static final int THIRTY_POWE=30;											//赠送三十点力量
	private static final int MESSAGE_TIME_COUNT=10001;									//倒计时计数器

	/**
	 * Seconds left until the start time. The timer task reads and decrements it on the timer
	 * thread.
	 */
	long gapTime;																		//活动时间差
	private String contentStr;															//Dialog的内容
	ShareUrlModel shareUrlModel;														//分享返回Url
	MapKeyInfo mapKeyInfo;																//赠送力量界面的活动信息
	@ViewInject(R.id.tv_event_info)TextView tvEventInfo;								//活动详情和信息
	@ViewInject(R.id.tv_event_time)TextView tvEventTime;								//活动时间
	@ViewInject(R.id.hlv_event_detail_shops)MyHorizontalScrollView hlvEventDetailShops;	//商铺列表
	EventAction eventAction;
	private List<BrandActivityInfo> brandActivityInfoList=new ArrayList<>();			//参与商家列表
	private EventShopsAdapter mEventShopsAdapter;
	private DisplayImageOptions options;
	private Timer timer;
	/**
	 * Created on the main thread, so the timer thread sends the remaining seconds here instead of
	 * setting tvEventTime itself.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case  MESSAGE_TIME_COUNT:
					long time=(Long)msg.obj;
					// Negative values are skipped, so the text keeps the last value shown.
					if(time>=0){
						tvEventTime.setText("活动开始倒计时："+TimeUtil.getTimeStr(time, TimeUtil.TimeType.DAY));
					}
					break;
				default:
						break;
			}
		}
	};

	@Override
	protected void initData() {
		super.initData();
		// initSendHttpRequest, createPointSupport and the about click all read shareUrlModel
		// without a null check.
		shareUrlModel=(ShareUrlModel)getIntent().getSerializableExtra("ShareUrlModel");		//获取分享返回内容
	}

	@Override
	protected void initView() {
		super.initView();
		options=UILController.sougouGoodsUILOptions();
		// The height is screen width × 70 / 325 in integer math; a 1080px screen gives 75600 / 325
		// = 232px.
		hlvEventDetailShops.getLayoutParams().height=ScreenUtils.getScreenWidth(mActivity)*70/325;
		mEventShopsAdapter=new EventShopsAdapter();
		hlvEventDetailShops.setAdapter(mEventShopsAdapter);
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		eventAction=new EventAction(mActivity,this);							//倒计时时间差和店铺名单
		// Integer.valueOf needs a numeric id string. Only page 0 of the shop list is requested.
		if(!StringUtils.isBlank(shareUrlModel.getActivityId()))									//获取商家列表信息
			eventAction.sendmGetActivityXgtBrandResponse(Integer.valueOf(shareUrlModel.getActivityId()), 0);
		if(!StringUtils.isBlank(shareUrlModel.getMapkey())){
			// Only the map key request shows the loading dialog, so the 5100 success branch does
			// not hide it.
			UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
			eventAction.sendGetMapKeyInfoRequest(shareUrlModel.getMapkey());
		}
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int reqType) {
			super.httpSuccessHandler(request, reqType);
			switch (reqType){
				case 5090: 									//给好友添加力量
					UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
					boolean isSuccess = ((SuccessResponse) request.getResponse(reqType)).getBody().isSuccess();
					if (isSuccess) {
						newEventDialog("添加力量成功",contentStr);
					}else{
						newEventDialog("添加力量失败", "您今天已经给好友添加了力量，请明天再来吧");
					}
					break;
				case 5100:   							//获得商家版获得XGT信息 GET
					brandActivityInfoList.addAll(((GetActivityXgtBrandResponse) request.getResponse(reqType)).getBody().getBrandInfoList());
					mEventShopsAdapter.notifyDataSetChanged();
					break;
				case 5102:								//获取活动信息
					UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
					mapKeyInfo = ((GetMapKeyInfoResponse)request.getResponse(reqType)).getMayKeyInfo();
					tvEventInfo.setText(String.format(ResourceUtils.getString(R.string.str_give_support_for_friend), mapKeyInfo.getOwnerName()));
					// Statuses other than NOTSTART and FINISHED leave tvEventTime untouched and
					// show no dialog.
					switch (MapKeyInfo.Status.enumValue(mapKeyInfo.getStatus())){
						case NOTSTART:																	//未开始
							startTimeCount();															//开始倒计时
							newEventDialog("通知","活动尚未开始，敬请期待");
							break;
						case FINISHED:																	//已结束
							tvEventTime.setVisibility(View.VISIBLE);
							tvEventTime.setText("活动结束时间："+TimeUtil.getDateFormater2(mapKeyInfo.getEndTime()));
							newEventDialog("通知","活动已经结束，请期待下次活动");
							break;
						default:
							break;
					}
					break;
			}
	}
																								//开始倒计时
	private void startTimeCount(){
		tvEventTime.setVisibility(View.VISIBLE);
		long nowTime=TimeUtil.getTimeByDateTime(mapKeyInfo.getServerCurrentTime());			//当前时间
		long targetTime=TimeUtil.getTimeByDateTime(mapKeyInfo.getStartTime());				//目的时间
		// Both times come from the server, so the device clock does not affect the gap. For
		// example, a start 90000 ms after the server time gives a gapTime of 90.
		gapTime=(targetTime-nowTime)/1000;
		TimerTask timerTask=new TimerTask() { 												//定时器
			@Override
			public void run() {
				if (gapTime>=0) {
					handler.sendMessage(handler.obtainMessage(MESSAGE_TIME_COUNT, gapTime));
					gapTime-=1;
				} else {
					timer.cancel();
				}
			}
		};
		timer=new Timer();
		// The first tick runs immediately, then one runs every 1000 ms. With a gapTime of 90 it
		// posts 90 down to 0, which is 91 messages, and cancels on the next tick when gapTime is
		// -1.
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	public void httpFailedHandler(String failureMsg, int requestCode, int statusCode) {
		super.httpFailedHandler(failureMsg, requestCode, statusCode);
		// Only 5090 and 5102 are handled here; a failed 5100 leaves the shop list as it is.
		switch (requestCode){
			case 5090:
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				newEventDialog("添加力量失败", "请重新给您的好友添加力量");
				break;
			case 5102:
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestCode) {
		super.httpErrorHandler(responseStatus, requestCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		// Uses the first error's message. When that message contains "|", only the segment after
		// the first "|" is shown, so "A|B" shows "B". Because the split keeps trailing empties,
		// "A|" gives an empty content. The dialog title is the same whichever request failed.
		String errorMessage=responseStatus.getErrors().get(0).getMessage();
		if(!StringUtils.isBlank(errorMessage)){
			if(errorMessage.contains("|"))
				errorMessage=errorMessage.split("\\|", -1)[1];								//拆分返回的消息
			newEventDialog("添加力量失败",errorMessage);
		}
	}

	public void newEventDialog(String title,String content){
		new EventDialog(mActivity).setTitleText(title)
				.setContentText(content)
				.setConfirmText("知道了").show();
	}

	@Override																					//点击赠送力量
	@OnClick({R.id.iv_event_detail_back,R.id.ll_event_create_ten_power,R.id.ll_event_create_twenty_power,
			R.id.ll_event_create_thirty_power,R.id.iv_event_detail_about})
	public void onClick(View view){
		// Any of the three power buttons sends the user to bind-user instead of sending the
		// request when MainParams says user info still needs finishing.
		if(((view.getId()==R.id.ll_event_create_ten_power)		//赠送力量
				||(view.getId()==R.id.ll_event_create_twenty_power)
					||(view.getId()==R.id.ll_event_create_thirty_power))&&MainParams.isNeedToFinishUserInfo()){
			UIHelper.toBindUser(mActivity);
		}else
			switch (view.getId()){
				case R.id.ll_event_create_ten_power:
					// contentStr is stored before the request so that the 5090 success branch can
					// show how many points were added.
					contentStr="您给好友添加了10点力量";
					createPointSupport(TEN_POWER);									//赠送10 点力量
					break;
				case R.id.ll_event_create_twenty_power:
					contentStr="您给好友添加了20点力量";
					createPointSupport(TWENTY_POWER);								//赠送20 点力量
					break;
				case R.id.ll_event_create_thirty_power:
					contentStr="您给好友添加了30点力量";
					createPointSupport(THIRTY_POWE);								//赠送30 点力量
					break;
				case R.id.iv_event_detail_back:
					finish();
					break;
				case R.id.iv_event_detail_about:
					// mapKeyInfo is whatever the 5102 response stored. The about screen opens only
					// when the activity id is not blank.
					EventShareModel eventShareModel=new EventShareModel(mapKeyInfo);
					if(!StringUtils.isBlank(shareUrlModel.getActivityId()))
						UIHelper.toEventAboutDetail(mActivity, Integer.parseInt(shareUrlModel.getActivityId()),eventShareModel);
					break;
			}
	}
																					//赠送力量
	public void createPointSupport(int powerCount){
		UploadDialogUtil.setLoadingAndUnLoading(true,mActivity);
		eventAction.sendCreatePointSupportRequest(shareUrlModel.getMapkey(), MainParams.getId(), powerCount, MainParams.getTokenInfo());
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_event_create_point_support;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the timer thread from posting to handler after the screen is
		// destroyed.
		if(timer!=null)
			timer.cancel();
	}

	/**
	 * Supplies brandActivityInfoList to MyHorizontalScrollView. The 5100 branch calls
	 * notifyDataSetChanged after appending brands.
	 */
	private class EventShopsAdapter extends HorizontalScrollViewAdapter {
		@Override
		public int getCount() {
			return brandActivityInfoList.size();
		}

		@Override
		public BrandActivityInfo getItem(int position) {
			return brandActivityInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.item_event_detail_shop, parent,false);
				viewHolder=new ViewHolder();
				ViewUtils.inject(viewHolder,convertView);
				// The logo is screen width × 65/325 wide and × 50/325 high, set once per inflated
				// view. On a 1080px screen that is 216 by 166px.
				viewHolder.ivEventShopImg.getLayoutParams().width=ScreenUtils.getScreenWidth(mActivity)*65/325;
				viewHolder.ivEventShopImg.getLayoutParams().height=ScreenUtils.getScreenWidth(mActivity)*50/325;
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			UILController.displayImage(getItem(position).getLogoUrl(),viewHolder.ivEventShopImg,options);
			return convertView;
		}
	}

	static class ViewHolder{
		@ViewInject(R.id.iv_event_shop_img)ImageView ivEventShopImg;
	}
}
