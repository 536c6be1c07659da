/*
 * Shows the first search page: four tabs pick a search category, and both the search box and the
 * past-search list open the matching result fragment in place of this one. Past searches are
 * SouGouSearch rows kept through an ORMLite DAO; each search stores or refreshes a row for the
 * current tab, and updateView reloads that tab's newest rows into souGouSearches and the history
 * list. currentSelect is the shared state deciding which history is shown, which rows the clear
 * button deletes and which result fragment opens. onCreateView injects the views, then runs the
 * init and set-up steps in order.
 */
package cc.mc.mcf.ui.activity.sougou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.dao.McDao;
import cc.mc.lib.model.sougou.SouGouSearch;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapNearShopActivity;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchBaseFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchBrandFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchGoodFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchMallFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGsearchBuildFragment;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.DeviceUtils;
import cc.mc.mcf.util.StringUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主要是实现搜狗的第一页界面显示
 * 
 */
public class SGMainFragment extends BaseFragment {

    @ViewInject(R.id.title_bar)
    TitleBar mTitleBar;
    @ViewInject(R.id.rl_sou_gou_search_shop)
    RelativeLayout mRlSouGouSearchShop;
    @ViewInject(R.id.btn_sou_gou_tab_mall)
    Button bTnSgouGouMall;
    @ViewInject(R.id.btn_sou_gou_tab_building)
    Button bTnSgouGouBuild;
    @ViewInject(R.id.btn_sou_gou_tab_brand)
    Button bTnSgouGouBrand;
    @ViewInject(R.id.btn_sou_gou_tab_goods)
    Button bTnSgouGouGoods;

    @ViewInject(R.id.et_sou_gou_input)
    EditText etSearchInput;
    @ViewInject(R.id.tv_search)
    TextView tvSearch;
    @ViewInject(R.id.ll_sou_gou_search_history_list)
    LinearLayout lLSearchHistoryList;

    /**
     * Hidden except while the input equals the private_info_key string; see the text watcher in
     * setViewListener.
     */
    @ViewInject(R.id.tv_info)
    TextView tvInfo;

    /**
     * type 类型，值为：BUILD,MALL,BRAND,GOODS
     */
    enum TabSelect {
        BUILD, MALL, BRAND, GOODS
    }


    /**
     * Starts on the building tab; updateSelectTabView is the only place it changes.
     */
    private TabSelect currentSelect = TabSelect.BUILD;


    private static final String TAG = "SGMainFragment";
    /**
     * Upper bound on the rows updateView loads; older rows stay in the table but are not shown.
     */
    private static final long SEARCH_HISTORY_COUNT = 20; /* 显示保证搜索历史长度 */

