/*
 * Binds or registers a user by phone: enter a number, request an SMS code, pick a building, then
 * submit. onClick checks the input before GeneralAction sends the code request or a new
 * UserInfoAction sends the registration, which also carries the third-party login values held in
 * MainParams. The reply handlers hide the loading dialog. A code-send success starts the 60-second
 * TimeCount, whose tick and finish callbacks lock and then restore the send button. The chosen
 * building and an optional code value come back through onActivityResult and are kept in fields
 * until submit.
 */
package cc.mc.mcf.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.entity.general.SendSMSValidateCodeEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.RegistrationResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.AppManager;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.user.UserBindNewActivity;
import cc.mc.mcf.ui.activity.user.UserSelectBuildingActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.TimeCount;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Pattern;

public class PhoneBindingNewUserFragment extends BaseFragment implements TimeCount.TimeCountInterface {

    /**
     * 选择楼盘
     */
    public static final int USER_SELECT_BUILDING = 10001;
    /**
     * 返回的值
     */
    public static final int RESULT_OK = -1;

    private static final String TAG = "PhoneBindingNewUserFragment";

    @ViewInject(R.id.tv_bind_new_building)
    TextView tvBindNewBuilding;

    //手机号输入框
    @ViewInject(R.id.et_bind_new_phone)
    EditText etLoginPhone;

    //验证码输入框
    @ViewInject(R.id.et_bind_new_verification_code)
    EditText etLoginCode;

    // 获取验证码按钮
    @ViewInject(R.id.btn_bind_new_verification_code)
    TextView btnLoginVerificaCode;

    //提交按钮
    @ViewInject(R.id.btn_bind_new_commit)
    Button btnBindNewCommit;

    @ViewInject(R.id.btn_bind_new_view)
    TextView tvRegisterQrCode;

    /**
     * Becomes true only when a result with request code 234 fills tvRegisterQrCode. Until then,
     * submit sends an empty string for that value.
     */
    private boolean isHasRqCode;

    private GeneralAction generalAction;


