/*
 * Collects a new receive address and submits it, returning the saved model to the caller under
 * result code 1012. The region comes from MCoinRegionActivity through onActivityResult. Name,
 * phone and street are read from their fields in checkInputDatas, which also validates all inputs
 * in a fixed order. The default switch only flips isDefaultAddress and its background until submit
 * copies the flag onto receiveAddressModel. Submit goes through the protected addressHttpRequest,
 * and the success, error and failure callbacks each hide the loading dialog before they finish the
 * page or show a toast.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.AddressAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 麦币创建收货地址界面
 */
public class MCoinCreateAddressActivity extends BaseMcoinActivity implements View.OnClickListener {

    private static final String TAG = "MCoinCreateAddressActivity";

    protected EditText etAddressReceiver, etAddressPhone, etAddressStreet;
    protected TextView tvAddressRegion;
    protected RelativeLayout rlAddressRegion;
    protected Button btnAddressAction, btnDefaultSwich;

    /**
     * Starts in initData as a new model marked as default; it is filled field by field only when
     * submit passes validation.
     */
    protected MCoinReceiveAddressModel receiveAddressModel;
    protected AddressAction addressAction;

    /**
     * Province, city and district are set only by the region page's result. The other four are
     * refreshed from the inputs on every checkInputDatas call.
     */
    protected String strProvinceName, strCityName, strDistrictName, receiver, addressPhone,
            addressRegion, addressStreet;

    /**
     * isDefaultAddress mirrors the switch state; hasDefaultAddress is read from mcfDataManager in
     * initData.
     */
    protected boolean isDefaultAddress, hasDefaultAddress;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_receive_address;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();

        receiveAddressModel = new MCoinReceiveAddressModel();
        receiveAddressModel.setIsDefault(true);
        addressAction = new AddressAction(mActivity, this);

