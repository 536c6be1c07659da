/*
 * Lets the user choose a photo source from an action sheet: the camera, the system picker, or
 * (optionally) the in-app gallery page. The camera and picker choices start activities for result,
 * so the host activity must pass those results back. For a camera capture, the host calls
 * getBitmapFromUri(); for a picked image, it calls getBitmapFromUri(Uri). The image is decoded on
 * a worker thread, and bitmapToBase64 can then encode it. Both post their result through mHandler,
 * which calls the listener on the thread that built this object. The fields origUri, fileName,
 * cameraPhotoBitmap and imgBase64 carry state between these steps.
 */
package cc.mc.mcf.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;

import com.baoyz.actionsheet.ActionSheet;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * <p>照片类型选择的工具类,支持拍照、手机相册和个人图库</p>
 */
public class PhotoCategoryUtils implements ActionSheet.ActionSheetListener {
		
	/**
	 * Supplies the theme, the fragment manager, the activity launches and the context for decoding
	 * bitmaps.
	 */
	private FragmentActivity mActivity;

	private ActionSheet.Builder builder;
		
	/**
	 * Message codes that mHandler maps to the two listener callbacks.
	 */
	private static final int HANDLER_LOAD_IMAGE_SUCCESS=0;
	
	private static final int HANDLER_BASE64_IMAGE_SUCCESS=1;

	// 保存裁剪图片文件的路径
	private static final String CROP_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/MC_User/Cache/";
	
	// 保存摄像头拍摄的照片文件
	private static final String CAMERA_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/MC_User/Camera/";
	
	// 拍照的照片原始uri
	private Uri origUri;
	
	// 拍照的照片名称
	private String fileName;
	
	private Bitmap cameraPhotoBitmap;

	private String imgBase64;
	
	private PhotoCategoryUtils.PhotoProcessListener photoProcessListener;

