/*
 * Shows the logout_dialog layout, with either the default dialog theme or a given theme. Both
 * constructors set the content immediately, so the dialog is ready to show.
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.mc.mcf.R;

public class LogoutDialog extends Dialog {
	
	
	
	
	Context context;
	
	public LogoutDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.logout_dialog);
	}

	public LogoutDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.logout_dialog);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
