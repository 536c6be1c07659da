/*
 * Builds a modal dialog from the dialog_audit_failure layout, with an icon, a title, content text
 * and one button. The views are looked up once in init() during construction, so the chained
 * setters can write to them straight away. Each setter returns the same instance, so calls can be
 * chained before show(). A click on the button goes to the registered OnEventClickListener when
 * there is one, and that listener then decides whether the dialog closes. With no listener, the
 * button simply dismisses the dialog.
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
 * 定制风格Dialog, 用于审核失败提示
 */
public class AuditFailureDialog extends Dialog implements View.OnClickListener {

    /**
     * init() fills these during construction, so they are ready before any setter or outside
     * caller uses them.
     */
    public ImageView ivAuditIcon;//图标
    public TextView  tvAuditTitle;//标题
    public TextView tvAuditContent;//内容
    public TextView btntvAudit;//按钮


    /**
     * While this is null the button falls back to dismiss(). Once it is set, the dialog stays open
     * unless the listener closes it.
     */
    private OnEventClickListener mConfirmClickListener;

    /**
     * This is the window's content root, which the out-animation listener hides before the real
     * dismiss is posted.
     */
    public View mDialogView;
    public AnimationSet mModalOutAnim;

    /**
     * Uses the alert_dialog style. Every constructor ends in init(), so the views exist as soon as
     * the object does.
     */
    public AuditFailureDialog(Context context) {
        super(context, R.style.alert_dialog);
        init();
    }

    public AuditFailureDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected AuditFailureDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }







    private void init(){
        // Both the back key and a touch outside the window close this dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // setContentView must run before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(R.layout.dialog_audit_failure);
        tvAuditTitle = (TextView) findViewById(R.id.tv_audit_failure_dialog_title);
        tvAuditContent = (TextView) findViewById(R.id.tv_audit_failure_dialog_content);
        ivAuditIcon = (ImageView) findViewById(R.id.iv_audit_failure_dialog_icon);
        btntvAudit = (TextView) findViewById(R.id.btn_audit_failure_dialog);
        btntvAudit.setOnClickListener(this);
        // android.R.id.content is the container that holds the inflated layout.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The cast requires the sweet_modal_out resource to load as an AnimationSet.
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
                // The view is hidden first. Dialog's own dismiss is then posted, so it runs on a
                // later pass of the UI loop, outside this animation callback.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                            AuditFailureDialog.super.dismiss();
                    }
                });
            }
        });

    }


    /**
     * Each setter writes directly to its view and returns this, for example new
     * AuditFailureDialog(ctx).setIcon(icon).setTitleText(title).show().
     */
    public AuditFailureDialog setIcon(int resId){
        ivAuditIcon.setImageResource(resId);
        return this;
    }
    public AuditFailureDialog setTitleText(String text) {
        tvAuditTitle.setText(text);
        return this;
    }

    /**
     * The int goes to TextView.setText(int), so it must be a string resource id, not a number to
     * display.
     */
    public AuditFailureDialog setTitleText(int titleRes) {
        tvAuditTitle.setText(titleRes);
        return this;
    }

    public AuditFailureDialog setContentText(String text) {
        tvAuditContent.setText(text);
        return this;
    }

    public AuditFailureDialog setContentText(int contentRes) {
        tvAuditContent.setText(contentRes);
        return this;
    }

    public AuditFailureDialog setButtonText(String text) {
        btntvAudit.setText(text);
        return this;
    }

    /**
     * As with the title and content overloads, contentRes here is a string resource id for the
     * button label.
     */
    public AuditFailureDialog setButtonText(int contentRes) {
        btntvAudit.setText(contentRes);
        return this;
    }

    public AuditFailureDialog setConfirmClickListener(OnEventClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        // Only the button registers this class as its listener; the id check confines the confirm
        // path to that button.
        if (v.getId() == R.id.btn_audit_failure_dialog) {
            //确定操作
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(AuditFailureDialog.this);
            } else {
                dismiss();
            }
        }
    }

    /**
     * The callback receives the dialog itself, so it can update or dismiss it.
     */
    public interface OnEventClickListener {
        public void onClick(AuditFailureDialog auditFailureDialog);
    }

}
