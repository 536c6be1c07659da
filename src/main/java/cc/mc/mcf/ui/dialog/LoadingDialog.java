/*
 * Shows the widget_dialog_loading layout. The one-argument constructor delegates with the
 * dialogNeed style.
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import cc.mc.mcf.R;

public class LoadingDialog extends Dialog {
	
	public LoadingDialog(Context context) {
		this(context, R.style.dialogNeed);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.widget_dialog_loading);
	}
	
	
	
	
}
