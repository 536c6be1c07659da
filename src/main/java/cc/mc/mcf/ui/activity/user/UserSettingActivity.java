/*
 * A settings screen whose rows open further screens, clear the image caches or log the user out,
 * all through one onClick switch. The first row's label depends on
 * MainParams.isNeedToFinishUserInfo and is recomputed in updateView on every resume. The security,
 * message and privacy rows first send a user with id 0 to UserChoiceActivity, then require
 * UIHelper.checkBuildingStatus to pass before navigating. The info row uses only the building
 * check, and the about row has no checks.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.dialog.CleanCacheDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserSettingActivity extends TitleBarActivity {

    private static final String TAG = "UserSettingActivity";
    @ViewInject(R.id.tv_user_profile_setting_info)
    private TextView tvUpdateUserInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_profile_setting;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setLeftIconResource(R.drawable.back_user).setTitle(R.string.str_setting).
                setTitleBarBackgroundResource(R.color.white).setTitleColor(R.color.home_user_profile);
    }

    @Override
    protected void updateView() {
        super.updateView();

        // The label asks the user to finish their info or to update it, based on the current
        // MainParams state.
        if (MainParams.isNeedToFinishUserInfo()) {
            tvUpdateUserInfo.setText(R.string.user_setting_finish_info);
        } else {
            tvUpdateUserInfo.setText(R.string.user_setting_update_info);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling updateView on every resume keeps the label current after the user returns from
        // editing their info.
        updateView();
    }

    @Override
    @OnClick({R.id.tv_user_profile_setting_info,
            R.id.tv_user_profile_setting_security, R.id.tv_user_profile_setting_clear,
            R.id.tv_user_profile_setting_about, R.id.tv_user_profile_setting_logout,
            R.id.tv_user_profile_setting_privacy, R.id.tv_user_profile_setting_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_profile_setting_info: {
                // This row skips the id check used by the rows below; the building check alone
                // decides.
                if (!UIHelper.checkBuildingStatus(mActivity)) {
                    return;//未完善信息的用户点击后即时返回
                }
                UIHelper.toUserInfoActivity(mActivity);
            }
            break;
            case R.id.tv_user_profile_setting_security: {
                // An id of 0 is treated as no logged-in user, who is sent to UserChoiceActivity
                // instead of the target screen.
                if (MainParams.getId() == 0) {
                    startActivity(new Intent(mActivity, UserChoiceActivity.class));
                    return;
                }
                if (!UIHelper.checkBuildingStatus(mActivity)) {
                    return;//未完善信息的用户点击后即时返回
                }
                UIHelper.toAccountSecurity(mActivity);
            }
            break;
            case R.id.tv_user_profile_setting_message: {
                if (MainParams.getId() == 0) {
                    startActivity(new Intent(mActivity, UserChoiceActivity.class));
                    return;
                }

                if (!UIHelper.checkBuildingStatus(mActivity)) {
                    return;//未完善信息的用户点击后即时返回
                }
                UIHelper.toNewMessageSetting(mActivity);
            }
            break;
            case R.id.tv_user_profile_setting_privacy: {
                if (MainParams.getId() == 0) {
                    startActivity(new Intent(mActivity, UserChoiceActivity.class));
                    return;
                }
                if (!UIHelper.checkBuildingStatus(mActivity)) {
                    return;//未完善信息的用户点击后即时返回
                }
                UIHelper.toPrivacy(mActivity);
            }
            break;
            case R.id.tv_user_profile_setting_clear: {// 清除数据
                // The confirm text puts the current cache size from UILController into the
                // str_clear_cache format string.
                new CleanCacheDialog(mActivity).setContentText(String.format(getString(R.string.str_clear_cache), UILController.getCacheSize())).setConfirmClickListener(new CleanCacheDialog.OnEventClickListener() {
                    @Override
                    public void onClick(CleanCacheDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The dialog is dismissed and the loading indicator shown before the
                        // memory and disk caches are cleared.
                        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                        UILController.clearMemoryCache();
                        UILController.clearDiskCache();
                        // 延时关闭加载框并提示
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                                Toaster.showShortToast("清除成功");
                            }
                        }, 1500);
                    }
                }).show();
            }
            break;
            case R.id.tv_user_profile_setting_about: {// 关于
                UIHelper.toAbout(mActivity);
            }
            break;
            case R.id.tv_user_profile_setting_logout: { // 退出当前账号
                // Logout asks for confirmation first; cancel only dismisses the dialog.
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("退出登录")
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // MainParams.doLogout runs before UIHelper.logOutToHome, so the
                                // home screen opens after the logout.
                                MainParams.doLogout();
                                UIHelper.logOutToHome(mActivity);
                            }
                        })
                        .show();
            }
            break;
        }
    }

}
