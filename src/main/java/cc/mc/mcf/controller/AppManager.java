/*
 * Keeps a process-wide stack of open activities so pages can be closed one at a time or by class.
 * Callers push an activity when it starts. finishActivity removes it from the stack and finishes
 * it unless it is already finishing.
 */
package cc.mc.mcf.controller;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理：BaseActivity创建时入栈、销毁时出栈，可按类关闭栈中的页面
 */
public class AppManager {

    /**
     * The stack is static, so it is shared by every caller regardless of the singleton instance.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈并关闭
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // The isFinishing check lets this run during an activity's own teardown without
            // calling finish a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈中该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        // Matches are gathered first and finished afterwards because finishActivity removes them
        // from the stack, and removing while iterating would throw
        // ConcurrentModificationException. The match is on the exact class, so subclasses are not
        // closed.
        List<Activity> found = new ArrayList<Activity>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            finishActivity(activity);
        }
    }
}