	/*请求相机*/
	public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 0x1001;
	/*请求裁剪*/
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 0x1002;
	/*从SdCard中获取Uri*/
	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0x1003;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * that thread needs a looper; listener callbacks run there.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_LOAD_IMAGE_SUCCESS: {
				PhotoCategoryUtils.this.photoProcessListener.loadPhotoSuccess(cameraPhotoBitmap);
				break;
			}
			case HANDLER_BASE64_IMAGE_SUCCESS:{
				PhotoCategoryUtils.this.photoProcessListener.photoToBase64Success(imgBase64);
				break;
			}
			default:
				break;
			}
		}
	};
	
	public PhotoCategoryUtils(FragmentActivity activity, PhotoCategoryUtils.PhotoProcessListener listener){
		this.mActivity = activity;
		this.photoProcessListener = listener;
	}
	
	public void showCategories(boolean isShowGallery){
		getActionSheetBuilder(isShowGallery).show();
	}
	
	private ActionSheet.Builder getActionSheetBuilder(boolean isShowGallery) {
		// The theme is set on the host activity itself, not only on the sheet, and it must be set
		// before the builder is created.
		mActivity.setTheme(R.style.ActionSheetStyleIOS7);

		ActionSheet.Builder builder = ActionSheet.createBuilder(mActivity,
				mActivity.getSupportFragmentManager());
		builder.setCancelButtonTitle("取消");
		// The button order fixes the indices that onOtherButtonClick receives: 0 camera, 1 album,
		// 2 gallery.
		if (isShowGallery) {
			builder.setOtherButtonTitles("拍照", "手机相册", "个人图库");
		}else{
			builder.setOtherButtonTitles("拍照", "手机相册");
		}
		builder.setCancelableOnTouchOutside(true);
		builder.setListener(this);

		return builder;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 2 can only arrive when the sheet was built with isShowGallery true.
		if (index == 0) {
			startTakePhoto();
		} else if (index == 1) {
			startImagePick();
		} else if (index == 2){
			UIHelper.toGalleryPage(mActivity);
		}
	}
	

	// 从相册中取图片
	private void startImagePick() {
		// 判读当前系统版本
		if (Build.VERSION.SDK_INT < 19) {
			// Below API 19 the generic ACTION_GET_CONTENT chooser is used. Both branches report
			// under REQUEST_CODE_GETIMAGE_BYCROP, so the host must treat that code as a gallery
			// pick.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			mActivity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYCROP);
		} 
		else {
			// From API 19 on, the picker queries MediaStore's external images directly.
			Intent intent = new Intent(Intent.ACTION_PICK, 
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			mActivity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYCROP);
		}
	}
	
	// 拍照赋值URI
	private void startTakePhoto() {
		// The save directory is created only when storage is mounted; the check below then aborts
		// with a toast when it is not.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(CAMERA_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		}
		
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			Toaster.showShortToast("无法保存照片，请检查SD卡是否挂载");
			return;
		}
		
		// The name is mcf_ plus a 14-digit yyyyMMddHHmmss stamp plus .jpg, so two captures within
		// the same second get the same name.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		fileName = "mcf_" + timeStamp + ".jpg";// 照片命名
		File out = new File(CAMERA_SAVEPATH, fileName);
		Uri uri = Uri.fromFile(out);
		// With EXTRA_OUTPUT the camera writes the full image to this file, so origUri is how the
		// photo is found after the camera returns.
		this.origUri = uri;
		
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					
		mActivity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCAMERA);
	}
	
	public Uri getOrigUri(){
		return origUri;
	}
	
	/**
	 * Pairs with getFileName: passing a saved name back rebuilds the same URI under
	 * CAMERA_SAVEPATH. A blank name leaves origUri unchanged.
	 */
	public void setOrigUri(String fileName){
		if (!StringUtils.isBlank(fileName)){
			File out = new File(CAMERA_SAVEPATH, fileName);
			Uri uri = Uri.fromFile(out);
			this.origUri = uri;
		}
	}
	
	public String getFileName(){
		return fileName;
	}
	
	/**
	 * Reads the last camera URI; if origUri is null, nothing runs and no callback fires.
	 */
	public void getBitmapFromUri(){
		getBitmapFromUri(this.origUri);
	}
	
	/**
	 * A null uri starts no thread and gives no callback.
	 */
	public void getBitmapFromUri(final Uri uri){
		if (uri != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// First tries to turn a non-standard URI into a path; an empty result falls
					// back to a lookup through the activity.
					String thePath = BitmapUtils
							.getAbsolutePathFromNoStandardUri(uri);
					
					// 如果是标准Uri    
					if (StringUtils.isEmpty(thePath)) {
						thePath = BitmapUtils.getAbsoluteImagePath(mActivity,
								uri);
					}
					
					// 将Bitmap进行压缩
					cameraPhotoBitmap = BitmapUtils.getUploadBitmap(
							thePath, mActivity);
					// The field is written before the message is queued, so the handler reads the
					// freshly decoded bitmap.
					mHandler.sendEmptyMessage(HANDLER_LOAD_IMAGE_SUCCESS);
				}
			}).start();
		}
	}
	
	/**
	 * Encodes cameraPhotoBitmap, so call it only after loadPhotoSuccess has delivered a bitmap.
	 */
	public void bitmapToBase64(){
		new Thread() {
			@Override
			public void run() {
				imgBase64 = BitmapUtils.getUploadBitmapString(cameraPhotoBitmap,
						50);
				mHandler.sendEmptyMessage(HANDLER_BASE64_IMAGE_SUCCESS);
			}
		}.start();
	}
	
	/**
	 * A null bitmap does nothing and gives no callback; otherwise the result also lands in
	 * imgBase64.
	 */
	public void bitmapToBase64(final Bitmap bitmap){
		if (bitmap != null) {
			new Thread() {
				@Override
				public void run() {
					imgBase64 = BitmapUtils.getUploadBitmapString(bitmap,
							50);
					mHandler.sendEmptyMessage(HANDLER_BASE64_IMAGE_SUCCESS);
				}
			}.start();
		}
	}
	
	public Bitmap getCurrentBitmap(){
		return cameraPhotoBitmap;
	}
	
	/**
	 * Callers must stop using any bitmap from getCurrentBitmap or loadPhotoSuccess after this.
	 * imgBase64 is cleared only when a bitmap existed.
	 */
	public void bitmapRecycle(){
		
		if (cameraPhotoBitmap != null) {
			if (!cameraPhotoBitmap.isRecycled()) {
				cameraPhotoBitmap.recycle();
			}
			cameraPhotoBitmap = null;
			imgBase64 = null;
		}
	}
		
	/**
	 * Both methods are called through mHandler, on the thread that built the utility.
	 */
	public interface PhotoProcessListener{
		void loadPhotoSuccess(Bitmap cameraBitmap);
		void photoToBase64Success(String base64);
	}
}
