/*
 * Hides the soft keyboard for an activity. Each method returns true only when some view has focus
 * and the input method manager reports active; otherwise it does nothing and returns false.
 */
package cc.mc.mcf.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /**
     * 隐藏当前输入键盘
     */
    public static boolean hideKeyBoard(Activity context) {
        boolean result = false;
        //隐藏输入法
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(context.getCurrentFocus() != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
            result = true;
        }
        return result;
    }

    /**
     * Makes the same focus check on the activity, but takes the window token from the given
     * EditText instead of from the focused view.
     */
    public static boolean hideKeyBoard(Activity context, EditText editText) {
        boolean result = false;
        //隐藏输入法
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(context.getCurrentFocus() != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            result = true;
        }
        return result;
    }

}
