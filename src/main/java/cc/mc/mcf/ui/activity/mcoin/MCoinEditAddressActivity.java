/*
 * Reuses the address form of MCoinCreateAddressActivity to edit an existing receive address.
 * initData loads the stored model by the id in the intent. setView relabels the action button,
 * shows a delete button and fills the form. The parent's submit path ends in addressHttpRequest,
 * which here sends an update instead of a create, while the delete button sends a delete request
 * for the same model. Responses are told apart by request type: 5012 carries the save outcome and
 * 5013 the delete outcome, and each success sets its own result code before finishing.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

public class MCoinEditAddressActivity extends MCoinCreateAddressActivity {

    private static final String TAG = "MCoinEditAddressActivity";

    private Button btnDeleteAddress;
    private int addressId;

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives id 0. The lookup is keyed by address id and the current user's
            // id. updateView skips filling the form when no model is found.
            addressId = intent.getIntExtra("addressId", 0);
            receiveAddressModel = mcfDataManager.findReceiveAddressModelById(addressId,  MainParams.getId());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        btnDeleteAddress = (Button) findViewById(R.id.btn_mcoin_address_delete);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitle(R.string.title_str_edit_address);
    }

    @Override
    protected void setView() {
        super.setView();
        btnAddressAction.setText(R.string.str_address_save_action);
        btnDeleteAddress.setVisibility(View.VISIBLE);
        // The form is filled only after the parent's setView has prepared its views.
        updateView();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        btnDeleteAddress.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        super.updateView();

        // The region names are stored in the inherited strProvinceName, strCityName and
        // strDistrictName fields as well as shown. The label joins them with "、", so A, B and C
        // appear as A、B、C.
        if (receiveAddressModel != null) {
            strProvinceName = receiveAddressModel.getProvince();
            strCityName = receiveAddressModel.getCity();
            strDistrictName = receiveAddressModel.getCityRegion();
            etAddressReceiver.setText(receiveAddressModel.getReceiveName());
            etAddressPhone.setText(receiveAddressModel.getTelephone());
            etAddressStreet.setText(receiveAddressModel.getStreet());
            tvAddressRegion.setText(strProvinceName + "、" + strCityName + "、" + strDistrictName);
        }
    }

    /**
     * The delete button is the only click handled here. Every other view goes to the parent's
     * handler, which keeps the form's own buttons working.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(btnDeleteAddress)) {
            addressAction.sendDeleteAddressRequest(MainParams.getId(), receiveAddressModel);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void addressHttpRequest() {
        // The model's user id is set to 0, and the current user's id is passed as a separate first
        // argument.
        receiveAddressModel.setUserId(0);
        addressAction.sendUpdateAddressRequest(MainParams.getId(), receiveAddressModel);
    }

    /**
     * Both dialog hooks are overridden to drive UploadDialogUtil, and the result handlers below
     * call the hide hook themselves.
     */
    @Override
    public void httpShowDailogHandler(int requestType) {
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
    }

    @Override
    public void httpHideDailogHandler(int requestType) {
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        // Only request types 5012 and 5013 are handled, and the parent's handler is not called, so
        // any other type changes nothing. The result codes 1014 and 1016 let the caller tell a
        // save from a delete.
        switch (requestType) {
            case 5012:
                httpHideDailogHandler(requestType);
                Toaster.showShortToast(R.string.str_toast_save_address_success);
                setResult(1014);
                finish();
                break;
            case 5013:
                httpHideDailogHandler(requestType);
                Toaster.showShortToast(R.string.str_toast_delete_address_success);
                setResult(1016);
                finish();
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        // Errors and failures map the same way. The dialog is hidden and the matching save or
        // delete failure toast is shown. The screen stays open so the user can try again.
        switch (requestType) {
            case 5012:
                httpHideDailogHandler(requestType);
                Toaster.showShortToast(R.string.str_toast_save_address_failed);
                break;
            case 5013:
                httpHideDailogHandler(requestType);
                Toaster.showShortToast(R.string.str_toast_delete_address_failed);
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        switch (requestType) {
            case 5012:
                httpHideDailogHandler(requestType);
                Toaster.showShortToast(R.string.str_toast_save_address_failed);
                break;
            case 5013:
                httpHideDailogHandler(requestType);
                Toaster.showShortToast(R.string.str_toast_delete_address_failed);
                break;
        }
    }
}
