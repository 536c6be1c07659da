/*
 * A test screen on TitleBarActivity: the base class calls the init and set hooks, this class shows
 * an orange title bar titled "Test", inflates activity_test, finds two buttons and logs the
 * current time when either is clicked.
 */
package cc.mc.mcf.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cc.mc.mcf.R;
import cc.mc.mcf.listener.McOnclickListener;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.Logger;

public class TestActivity extends TitleBarActivity {

    public static final String TAG = "Test";

    private Button btn1;
    private Button btn2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title bar uses the left default mode and shows TAG as its title.
        getTitleBar().setMode(TitleBar.Mode.LEFT_DEFAULT).setTitle(TAG).setBackgroundResource(
                R.color.global_orange);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
    }

    @Override
    protected void setView() {

    }

    @Override
    protected void setViewListener() {
        // Both buttons share one listener, so the log cannot tell which was pressed.
        btn1.setOnClickListener(mOnclickListener);
        btn2.setOnClickListener(mOnclickListener);
    }

    @Override
    protected void initSendHttpRequest() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test;
    }

    private McOnclickListener mOnclickListener = new McOnclickListener() {
        @Override
        public void performClick(View v) {
            // Logs the click time in epoch milliseconds under the tag "CCC".
            Logger.d("CCC", "" + System.currentTimeMillis());
        }
    };
}
