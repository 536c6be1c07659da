/*
 * Lets the user pick one of four report reasons for a group: tapping a reason row shows that row's
 * arrow and hides the other three, so after any tap exactly one arrow is visible. The arrow views
 * are bound through xUtils annotations.
 */
package cc.mc.mcf.ui.activity.tuliao.group;

import android.view.View;
import android.widget.ImageView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 图聊群举报
 */
public class TuliaoGroupReportActivity extends TitleBarActivity {

    private static final String TAG = "TuliaoGroupReportActivity";

    /**
     * Arrow indicators, one per reason row; the visible arrow marks the chosen reason.
     */
    @ViewInject(R.id.iv_report_reason_cheat_arrow)
    ImageView ivReportReasonCheatArrow;
    @ViewInject(R.id.iv_report_reason_erotic_violence_arrow)
    ImageView ivReportReasonEroticViolenceArrow;
    @ViewInject(R.id.iv_report_reason_advertisement_arrow)
    ImageView ivReportReasonAdvertisementArrow;
    @ViewInject(R.id.iv_report_reason_other_arrow)
    ImageView ivReportReasonOtherArrow;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_report;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitle(R.string.str_group_report)
                .setLeftIconResource(R.drawable.bg_tuliao_back_with_text)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.black);
    }

    @Override
    @OnClick({R.id.rl_report_reason_cheat, R.id.rl_report_reason_erotic_violence,
            R.id.rl_report_reason_advertisement, R.id.rl_report_reason_other})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_report_reason_cheat:
                ivReportReasonCheatArrow.setVisibility(View.VISIBLE);
                ivReportReasonEroticViolenceArrow.setVisibility(View.GONE);
                ivReportReasonAdvertisementArrow.setVisibility(View.GONE);
                ivReportReasonOtherArrow.setVisibility(View.GONE);
                break;
            case R.id.rl_report_reason_erotic_violence:
                ivReportReasonCheatArrow.setVisibility(View.GONE);
                ivReportReasonEroticViolenceArrow.setVisibility(View.VISIBLE);
                ivReportReasonAdvertisementArrow.setVisibility(View.GONE);
                ivReportReasonOtherArrow.setVisibility(View.GONE);
                break;
            case R.id.rl_report_reason_advertisement:
                ivReportReasonCheatArrow.setVisibility(View.GONE);
                ivReportReasonEroticViolenceArrow.setVisibility(View.GONE);
                ivReportReasonAdvertisementArrow.setVisibility(View.VISIBLE);
                ivReportReasonOtherArrow.setVisibility(View.GONE);
                break;
            case R.id.rl_report_reason_other:
                ivReportReasonCheatArrow.setVisibility(View.GONE);
                ivReportReasonEroticViolenceArrow.setVisibility(View.GONE);
                ivReportReasonAdvertisementArrow.setVisibility(View.GONE);
                ivReportReasonOtherArrow.setVisibility(View.VISIBLE);
                break;
        }
    }

}
