/*
 * Shows the reset_input_dialog layout, with either the default theme or one passed in. Both
 * constructors set the content immediately, so callers only need show().
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.mc.mcf.R;

public class ResetInputDialog extends Dialog {
	
	
	
	
	Context context;
	
	public ResetInputDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.reset_input_dialog);
	}

	public ResetInputDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.reset_input_dialog);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
