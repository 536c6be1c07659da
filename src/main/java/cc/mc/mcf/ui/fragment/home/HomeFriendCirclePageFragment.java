/*
 * Home page that hosts topic pages in a ViewPager. The adapter is created once in onCreate and
 * attached to the newly injected pager each time onCreateView runs. It therefore lasts through
 * view recreation for as long as the fragment instance lives.
 */
package cc.mc.mcf.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.mc.mcf.R;
import cc.mc.mcf.adapter.HomeTopicAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HomeFriendCirclePageFragment extends BaseHomePageFragment {

    private static final String TAG = HomeFriendCirclePageFragment.class.getSimpleName();

    @ViewInject(R.id.pager_home_topic)
    ViewPager vpTopicPager;

    private HomeTopicAdapter homeTopicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeTopicAdapter =  new HomeTopicAdapter(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_friend_circle_page, container, false);
        ViewUtils.inject(this, view);
        // The pager field is only non-null after inject, so the adapter must be set after it.
        vpTopicPager.setAdapter(homeTopicAdapter);
        return view;
    }

    @Override
    protected String getName() {
        return TAG;
    }
}
