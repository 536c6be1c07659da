/*
 * Shows the goods search screen: a text box, a search button and a history of past search terms
 * kept in a local ORMLite table. A search from the keyboard's search action or from the button
 * first records a non-blank term, then reloads the history and opens the goods search activity
 * with that term. A term already in the loaded history only gets a fresh time; a new term is added
 * as a new row. updateView is the one place that refills both the souGouSearches list and the
 * history rows from the table, and checkDataToSave relies on that list to spot repeats. History is
 * filtered by the current tab, which is GOODS here.
 */
package cc.mc.mcf.ui.activity.sougou;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.lib.dao.McDao;
import cc.mc.lib.model.sougou.SouGouSearch;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchGoodActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.StringUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SGMainFragmentNew extends BaseFragment {
    /**
     * Search category; its enum name is the value stored in and matched against the search_type
     * column, so renaming the constant would stop older saved rows from matching.
     */
    enum  TabSelect {
        GOODS // 商品
    }
    private static final String TAG = "SGMainFragment";

    @ViewInject(R.id.et_sou_gou_input)
    EditText etSearchInput;

    @ViewInject(R.id.ll_sou_gou_search_history_list)
    LinearLayout lLSearchHistoryList;

    @ViewInject(R.id.title_bar)
    TitleBar mTitleBar;

    @ViewInject(R.id.tv_info)
    TextView tvInfo;

    @ViewInject(R.id.tv_search)
    TextView tvSearch;

    /**
     * Upper bound passed to the history query's limit; older rows stay in the table but are not
     * listed.
     */
    private  static final long SEARCH_HISTORY_COUNT = 20;

    private RuntimeExceptionDao<SouGouSearch, Integer> souGouSearchDao;

    /**
     * Rows from the last updateView call, newest first; checkDataToSave looks only in this list
     * when choosing between update and insert.
     */
    private List<SouGouSearch> souGouSearches;

    private TabSelect currentSelect = TabSelect.GOODS;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_sou_gou_new, container, false);
        ViewUtils.inject(this, view);

        // initData must come before setView, because setView calls updateView, which needs the DAO
        // and the list created here; the injection above must run first so the views are non-null.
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

    @Override
    protected void initView() {
        super.initView();
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the editor's default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputTextStr = v.getText().toString();
                    handled = searchData(inputTextStr);
                }
                return handled;
            }
        });
    }

    @OnClick(R.id.tv_search)
    void clickSearch(View view) {
        String inputTextStr = etSearchInput.getText().toString();
        searchData(inputTextStr);
    }

    @OnClick(R.id.tv_info)
    void clearSearchHistory(View view) {
        // Deletes every stored row whose search_type matches the current tab, leaving rows of
        // other types, then redraws the history, which is now empty.
        souGouSearchDao.delete(souGouSearchDao.queryForEq("search_type", currentSelect.toString()));
        updateView();
    }


    /**
     * Input that StringUtils.isNotBlank rejects is not saved, but the history is still refreshed
     * and the search activity still opens with it; the method returns true so the editor action
     * counts as handled.
     */
    private boolean searchData(String inputTextStr) {
        if (StringUtils.isNotBlank(inputTextStr)) {
            checkDataToSave(inputTextStr);
        }
        updateView();
        intentToSearchActivity(inputTextStr);
        return true;
    }

    /**
     * If the term matches a loaded entry, that row only gets a new createTime and the early return
     * skips the insert, so on the next descending reload it moves to the top instead of appearing
     * twice; otherwise a new row is built with the current tab as its type.
     */
    private void checkDataToSave(String currentInput) {
        for (SouGouSearch souGouSearch : souGouSearches) {
            if (currentInput.equals(souGouSearch.getSearchText())) {
                souGouSearch.setCreateTime(new Date().getTime());
                souGouSearchDao.update(souGouSearch);
                return;
            }
        }

        // 如果以前没有搜索过，直接保存
        SouGouSearch souGouSearchTemp = new SouGouSearch();
        souGouSearchTemp.setCreateTime(new Date().getTime());
        souGouSearchTemp.setSearchText(currentInput);
        souGouSearchTemp.setSearchType(currentSelect.toString());
        souGouSearchDao.createIfNotExists(souGouSearchTemp);
    }

    @Override
    protected void setView() {
        super.setView();
        mTitleBar.setTitle(R.string.sou_gou_main_title)
                .setTitleColor(R.color.home_user_profile)
                .setTitleBarBackgroundResource(R.color.white)
                .setLeftIconResource(R.drawable.back_user)
                .setLeftIconResource(R.drawable.btn_return_home_page);
        // Fills the history once at start-up; later refreshes come from searches and from
        // clearing.
        updateView();
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mTitleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentListener.onHomeFragmentItemClick(9000);
            }
        });
    }

    @Override
    protected void updateView() {
        super.updateView();
        try {
            lLSearchHistoryList.removeAllViews();
            souGouSearches.clear();
            // orderBy with false sorts create_time descending, so limit keeps the 20 most recent
            // terms of the current type.
            souGouSearches.addAll(souGouSearchDao.queryBuilder().orderBy("create_time", false )
                    .limit(SEARCH_HISTORY_COUNT)
                    .where()
                    .eq("search_type", currentSelect.toString())
                    .query());
            if (!ListUtils.isEmpty(souGouSearches)) {
                lLSearchHistoryList.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                for (final SouGouSearch souGouSearch : souGouSearches) {
                    View view = inflater.inflate(R.layout.item_sou_gou_search_history, null);
                    TextView searchText = (TextView) view.findViewById(R.id.tv_item_sou_gou_search_text);
                    searchText.setText(souGouSearch.getSearchText());
                    // Each row captures its own entry, so a tap reruns that exact term directly,
                    // without going through searchData, which means its time is not refreshed.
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
            // A failed query leaves the list and the history view empty; the error is only
            // printed.
            e.printStackTrace();
        }
    }
    /**
     * The term travels under the SearchStr extra and may be blank when it comes from searchData.
     */
    private void intentToSearchActivity(String searchStr) {
        Intent intent = new Intent(mActivity, SGSearchGoodActivity.class);
        intent.putExtra("SearchStr", searchStr);
        startActivity(intent);
    }

}
