/*
 * Offers a choice between binding a new user and an existing one. Either choice opens
 * UserBindNewActivity with the matching "titel" extra, passes this activity's own "isFromHome"
 * flag on (false when absent), and then finishes. Finishing means Back from the binding screen
 * does not return here. The cancel view only finishes.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserChoiceActivity extends BaseActivity {

    private static final String TAG = "UserChoiceActivity";
    @ViewInject(R.id.btn_login_seting_cancel)
    TextView btncancel;
    @ViewInject(R.id.btn_user_new)
    LinearLayout btnnewuser;
    @ViewInject(R.id.btn_user_old)
    LinearLayout btnolduser;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_choice;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    @OnClick({R.id.btn_login_seting_cancel,R.id.btn_user_old,R.id.btn_user_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_seting_cancel:
                finish();
                break;
            case R.id.btn_user_new:
                Intent mIntent = new Intent(this,UserBindNewActivity.class);
                // The text must exactly equal what UserBindNewActivity compares against, or that
                // screen gets neither page set.
                mIntent.putExtra("titel","新用户");
                mIntent.putExtra("isFromHome",getIntent().getBooleanExtra("isFromHome",false));
                startActivity(mIntent);
                finish();
                break;
            case R.id.btn_user_old:
                Intent intent = new Intent(this,UserBindNewActivity.class);
                intent.putExtra("isFromHome",getIntent().getBooleanExtra("isFromHome",false));
                intent.putExtra("titel","老用户");
                startActivity(intent);
                finish();
                break;
        }
    }
}