    /**
     * Created in onCreateView after injection, because it is handed the send button. It is
     * cancelled in onDestroyView.
     */
    private TimeCount timeCount;
    private int cityId;
    private int cityRegionId;
    /**
     * Stays 0 until a building result arrives with nonzero city, region and building ids, and
     * submit refuses to run while it is 0.
     */
    private int buildingId;
    private String buildingName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initData();
        View view = inflater.inflate(R.layout.fragment_phone_binding,container,false);
        ViewUtils.inject(this,view);
        generalAction = new GeneralAction(mActivity,this);
        // Runs 60000 ms in total with 1000 ms ticks, which locks the send button for 60 seconds
        // once started.
        timeCount = new TimeCount(60000, 1000,btnLoginVerificaCode,this);
        return view;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops tick and finish callbacks from touching the button after the view is
        // gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.btn_bind_new_commit,R.id.btn_bind_new_verification_code,R.id.btn_bind_new_view,R.id.tv_bind_new_building})
    @Override
    public void onClick(View v) {
        // The phone text is read and the pattern compiled on every click, including clicks that
        // don't need them, such as the building row.
        String phoneStr = etLoginPhone.getText().toString();
        Pattern phone = Pattern.compile(getString(R.string.reg_phone));
        switch (v.getId()) {
            case R.id.tv_bind_new_building:
                Intent intent1 = new Intent(mActivity, UserSelectBuildingActivity.class);
                startActivityForResult(intent1, USER_SELECT_BUILDING);
                break;
            // 获取验证码
            case R.id.btn_bind_new_verification_code:
                if (StringUtils.isBlank(phoneStr)) {
                    Toaster.showShortToast("请输入手机号码");
                } else if (!phone.matcher(phoneStr).find()) {
                    Toaster.showShortToast("您输入的电话号码格式不正确");
                } else {
                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                    // The loading dialog stays up until one of the reply handlers hides it.
                    generalAction.sendSendSMSValidateCodeRequest(0,phoneStr);
                }
                break;
            case R.id.btn_bind_new_view:
                UIHelper.toCaptureCode(mActivity);
                break;
            // 立即注册
            case R.id.btn_bind_new_commit:
                // Checks run in this order: blank phone, phone pattern, blank code, six-digit
                // code, then building. Only the first failing check shows its message.
                if (StringUtils.isBlank(phoneStr)) {
                    Toaster.showShortToast("请输入手机号码");
                } else {
                    String code = etLoginCode.getText().toString();
                    if (!phone.matcher(phoneStr).find()) {
                        Toaster.showShortToast("您输入的电话号码格式不正确");
                    } else if (StringUtils.isBlank(code)) {
                        Toaster.showShortToast("请输入验证码");
                    } else {
                        // The code must be exactly six digits: "123456" passes, while "12345" and
                        // "12345a" fail.
                        Pattern pattern = Pattern.compile("^\\d{6}$");
                        if (!pattern.matcher(code).find()) {
                            Toaster.showShortToast("请输入正确的验证码");
                        } else if (buildingId == 0 ) {
                            Toaster.showShortToast("请填写正确的楼盘信息");
                        } else {
                            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                            // Kept as "" unless a code value was received, so registration always
                            // gets a non-null string.
                            String rqCode = "";
                            if (isHasRqCode) {
                                rqCode = tvRegisterQrCode.getText().toString();
                            }
                            new UserInfoAction(mActivity, this).sendRegistrationByTelephone(phoneStr, code, cityId, cityRegionId, buildingId, buildingName, rqCode, MainParams.getThirduniqueId(), MainParams.getNickName(), MainParams.getAvatorurl(),MainParams.getThirdLoginType());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            // Both request types are read as a RegistrationResponse. The returned user info is
            // stored, then UserBindNewActivity is finished, then the hosting activity.
            case 5042:
            case 5120:
                RegistrationResponse response = (RegistrationResponse) request.getResponse(requestType);
                MainParams.setUserInformation(response.getBody().getUserBasicInfo(), 0);
                Toaster.showShortToast("绑定成功");
                AppManager.getAppManager().finishActivity(UserBindNewActivity.class);
                mActivity.finish();
                break;
            case 5108: // 发送验证码成功：开始倒计时
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDSUCCESS.intValue());
                break;
            default: break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        // Only the first error message is shown. If it holds a '|', the text between the first and
        // second '|' is kept: "A|B|C" shows "B", and "A|" shows "" because the -1 limit keeps the
        // trailing empty part.
        String error = responseStatus.getErrors().get(0).getMessage();
        if(error.contains("|")) {
            String[] strs = error.split("\\|", -1);
            error = strs[1];
        }
        Toaster.showShortToast(error);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void httpFailedHandler(String error, int requestType, int errorCode) {
        super.httpFailedHandler(error, requestType, errorCode);
        Toaster.showShortToast(error);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    /**
     * In this class it is only called with SENDSUCCESS. The other branches set the same button
     * states that the TimeCount callbacks use.
     */
    private void setViewSendMsgStatus(int status){
        SendSMSValidateCodeEntity.SendValidateStatus sendStatus =
                SendSMSValidateCodeEntity.SendValidateStatus.enumValue(status);
        switch (sendStatus) {
            // 发送成功
            case SENDSUCCESS:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                timeCount.start();
                break;
            // 发送失败
            case SENDFAILED:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                btnLoginVerificaCode.setClickable(true);
                btnLoginVerificaCode.setBackgroundResource(R.drawable.btn_banyuanjiao_bule);
                break;
            // 发送中
            case PROGRESSING:
                btnLoginVerificaCode.setClickable(false);
                btnLoginVerificaCode.setBackgroundResource(R.drawable.btn_banyuangjiao_huise);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Any result with request code 234 and data fills the code text, whatever its
            // resultCode.
            if(requestCode == 234){
                tvRegisterQrCode.setText(data.getStringExtra("result"));
                isHasRqCode = true;
            }
            // RESULT_OK is declared as -1, the same value as Activity.RESULT_OK, so this matches a
            // normal successful return.
            if(requestCode == USER_SELECT_BUILDING && resultCode == RESULT_OK){
                BuildingBriefInfo buildingBriefInfo = (BuildingBriefInfo) data.getSerializableExtra("SELECT_BUILDING_RESULT");
                // The choice is accepted only when city, region and building ids are all nonzero.
                // Otherwise the earlier choice, if any, is kept.
                if (buildingBriefInfo.getCityId() != 0 && buildingBriefInfo.getCityRegionId() != 0 && buildingBriefInfo.getBuildingId() != 0) {
                    cityId = buildingBriefInfo.getCityId();
                    cityRegionId = buildingBriefInfo.getCityRegionId();
                    buildingId = buildingBriefInfo.getBuildingId();
                    buildingName = buildingBriefInfo.getBuildingName();
                    tvBindNewBuilding.setText(buildingName);
                } else {
                    Toaster.showShortToast("选择楼盘信息有误");
                }
            }
        }
    }

    @Override
    public void onFinishViewChange(int index) {
        // Runs when the countdown ends and restores the send button to clickable, with its blue
        // background and original label.
        btnLoginVerificaCode.setClickable(true);
        btnLoginVerificaCode.setBackgroundResource(R.drawable.btn_banyuanjiao_bule);
        btnLoginVerificaCode.setText("发送验证码");
    }

    @Override
    public void onTickViewChange(long millisUntilFinished, int index) {
        btnLoginVerificaCode.setClickable(false);
        btnLoginVerificaCode.setBackgroundResource(R.drawable.btn_banyuangjiao_huise);
        // Integer division drops the remainder: 45300 ms left shows "(45)重新获取".
        btnLoginVerificaCode.setText("(" + millisUntilFinished / 1000 + ")重新获取");
    }
}
