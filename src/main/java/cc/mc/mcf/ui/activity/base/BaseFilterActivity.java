/*
 * Builds a filter screen with a column of left-side tabs, an expandable list, a plain list and
 * Restore/Sure buttons, and leaves what each tab shows and what the buttons do to subclasses.
 * Subclasses fill actionNames, actionImages and actionImagesUnSelect. Then initData creates the
 * request helper, the backing lists and their adapters, initView inflates one tab per name, and
 * setView highlights the tab at currentActionIndex. Region and industry-category lists are fetched
 * through GeneralAction; a successful response replaces the matching list's contents and notifies
 * its adapter, and a failure of either request shows a short toast. Tab and button clicks all
 * arrive at the single onClick.
 */
package cc.mc.mcf.ui.activity.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.model.general.CategoryList;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetIndustryInfosResponse;
import cc.mc.lib.net.response.user.GetCityRegionListResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.sougou.CategoryAdapter;
import cc.mc.mcf.adapter.sougou.FilterItemAdapter;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.Toaster;

import java.util.ArrayList;
import java.util.List;

public class BaseFilterActivity extends TitleBarActivity implements View.OnClickListener{

    // 左侧动作图片
    protected int[] actionImages;
    /**
     * Drawables for unselected tabs, indexed like actionImages; it must be at least as long as
     * actionNames, since every tab index is read from it.
     */
    protected int[] actionImagesUnSelect;
    /**
     * String resource ids for the tab labels; its length sets how many tabs are built.
     */
    protected int[] actionNames;
    /**
     * Index of the highlighted tab; only selectLeftActionType changes it, and onClick uses it to
     * ignore taps on the tab already selected.
     */
    protected int currentActionIndex = 0;

    protected GeneralAction generalAction;
    protected ExpandableListView mExpandableListView;
    protected ListView mListView;
    protected List<BaseModel> cityRegions;
    protected FilterItemAdapter cityRegionAdapter;
    protected List<BaseModel> bussinesses;
    protected FilterItemAdapter bussinessAdapter;
    protected List<CategoryList> categoryLists;
    protected CategoryAdapter categoryAdapter;
    /**
     * One inflated tab view per entry of actionNames, in the same order, so a list index equals
     * the array index used for labels and images.
     */
    protected List<View> leftActionViews;
    protected LinearLayout leftActionLayout;

