/*
 * Shows the load_succeed_dialog layout as a plain dialog, with either the default theme or one the
 * caller passes. Both constructors set the content at once, so callers only need show().
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.mc.mcf.R;

public class LoadSucceedDialog extends Dialog {
	
	
	
	
	Context context;
	
	public LoadSucceedDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.load_succeed_dialog);
	}

	public LoadSucceedDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.load_succeed_dialog);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
