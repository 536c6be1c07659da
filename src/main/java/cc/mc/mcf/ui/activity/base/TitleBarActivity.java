/*
 * Base for activities that have a TitleBar. initView runs the parent setup and then initTitleBar,
 * which finds the bar, makes its left icon and left text call onBackPressed, and hands it the
 * system bar tint manager. Subclasses extend initTitleBar after calling super and reach the bar
 * through getTitleBar.
 */
package cc.mc.mcf.ui.activity.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.ResourceUtils;

public abstract class TitleBarActivity extends BaseActivity {

    /**
     * Shared drawables, loaded once when the class is first loaded.
     */
    public static Drawable ORANGE = ResourceUtils.getDrawable(R.drawable.titlebar_back_orange);
    public static Drawable RED = ResourceUtils.getDrawable(R.drawable.titlebar_back_red);
    public static Drawable PURPLE = ResourceUtils.getDrawable(R.drawable.titlebar_back_purple);
    public static Drawable DARK_GREEN = ResourceUtils.getDrawable(R.drawable.titlebar_back_dark_green);
    public static Drawable LIGHT_GREEN = ResourceUtils.getDrawable(R.drawable.titlebar_back_light_green);

    private TitleBar mTitleBar;

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
    }

    protected void initTitleBar() {
        mTitleBar = (TitleBar)findViewById(R.id.title_bar);
        // Layouts without R.id.title_bar leave mTitleBar null, and getTitleBar then returns null.
        if (mTitleBar != null) {
            mTitleBar.setLeftIconListener(mOnClickListener);
            mTitleBar.setLeftTextListener(mOnClickListener);
            mTitleBar.setSystemBarTintManager(tintManager);
        }
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onHomeFragmentItemClick(int index) {
    }

    @Override
    public void onHomeFragmentBarColor(int color) {
        super.onHomeFragmentBarColor(color);
    }
}
