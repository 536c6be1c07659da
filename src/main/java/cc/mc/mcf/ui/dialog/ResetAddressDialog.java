/*
 * Shows the reset_address_dialog layout, with either the default theme or one passed in. Both
 * constructors set the content immediately, so callers only need show().
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.mc.mcf.R;

public class ResetAddressDialog extends Dialog {
	
	
	
	
	Context context;
	
	public ResetAddressDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.reset_address_dialog);
	}

	public ResetAddressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.reset_address_dialog);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
