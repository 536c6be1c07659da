/*
 * Shows a paged, searchable list of question entries in a pull-to-refresh list and opens a detail
 * screen for the tapped entry. Each load goes through getHelpList, which sends a search for the
 * stored key and the next page number. The reply arrives in httpSuccessHandler, which advances
 * currentPage, replaces the list on page one or appends to it otherwise, and switches the pull
 * mode depending on whether more records remain. Pull down restarts from page one, pull up fetches
 * the next page, and the search button stores a new key before restarting.
 */
package cc.mc.mcf.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.general.QasInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.SearchQasResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.user.HelpDetailsActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpListFragment extends BaseFragment {
    private String TAG = "HelpListFragment";
    /**
     * Number of pages loaded so far. Zero means the next reply is treated as page one and replaces
     * the list.
     */
    private int currentPage;

    /**
     * Kept between calls, so later pull refreshes reuse the last submitted search key.
     */
    private String searchKey = "";
    @ViewInject(R.id.et_help_search)
    EditText etHelpInput;
    @ViewInject(R.id.lv_help_listview)
    PullToRefreshListView lvHelp;
    @ViewInject(R.id.tv_help_search)
    TextView tvHelpInput;

    private HelpAdapter mHelpAdapter;
    /**
     * Backing list shared with HelpAdapter. It is created in initView, so the adapter must not be
     * used before then.
     */
    private List<QasInfo> helpInfoList;

    private QasInfo helpDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_list, container, false);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initView() {
        super.initView();
        helpInfoList = new ArrayList<>();
        mHelpAdapter = new HelpAdapter();
        lvHelp.setAdapter(mHelpAdapter);
        lvHelp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getHelpList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getHelpList(false);
            }
        });
        // The dialog is shown only for this first load; pull refreshes rely on the list's own
        // indicator, though the handlers hide the dialog either way.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        getHelpList(true);

        lvHelp.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 of the inner ListView is not an entry, so tapped row n maps to list
                // item n - 1; for example, row 3 opens helpInfoList item 2.
                if (position != 0) {
                    helpDetails = mHelpAdapter.getItem(position - 1);

                    Intent intent = new Intent(mActivity, HelpDetailsActivity.class);
                    // QasInfo is passed as an Intent extra, so it must be Serializable or
                    // Parcelable.
                    intent.putExtra("helpDetails", helpDetails);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5122:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                // Ends the pull animation for either pull direction before the list is updated.
                lvHelp.onRefreshComplete();
                SearchQasResponse searchQasResponse = (SearchQasResponse) request.getResponse(requestType);
                //获取当前页
                int currentPageRecord = ++currentPage;
                if (currentPageRecord == 1) {
                    helpInfoList.clear();
                }
                helpInfoList.addAll(searchQasResponse.getBody().getQasInfoList());
                mHelpAdapter.notifyDataSetChanged();
                //判断是否有更多数据
                if (helpInfoList.size() < searchQasResponse.getBody().getRecordCount()) {
                    //上下刷新
                    lvHelp.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    //仅下刷新
                    lvHelp.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Completing the refresh keeps the pull header from staying in its loading state. The page
        // counter is left unchanged, so the next pull up asks for the same page again.
        lvHelp.onRefreshComplete();
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        lvHelp.onRefreshComplete();

    }


    @OnClick({R.id.tv_help_search})
    @Override
    public void onClick(View v) {
        // An empty input shows a hint and keeps the previous key. Otherwise the key is stored and
        // the list restarts from page one.
        if (!TextUtils.isEmpty(etHelpInput.getText().toString())) {
            //点击搜索
            searchKey = etHelpInput.getText().toString();
            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
            getHelpList(true);
        } else {
            //显示错误提示
            Toaster.showShortToast("请输入关键字进行搜索");
        }
    }


    //获取帮助中心列表  isRefresh是否清空页码
    private void getHelpList(boolean isRefresh) {
        // Only resets the counter. The list itself is cleared when the page-one reply arrives, so
        // the old items stay visible until then.
        if (isRefresh) {
            currentPage = 0;
        }
        new GeneralAction(mActivity, this).sendSearchQas(searchKey, currentPage + 1);
    }

    /**
     * Holds the row's text view, injected once when the row is inflated and kept in the row's tag
     * for reuse.
     */
    static class ViewHolder {
        @ViewInject(R.id.tv_item_help)
        TextView tvHelp;

        public ViewHolder(View v) {
            ViewUtils.inject(this, v);
        }
    }

    //帮助列表适配器
    private class HelpAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return helpInfoList.size();
        }

        @Override
        public QasInfo getItem(int position) {
            return helpInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the holder from their tag instead of inflating and injecting
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_help, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvHelp.setText(getItem(position).getTitle());
            return convertView;
        }
    }
}
