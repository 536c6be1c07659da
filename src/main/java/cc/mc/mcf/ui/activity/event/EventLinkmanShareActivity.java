/*
 * Hosts a LinkmanFragment for sharing an event. initData reads the share flag and the serialized
 * EventShareModel from the launching intent. initView relies on initData having run first: it puts
 * the model into the fragment's arguments, registers this activity as the fragment's listener and
 * adds the fragment to the container.
 */
package cc.mc.mcf.ui.activity.event;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cc.mc.lib.model.event.EventShareModel;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.fragment.tuliao.LinkmanFragment;

public class EventLinkmanShareActivity extends TitleBarActivity {

    public static final String IS_SHARE_TYPE = "IS_SHARE_TYPE";
    private static final String TAG = "EventLinkmanActivity";
    private boolean isShare;
    /**
     * Assigned in initView to the running instance, giving other code a static handle on this
     * activity.
     */
    public static EventLinkmanShareActivity eventLinkmanShareActivity;

    EventShareModel eventShareModel;
    @Override
    protected void initData(){
        super.initData();
        // A missing extra gives false.
        isShare = getIntent().getBooleanExtra(IS_SHARE_TYPE, false);
        // Null when the intent carries no model; it is then passed on as null in the fragment
        // arguments.
        eventShareModel = (EventShareModel)getIntent().getSerializableExtra("EventShareModel");
    }

    @Override
    protected void initView(){
        super.initView();
        eventLinkmanShareActivity = this;
        LinkmanFragment linkmanFragment = new LinkmanFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SHARE_TYPE, true);
        bundle.putSerializable("EventShareModel", eventShareModel);
        linkmanFragment.setArguments(bundle);
        linkmanFragment.setFragmentListener(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.ll_fragment_container, linkmanFragment);
        transaction.commit();
    }

    @Override
    public int getLayoutResId(){
        return R.layout.activity_event_linkman_share;
    }

    @Override
    protected String getName(){
        return TAG;
    }

}
