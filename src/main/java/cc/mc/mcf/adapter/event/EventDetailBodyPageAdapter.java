/*
 * Backs a three-page pager whose tabs stand for the 10, 20 and 30 point tiers. Each page is an
 * EventDetailBodyFragment created once in the constructor. setGetPointRankDetailResponse copies
 * the three percentages into values and the three rank lists into datas, then hands each list to
 * the fragment at the same index. getCustomTabView builds each tab title from a string resource
 * and that tier's percentage, and tabSelected and tabUnselected recolour the title text. Index 0,
 * 1 and 2 mean the same tier in TITLES, values, datas and fragments.
 */
package cc.mc.mcf.adapter.event;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.mc.lib.model.event.RankDetailInfo;
import cc.mc.lib.net.response.event.GetPointRankDetailResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.fragment.event.EventDetailBodyFragment;
import cc.mc.mcf.ui.widget.PagerSlidingTabStrip;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EventDetailBodyPageAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    /**
     * Tab title resources, indexed by page position in the same tier order as fragments.
     */
    private final int[] TITLES = {R.string.str_ten_power, R.string.str_twenty_power, R.string.str_thirty_power};
    private static final int SIZE = 3;
    /**
     * Percentage shown in tab titles until a response has filled values.
     */
    private static final String DEF_VALUE = "0";
    private GetPointRankDetailResponse getPointRankDetailResponse;
    /**
     * Three percentage strings in tier order; empty until a non-null response arrives.
     */
    private List<String> values = new ArrayList<String>();
    private EventDetailBodyFragment tenFragment;
    private EventDetailBodyFragment twentyFragment;
    private EventDetailBodyFragment thirtyFragment;
    private List<List<RankDetailInfo>> datas = new ArrayList<List<RankDetailInfo>>();
    private List<EventDetailBodyFragment> fragments = new ArrayList<EventDetailBodyFragment>();
    private Context context;

    public EventDetailBodyPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // Each tier keeps one fragment instance for the adapter's life, so getItem returns the
        // same object every time for a given position.
        tenFragment = new EventDetailBodyFragment();
        twentyFragment = new EventDetailBodyFragment();
        thirtyFragment = new EventDetailBodyFragment();
        fragments.add(tenFragment);
        fragments.add(twentyFragment);
        fragments.add(thirtyFragment);
    }

    public void setGetPointRankDetailResponse(GetPointRankDetailResponse getPointRankDetailResponse) {
        this.getPointRankDetailResponse = getPointRankDetailResponse;
        Log.i("xxx", "setGetPointRankDetailResponse-->" + (getPointRankDetailResponse == null));
        // A null response leaves the earlier values, datas and fragment contents as they were.
        if (this.getPointRankDetailResponse != null) {
            values.clear();
            values.add(String.valueOf(this.getPointRankDetailResponse.getBody().getAddPercentForPoint10()));
            values.add(String.valueOf(this.getPointRankDetailResponse.getBody().getAddPercentForPoint20()));
            values.add(String.valueOf(this.getPointRankDetailResponse.getBody().getAddPercentForPoint30()));
            datas.clear();
            datas.add(getPointRankDetailResponse.getBody().getSupport10Points());
            datas.add(getPointRankDetailResponse.getBody().getSupport20Points());
            datas.add(getPointRankDetailResponse.getBody().getSupport30Points());
            // getCount() is 3, so datas.get(i) is handed to fragments.get(i) for each tier.
            for (int i = 0; i < getCount(); ++i) {
                fragments.get(i).setRankDetailInfos(datas.get(i));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        // A new tab view is inflated on every call. The title resource is used as a format
        // pattern, with the tier's percentage as its argument.
        View view = LayoutInflater.from(context).inflate(R.layout.view_event_power_tab, null);
        TextView textView = (TextView) view.findViewById(R.id.power_tab_text);
        String title = null;

        // Before any response, every tab shows DEF_VALUE in place of a percentage.
        if (ListUtils.isEmpty(values)) {
            title = String.format(ResourceUtils.getString(TITLES[position]), DEF_VALUE);
        } else {
            title = String.format(ResourceUtils.getString(TITLES[position]), values.get(position));
        }
        textView.setText(title);
        return view;
    }

    @Override
    public void tabSelected(View tab) {
        TextView tab_title = (TextView) tab.findViewById(R.id.power_tab_text);
        String title = tab_title.getText().toString();
        if (!StringUtils.isBlank(title)) {
            // The whole title is coloured white while the tab is selected.
            SpannableStringBuilder selectBuilder = new SpannableStringBuilder(title);
            ForegroundColorSpan selectSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.white));
            selectBuilder.setSpan(selectSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tab_title.setText(selectBuilder);
        }
    }

    @Override
    public void tabUnselected(View tab) {
        TextView tab_title = (TextView) tab.findViewById(R.id.power_tab_text);
        String title = tab_title.getText().toString();
        // The title is split at its first line break: the text before it is coloured black and the
        // text after it orange.
        int end = title.indexOf("\n");
        if (!StringUtils.isBlank(title)) {
            SpannableStringBuilder unSelectBuilder = new SpannableStringBuilder(title);
            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.global_orange));
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.black));
            unSelectBuilder.setSpan(blackSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            unSelectBuilder.setSpan(orangeSpan, end + 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tab_title.setText(unSelectBuilder);
        }
    }
}
