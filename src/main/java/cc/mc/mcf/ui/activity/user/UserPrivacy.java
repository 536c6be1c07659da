/*
 * Shows and changes the add-friend-needs-accept flag held in MainParams as an on/off switch.
 * setView copies the stored flag into isChecked and draws the switch. A tap shows a loading dialog
 * and sends the opposite value to the server through TuLiaoAction. Only the success handler for
 * request type 5117 flips isChecked, redraws the switch and saves the new value, so the switch and
 * the stored flag change together and only after the server accepts. Whichever of the three http
 * handlers answers closes the loading dialog.
 */
package cc.mc.mcf.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserPrivacy extends TitleBarActivity {

    private static final String TAG = "UserPrivacy";

    @ViewInject(R.id.iv_details_switch)
    ImageView ivDetailsSwitch;

    @ViewInject(R.id.ll_details)
    LinearLayout llDetails;

    /**
     * Mirrors the stored flag: true only when MainParams holds 1. It changes only after a
     * successful update, never on the tap itself.
     */
    private boolean isChecked;
    private TuLiaoAction tuLiaoAction;

    @Override
    protected void initData() {
        super.initData();
        // Created here so it exists before any tap; this activity is passed in and receives the
        // replies through its http handlers.
        tuLiaoAction = new TuLiaoAction(mActivity, this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setLeftIconResource(R.drawable.back_user)
                .setTitleColor(R.color.home_user_profile)
                .setTitle("隐私")
                .setTitleBarBackgroundResource(R.color.white);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_privacy;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void setView() {
        super.setView();
        // Any stored value other than 1 draws the switch as off.
        if (1 == MainParams.getAddFriendNeedAccept())
            isChecked = true;
        else
            isChecked = false;
        setDetailsSwitch();

    }

    private void setDetailsSwitch() {
        if (isChecked)
            ivDetailsSwitch.setImageResource(R.drawable.switch_user_open);
        else
            ivDetailsSwitch.setImageResource(R.drawable.switch_user_close);
    }

    @OnClick({R.id.iv_details_switch})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_details_switch:
                UploadDialogUtil.setLoadingAndUnLoading(true,mActivity);
                // Sends the value the switch should move to: 0 when it is on, 1 when it is off.
                // The switch is not redrawn until the reply arrives.
                if (isChecked)
                    tuLiaoAction.sendUpdateAddFriendValidate(0, MainParams.getId(),
                            MainParams.getHXUserType(), MainParams.getTokenInfo());
                else
                    tuLiaoAction.sendUpdateAddFriendValidate(1, MainParams.getId(),
                            MainParams.getHXUserType(), MainParams.getTokenInfo());
                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5117:
                // Flips before redrawing and saving, so both use the new state; e.g. on with
                // stored 1 becomes off, and 0 is saved.
                isChecked = !isChecked;
                UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
                setDetailsSwitch();
                if (isChecked)
                    MainParams.putAddFriendNeedAccept(1);
                else
                    MainParams.putAddFriendNeedAccept(0);
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        switch (requestType) {
            case 5117:
                // Failure leaves isChecked alone, so the switch keeps showing the last value the
                // server accepted.
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("请求失败");
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5117:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("请求失败");
                break;
        }
    }
}
