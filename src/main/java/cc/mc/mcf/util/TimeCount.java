/*
 * Extends CountDownTimer to pass each tick and the finish to a TimeCountInterface along with the
 * id of the given TextView; the view itself is never changed here.
 */
package cc.mc.mcf.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：每个间隔及结束时把按钮的id交给回调，由页面改按钮状态
 */
public class TimeCount extends CountDownTimer {

    public interface TimeCountInterface {
        void onFinishViewChange(int resId);

        void onTickViewChange(long millisUntilFinished, int resId);
    }

    private TextView textView;
    private TimeCountInterface timeCountInterface;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView,
                     TimeCountInterface timeCountInterface) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.timeCountInterface = timeCountInterface;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The interface must be non-null; it is called on every tick once the inherited start()
        // runs.
        timeCountInterface.onTickViewChange(millisUntilFinished, textView.getId());
    }

    @Override
    public void onFinish() {
        timeCountInterface.onFinishViewChange(textView.getId());
    }
}
