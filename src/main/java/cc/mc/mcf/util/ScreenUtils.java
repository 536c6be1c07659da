package cc.mc.mcf.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

/**
 * This is ScreenUtils.java.
 * @Descrption: 获得屏幕相关的辅助类
 */
public class ScreenUtils
{

	private ScreenUtils() {
		throw new AssertionError();
	}

	/**
	 * Obtain display metrics from activity
	 * @param activity
	 * @return
	 */
	private static DisplayMetrics getDisplayMetrics(Activity activity){
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}

	/**
	 * Obtain screen pixels, including screen width and height
	 * @param activity
	 * @return int[width,height]
	 */
	public static int[] getScreenPixels(Activity activity) {
		int[] wh = new int[2];
		DisplayMetrics outMetrics = getDisplayMetrics(activity);
		wh[0] = outMetrics.widthPixels;
		wh[1] = outMetrics.heightPixels;
		return wh;
	}

    /**
     * 获得屏幕宽度
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /**
     * 获得屏幕高度
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

	/**
	 * Obtain screen density.
	 * @param activity
     * @return float
	 */
	public static float getDensity(Activity activity) {
		return getDisplayMetrics(activity).density;
	}

	/**
	 * Obtain Densitydpi.
	 * @param activity
	 * @return LDPI-120 ; MDPI-160 ; HDPI-240 ; XHDPI-320 ; XXHDPI-other
	 */
	public static String getDensityDpi(Activity activity){
		int densityDpi = getDisplayMetrics(activity).densityDpi;
		String strDensityDpi;
		switch (densityDpi){
			case 120:
				strDensityDpi = "LDPI";
				break;
			case 160:
				strDensityDpi = "MDPI";
				break;
			case 240:
				strDensityDpi = "HDPI";
				break;
			case 320:
				strDensityDpi = "XHDPI";
				break;
			default:
				strDensityDpi = "XXHDPI";
				break;
		}
		return strDensityDpi;
	}
	
    /**
     * 获得状态栏的高度
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     * @param context
     * @return
     */
    public static float dpToPx(Context context, float dpValue) {
    	if (context == null) {
    		return -1;
		}
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * @param context
     * @return
     */
    public static float pxToDp(Context context, float pxValue) {
    	if (context == null) {
    		return -1;
		}
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素),四舍五入
	 */
	public static int dpToPxInt(Context context, float dpValue){
		return (int) (dpToPx(context, dpValue)+0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp,四舍五入
	 */
	public static int pxToDpCeilInt(Context context, float pxValue){
		return (int) (pxToDp(context, pxValue)+0.5f);
	}

}
