/*
 * Dialog that only inflates the update_error_finish_dialog layout in each constructor, with the
 * default or a given theme, and adds no listeners or behaviour of its own.
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.mc.mcf.R;

public class UpdateErrorFinishDialog extends Dialog {

    Context context;

    public UpdateErrorFinishDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.update_error_finish_dialog);
    }

    public UpdateErrorFinishDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.setContentView(R.layout.update_error_finish_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
