/*
 * Plays a chat voice message when its bubble is clicked, downloading the audio first if the local
 * file is absent. onClick picks stop, play or a toast from the message's direction and status.
 * playVoice either downloads or plays the file with MediaPlayer and an icon animation, and
 * stopPlayVoice undoes that. The static fields and the activity's playMsgId are shared by every
 * instance, so a click on any bubble can stop the current playback.
 */
package cc.mc.mcf.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.util.MessageStringUtil;
import cc.mc.mcf.util.MyHttpDownloader;

import java.io.File;

/**
 * 语音播放点击事件
 */
public class VoicePlayClickListener implements View.OnClickListener {

    /**
     * Shared across all instances: true from the start of playback until stopPlayVoice runs.
     */
    public static boolean isPlaying = false;
    /**
     * Listener whose playback is running, used by onClick to stop it from any other bubble.
     */
    public static VoicePlayClickListener currentPlayListener = null;
    THXMessage userMessage;
    ImageView iv_read_status;
    ImageView voiceIconView;
    private ProgressBar progressBar;
    private AnimationDrawable voiceAnimation = null;
    MediaPlayer mediaPlayer = null;
    private BaseAdapter adapter;
    Activity activity;
    private String remoteUrl;//网络地址
    private String localUrl;//本地地址

    /**
     * Both file paths are derived once from the message content here, so later changes to the
     * content do not affect them.
     */
    public VoicePlayClickListener(THXMessage message, ImageView v, ImageView iv_read_status, ProgressBar progressBar, BaseAdapter adapter, Activity activity) {
        this.userMessage = message;
        this.iv_read_status = iv_read_status;
        this.adapter = adapter;
        this.voiceIconView = v;
        this.activity = activity;
        this.progressBar = progressBar;
        localUrl = MessageStringUtil.getMessageVoiceLocalUrl(message.getContent());
        remoteUrl = MessageStringUtil.getMessageVoiceServerUrl(message.getContent());
    }

    /**
     * Restores the still icon for the message direction, stops and releases any player, clears the
     * shared playing state and refreshes the list.
     */
    public void stopPlayVoice() {
        voiceAnimation.stop();
        if (userMessage.getDirection() == THXMessage.Direction.RECEIVE.intValue())
            voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
        else
            voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        ((TuLiaoChatActivity) activity).playMsgId = null;
        adapter.notifyDataSetChanged();
    }

    /**
     * Plays from localUrl; when that file is missing it downloads first, and downloadVoice calls
     * back here once the download reports success.
     */
    public void playVoice() {
        File fileVoice = new File(localUrl);
        if (!fileVoice.exists()) {
            downloadVoice();
        } else {
            ((TuLiaoChatActivity) activity).playMsgId = userMessage.getMsgId();
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            mediaPlayer = new MediaPlayer();
            // Normal mode with speakerphone on and the music stream sends playback to the
            // loudspeaker.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(localUrl);
                // Synchronous prepare; an unreadable or missing source throws and lands in the
                // catch block below.
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.release();
                        // Nulling the field first keeps stopPlayVoice from stopping and releasing
                        // an already released player.
                        mediaPlayer = null;
                        stopPlayVoice(); // stop animation
                    }

                });
                // Set before start so that a click during playback finds this listener to stop.
                isPlaying = true;
                currentPlayListener = this;
                mediaPlayer.start();
                showAnimation();

                // Only unlistened received messages are marked, and only while their unread dot is
                // visible; the flag is then saved through the DAO.
                if (userMessage.getDirection() == THXMessage.Direction.RECEIVE.intValue() && !userMessage.isListened()) {
                    // 隐藏未读标记
                    if (iv_read_status != null && iv_read_status.getVisibility() == View.VISIBLE) {
                        iv_read_status.setVisibility(View.INVISIBLE);
                        // 更新本地数据库
                        userMessage.setIsListened(true);
                        HxDao.getInstance().getUserMessageDao().update(userMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Cleanup runs only if this listener did not become the active player; a player
                // already registered as current is left for stopPlayVoice.
                if (!isPlaying || currentPlayListener != this) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    ((TuLiaoChatActivity) activity).playMsgId = null;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    //显示语音图标按钮动画
    private void showAnimation() {
        // 播放动画
        if (userMessage.getDirection() == THXMessage.Direction.RECEIVE.intValue())
            voiceIconView.setImageResource(R.anim.voice_from_icon);
        else
            voiceIconView.setImageResource(R.anim.voice_to_icon);
        // The cast requires the resource to inflate to an AnimationDrawable; otherwise it throws
        // ClassCastException.
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    @Override
    public void onClick(View v) {
        String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
        if (isPlaying) {
            // A second click on the bubble that is playing just stops it; clicking another bubble
            // stops the current one and goes on to play this one.
            if (((TuLiaoChatActivity) activity).playMsgId != null
                    && ((TuLiaoChatActivity) activity).playMsgId.equals(userMessage.getMsgId())) {
                currentPlayListener.stopPlayVoice();
                return;
            }
            currentPlayListener.stopPlayVoice();
        }

        // Sent voices play directly; received ones play only once their status is SUCCESS, and
        // otherwise a toast is shown.
        if (userMessage.getDirection() == THXMessage.Direction.SEND.intValue()) {
            playVoice();
        } else {
            if (userMessage.getStatus() == (THXMessage.MsgStatus.SUCCESS.intValue())) {
                playVoice();
            } else if (userMessage.getStatus() == (THXMessage.MsgStatus.PROGRESSING.intValue())) {
                new String();
                Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
            } else if (userMessage.getStatus() == (THXMessage.MsgStatus.FAILURE.intValue())) {
                Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shows the progress bar and downloads remoteUrl to localUrl on a background thread; an empty
     * result means no URL, no mounted external storage, or a failed download.
     */
    private void downloadVoice() {
        progressBar.setVisibility(View.VISIBLE);
        AsyncTask<String, String, String> downloadTask = new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                if (!"".equals(remoteUrl) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    MyHttpDownloader httpDownloader = new MyHttpDownloader();
                    boolean result = httpDownloader.downFile(remoteUrl, localUrl);
                    if (result) {
                        return localUrl;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String s) {
                progressBar.setVisibility(View.GONE);
                // A non-empty result is localUrl, so playVoice now finds the file and plays it.
                if (!"".equals(s)) {
                    playVoice();
                }
                super.onPostExecute(s);
            }
        };

        downloadTask.execute();
    }


}