        hasDefaultAddress = mcfDataManager.hasDefaultReceiveAddress(MainParams.getId());
    }

    @Override
    protected void initView() {
        super.initView();

        rlAddressRegion = (RelativeLayout) findViewById(R.id.rl_mcoin_receive_address_region);

        tvAddressRegion = (TextView) findViewById(R.id.tv_mcoin_receive_address_region);

        btnAddressAction = (Button) findViewById(R.id.btn_mcoin_address_action);
        etAddressReceiver = (EditText) findViewById(R.id.et_mcoin_address_receiver);
        etAddressPhone = (EditText) findViewById(R.id.et_mcoin_address_phone);
        etAddressStreet = (EditText) findViewById(R.id.et_mcoin_address_street);
        btnDefaultSwich = (Button) findViewById(R.id.btn_mcoin_address_default_swich);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        getTitleBar().setTitle(R.string.title_str_create_address)
                .setLeftIconResource(R.drawable.title_bar_back)
                .setTitleBarBackgroundResource(R.color.home_mcoin)
                .setTitleColor(R.color.white);
    }

    @Override
    protected void setView() {
        super.setView();

        if (receiveAddressModel != null) {
            // Syncs the switch drawable and isDefaultAddress with the model's flag; with the flag
            // set to true in initData, this takes the open branch.
            if (!receiveAddressModel.isDefault()) {
                isDefaultAddress = false;
                btnDefaultSwich.setBackgroundResource(R.drawable.bg_mcoin_receive_address_swich);
            } else {
                isDefaultAddress = true;
                btnDefaultSwich.setBackgroundResource(R.drawable.bg_mcoin_receive_address_swich_open);
            }
        }

    }

    @Override
    protected void setViewEnabled(boolean isEnabled) {
        super.setViewEnabled(isEnabled);

        // Enables or disables all inputs and both buttons together; for example, false freezes the
        // whole form.
        btnAddressAction.setEnabled(isEnabled);
        btnDefaultSwich.setEnabled(isEnabled);
        tvAddressRegion.setEnabled(isEnabled);
        etAddressReceiver.setEnabled(isEnabled);
        etAddressPhone.setEnabled(isEnabled);
        etAddressStreet.setEnabled(isEnabled);

    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        rlAddressRegion.setOnClickListener(this);
        btnAddressAction.setOnClickListener(this);
        btnDefaultSwich.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1010 is checked, not request code 1009. The label joins the three names
        // with 、, so for example A, B and C show as A、B、C.
        if (resultCode == 1010) {
            strProvinceName = data.getStringExtra("regionProvince");
            strCityName = data.getStringExtra("regionCity");
            strDistrictName = data.getStringExtra("regionDistrict");
            tvAddressRegion.setText(strProvinceName + "、" + strCityName + "、" + strDistrictName);
        }
    }

    /**
     * Returns true only when every check passes. At the first failing check it shows that check's
     * toast and stops, in this order: receiver, phone present, phone format, region, street.
     */
    protected boolean checkInputDatas() {

        boolean result = false;

        receiver = etAddressReceiver.getText().toString();
        addressPhone = etAddressPhone.getText().toString();
        // addressRegion is captured from the label, but the region check below uses the three name
        // fields set by the region result instead.
        addressRegion = tvAddressRegion.getText().toString();
        addressStreet = etAddressStreet.getText().toString();

        if (StringUtils.isBlank(receiver)) {
            Toaster.showShortToast(R.string.str_toast_receiver_not_null);
        } else if (StringUtils.isBlank(addressPhone)) {
            Toaster.showShortToast(R.string.str_toast_receive_phone_not_null);
        } else {

            Pattern phonePattern = Pattern.compile(getString(R.string.reg_phone));
            Matcher phoneMatcher = phonePattern.matcher(addressPhone);
            // find() succeeds if any part of the input matches reg_phone, so whether the whole
            // number must match depends on the anchors in that pattern.
            if (!phoneMatcher.find()) {
                Toaster.showShortToast("请输入正确的手机号");
            } else if (StringUtils.isBlank(strProvinceName) ||
                    StringUtils.isBlank(strCityName) ||
                    StringUtils.isBlank(strDistrictName)) {

                // Reached when any of the three region names is blank, including when no region
                // was ever picked.
                Toaster.showShortToast(R.string.str_toast_receive_region_not_null);
            } else if (StringUtils.isBlank(addressStreet)) {
                Toaster.showShortToast(R.string.str_toast_receive_street_not_null);
            } else {
                result = true;
            }

        }

        return result;
    }

    @Override
    public void httpShowDailogHandler(int requestType) {
        super.httpShowDailogHandler(requestType);

        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
    }

    @Override
    public void httpHideDailogHandler(int requestType) {
        super.httpHideDailogHandler(requestType);

        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);

        httpHideDailogHandler(requestType);

        Toaster.showShortToast(R.string.str_toast_create_address_success);

        Intent intent = new Intent();
        // Returns the same model instance that was filled in onClick and sent; the address list
        // forwards this 1012 result to its own caller.
        intent.putExtra("receiveAddressModel", receiveAddressModel);
        setResult(1012, intent);

        finish();
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);

        httpHideDailogHandler(requestType);

        // Only the first error in the response is shown.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();

        // 服务端错误信息格式为"代码|提示"，只显示提示部分
        if (errorMsg.contains("|")) {
            // With limit -1 and index 1, "A|B" yields "B", while "A|B|C" also yields just "B".
            errorMsg = errorMsg.split("\\|", -1)[1];
        }

        Toaster.showShortToast(errorMsg);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);

        httpHideDailogHandler(requestType);

        // The page stays open with the entered data kept, since nothing here is finished or
        // cleared.
        Toaster.showShortToast(R.string.str_toast_create_address_failed);
    }

    /**
     * Sends a create request for the current user with receiveAddressModel as it stands, so
     * onClick must fill the model before calling this.
     */
    protected void addressHttpRequest() {
        addressAction.sendCreateAddressRequest(MainParams.getId(), receiveAddressModel, true);
    }

    @Override
    public void onClick(View v) {

        if (v.equals(rlAddressRegion)) {
            Intent intent = new Intent(mActivity, MCoinRegionActivity.class);
            startActivityForResult(intent, 1009);
        } else if (v.equals(btnDefaultSwich)) {

            // Flips only the local flag and the switch drawable; the model is not touched until
            // submit.
            if (isDefaultAddress) {
                isDefaultAddress = false;
                btnDefaultSwich.setBackgroundResource(R.drawable.bg_mcoin_receive_address_swich);
            } else {
                isDefaultAddress = true;
                btnDefaultSwich.setBackgroundResource(R.drawable.bg_mcoin_receive_address_swich_open);
            }

        } else if (v.equals(btnAddressAction)) {

            if (checkInputDatas()) {

                // Copies the validated values into the model; the postcode and tag are sent as
                // empty strings, and isDefault takes the switch state.
                receiveAddressModel.setReceiveName(receiver);
                receiveAddressModel.setUserId(MainParams.getId());
                receiveAddressModel.setTelephone(addressPhone);
                receiveAddressModel.setProvince(strProvinceName);
                receiveAddressModel.setCity(strCityName);
                receiveAddressModel.setCityRegion(strDistrictName);
                receiveAddressModel.setStreet(addressStreet);
                receiveAddressModel.setPostCode("");
                receiveAddressModel.setTag("");
                receiveAddressModel.setIsDefault(isDefaultAddress);

                addressHttpRequest();
            }

        }

    }
}
