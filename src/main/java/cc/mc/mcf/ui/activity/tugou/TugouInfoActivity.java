/*
 * Shows the activity_tu_gou_info layout under the base title bar with no behaviour of its own.
 * onCreate and initTitleBar only call the superclass, and getName returns null where the other
 * activities return a tag.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.os.Bundle;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;

/**
 * <p>
 * Description  : TugouInfoActivity.
 * </p>
 */
public class TugouInfoActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_tu_gou_info;
    }

    @Override
    protected String getName() {
        return null;
    }
}
