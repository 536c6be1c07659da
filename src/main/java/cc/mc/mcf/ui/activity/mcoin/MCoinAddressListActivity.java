/*
 * Shows the current user's receive addresses and returns a chosen address id to the caller under
 * result code 1018. The list is always read from mcfDataManager: setView fills it once, the
 * address request started in initSendHttpRequest refreshes it on success, and results from child
 * pages refresh the list or close the page. Choosing a row returns that row's id, while back, the
 * title-bar back icon and an emptied list return -1. An address created through
 * MCoinCreateAddressActivity is passed straight on to the caller under result code 1012 instead.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.AddressAction;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.mcoin.MCoinAddressListAdapter;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.UploadDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 麦币收货地址列表页面；该类中实现收货地址展示、创建地址；其中，每条列表为一个收货地址，点击某个地址，回传该地址id并关闭页面；无论是否选择地址，返回时都会携带地址id回到原界面（未选择时为-1）；
 */
public class MCoinAddressListActivity extends BaseMcoinActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "MCoinAddressListActivity";

    private LinearLayout rlAddressCreate;
    private ListView lvAddressList;

    private AddressAction addressAction;
    private MCoinAddressListAdapter mCoinAddressListAdapter;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<MCoinReceiveAddressModel> receiveAddressModels;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mcoin_address_list;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();

        receiveAddressModels = new ArrayList<>();

        mCoinAddressListAdapter = new MCoinAddressListAdapter(mActivity, receiveAddressModels);

        addressAction = new AddressAction(mActivity, this);
    }

    @Override
    protected void initView() {
        super.initView();

        lvAddressList = (ListView) findViewById(R.id.lv_mcoin_address_list);
        rlAddressCreate = (LinearLayout) findViewById(R.id.rl_mcoin_address_action);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();

        addressAction.sendGetAddressRequest(MainParams.getId(), 0, true);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        getTitleBar().setLeftIconResource(R.drawable.title_bar_back)
                .setTitle(R.string.title_str_receive_list)
                .setTitleBarBackgroundResource(R.color.home_mcoin)
                .setTitleColor(R.color.white)
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        // Same -1 result as onBackPressed, so leaving by either route tells the
                        // caller that no address was chosen.
                        intent.putExtra("addressId", -1);
                        setResult(1018, intent);

                        finish();
                    }
                });

    }

    @Override
    protected void setView() {
        super.setView();

        lvAddressList.setAdapter(mCoinAddressListAdapter);

        updateView();
    }

    @Override
    protected void updateView() {
        super.updateView();

        // Refilling this same instance rather than assigning a new list is what lets
        // notifyDataSetChanged show the change, since the adapter was built around this instance.
        receiveAddressModels.clear();
        receiveAddressModels.addAll(mcfDataManager.findAllReceiveAddressModel(MainParams.getId()));

        mCoinAddressListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        rlAddressCreate.setOnClickListener(this);
        lvAddressList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(rlAddressCreate)) {

            Intent intent = new Intent(mActivity, MCoinCreateAddressActivity.class);
            // The child's answer is handled in onActivityResult, which switches on the result code
            // and never checks the request code 1011.
            startActivityForResult(intent, 1011);

        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("addressId", -1);
        setResult(1018, intent);

        // setResult comes first so the -1 result is already in place when the back handling closes
        // the page.
        super.onBackPressed();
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

        // Hides the loading dialog here, then rereads from mcfDataManager rather than from the
        // response, so the list shows only what that store holds.
        httpHideDailogHandler(requestType);

        updateView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches on the child's result code: 1012 passes the child's intent on to this page's
        // caller under the same code and closes; 1014 refreshes; 1016 refreshes and closes with -1
        // when no address is left. Any other code does nothing.
        switch (resultCode) {
            case 1012:
                setResult(1012, data);
                finish();
                break;
            case 1014:
                updateView();
                break;
            case 1016:
                updateView();
                // Checked after updateView so it sees the refreshed list; for example, a refresh
                // that yields zero rows closes the page with addressId -1.
                if (ListUtils.isEmpty(receiveAddressModels)) {

                    Intent intent = new Intent();
                    intent.putExtra("addressId", -1);
                    setResult(1018, intent);

                    finish();
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the model from the adapter at the clicked position, so the returned id matches the
        // row as it is displayed.
        MCoinReceiveAddressModel receiveAddressModel = (MCoinReceiveAddressModel) parent.getAdapter().getItem(position);

        Intent intent = new Intent();
        intent.putExtra("addressId", receiveAddressModel.getId());
        setResult(1018, intent);

        finish();
    }
}
