/*
 * Presents a titled message from the dialog_event layout, with a confirm text button and a close
 * icon. Chained setters fill in the title, the content and the confirm label, taking either
 * strings or string resource ids. Both controls route through one onClick. The close icon cancels
 * the dialog and the confirm button dismisses it, unless a listener is registered for that
 * control. In that case the listener must close the dialog itself. Outside touches do not close
 * it, but the back key does.
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.mcf.R;
import cn.pedant.SweetAlert.OptAnimationLoader;

/**
 * 定制风格Dialog
 *
 */
public class EventDialog extends Dialog implements View.OnClickListener {

    /**
     * Although it is an ImageView, this serves as the cancel control.
     */
    private ImageView btnClose;//关闭
    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private TextView btnConfirm;//按钮

    /**
     * Each listener replaces the default action of its control; while it is null, the default
     * applies.
     */
    private OnEventClickListener mCancelClickListener;
    private OnEventClickListener mConfirmClickListener;

    private View mDialogView;
    private AnimationSet mModalOutAnim;
    /**
     * When the out-animation ends, this flag decides between the base cancel() and the base
     * dismiss().
     */
    private boolean mCloseFromCancel;

    /**
     * Every constructor ends in init(), so the setters can be used right after construction.
     */
    public EventDialog(Context context) {
        super(context, R.style.alert_dialog);
        init();
    }

    public EventDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected EventDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init(){
        setCancelable(true);
        // Outside touches are ignored; the back key still closes the dialog because it is
        // cancelable.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_event);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_event_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_event_content);
        btnConfirm = (TextView) findViewById(R.id.tv_dialog_event_btn);
        btnClose = (ImageView) findViewById(R.id.iv_dialog_event_close);
        btnClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // This is the content container that is hidden when the out-animation ends.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.sweet_modal_out);

        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                // Posting defers the close to a later UI-loop pass, so it runs outside the
                // animation callback.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        // cancel() notifies any OnCancelListener before closing; dismiss() closes
                        // without that notice.
                        if (mCloseFromCancel) {
                            EventDialog.super.cancel();
                        } else {
                            EventDialog.super.dismiss();
                        }
                    }
                });
            }
        });

    }

    public EventDialog setTitleText(String text) {
        tvTitle.setText(text);
        return this;
    }

    public EventDialog setTitleText(int titleRes) {
        tvTitle.setText(titleRes);
        return this;
    }

    public EventDialog setContentText(String text) {
        tvContent.setText(text);
        return this;
    }

    public EventDialog setContentText(int contentRes) {
        tvContent.setText(contentRes);
        return this;
    }

    /**
     * resId must be a string resource id; it is looked up, not shown as a number.
     */
    public EventDialog setConfirmText(int resId){
        btnConfirm.setText(resId);
        return this;
    }

    public EventDialog setConfirmText(String text){
        btnConfirm.setText(text);
        return this;
    }

    /**
     * Replaces any earlier listener. Passing null restores the default dismiss on confirm.
     */
    public EventDialog setConfirmClickListener(OnEventClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        // The close icon falls back to cancel() rather than dismiss(), so an OnCancelListener
        // passed to the protected constructor is notified.
        if (v.getId() == R.id.iv_dialog_event_close) {
            //取消操作
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(EventDialog.this);
            } else {
                cancel();
            }
        } else  if (v.getId() == R.id.tv_dialog_event_btn) {
            //确定操作
            if (mConfirmClickListener != null) {
                // The listener gets the dialog and must dismiss it if the dialog should close.
                mConfirmClickListener.onClick(EventDialog.this);
            } else {
                dismiss();
            }
        }
    }

    public interface OnEventClickListener {
        public void onClick(EventDialog eventDialog);
    }

}
