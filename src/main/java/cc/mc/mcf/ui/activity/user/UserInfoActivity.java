/*
 * Shows the current user's profile and lets each field be edited on another screen; the avatar is
 * changed through a photo, crop and upload chain. initView fills the fields from values cached in
 * MainParams. The user info response (request type 5060), requested in initData, then overwrites
 * them and updates part of the cache. Field rows open an editor through UIHelper with numbers 1 to
 * 6, and onActivityResult writes the returned text into the matching view under the same numbers.
 * The avatar goes from camera (4097) or album (4098) to crop (4099), Base64 in PhotoCategoryUtils,
 * upload (5050) and profile update (5040), each step started by the previous one's result or
 * callback.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.entity.general.UpLoadImageEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.UpLoadImageBase64Response;
import cc.mc.lib.net.response.user.GetUserInfoResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.PhotoCategoryUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserInfoActivity extends TitleBarActivity implements PhotoCategoryUtils.PhotoProcessListener {
	private static final String TAG = "UserUpdateInfoActivity";
	@ViewInject(R.id.iv_user_info_avator)
	CircleImageView ivUserInfoAvator;
	@ViewInject(R.id.tv_user_info_username)
	TextView tvUserInfoUsername;
	@ViewInject(R.id.tv_user_info_nickname)
	TextView tvUserInfoNickname;
	@ViewInject(R.id.tv_user_info_area)
	TextView tvUserInfoArea;
	@ViewInject(R.id.tv_user_info_building)
	TextView tvUserInfoBuilding;
	@ViewInject(R.id.tv_user_info_address)
	TextView tvUserInfoAddress;
	@ViewInject(R.id.tv_user_info_house_type)
	TextView tvUserInfoHouseType;
	@ViewInject(R.id.tv_user_info_house_area)
	TextView tvUserInfoHouseArea;
	@ViewInject(R.id.tv_user_info_house_style)
	TextView tvUserInfoHouseStyle;
	@ViewInject(R.id.tv_user_info_decoration_company)
	TextView tvUserInfoDecorationCompany;

	/**
	 * Last profile fetched by the 5060 request; null until it arrives.
	 */
	private UserBasicInfo userBasicInfo;
	private UserInfoAction userInfoAction;
	private GeneralAction generalAction;
	private PhotoCategoryUtils mPCategoryUtils;
	/**
	 * Cropped avatar kept so loadPhotoSuccess can show it; it is set before the Base64 conversion
	 * starts.
	 */
	private Bitmap currentBitmap;
	/**
	 * URL returned by the image upload (5050). It is sent in the profile update and saved to
	 * MainParams only after that update (5040) succeeds.
	 */
	private String currentAvatorUrl;

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTitleBarBackgroundResource(R.color.float_transparent)
				.setTitleColor(R.color.white).setTitle("个人资料修改");
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_user_info;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void initData() {
		super.initData();
		// onCreate reads this object as soon as super.onCreate returns, so it has to exist by
		// then.
		mPCategoryUtils = new PhotoCategoryUtils(this, this);
		generalAction = new GeneralAction(this, this);
		userInfoAction = new UserInfoAction(this, this);
		// The loading dialog stays until one of the three HTTP handlers hides it.
		UploadDialogUtil.setLoadingAndUnLoading(true,mActivity);
		userInfoAction.sendGetMcUserInfoRequest(MainParams.getName(), MainParams.getId());
	}

	@Override
	protected void initView() {
		super.initView();
		UILController.displayImage(MainParams.getAvatorurl(), ivUserInfoAvator);
		tvUserInfoUsername.setText(MainParams.getName());
		tvUserInfoNickname.setText(MainParams.getNickName());
		// Cached city and region joined with '-', shown until the 5060 response replaces them.
		tvUserInfoArea.setText(MainParams.getCityName()+"-"+MainParams.getCityRegionName());
		tvUserInfoBuilding.setText(MainParams.getBuildingName());
		applyBarColor(R.color.home_user_profile);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the photo file name saved in onSaveInstanceState, so after the activity is
		// recreated a 4097 camera result can still be cropped through setImage(null).
		if (savedInstanceState != null) {
			mPCategoryUtils.setOrigUri(savedInstanceState.getString("fileName"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved because the system may destroy this activity while the camera app is in front.
		outState.putString("fileName", mPCategoryUtils.getFileName());
	}

	@OnClick(value = { R.id.iv_user_info_avator, R.id.ll_user_info_username, R.id.ll_user_info_nickname,
			R.id.ll_user_info_address, R.id.ll_user_info_house_type, R.id.ll_user_info_house_area,
			R.id.ll_user_info_house_style, R.id.ll_user_info_decoration_company })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The username row opens password change, not a text editor.
		case R.id.ll_user_info_username:
			UIHelper.toUpdataPassword(mActivity);
			break;
		case R.id.iv_user_info_avator://上传头像
			mPCategoryUtils.showCategories(false);
			break;
		case R.id.ll_user_info_nickname:
			// The numbers passed here match the request codes handled in onActivityResult. House
			// area is 5 and house style is 4, not in row order.
			UIHelper.toUpdataUserInfo(mActivity, 1, "昵称", tvUserInfoNickname.getText().toString());
			break;
		case R.id.ll_user_info_address:
			UIHelper.toUpdataUserInfo(mActivity, 2, "详细地址", tvUserInfoAddress.getText().toString());
			break;
		case R.id.ll_user_info_house_type:
			UIHelper.toUpdataUserInfo(mActivity, 3, "房屋类型", tvUserInfoHouseType.getText().toString());
			break;
		case R.id.ll_user_info_house_area:
			// Strips the '平米' unit so the editor gets the bare number, e.g. '120平米' becomes '120';
			// case 5 of onActivityResult adds the unit back.
			UIHelper.toUpdataUserInfo(mActivity, 5, "房屋面积",
					tvUserInfoHouseArea.getText().toString().replaceAll("平米", ""));
			break;
		case R.id.ll_user_info_house_style:
			UIHelper.toUpdataUserInfo(mActivity, 4, "装修风格", tvUserInfoHouseStyle.getText().toString());
			break;
		case R.id.ll_user_info_decoration_company:
			UIHelper.toUpdataUserInfo(mActivity, 6, "装修公司", tvUserInfoDecorationCompany.getText().toString());
			break;
		}
	}
	
	// 裁剪
	private void setImage(Uri uri) {
		// The 4097 camera case passes null, so the original Uri kept by PhotoCategoryUtils is used
		// instead.
		if (uri == null) { // 没有传入Uri时使用拍照时保存的原始Uri
			uri = mPCategoryUtils.getOrigUri();
		}
		Intent intent = new Intent();
		// Asks a crop activity for a 1:1 crop scaled to 200 × 200. Setting return-data to true
		// makes the bitmap come back in the 'data' extra that case 4099 reads.
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		// 4099 is the request code onActivityResult treats as the crop result.
		startActivityForResult(intent, 4099);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results change nothing.
		if (resultCode == RESULT_OK) {
			// messageStr is null when no intent comes back.
			String messageStr = data == null ? null : data.getStringExtra("userUpdateTextInfo");
			switch (requestCode) {
			case 1://昵称
				tvUserInfoNickname.setText(messageStr);
				break;
			case 2://地址
				tvUserInfoAddress.setText(messageStr);
				break;
			case 3://房屋类型
				tvUserInfoHouseType.setText(messageStr);
				break;
			case 4://装修风格
				tvUserInfoHouseStyle.setText(messageStr);
				break;
			case 5://房屋面积
				// Adds back the unit removed before editing.
				tvUserInfoHouseArea.setText(messageStr+"平米");
				break;
			case 6://装修公司
				tvUserInfoDecorationCompany.setText(messageStr);
				break;
			case 4097:// 拍照
				setImage(null);
				break;
			case 4098:// 从相册中选择
				// An album pick passes the chosen content Uri straight to the crop step.
				setImage(data.getData());
				break;
			case 4099:// 裁剪图片
				Bitmap bmap = data.getParcelableExtra("data");
				// Stored before bitmapToBase64 so that loadPhotoSuccess already finds it.
				currentBitmap = bmap;//保存裁剪后的图片
				mPCategoryUtils.bitmapToBase64(bmap);
				break;
			}
		}
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
		// Request types: 5050 is the image upload, 5060 the profile fetch, 5040 the profile
		// update.
		switch (requestType) {
		case 5050: // 上传图片
			UpLoadImageBase64Response upLoadImageBase64Response =(UpLoadImageBase64Response)request.getResponse(requestType);
			// Upload success goes straight into the profile update, passing the cached ids and the
			// new URL; the avatar is not stored locally until 5040 succeeds.
			currentAvatorUrl = upLoadImageBase64Response.getBody().getImageUrl();
			userInfoAction.sendUpdateUserInfoRequest(MainParams.getTokenInfo(), MainParams.getId(),
					MainParams.getCityId(), MainParams.getCityRegionId(), MainParams.getBuildingId(), currentAvatorUrl, 0, false);
			break;
		case 5060:// 获取用户信息
			userBasicInfo = ((GetUserInfoResponse)request.getResponse(requestType)).getBody().getUserBasicInfo();
			// Building name and mobile from the fresh profile are cached in MainParams.
			MainParams.putBuildingName(userBasicInfo.getBuildingName());
			MainParams.putMobile(userBasicInfo.getMobile());
			tvUserInfoArea.setText(userBasicInfo.getCityName() + userBasicInfo.getCityRegionName());
			tvUserInfoBuilding.setText(userBasicInfo.getBuildingName());
			tvUserInfoNickname.setText(userBasicInfo.getNickName());
			tvUserInfoAddress.setText(userBasicInfo.getAddress());
			// Area is shown with the '平米' unit, which the house-area click strips again.
			tvUserInfoHouseArea.setText(userBasicInfo.getArea() + "平米");
			tvUserInfoHouseStyle.setText(userBasicInfo.getDecoStyleName());
			tvUserInfoHouseType.setText(userBasicInfo.getBuildingTypeName());
			tvUserInfoDecorationCompany.setText(userBasicInfo.getDecoCorp());
			break;
		case 5040:// 更新用户信息
			httpHideDailogHandler(requestType);
			Toaster.showShortToast(R.string.upload_avator_success);
			// Cached so a later initView shows the new avatar.
			MainParams.putAvatorurl(currentAvatorUrl);
			UILController.displayImage(currentAvatorUrl, ivUserInfoAvator);
			break;
		}
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
		// Both avatar steps share one failure toast; 5060 gets its own message.
		switch (requestType) {
		case 5050:
		case 5040:
			Toaster.showShortToast(R.string.upload_avator_failed);
			break;
		case 5060:
			Toaster.showShortToast("我的信息显示失败");
			UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
			break;
		}
	}

	@Override
	public void httpErrorHandler(final ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
		// Same per-request toasts as in httpFailedHandler.
		switch (requestType) {
		case 5050:
		case 5040:
			Toaster.showShortToast(R.string.upload_avator_failed);
			break;
		case 5060:
			Toaster.showShortToast("我的信息显示失败");
			UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
			break;
		}
	}

	@Override
	public void loadPhotoSuccess(Bitmap bitmap) {//更新头像到本地
		// Shows currentBitmap, the cropped image saved in case 4099, rather than the bitmap
		// argument.
		ivUserInfoAvator.setImageBitmap(currentBitmap);
	}

	@Override
	public void photoToBase64Success(String imgBase64) {//相片上传到服务器
		// Sends the Base64 avatar as JPG in the avatar category; success for 5050 then starts the
		// profile update.
		generalAction.sendUploadImageRequest(MainParams.getId(), imgBase64, 
				UpLoadImageEntity.ImageFormat.JPG.getIntValue(),UpLoadImageEntity.ImageCategory.AVATOR.getIntValue(), true);
	}
}
