/*
 * Hosts a goods detail screen: a tab strip over a three-page pager (basic info, detail, comments)
 * plus a bottom bar of comment, phone and chat buttons that is shown only when a shop id is known.
 * The host sets goodsId, shopId, the user and nick names and the map listener before the view is
 * built; onCreateView then creates the child fragments, wires the pager and fires the requests.
 * Responses come back through httpSuccessHandler keyed by request type and are pushed into the
 * basic-info child and the listener.
 */
package cc.mc.mcf.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.goods.GoodsBasicInfoModel;
import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.favor.FavorAction;
import cc.mc.lib.net.action.goods.GoodsAction;
import cc.mc.lib.net.action.shop.ShopAction;
import cc.mc.lib.net.entity.favor.FavorEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.favor.IsFavoredResponse;
import cc.mc.lib.net.response.goods.GetShopGoodsBasicInfoResponse;
import cc.mc.lib.net.response.shop.GoodsShopResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.logic.ContactLogic;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.fragment.goods.GoodsBasicInfoFragment;
import cc.mc.mcf.ui.fragment.goods.GoodsCommentFragment;
import cc.mc.mcf.ui.fragment.goods.GoodsDetailFragment;
import cc.mc.mcf.ui.widget.PagerSlidingTabStrip;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class MCGoodsDetailFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * These views are filled by ViewUtils.inject in onCreateView and stay null before it runs.
	 */
	@ViewInject(R.id.tab_goods_detail)
	PagerSlidingTabStrip tabGoodsDetail;            //切换标签
	@ViewInject(R.id.pager_goods_detail)
	ViewPager pagerGoodsDetail;                     //页面切换
	@ViewInject(R.id.rl_goods_detail_buttom)
	RelativeLayout rlGoodsDetailButtom;
	@ViewInject(R.id.btn_goods_detail_comment)
	Button btnGoodsComment;		//讨论通道
	@ViewInject(R.id.btn_goods_detail_phone)
	Button btnGoodsPhone;		//电话通道
	@ViewInject(R.id.btn_goods_detail_chat)
	Button btnGoodsChat;		//聊天通道

	/**
	 * A shopId of 0 means no shop is known, which hides the bottom bar and adds a request that
	 * finds the shop from the goods id.
	 */
	private int goodsId;
	private int shopId;
	/**
	 * When userName is empty, the chat button opens the shop user chooser instead of a direct
	 * chat.
	 */
	private String userName;
	private String nickName;
	/**
	 * Receives the page title, the favored state and view switches, so it must be set before the
	 * view is created and before any response arrives.
	 */
	private GoodsBasicInfoFragment.GoodsMapListener listener;
	ArrayList<ShopInfoListModel> shopInfoList;

	/**
	 * Built once in initView and returned as-is by the pager adapter, so responses can be passed
	 * straight into goodsBasicInfoFragment.
	 */
	private GoodsBasicInfoFragment goodsBasicInfoFragment;
	private GoodsDetailFragment goodsDetailFragment;
	private GoodsCommentFragment goodsCommentFragment;

	private GoodsBasicInfoModel goodsBasicInfoModel;
	/**
	 * Records whether the favored query has been sent; onResume uses it to send the query once
	 * after a later login.
	 */
	private boolean isLogin ;

	public void setListener(GoodsBasicInfoFragment.GoodsMapListener listener) {
		this.listener = listener;
	}

	private static final String TAG = "GoodsDetailActivity";
	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: injection must run before initView touches the views, and the child
		// fragments must exist before setView gives the adapter to the pager.
		View view = inflater.inflate(R.layout.activity_goods_detail, container, false);
		ViewUtils.inject(this, view);
		initView();
		setView();
		setViewListener();
		initSendHttpRequest();
		return view;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView() {
		super.initView();

		// Phone and chat start disabled and are enabled only after the goods detail arrives,
		// because both read goodsBasicInfoModel.
		boolean isInShop = shopId != 0;
		if (isInShop) {
			rlGoodsDetailButtom.setVisibility(View.VISIBLE);
			initButton(false);
		}else{
			rlGoodsDetailButtom.setVisibility(View.GONE);
		}
		// The same Bundle object is set as arguments on all three children, so each reads the same
		// "GoodsId" and "shopId" keys.
		Bundle mBundle = new Bundle();
		mBundle.putInt("GoodsId", goodsId);
		mBundle.putInt("shopId", shopId);
		goodsBasicInfoFragment = new GoodsBasicInfoFragment();
		goodsBasicInfoFragment.setArguments(mBundle);
		goodsBasicInfoFragment.setListener(listener);
		goodsDetailFragment = new GoodsDetailFragment();
		goodsDetailFragment.setArguments(mBundle);
		goodsCommentFragment = new GoodsCommentFragment();
		goodsCommentFragment.setArguments(mBundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		//用于判断是否关注
		if (!isLogin && MainParams.getIsLogin()){
			isLogin = true;
			new FavorAction(mActivity, this).sendIsFavoredRequest(MainParams.getId(), FavorEntity.FavorEntityType.SHOP_GOODS, goodsId);
		}
	}

	/**
	 * 设置按钮是否可用
	 */
	private void initButton(boolean isEnable) {
		// The comment button is left out, so it stays usable before the detail loads.
		btnGoodsChat.setEnabled(isEnable);
		btnGoodsPhone.setEnabled(isEnable);
	}

	@Override
	protected void setView() {
		super.setView();
		pagerGoodsDetail.setAdapter(new GoodsDetailPageAdapter(getChildFragmentManager()));
		// The pager has three pages, so a limit of 3 keeps every page alive once it has been
		// created.
		pagerGoodsDetail.setOffscreenPageLimit(3);
		tabGoodsDetail.setViewPager(pagerGoodsDetail);
		// ColorStateList takes the first state set that matches, so pressed or selected tabs get
		// global_orange, and the empty last set gives black to every other tab.
		tabGoodsDetail.setIndicatorColorResource(R.color.global_orange);
		/*设置Switcher在不同的状态的颜色*/
		tabGoodsDetail.setTextColor(new ColorStateList(new int[][]{
				new int[]{android.R.attr.state_pressed},// pressed
				new int[]{android.R.attr.state_selected}, new int[]{}}, new int[]{
				ResourceUtils.getColorFromResource(R.color.global_orange),
				ResourceUtils.getColorFromResource(R.color.global_orange), ResourceUtils.getColorFromResource(R.color.black)}));
		tabGoodsDetail.setBackgroundResource(R.color.white);
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();

		// Only the goods detail request (type 5043) turns this loading indicator off again, on
		// success, failure or error.
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		new GoodsAction(mActivity, this).sendGetGoodsDetailRequest(goodsId, shopId, McApp.getMcApp().getCityId());
		if(shopId == 0){
			new ShopAction(this.mActivity, this).sendGetShopByGoodsIdRequest(McApp.getMcApp().getCityId(), goodsId);
		}
		// Unlike onResume, this check also needs a nonzero user id before it asks about the
		// favored state.
		isLogin = MainParams.getIsLogin() && MainParams.getId() != 0;
		if (isLogin){
			new FavorAction(mActivity, this).sendIsFavoredRequest(MainParams.getId(), FavorEntity.FavorEntityType.SHOP_GOODS, goodsId);
		}
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		switch (requestType) {
			case 5043: //数据获取成功
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				// Saved in a field because the phone and chat handlers and getGoodsBasicInfoModel
				// read it later.
				goodsBasicInfoModel = ((GetShopGoodsBasicInfoResponse) request.getResponse(requestType)).getBody().getGoodsBasicInfoModel();
				listener.setTitle(goodsBasicInfoModel.getGoodsName());
				String discuss = "\u901b\u5e97\u8bc4\u4ef7(" + goodsBasicInfoModel.getGoodsStatics().getDiscussCount() + ")";
				btnGoodsComment.setText(discuss);
				goodsBasicInfoFragment.setGoodsInfo(goodsBasicInfoModel);
				// When shopId is 0 this callback is skipped here and sent from the 5045 branch
				// instead, once the shop lookup returns.
				if (shopId != 0){
					//基本信息加载完成
					fragmentListener.onHomeFragmentItemClick(1001);
				}
				// Enabling the buttons only now ensures goodsBasicInfoModel is not null when phone
				// or chat is pressed.
				initButton(true);
				break;
			case 5045: //商品所在店铺
				fragmentListener.onHomeFragmentItemClick(1001);
				// Stored for getShopInfoList and handed to the basic-info child.
				shopInfoList = ((GoodsShopResponse) request.getResponse(requestType)).getBody().getShopInfoLists();
				goodsBasicInfoFragment.setShopInfo(shopInfoList);
				break;
			case 5046: //是否已关注
				listener.setFavored(((IsFavoredResponse) request.getResponse(requestType)).getBody().isFavored());
				break;
		}
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		// Only type 5043 turned the loading indicator on, so other failed requests leave it alone.
		if (requestType == 5043) {
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		}
		super.httpFailedHandler(errorMsg, requestType, errorCode);
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		if (requestType == 5043) {
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		}
		super.httpErrorHandler(responseStatus, requestType);
		// Only the first error's code is checked; on a match, the dialog sends 9000 to
		// fragmentListener whether it is confirmed or cancelled.
		if ("200002001".equals(responseStatus.getErrors().get(0).getErrorCode())) {
			final SweetAlertDialog sweetDialog = new SweetAlertDialog(mActivity, 1);
			sweetDialog.setTitleText("\u8be5\u5546\u54c1\u5df2\u4e0b\u67b6")
					.setConfirmText("\u786e\u5b9a")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismissWithAnimation();
							//关闭页面
							fragmentListener.onHomeFragmentItemClick(9000);
						}
					})
			; sweetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					sweetDialog.dismissWithAnimation();
					fragmentListener.onHomeFragmentItemClick(9000);
				}
			});
			// Shown after the base handler has already run for this error.
			sweetDialog.show();
		}
	}

	@Override
	protected String getName() {
		return TAG;
	}

	/*
	  * 商品页面标签页面
	  */
	public static enum InfoType {
		/**
		 * The order of the constants matches the adapter's TITLES and its getItem positions 0 to
		 * 2.
		 */
		BASIC("\u57fa\u672c\u4fe1\u606f"),
		DETAIL("\u5546\u54c1\u7ec6\u8282"),
		COMMENT("\u5b9e\u4f8b\u6548\u679c");

		private String infoStr;

		InfoType(String info) {
			this.infoStr = info;
		}

		public String getInfoStr() {
			return infoStr;
		}
	}

	private class GoodsDetailPageAdapter extends FragmentPagerAdapter {

		/**
		 * Positions here must match the getItem switch, or a tab's title will label the wrong
		 * page.
		 */
		private final InfoType[] TITLES = {InfoType.BASIC, InfoType.DETAIL, InfoType.COMMENT};

		public GoodsDetailPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position].getInfoStr();
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initView rather than new ones, and any position
			// outside 0 to 2 falls back to the basic-info page.
			BaseFragment fragment;
			switch (position) {
				case 0:
					fragment = goodsBasicInfoFragment;
					break;
				case 1:
					fragment = goodsDetailFragment;
					break;
				case 2:
					fragment = goodsCommentFragment;
					break;
				default:
					fragment = goodsBasicInfoFragment;
			}
			return fragment;
		}
	}

	@OnClick({R.id.btn_goods_detail_phone, R.id.btn_goods_detail_chat, R.id.btn_goods_detail_comment})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_goods_detail_phone://拨打电话
				// Safe to read here because the phone button is enabled only after 5043 has set
				// goodsBasicInfoModel.
				UIHelper.toCall(mActivity, goodsBasicInfoModel.getTelephone());
				break;
			case R.id.btn_goods_detail_chat://拨打聊天
				// Checks run in order: not logged in opens LoginActivity, a zero user id goes to
				// binding, and only then is the chat target picked.
				if (!MainParams.getIsLogin() ){
					startActivity(new Intent(mActivity, LoginActivity.class));
					return;
				}
				if (MainParams.getId() == 0){
					UIHelper.toBindUser(mActivity);
					return;
				}
				if (TextUtils.isEmpty(userName)) {
					//跳转到选择用户页面
					UIHelper.toChooseShopUser(mActivity, shopId, goodsBasicInfoModel);
				} else {
					// The contact is keyed by shopId as a string, with the shop name taken from
					// the loaded goods model.
					TShopContact shopContact = ContactLogic.getShopAccount(mActivity, "" + shopId, goodsBasicInfoModel.getShopName(), this.userName, this.nickName);
					UserChatExtra userChatExtra = new UserChatExtra(shopContact);
					UIHelper.toChatPage(mActivity, userChatExtra);
				}
				break;
			case R.id.btn_goods_detail_comment://更多评论
				// Hands the switch to the host through the listener instead of moving this
				// fragment's own pager.
				listener.changeView(MCGoodsDetailActivity.ViewType.DISCUSS);
				break;
		}
	}

	/**
	 * Null until the goods detail response has arrived.
	 */
	public GoodsBasicInfoModel getGoodsBasicInfoModel() {
		return this.goodsBasicInfoModel;
	}

	/**
	 * Null unless the shop lookup ran (only when shopId is 0) and has returned.
	 */
	public ArrayList<ShopInfoListModel> getShopInfoList(){
		return shopInfoList;
	}
}
