/*
 * Shows the wallet: the available balance, income and outcome totals, and a list of revenue
 * entries. onCreateView drives the setup in a fixed order: it injects the views, then runs
 * initData, initView, initSendHttpRequest and setView. After 600 ms, two requests are sent
 * together. Their replies arrive in httpSuccessHandler and are routed by requestType: one fills
 * the balance, the other fills the totals and refills the list that the adapter was built on.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinUserRevenueInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserAction;
import cc.mc.lib.net.response.mcoin.GetMyMBitResponse;
import cc.mc.lib.net.response.mcoin.GetUserRevenueResponse;
import cc.mc.lib.utils.BigDecimalUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.mcoin.MineFinanceAdapter;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包页
 */
public class MCoinMineFragment extends BaseFragment {
    private static final String TAG = "MCoinMineActivity";

    @ViewInject(R.id.title_bar)
    TitleBar titleBar;

    @ViewInject(R.id.tv_wallet_month_income_label)
    TextView tvWalletMonthIncomeLabel;

    @ViewInject(R.id.tv_wallet_month_income_value)
    TextView tvWalletMonthIncomeValue;

    @ViewInject(R.id.tv_wallet_month_expend_label)
    TextView tvWalletMonthExpendLabel;

    @ViewInject(R.id.tv_wallet_month_expend_value)
    TextView tvWalletMonthExpendValue;

    @ViewInject(R.id.tv_wallet_balance_label)
    TextView tvWalletBalanceLabel;

    @ViewInject(R.id.tv_wallet_balance_value)
    TextView tvWalletBalanceValue;

    @ViewInject(R.id.lv_wallet_detail)
    ListView lvWalletDetail;

    /**
     * Created in initView and handed to the adapter. It is later cleared and refilled in place, so
     * the adapter keeps the same reference.
     */
    private List<MCoinUserRevenueInfo> userRevenueInfoList;
    private MineFinanceAdapter mineFinanceAdapter;

    private UserAction userAction;


    @Override
    protected void initView() {
        super.initView();
        userRevenueInfoList = new ArrayList<MCoinUserRevenueInfo>();
        mineFinanceAdapter = new MineFinanceAdapter(mActivity, userRevenueInfoList);
        lvWalletDetail.setAdapter(mineFinanceAdapter);
        // The back icon finishes the host activity rather than popping this fragment.
        titleBar.setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile)
                .setTitle(R.string.str_user_wallet)
                .setLeftIconResource(R.drawable.back_user)
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActivity.finish();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        userAction = new UserAction(mActivity, this);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // After 600 ms the loading dialog is shown and both requests are sent for
        // MainParams.getId(); their replies may come back in either order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                userAction.sendGetUserRevenue(MainParams.getId());
                userAction.sendGetMyMbit(MainParams.getId());
            }
        }, 600);
    }

    @Override
    protected void setView() {
        super.setView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentListener.onHomeFragmentBarColor(R.color.home_user_profile);
            }
        }, 500);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // The dialog is hidden on whichever reply arrives first, even while the other request is
        // still pending.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5025: // 我的M币
                GetMyMBitResponse mBitResponse = (GetMyMBitResponse) request.getResponse(requestType);
                tvWalletBalanceValue.setText(BigDecimalUtils.plain(mBitResponse.getBody().getAvalableMBitCount()));
                break;
            case 5024: // 收支明细
                // The list is cleared before addAll, so a repeated reply replaces the entries
                // rather than adding duplicates.
                userRevenueInfoList.clear();
                GetUserRevenueResponse response = (GetUserRevenueResponse) request.getResponse(requestType);
                // The totals are turned into text by string concatenation, so they are shown
                // unformatted.
                tvWalletMonthExpendValue.setText(response.getBody().getOutcomeIn30Days() + "");
                tvWalletMonthIncomeValue.setText(response.getBody().getIncomeIn30Days() + "");
                userRevenueInfoList.addAll(response.getBody().getUserRevenueInfos());
                mineFinanceAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        // On failure only the dialog is hidden; the views keep whatever values they had before.
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected first because initView uses titleBar and lvWalletDetail. initData
        // runs before initSendHttpRequest because the delayed requests use userAction.
        View rootView = inflater.inflate(R.layout.activity_mcoin_mine, container, false);
        ViewUtils.inject(this, rootView);
        initData();
        initView();
        initSendHttpRequest();
        setView();
        return rootView;
    }

}
