/*
 * Collects a feedback title and body from two text fields and submits them through GeneralAction
 * when the submit button is clicked, after checking that neither is empty. The loading dialog is
 * shown before the request and hidden by whichever network callback the action later invokes on
 * this fragment. A successful reply also clears both fields, while an error or failure shows the
 * returned message as a toast.
 */
package cc.mc.mcf.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 反馈中心
 */
public class FeedbackListFragment extends BaseFragment {
    private String TAG = "HelpListFragment";
    private String feedBackTitle, feedBackContent;
    @ViewInject(R.id.tv_fragment_feedback_list_title)
    EditText tvFeedbackTitle;
    @ViewInject(R.id.tv_fragment_feedback_list_content)
    EditText tvFeedbackContent;
    @ViewInject(R.id.btn_fragment_feedback_list_submit)
    TextView tvFeedbackSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_list, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected String getName() {
        return TAG;
    }


    /**
     * Validation stops at the first empty field, with the title checked before the content, and no
     * request is sent in that case.
     */
    @OnClick(R.id.btn_fragment_feedback_list_submit)
    @Override
    public void onClick(View v) {
        feedBackTitle = tvFeedbackTitle.getText().toString();
        feedBackContent = tvFeedbackContent.getText().toString();
        if (StringUtils.isEmpty(feedBackTitle)) {
            Toaster.showShortToast("请输入标题");
        } else if (StringUtils.isEmpty(feedBackContent)) {
            Toaster.showShortToast("请输入内容");
        } else {
            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
            // Passing this fragment as the handler routes the reply to the http*Handler methods
            // below.
            new GeneralAction(mActivity, this).sendCreateQas(feedBackTitle, feedBackContent, "0", McApp.getMcApp().getVersion(), MainParams.getId(), MainParams.getName());
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            // Only request type 5123 is acted on. Clearing both fields after the toast leaves the
            // form empty for a new entry.
            case 5123:
                //提交成功
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("提交成功");
                tvFeedbackTitle.setText("");
                tvFeedbackContent.setText("");
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Assumes the error list has at least one entry and uses only the first. If the message
        // contains a pipe, only the part between the first and second pipe is shown: "E1|Title too
        // long" becomes "Title too long", and "a|b|c" becomes "b".
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            errorMsg = errorMsg.split("\\|", -1)[1];
        }
        Toaster.showShortToast(errorMsg);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        Toaster.showShortToast(errorMsg);
    }
}
