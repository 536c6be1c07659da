/*
 * Shows a one-button notice. The three-argument constructor inflates custom_confirm_dialog, fills
 * in the tip text and the button label, and makes the button dismiss the dialog. The one-argument
 * constructor sets no layout, so callers using it must provide content themselves.
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.mc.mcf.R;

public class CustomConfirmDialog extends Dialog {

	
	Context context;
	
	public CustomConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

    /**
     * Uses the UpdateErrorFinishDialog style and ignores outside touches, so only the button or
     * the back key closes it.
     */
    public CustomConfirmDialog(Context context, String tipText, String confirmBtnText) {
		super(context, R.style.UpdateErrorFinishDialog);
		this.context = context;
		setContentView(R.layout.custom_confirm_dialog);
        TextView tip_tv = (TextView)findViewById(R.id.dialog_tip_tv);
        tip_tv.setText(tipText);
        TextView confirm_btn = (TextView)findViewById(R.id.dialog_confirm_tv);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CustomConfirmDialog.this.dismiss();

            }
        });
        confirm_btn.setText(confirmBtnText);
        this.setCanceledOnTouchOutside(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
