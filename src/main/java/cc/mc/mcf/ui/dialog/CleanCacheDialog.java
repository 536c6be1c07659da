/*
 * Shows a two-button prompt from the dialog_clean_cache layout, with an icon, a content line, a
 * cancel button and a confirm button. Both buttons route through the same onClick. Callers set the
 * message with chained setContentText calls and may register a confirm listener. Each button runs
 * its listener when one is present and otherwise dismisses the dialog. A touch outside leaves it
 * open, while the back key closes it.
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

public class CleanCacheDialog extends Dialog implements View.OnClickListener {


    /**
     * init() looks up these views. Of them, only tvContent has a setter here; the icon and the
     * button labels come from the layout.
     */
    private ImageView tvicon;//图标
    private TextView tvContent;//内容
    private TextView btncancel;//取消
    private TextView btndetermine;//确定

    /**
     * Both listeners start null. While a listener is null, its button just calls dismiss().
     */
    private OnEventClickListener mCancelClickListener;
    private OnEventClickListener mConfirmClickListener;

    private View mDialogView;
    private AnimationSet mModalOutAnim;
    /**
     * When the out-animation ends, this flag picks cancel() or dismiss(). cancel() also notifies
     * an OnCancelListener; dismiss() does not.
     */
    private boolean mCloseFromCancel;

    public CleanCacheDialog(Context context) {
        super(context, R.style.alert_dialog);
        init();
    }

    public CleanCacheDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CleanCacheDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init(){
        setCancelable(true);
        // Outside touches are ignored, so the user must press a button or the back key.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_clean_cache);
        btncancel = (TextView) findViewById(R.id.btn_cancel_new);
        tvContent=(TextView)findViewById(R.id.tv_clean_vacheclean_vache_title);
        tvicon=(ImageView)findViewById(R.id.tv_icon);
        btndetermine=(TextView)findViewById(R.id.btn_determine);

        btncancel.setOnClickListener(this);
        btndetermine.setOnClickListener(this);
        // This is the content container that the out-animation listener hides.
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
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The Dialog base methods are called directly, after the content view has
                        // been hidden.
                        if (mCloseFromCancel) {
                            CleanCacheDialog.super.cancel();
                        } else {
                            CleanCacheDialog.super.dismiss();
                        }
                    }
                });
            }
        });

    }


    public CleanCacheDialog setContentText(String text) {
        tvContent.setText(text);
        return this;
    }

    public CleanCacheDialog setContentText(int contentRes) {
        tvContent.setText(contentRes);
        return this;
    }

    public CleanCacheDialog setConfirmClickListener(OnEventClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        // Cancel path: the listener runs if one is set. Otherwise plain dismiss() runs, so no
        // OnCancelListener is notified.
        if (v.getId() == R.id.btn_cancel_new) {
            //取消操作
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(CleanCacheDialog.this);
            } else {
                dismiss();
            }
        } else  if (v.getId() == R.id.btn_determine) {
            //确定操作
            if (mConfirmClickListener != null) {
                // Confirm path: the listener takes over closing, and the dialog stays open unless
                // it dismisses itself.
                mConfirmClickListener.onClick(CleanCacheDialog.this);
            } else {
                dismiss();
            }
        }
    }

    /**
     * The callback receives the dialog that was clicked, so one listener can serve several
     * instances.
     */
    public interface OnEventClickListener {
        public void onClick(CleanCacheDialog eventDialog);
    }

}
