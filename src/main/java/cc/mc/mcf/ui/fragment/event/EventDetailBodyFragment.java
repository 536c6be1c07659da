/*
 * Shows the supporter names from a list of rank detail records as a tag cloud inside a scroll
 * view. setRankDetailInfos keeps a copy of the records, turns each one into a display name, and
 * then calls updateView, which hands the names to the TagCloudLayout and redraws it. The views are
 * bound in onCreateView, so setRankDetailInfos must be called only after the view exists.
 */
package cc.mc.mcf.ui.fragment.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cc.mc.lib.model.event.RankDetailInfo;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valbevan.TagCloud.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

public class EventDetailBodyFragment extends BaseFragment {
	
    private static final String TAG = "EventDetailBodyFragment";
    @Override
    protected String getName() {
        return TAG;
    }
    
    @ViewInject(R.id.container)
    TagCloudLayout mContainer;
    
    @ViewInject(R.id.scrollview)
    ScrollView scrollView;

    /**
     * Display names built from rankDetailInfos, one per record and in the same order.
     */
    private List<String> list = new ArrayList<String>();
    
    private List<RankDetailInfo> rankDetailInfos = new ArrayList<>();
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_day_detail_body, container, false);
        ViewUtils.inject(this, view);
        return view;
    }
    

    @Override
    protected void updateView() {
        super.updateView();
        mContainer.addData(list);
        mContainer.drawLayout();
    }
    
    public void setRankDetailInfos(List<RankDetailInfo> rankDetailInfos) {
    	// Clearing first means each call replaces the earlier records rather than adding to them,
    	// and copying keeps this list apart from the caller's list.
    	this.rankDetailInfos.clear();
    	this.rankDetailInfos.addAll(rankDetailInfos);
    	
    	// Rebuilt from scratch on every call, so duplicate names are kept as separate tags.
    	this.list.clear();
    	for(RankDetailInfo rankDetailInfo : rankDetailInfos){
    		
    		String userName = rankDetailInfo.getSupportUserName();
    		String nickName = rankDetailInfo.getSupportUserNickName();
    		// Prefer the nickname, fall back to the user name
    		if (!StringUtils.isBlank(nickName)) {
    			this.list.add(nickName);
    		} else {
    			// Added as it is, with no check, so a blank nickname with a blank user name still
    			// adds an entry.
    			this.list.add(userName);
    		}
    	}
    	
    	// Draws right away, which needs mContainer, so this method must run after onCreateView.
    	updateView();
	}
	
}
