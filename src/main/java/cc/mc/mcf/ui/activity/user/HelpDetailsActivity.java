/*
 * Shows one help entry's title and content, taken from a QasInfo object passed in the intent,
 * under a white title bar labelled 帮助详情.
 */
package cc.mc.mcf.ui.activity.user;

import android.widget.TextView;

import cc.mc.lib.model.general.QasInfo;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 帮助详情页
 */
public class HelpDetailsActivity extends TitleBarActivity {
    private static final String TAG = "HelpDetailsActivity";

    @ViewInject(R.id.tv_help_details_title)
    TextView tvHelpDetailsTitle;
    @ViewInject(R.id.tv_help_details_content)
    TextView tvHelpDetailsContent;

    private QasInfo helpDetails;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_help_details;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setLeftIconResource(R.drawable.back_user)
                .setTitleColor(R.color.home_user_profile)
                .setTitle("帮助详情")
                .setTitleBarBackgroundResource(R.color.white);
    }

    @Override
    protected void initView() {
        super.initView();
        // The launching intent must carry a QasInfo under "helpDetails"; its title and content
        // fill the two text views.
        helpDetails = (QasInfo) getIntent().getSerializableExtra("helpDetails");
        tvHelpDetailsTitle.setText(helpDetails.getTitle());
        tvHelpDetailsContent.setText(helpDetails.getContent());
    }

}
