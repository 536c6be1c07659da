/*
 * Plays a chat video in a VideoView with the standard media controls, using the file named by the
 * "localpath" extra when it exists and the "remotepath" extra otherwise. Playback starts as soon
 * as setView runs.
 */
package cc.mc.mcf.ui.activity.tuliao.chat;

import android.widget.MediaController;
import android.widget.VideoView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseActivity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 播放聊天里的视频：本地文件（localpath）存在时播本地的，否则播服务器上的（remotepath）。
 */
public class VideoShowActivity extends BaseActivity {
	private static final String TAG = "VideoShowActivity";

	@ViewInject(R.id.vv_show_video)
	VideoView vvShowVideo;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_showvideo;
	}

	@Override
	protected void setView() {
		super.setView();
		String localPath = getIntent().getStringExtra("localpath");
		vvShowVideo.setMediaController(new MediaController(mActivity));
		// The local path wins only when it is given and the file is on disk; the remote path is
		// passed on without any check.
		if (localPath != null && new File(localPath).exists()) {
			vvShowVideo.setVideoPath(localPath);
		} else {
			vvShowVideo.setVideoPath(getIntent().getStringExtra("remotepath"));
		}
		vvShowVideo.start();
	}

	@Override
	protected String getName() {
		return TAG;
	}
}
