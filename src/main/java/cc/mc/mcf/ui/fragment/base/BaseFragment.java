/*
 * Base for the app's fragments: it keeps the host activity from onAttach, reports page start and
 * end to MobclickAgent under the name from getName, and receives network callbacks as an
 * ActivityHandler. Most hooks are empty for subclasses to override, and the default failure and
 * error handlers hide the loading dialog. An optional error-prompt layout can be shown once and
 * then clicked to retry through onErrorPromptClick.
 */
package cc.mc.mcf.ui.fragment.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.util.UploadDialogUtil;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements ActivityHandler, View.OnClickListener {
    /**
     * Field initializers here run before those of a subclass, so a getName that returns a subclass
     * field yields null at this point. onResume fetches the name again in that case.
     */
    protected String mName = getName();
    protected boolean isFirstInit = true;
    protected FragmentActivity mActivity;
    protected FragmentListener fragmentListener;
    protected RelativeLayout rlLvErrorPrompt;//请求数据错误

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity or this cast throws. mActivity stays null until
        // attach.
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mName);
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mName == null)
            mName = getName();
        MobclickAgent.onPageStart(mName); //统计页面
    }

    protected void initData() {

    }

    protected void initView() {

    }

    protected void setView() {

    }

    protected void updateView() {

    }

    protected void setViewListener() {

    }

    protected void setViewEnabled(boolean isEnabled) {
    }

    /**
     * 初始化错误页面
     */
    protected void initErrorView(View view) {
        // The layout may lack this view; the field then stays null and the error prompt is never
        // shown.
        rlLvErrorPrompt = (RelativeLayout) view.findViewById(R.id.rl_lv_error_prompt);
        if (rlLvErrorPrompt != null)
            rlLvErrorPrompt.setOnClickListener(this);
    }

    //请求数据发放
    protected void initSendHttpRequest() {
    }

    /**
     * 网络回调函数
     */
    @Override
    public void httpShowDailogHandler(int requestType) {

    }

    @Override
    public void httpHideDailogHandler(int requestType) {

    }

    @Override
    public void httpStartHandler() {

    }

    @Override
    public void httpLoadHandler(int requestType, long count, long current) {

    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {

    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }


    @Override
    public void onClick(View view) {
        // Clicking the prompt disables it and sets isFirstInit again, so the next
        // isShowErrorLayout(true) can show it once more.
        if (view.equals(rlLvErrorPrompt)) {
            rlLvErrorPrompt.setClickable(false);
            isFirstInit = true;
            onErrorPromptClick();//初始化数据
        }
    }


    /**
     * 点击异常提示ErrorView
     */
    protected void onErrorPromptClick() {

    }

    /**
     * 显示ErrorView
     */
    protected void isShowErrorLayout(boolean isShow) {
        // The prompt shows only while isFirstInit is set, and showing it clears the flag. A second
        // isShowErrorLayout(true) without a prompt click in between hides the prompt instead of
        // showing it.
        if (rlLvErrorPrompt != null) {
            if (isShow && isFirstInit) {
                isFirstInit = false;
                rlLvErrorPrompt.setClickable(true);
                rlLvErrorPrompt.setVisibility(View.VISIBLE);
            } else {
                rlLvErrorPrompt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 统计页面name
     */
    protected abstract String getName();
}
