/*
 * Shows toasts through one shared SuperToast built from the application context. init() must run
 * before any show call, and the resource-id overloads also need the sContext that init sets. A
 * non-immediate toast is queued on ToastHandler and appears 150 ms later; an immediate one goes
 * straight to showSuperToast. While a toast is showing, a new call only swaps its text and keeps
 * the running duration.
 */
package cc.mc.mcf.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import cc.mc.mcf.McApp;

import com.github.johnpersano.supertoasts.SuperToast;

/**
 * CLASS DESCRIPTION:ToasterUtils
 */
public class Toaster {

    /**
     * Null until init() runs; every show call uses it directly.
     */
    private static SuperToast sSuperToast;

    private static Context sContext;

    public static final int TOAST_BACKGROUND = SuperToast.Background.BLUE;

    public static final SuperToast.Animations TOAST_ANIMATIONS = SuperToast.Animations.FLYIN;

    public static final int TOAST_DURATION_SHORT = 1200;

    public static final int TOAST_DURATION_LONG = 3500;

    /**
     * Created during class initialization, so it binds to the looper of the thread that first
     * touches Toaster; delayed toasts run there.
     */
    private static ToastHandler sToastHandler = new ToastHandler();

    public static int initColor(){
        return Color.parseColor("#967adc");
    }

    public static void init(){
        // Repeated init() calls keep the first instance and its settings.
        if (sSuperToast == null) {
            sContext = McApp.getMcApp();
            sSuperToast = new SuperToast(sContext);
            sSuperToast.setAnimations(TOAST_ANIMATIONS);
            sSuperToast.setBackground(TOAST_BACKGROUND);
        }
    }

    public static void showSuperToast(CharSequence text, int duration){
        sSuperToast.setText(text);
        // A toast already on screen only gets its text replaced: the duration and show() are
        // skipped, so the display time is not extended.
        if (!sSuperToast.isShowing()){
            sSuperToast.setDuration(duration);
            sSuperToast.show();
        }
    }


    public static void showToast(final CharSequence text, final int duration, boolean immediateShow) {
        if (immediateShow) {
            showSuperToast(text, duration);
        } else {
            sToastHandler.showDelayedSuperToast(text, duration);
        }
    }

    public static void showShortToast(final CharSequence text) {
        showShortToast(text, false);
    }

    public static void showShortToast(final int resId) {
        showShortToast(sContext.getResources().getString(resId));
    }

    public static void showLongToast(final CharSequence text) {
        showLongToast(text, false);
    }

    public static void showLongToast(final int resId) {
        showLongToast(sContext.getResources().getString(resId));
    }

    public static void showShortToast(final CharSequence text, boolean immediateShow) {
        showToast(text, TOAST_DURATION_SHORT, immediateShow);
    }

    public static void showShortToast(final int resId, boolean immediateShow) {
        showShortToast(sContext.getResources().getString(resId), immediateShow);
    }

    public static void showLongToast(final CharSequence text, boolean immediateShow) {
        showToast(text, TOAST_DURATION_LONG, immediateShow);
    }

    public static void showLongToast(final int resId, boolean immediateShow) {
        showLongToast(sContext.getResources().getString(resId), immediateShow);
    }


    private static class ToastHandler extends Handler {

        private static final int DELAYED_TOAST = 100;

        private static final int DELAYED_TIME_MILLS = 150;

        @Override
        public void handleMessage(final Message msg) {
            // The text travels in obj and the duration in arg1, as set by showDelayedSuperToast.
            if (msg.what == DELAYED_TOAST){
                showSuperToast((CharSequence) msg.obj, msg.arg1);
            }
        }

        public void showDelayedSuperToast(CharSequence text, int duration){
            Message msg = obtainMessage();
            msg.what = DELAYED_TOAST;
            msg.obj = text;
            msg.arg1 = duration;
            sendMessageDelayed(msg, DELAYED_TIME_MILLS);
        }
    }
}
