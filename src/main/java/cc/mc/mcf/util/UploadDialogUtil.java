/*
 * Manages one static loading dialog. Showing first dismisses any visible dialog, then creates a
 * fresh dialog for the given context that touches outside cannot cancel.
 */
package cc.mc.mcf.util;

import android.content.Context;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.dialog.LoadingDialog;

public class UploadDialogUtil {

	/**
	 * Still referenced after dismissal, so isShowing() asks the last dialog.
	 */
	private static LoadingDialog mProgressDialog=null;
	
	
	public static void showProgressDialog(Context context) {
		dismissProgressDialog(context);
		mProgressDialog = new LoadingDialog(context,
				R.style.dialogNeed);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}
	
	public static void dismissProgressDialog(Context context){
		if (mProgressDialog!=null&&mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	public static boolean isShowing(){
		return mProgressDialog!=null?mProgressDialog.isShowing():false;
	}

	public static void setLoadingAndUnLoading(boolean isLoading,Context context) {
		
		if (isLoading) {
			showProgressDialog(context);
		} else {
			dismissProgressDialog(context);
		}
	}
}
