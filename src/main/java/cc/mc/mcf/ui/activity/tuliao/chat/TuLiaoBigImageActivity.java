/*
 * Shows one chat image full screen. setView builds a loader URI from the intent extras, the image
 * loader fills the zoomable view, and the spinner is hidden once loading ends, whether it succeeds
 * or fails.
 */
package cc.mc.mcf.ui.activity.tuliao.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.base.BaseActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

/**
 * 聊天图片的大图：IMAGE_TYPE为SERVER_PATH时IMAGE_PATH是网络地址，LOCAL_PATH时是本地文件；可缩放，点空白处关闭。
 */
public class TuLiaoBigImageActivity extends BaseActivity {
	private static final String TAG = "TuLiaoBigImageActivity";

	@ViewInject(R.id.big_photo_rl)
	RelativeLayout bigPhotoRl;
	@ViewInject(R.id.big_image)
	PhotoView bigImage;
	@ViewInject(R.id.big_photo_progress_pb)
	ProgressBar bigPhotoProgressPb;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_tu_liao_big_img;
	}

	@Override
	protected void setView() {
		super.setView();
		String path = getIntent().getStringExtra("IMAGE_PATH");
		if (!"SERVER_PATH".equals(getIntent().getStringExtra("IMAGE_TYPE"))) {
			path = "file://" + path;
		}
		UILController.displayImage(path, bigImage, UILController.defaultUILOptions(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				bigPhotoProgressPb.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Failure also hides the spinner, so it never stays up after the loader finishes.
				bigPhotoProgressPb.setVisibility(View.GONE);
			}
		});
	}

	@Override
	@OnClick(R.id.big_photo_rl)
	public void onClick(View v) {
		// Only the background layout closes the page.
		if (v.getId() == R.id.big_photo_rl) {
			finish();
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected String getName() {
		return TAG;
	}
}
