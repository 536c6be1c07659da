/*
 * Searches buildings by a typed keyword and shows the results page by page in a pull-to-refresh
 * list, then hands the chosen building on. The search button, the keyboard's search action and
 * both pull gestures all go through refreshList, which sends a request with the current page
 * number. The success handler for request type 5037 clears the list on the first page, appends
 * each page to listBuidingList and advances the page counter. The adapter reads that same list and
 * tags each row with its building, and the item click reads the building back from that tag. When
 * no user is logged in, the choice opens UserRegisterActivity; otherwise it is returned to the
 * caller as SELECT_BUILDING_RESULT, and a building coming back from an ADD_NEW_BUILDING request is
 * routed the same way.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.utils.ListUtils;
import cc.mc.lib.utils.StringUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.picker.SelectCityPop;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.KeyBoardUtils;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class UserSelectBuildingActivity extends TitleBarActivity {

    private static final String TAG = "UserSelectBuildingActivity";
    /**
     * Backing list shared with LvSelectAdapter. It is cleared when a first-page response arrives
     * and appended to for later pages, so after notifyDataSetChanged the adapter shows every page
     * loaded so far.
     */
    protected List<BuildingBriefInfo> listBuidingList = new ArrayList<BuildingBriefInfo>();
    protected LvSelectAdapter lvSelectAdapter;
    @ViewInject(R.id.lv_building_list)
    protected PullToRefreshListView lvBuildingList;
    @ViewInject(R.id.et_search_building)
    protected EditText etSearchBuilding;
    @ViewInject(R.id.tv_no_data_text)
    TextView tvNodataText;
    InputMethodManager inputMethodManager;
    /**
     * True when no user is logged in (set in initData). It decides whether a chosen building opens
     * UserRegisterActivity, leaving this screen on the stack, or is returned with RESULT_OK before
     * finishing.
     */
    private boolean isRegiseter;
    public static final String SELECT_BUILDING_RESULT = "SELECT_BUILDING_RESULT";
    /**
     * 1-based page number passed as the last search argument. It goes back to 1 on a new search or
     * pull-down, and it grows by one after each successful response with a non-null list.
     */
    private int currentIndex = 1;
    private SelectCityPop mSelectCityPop;
    /**
     * Request code that onActivityResult matches before reading the "ADD_BUILDING_RESULT" extra.
     */
    public static final int ADD_NEW_BUILDING = 10001;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_select_building;
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        // BOTH allows pull-down (reload page 1) and pull-up (fetch the next page); the success
        // handler narrows this to PULL_FROM_START after a short page.
        lvBuildingList.setMode(Mode.BOTH);
        lvBuildingList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList(false);
            }
        });

        // The listener sits on the inner ListView and takes the building from the row's keyed tag,
        // which getView sets on every bind, not from the click position.
        lvBuildingList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuildingBriefInfo buildingBriefInfo = (BuildingBriefInfo) view.getTag(R.id.tv_building_name);
                Intent intent = new Intent();
                intent.putExtra(SELECT_BUILDING_RESULT, buildingBriefInfo);

                if (isRegiseter) {
                    intent.setClass(mActivity, UserRegisterActivity.class);
                    startActivity(intent);
                } else {
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        //点击键盘上的搜索按钮触发
        etSearchBuilding.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickSearch(v);
                    handled = true;
                }
                return handled;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Same as !MainParams.getIsLogin(): register mode when not logged in.
        isRegiseter = MainParams.getIsLogin() ? false : true;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Built here and attached to the list in setView. It needs no data yet, because it reads
        // listBuidingList on demand.
        lvSelectAdapter = new LvSelectAdapter(mActivity);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        getTitleBar()
                .setTitle(R.string.user_select_building)
                .setLeftIconResource(R.drawable.back_user)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.tugou_basic_parameter_value);
    }

    @Override
    protected void setView() {
        super.setView();
        lvBuildingList.getRefreshableView().setAdapter(lvSelectAdapter);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);

        switch (requestType) {
            case 5037: {
                // Request type 5037 is the building search response from UserInfoAction; the
                // keyboard is hidden once results arrive.
                inputMethodManager.hideSoftInputFromWindow(etSearchBuilding.getWindowToken(), 0);
                // Ends the pull gesture's loading state, whether or not the response holds data.
                lvBuildingList.onRefreshComplete();
                // A counter still at 1 means this response is a first page, so old rows are
                // dropped before appending. Example: the first search returns 20 rows and the
                // counter becomes 2; a pull-up then requests page 2, whose rows are appended, and
                // the counter becomes 3.
                if (currentIndex == 1) {
                    listBuidingList.clear();
                }

                List<BuildingBriefInfo> listBuidingListTemp = ((UserInfoAction) request).getSearchBuilding();

                // A null page leaves the rows, the page counter and the pull mode unchanged,
                // though a first-page response has already cleared the list above.
                if (listBuidingListTemp != null) {
                    listBuidingList.addAll(listBuidingListTemp);
                    lvSelectAdapter.notifyDataSetChanged();
                    currentIndex++;

                    // 20 rows counts as a full page. Fewer means there is no next page, so pull-up
                    // is switched off: 20 rows keep BOTH, 7 rows give PULL_FROM_START.
                    if (listBuidingListTemp.size() < 20) {
                        lvBuildingList.setMode(Mode.PULL_FROM_START);
                    } else {
                        lvBuildingList.setMode(Mode.BOTH);
                    }
                }
                // The empty-state text follows the whole accumulated list, not just this page.
                if (ListUtils.isEmpty(listBuidingList)) {
                    tvNodataText.setVisibility(View.VISIBLE);
                } else {
                    tvNodataText.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);

        switch (requestType) {
            case 5037: {
                lvBuildingList.onRefreshComplete();
                // A failed search keeps the rows already loaded; the empty text shows only if
                // nothing is loaded.
                tvNodataText.setVisibility(ListUtils.isEmpty(listBuidingList) ? View.VISIBLE : View.GONE);
            }
            break;
            case 5121: {//获取城市列表
                // Closes the loading dialog left open for the city-list request.
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("获取城市列表失败，请稍后重试");
            }
            break;
        }

    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);

        switch (requestType) {
            case 5037: {
                lvBuildingList.onRefreshComplete();
                tvNodataText.setVisibility(ListUtils.isEmpty(listBuidingList) ? View.VISIBLE : View.GONE);
            }
            break;
            case 5121: {//获取城市列表
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
            }
            break;
        }

        // Shows the first error's message. If it contains '|', only the part after the first '|'
        // is kept, up to a second '|' if there is one: "E1|Name taken" becomes "Name taken", and
        // "a|b|c" becomes "b".
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            String[] split = errorMsg.split("\\|", -1);
            errorMsg = split[1];
        }
        Toaster.showShortToast(errorMsg);

    }

    @OnClick(R.id.btn_right)
    public void clickAddBuilding(View view) {
        // The keyboard is closed before the popup is anchored at the bottom of the window, so it
        // does not cover the popup.
        KeyBoardUtils.hideKeyBoard(mActivity);
        new SelectCityPop(mActivity).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);//显示选择框
    }

    @OnClick(R.id.btn_search)
    public void clickSearch(View view) {
        // Restarts paging at page 1 for the new keyword.
        currentIndex = 1;
        refreshList(true);
    }

    public void refreshList(boolean isRefresh) {
        // Concatenating with "" turns the Editable into a String for the blank check and the
        // request.
        String searchText = "" + etSearchBuilding.getText();
        // A blank keyword sends no request. The refresh state is still completed, so a pull
        // gesture does not stay spinning, and a prompt is shown.
        if (!StringUtils.isBlank(searchText)) {
            if (isRefresh) {
                currentIndex = 1;
            }
            new UserInfoAction(mActivity, this).sendSearchBuildingForAutoComplete(searchText, 0, 1, currentIndex);
        } else {
            lvBuildingList.onRefreshComplete();
            Toaster.showShortToast("请输入搜索的关键字");
        }

    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * Inner adapter that reads the activity's listBuidingList directly, so row count and content
     * always match that list.
     */
    class LvSelectAdapter extends BaseAdapter {

        Context context;
        private LayoutInflater inflater;

        public LvSelectAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return listBuidingList.size();
        }

        @Override
        public BuildingBriefInfo getItem(int position) {
            return listBuidingList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; click handling uses the row tag instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final BuildingBriefInfo buildingBriefInfo = getItem(position);

            //重用convertView
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lv_select_building_item, null);

                holder = new ViewHolder();

                holder.tvBuidingName = (TextView) convertView.findViewById(R.id.tv_building_name);
                holder.viewLine = convertView.findViewById(R.id.view_line);
                holder.tvAudited = (TextView) convertView.findViewById(R.id.tv_building_audited);
                // The holder goes in the view's default tag and the building in the keyed tag
                // R.id.tv_building_name, so both can live on the same recycled view.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset on every bind, recycled rows included, so a click always reads the building
            // currently shown in that row.
            convertView.setTag(R.id.tv_building_name, buildingBriefInfo);

            // The row label is city, region and building name joined by "·".
            holder.tvBuidingName.setText(buildingBriefInfo.getCityName() +
                    "·" + buildingBriefInfo.getCityRegionName() + "·" + buildingBriefInfo.getBuildingName());

            holder.viewLine.setVisibility(View.VISIBLE);
            // Any value other than 2 is shown with the audited color and text.
            if (getItem(position).getIsAudited() == 2) {  //未审核楼盘
                holder.tvBuidingName.setTextColor(getResources().getColor(R.color.tugou_basic_parameter_key));
                holder.tvAudited.setText("未审核楼盘");
            } else {               // 已审核楼盘
                holder.tvBuidingName.setTextColor(getResources().getColor(R.color.home_user_profile));
                holder.tvAudited.setText("已审核楼盘");
            }
            // The audit label acts as a group header: it shows on the first row and wherever the
            // status differs from the row above. Example: statuses [2, 2, 1] show the header on
            // rows 0 and 2 only.
            if (0 == position) {
                holder.tvAudited.setVisibility(View.VISIBLE);
            } else {
                if (getItem(position).getIsAudited() != getItem(position - 1).getIsAudited()) {
                    holder.tvAudited.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAudited.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvBuidingName;
            View viewLine;
            TextView tvAudited;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // A building returned from the ADD_NEW_BUILDING screen follows the same register-or-return
        // path as a list click.
        if (data != null && requestCode == ADD_NEW_BUILDING
                && resultCode == RESULT_OK) {
            BuildingBriefInfo buildingBriefInfo = (BuildingBriefInfo) data.getSerializableExtra("ADD_BUILDING_RESULT");
            Intent intent = new Intent();

            intent.putExtra(SELECT_BUILDING_RESULT, buildingBriefInfo);

            if (isRegiseter) {
                intent.setClass(mActivity, UserRegisterActivity.class);
                startActivity(intent);
            } else {
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

}
