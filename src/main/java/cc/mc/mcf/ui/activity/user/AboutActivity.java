/*
 * Shows the About screen. The title bar carries the app name followed by its version, and taps on
 * the feature-introduction, help and welcome-page rows each open their own activity.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.MCFGuideActivity;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AboutActivity extends TitleBarActivity {
    private static final String TAG = "AboutActivity";

    @ViewInject(R.id.tv_about_function) TextView tvaboutfunction;
    @ViewInject(R.id.tv_about_score) TextView tvaboutscore;
    @ViewInject(R.id.tv_about_help) TextView hleppage;
    @ViewInject(R.id.tv_about_launcher) TextView tvLauncher;
    @ViewInject(R.id.tv_about_welcome_page) TextView welcomepage;
    TextView huanyinye;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The version label is filled while the title bar is set up, by appending the value from
        // McApp's getVersion to the app name.
        getTitleBar().setLeftIconResource(R.drawable.back_user).setTitleColor(R.color.home_user_profile)
                .setTitle("关于寻物鼠")
                .setTitleBarBackgroundResource(R.color.white);
        tvLauncher.setText("寻物鼠" + McApp.getMcApp().getVersion());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * One handler serves every row registered in this annotation. A registered id that has no case
     * in the switch falls through and does nothing.
     */
    @OnClick({R.id.tv_about_function, R.id.tv_about_welcome_page, R.id.tv_about_help, R.id.tv_about_score})
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_about_function://功能简介
                Intent functionIntent = new Intent(this,FunctionIntroductionActivity.class);
                startActivity(functionIntent);
                break;
            case R.id.tv_about_help:
                Intent helpIntent = new Intent(this,HelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.tv_about_welcome_page://欢迎页
                // The isAbout extra is set to true so the guide activity can tell that this launch
                // came from the About screen.
                Intent aboutIntent = new Intent(this,MCFGuideActivity.class);
                aboutIntent.putExtra("isAbout", true);
                startActivity(aboutIntent);
                break;
        }
    }
}
