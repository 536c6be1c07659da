/*
 * Shows feature introduction pages in a ViewPager. This activity is passed to the adapter as the
 * click listener, and the search button's tag decides which home flow HomeActivity opens.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.mc.mcf.R;
import cc.mc.mcf.adapter.FunctionIntroductionAdapter;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.util.MainParams;

import com.lidroid.xutils.view.annotation.ViewInject;

public class FunctionIntroductionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FunctionIntroductionActivity";
    @ViewInject(R.id.pager_function_introduction_list)
    ViewPager functionintroductionview;

    FunctionIntroductionAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_function_introduction;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new FunctionIntroductionAdapter(mActivity, this);
        functionintroductionview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_function_introduction_search:
                Intent intent = new Intent(mActivity, HomeActivity.class);
                // The cast needs the button's tag to be an Integer. Tag 0 selects the "tugou" flow
                // and any other value selects "peigou".
                int tag = (Integer) v.getTag();
                if (tag == 0) {
                    // An id of 0 is treated as not signed in, so the user is sent to
                    // UserChoiceActivity instead of the home screen.
                    if (MainParams.getId() == 0) {
                        Intent intent1 = new Intent(mActivity, UserChoiceActivity.class);
                        startActivity(intent1);
                        return;
                    }
                    // If UIHelper's building-status check fails, nothing is opened.
                    if (!UIHelper.checkBuildingStatus(mActivity))
                        return;
                    intent.putExtra("tugou", true);
                } else {
                    intent.putExtra("peigou", true);
                }
                startActivity(intent);
                break;
        }
    }
}
