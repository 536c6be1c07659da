/*
 * Dialog-styled screen whose every way out goes through UIHelper.logOutToHome. The back key and
 * the cancel button do only that, while confirm also opens the login screen. A touch-down outside
 * the window is swallowed, so tapping outside does nothing.
 */
package cc.mc.mcf.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;

import com.lidroid.xutils.view.annotation.event.OnClick;

public class ConflictLoginActivity extends BaseActivity{
    private static final String TAG = "ConflictLoginActivity";

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void setTranslucentStatus(boolean on) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_conflict_loigin;
    }

    /**
     * 我在其他设备登录，退出后进入主页
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            UIHelper.logOutToHome(mActivity);
            // Returning true consumes the back key, so the default back handling never runs for
            // this screen.
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.cancel_button,R.id.confirm_button})
    public void btnClick(View view){
        switch (view.getId()){
            case R.id.cancel_button:
                UIHelper.logOutToHome(mActivity);
                break;
            case R.id.confirm_button:
                UIHelper.logOutToHome(mActivity);
                Intent intent1=new Intent(mActivity,LoginActivity.class);
                mActivity.startActivity(intent1);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the outside touch-down keeps it from reaching the default touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        // Slop widens the bounds. With a slop of 16 and a window width of 720, x from -16 to 736
        // still counts as inside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }

}
