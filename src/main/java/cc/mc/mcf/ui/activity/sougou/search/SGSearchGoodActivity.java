/*
 * Hosts SGSearchGoodFragment as a screen of its own. initData reads the search text from the
 * SearchStr intent extra, and initView creates the fragment, makes this activity its listener and
 * gives it the text before adding it. Activity results are forwarded to the fragment, and the code
 * 9001 from the fragment closes the activity.
 */
package cc.mc.mcf.ui.activity.sougou.search;

import android.content.Intent;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;

public class SGSearchGoodActivity extends BaseActivity {

    private static final String TAG = "SGSearchGoodActivity";
    private SGSearchGoodFragment sgSearchGoodFragment;

    private String searchStr;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_word_search_activity;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        searchStr = getIntent().getStringExtra("SearchStr");
    }

    @Override
    protected void initView() {
        super.initView();
        sgSearchGoodFragment = new SGSearchGoodFragment();
        sgSearchGoodFragment.setFragmentListener(this);
        // Set before the fragment is added, since its setView copies searchStr into the input box.
        sgSearchGoodFragment.setSearchStr(searchStr);
        UIHelper.addFragment(mActivity, R.id.ll_word_search, sgSearchGoodFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen's result arrives here and is passed on for the fragment to check
        // request code 1006.
        sgSearchGoodFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHomeFragmentItemClick(int type) {
        super.onHomeFragmentItemClick(type);
        switch (type) {
            case 9001:
                finish();
                break;
            default:
                break;
        }
    }
}