    private RuntimeExceptionDao<SouGouSearch, Integer> souGouSearchDao;
    /**
     * Rows currently displayed; checkDataToSave looks for an existing text only among these, not
     * in the whole table.
     */
    private List<SouGouSearch> souGouSearches;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_sou_gou, container, false);
        // Injection must come first: the init and set-up calls that follow use the injected views,
        // and the click annotations are bound here.
        ViewUtils.inject(this, view);
        // initData must run before setView, whose updateView call uses the DAO and the list
        // created there.
        initData();
        initView();
        setView();
        setViewListener();
        initSendHttpRequest();
        return view;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        souGouSearchDao = McDao.getInstance().getSouGouSearchDao();
        souGouSearches = new ArrayList<>();
    }

    /* 初始化控件资源 */
    @Override
    protected void initView() {
        super.initView();
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Of the editor actions, only the keyboard's search action starts a search; any
                // other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputTextStr = v.getText().toString();
                    return searchData(inputTextStr);
                }
                return false;
            }
        });
    }


    @OnClick(R.id.rl_sou_gou_search_shop)
    void searchNearShop(View view) {
        Intent intent = new Intent(mActivity, SGMapNearShopActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_sou_gou_tab_mall)
    void selectTabMall(View view) {
        updateSelectTabView(TabSelect.MALL);
    }

    @OnClick(R.id.btn_sou_gou_tab_building)
    void selectTabBuild(View view) {
        updateSelectTabView(TabSelect.BUILD);
    }

    @OnClick(R.id.btn_sou_gou_tab_brand)
    void selectTabBrand(View view) {
        updateSelectTabView(TabSelect.BRAND);
    }

    @OnClick(R.id.btn_sou_gou_tab_goods)
    void selectTabGoods(View view) {
        updateSelectTabView(TabSelect.GOODS);
    }

    @OnClick(R.id.tv_search)
    void clickSearch(View view) {
        String inputTextStr = etSearchInput.getText().toString();
        searchData(inputTextStr);
    }

    @OnClick(R.id.btn_clear_search)
    void clearSearchHistory(View view) {
        // Deletes every stored row of the current tab, not only the shown ones, then redraws the
        // now empty list.
        souGouSearchDao.delete(souGouSearchDao.queryForEq("search_type", currentSelect.toString()));
        updateView();
    }

    /*
     * 搜索界面数据
     */
    private boolean searchData(String inputTextStr) {
        // A blank input is not saved but still opens the result page with that text.
        if (StringUtils.isNotBlank(inputTextStr)) {
            checkDataToSave(inputTextStr);
        }
        updateView();
        intentToSearchActivity(inputTextStr);
        return true;
    }

    /*
     * 判断数据是否存在记录中, 如果没有则插入数据库
     */
    private void checkDataToSave(String currentInput) {
        // Refreshing the timestamp of an existing entry moves it to the top, since updateView
        // orders by create_time descending. For example, searching again for the text listed tenth
        // makes it first and leaves the row count unchanged.
        for (SouGouSearch souGouSearch : souGouSearches) {
            if (currentInput.equals(souGouSearch.getSearchText())) {
                souGouSearch.setCreateTime(new Date().getTime());
                souGouSearchDao.update(souGouSearch);
                return;
            }
        }
        SouGouSearch souGouSearchTemp = new SouGouSearch();
        souGouSearchTemp.setCreateTime(new Date().getTime());
        souGouSearchTemp.setSearchText(currentInput);
        souGouSearchTemp.setSearchType(currentSelect.toString());
        // The new row is tagged with the current tab's name, so it appears only in that tab's
        // history.
        souGouSearchDao.createIfNotExists(souGouSearchTemp);
    }

    @Override
    protected void setView() {
        super.setView();
        // Runs 500 ms later on this thread's looper and asks the listener to set the bar colour to
        // the orange resource.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentListener.onHomeFragmentBarColor(R.color.global_orange);
            }
        }, 500);
        mTitleBar.setTitle(R.string.sou_gou_main_title);
        updateView();
    }

    /* 设置控件事件 */
    @Override
    protected void setViewListener() {
        super.setViewListener();
        mTitleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 9000 is the one SGMainActivity handles, by finishing.
                fragmentListener.onHomeFragmentItemClick(9000);
            }
        });

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString();
                // When the typed text equals the private_info_key string, tvInfo shows the app
                // version, version code, device UUID and package name; any other text hides it
                // again.
                if (search.equals(getString(R.string.private_info_key))) {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(getString(R.string.private_info,
                            McApp.getMcApp().getVersion(),McApp.getMcApp().getVersionCode(),
                            DeviceUtils.getUUID(mActivity),McApp.getMcApp().getPackageName()));
                } else {
                    tvInfo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void updateView() {
        super.updateView();
        try {
            // Views and rows are cleared before the query runs, so a failed query leaves an empty
            // history rather than stale rows.
            lLSearchHistoryList.removeAllViews();
            souGouSearches.clear();
            // Newest first: orders by create_time descending, keeps at most SEARCH_HISTORY_COUNT
            // rows, and only those whose search_type is the current tab's name.
            souGouSearches.addAll(souGouSearchDao.queryBuilder()
                    .orderBy("create_time", false).limit(SEARCH_HISTORY_COUNT)
                    .where().eq("search_type", currentSelect.toString()).query());
            if (!ListUtils.isEmpty(souGouSearches)) {
                lLSearchHistoryList.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                for (final SouGouSearch souGouSearch : souGouSearches) {
                    final View view = inflater.inflate(R.layout.item_sou_gou_search_history, null);
                    TextView searchText = (TextView) view.findViewById(R.id.tv_item_sou_gou_search_text);
                    searchText.setText(souGouSearch.getSearchText());
                    // Tapping a history row opens the result page directly, without refreshing
                    // that row's timestamp.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        intentToSearchActivity(souGouSearch.getSearchText());
                        }
                    });
                    lLSearchHistoryList.addView(view);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks the result fragment for the current tab, passes it the text and the activity's
     * listener, and swaps it into the container this fragment occupies, tagged with its class
     * name.
     */
    private void intentToSearchActivity(String searchStr) {
        SGSearchBaseFragment fragment = null;
        // currentSelect always holds one of the four constants, so one branch always sets the
        // fragment, which takes this page's place in the hosting activity.
        if (currentSelect == TabSelect.BUILD) {
            fragment = new SGsearchBuildFragment();
        } else if (currentSelect == TabSelect.MALL) {
            fragment = new SGSearchMallFragment();
        } else if (currentSelect == TabSelect.BRAND) {
            fragment = new SGSearchBrandFragment();
        } else if (currentSelect == TabSelect.GOODS) {
            fragment = new SGSearchGoodFragment();
        }
        fragment.setSearchStr(searchStr);
        fragment.setFragmentListener(fragmentListener);
        UIHelper.replaceFragment(mActivity, getId(), fragment, fragment.getClass().getName());
    }

    /**
     * 更新 tab 按钮状态
     *
     * @param tabSelect
     */
    private void updateSelectTabView(TabSelect tabSelect) {
        // Reselecting the current tab does nothing, so the input and history are kept.
        if (currentSelect == tabSelect) {
            return;
        }
        // Switching tabs clears the input; each button then gets its chosen or plain background,
        // so exactly one shows as selected.
        etSearchInput.setText("");
        currentSelect = tabSelect;
        if (tabSelect == TabSelect.BUILD) {
            bTnSgouGouBuild.setBackgroundResource(R.drawable.bg_sou_gou_tab_build_choose);
        } else {
            bTnSgouGouBuild.setBackgroundResource(R.drawable.bg_sou_gou_tab_build);
        }
        if (tabSelect == TabSelect.MALL) {
            bTnSgouGouMall.setBackgroundResource(R.drawable.bg_sou_gou_tab_mall_choose);
        } else {
            bTnSgouGouMall.setBackgroundResource(R.drawable.bg_sou_gou_tab_mall);
        }
        if (tabSelect == TabSelect.BRAND) {
            bTnSgouGouBrand.setBackgroundResource(R.drawable.bg_sou_gou_tab_brand_choose);
        } else {
            bTnSgouGouBrand.setBackgroundResource(R.drawable.bg_sou_gou_tab_brand);
        }
        if (tabSelect == TabSelect.GOODS) {
            bTnSgouGouGoods.setBackgroundResource(R.drawable.bg_sou_gou_tab_goods_choose);
        } else {
            bTnSgouGouGoods.setBackgroundResource(R.drawable.bg_sou_gou_tab_goods);
        }
        // Reloads the history for the newly chosen tab.
        updateView();
    }


}