    protected Button btnRestore;
    protected Button btnSure;
    public final static String SELECT_CITY_RESULT = "SELECT_CITY_RESULT";
    public final static String SELECT_CATEGORY_RESULT = "SELECT_CATEGORY_RESULT";
    public final static String SELECT_MANAGER_RESULT = "SELECT_MANAGER_RESULT";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_filter;
    }

    @Override
    protected String getName() {
        return null;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setMode(TitleBar.Mode.LEFT_DEFAULT)
                .setTitle("筛选")
                .setTitleBarBackgroundResource(R.color.home_user_profile);
    }

    @Override
    protected void initView() {
        super.initView();
        leftActionLayout = (LinearLayout)findViewById(R.id.ll_filter_left_action);
        mExpandableListView = (ExpandableListView)findViewById(R.id.elv_filter);
        mListView = (ListView)findViewById(R.id.lv_filter);
        btnRestore = (Button)findViewById(R.id.btn_restore);
        btnSure = (Button)findViewById(R.id.btn_sure);
        // Runs after the views are found because it adds tabs to leftActionLayout; it also needs
        // leftActionViews, which initData creates.
        initLeftActionViews();
    }

    @Override
    protected void setView() {
        super.setView();
        // Applies the full selected and unselected styling, including the row backgrounds that
        // initLeftActionViews does not set.
        selectLeftActionType(currentActionIndex);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        btnRestore.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    /**
     * Inflates one tab per label, styles index 0 as selected and the rest as unselected, makes
     * this activity the click listener, and stores a ViewHolder as the view's tag so later
     * restyling needs no findViewById; when actionNames or actionImages is null nothing is built
     * and leftActionViews stays empty.
     */
    private void initLeftActionViews() {
        if (actionNames != null && actionImages != null) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (int i = 0, size = actionNames.length; i < size; i++) {
                ViewHolder viewHolder = new ViewHolder();
                // Inflated with a null parent, so the item root's layout params are not applied
                // when the view is added to leftActionLayout.
                View view = inflater.inflate(R.layout.item_filter_action, null);
                viewHolder.actionTextView = (TextView)view.findViewById(R.id.tv_action);
                viewHolder.actionImageView = (ImageView)view.findViewById(R.id.iv_action);
                viewHolder.actionLayout = (RelativeLayout)view.findViewById(R.id.rl_filter_item);
                viewHolder.actionTextView.setText(actionNames[i]);
                if (i == 0) {
                    viewHolder.actionTextView.setTextColor(Color.parseColor("#ff6d00"));
                    viewHolder.actionImageView.setBackgroundResource(actionImages[i]);
                } else {
                    viewHolder.actionTextView.setTextColor(Color.parseColor("#868686"));
                    viewHolder.actionImageView.setBackgroundResource(actionImagesUnSelect[i]);
                }
                view.setOnClickListener(this);
                // selectLeftActionType reads this tag back and casts it to ViewHolder.
                view.setTag(viewHolder);
                leftActionViews.add(view);
                leftActionLayout.addView(view);
            }
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // The request type decides which response class to cast to; any other type is handled only
        // by the superclass.
        switch (requestType) {
            case 5070: // 行业分类列表
                GetIndustryInfosResponse getIndustryInfosResponse = (GetIndustryInfosResponse) request.getResponse(requestType);
                // Clearing and refilling keeps the same list instance the adapter was built on, so
                // notifyDataSetChanged shows the new rows.
                categoryLists.clear();
                categoryLists.addAll(getIndustryInfosResponse.getBody().getCategoryLists());
                categoryAdapter.notifyDataSetChanged();
                break;
            case 5039: // 城市区域列表
                GetCityRegionListResponse getCityRegionListResponse = (GetCityRegionListResponse) request.getResponse(requestType);
                cityRegions.clear();
                cityRegions.addAll(getCityRegionListResponse.getBody().getCityRegionInfoList());
                cityRegionAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus,
                                 int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5039:
            case 5070:
                Toaster.showShortToast("加载数据失败");
                break;
        }
    }

    protected void sendGetRegionRequest() {
        // Regions are requested for the city id currently held by the app object.
        generalAction.sendGetCityRegionList(McApp.getMcApp().getCityId());
    }

    protected void sendGetCategoryListRequest() {
        generalAction.sendGetCategoryIndustryListRequest();
    }

    /**
     * Empty hooks for the Restore and Sure buttons, for subclasses to override.
     */
    protected void clickReset() {

    }

    protected void clickSure() {

    }

    /**
     * 选择动作类型
     *
     * @param position
     */
    protected void selectLeftActionType(int position) {
        // Restyles every tab: the one at position gets the highlight text colour, its selected
        // image and a white row, and the others get grey text, their unselected image and a grey
        // row. currentActionIndex changes only when position is in range, so an out-of-range value
        // leaves it unchanged and shows no tab as selected.
        for (int i = 0, size = leftActionViews.size(); i < size; i++) {
            View view = leftActionViews.get(i);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (i == position) {
                currentActionIndex = i;
                viewHolder.actionTextView.setTextColor(Color.parseColor("#ff6d00"));
                viewHolder.actionImageView.setBackgroundResource(actionImages[i]);
                viewHolder.actionLayout.setBackgroundResource(R.color.white);
            } else {
                viewHolder.actionTextView.setTextColor(Color.parseColor("#868686"));
                viewHolder.actionImageView.setBackgroundResource(actionImagesUnSelect[i]);
                viewHolder.actionLayout.setBackgroundResource(R.color.left_navi_normal_grey);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are checked first, and any other view is looked up among the tabs. For example,
        // with tab 0 current, tapping the third tab matches i = 2 and calls
        // selectLeftActionType(2), while tapping tab 0 again does nothing.
        if (v.equals(btnRestore)) {
            clickReset();
        } else if (v.equals(btnSure)) {
            clickSure();
        } else {
            for (int i = 0, size = leftActionViews.size(); i < size; i++) {
                View view = leftActionViews.get(i);
                if (v.equals(view) && i != currentActionIndex) {
                    selectLeftActionType(i);
                }
            }
        }
    }

    /**
     * Cached child views of one tab, stored as that tab's tag.
     */
    public class ViewHolder {
        public RelativeLayout actionLayout;
        public TextView actionTextView;
        public ImageView actionImageView;
    }

    @Override
    protected void initData() {
        super.initData();
        // This activity is passed as the callback, so request results come back to
        // httpSuccessHandler and httpErrorHandler.
        generalAction = new GeneralAction(mActivity, this);
        cityRegions = new ArrayList<>();
        bussinesses = new ArrayList<>();
        categoryLists = new ArrayList<>();
        leftActionViews = new ArrayList<>();
        // The adapters keep these list instances, and the success handler refills them in place
        // rather than replacing them.
        cityRegionAdapter = new FilterItemAdapter(mActivity, cityRegions);
        bussinessAdapter = new FilterItemAdapter(mActivity, bussinesses);
        categoryAdapter = new CategoryAdapter(mActivity, categoryLists);
    }

}
