/*
 * Base for the M-coin screens that fixes a setup order: onCreateView inflates the subclass's
 * layout, injects annotated views into the fragment, then calls initView(rootView), initView(),
 * setView, setViewListener and initSendHttpRequest in turn, so subclasses override those hooks
 * instead of onCreateView. The title bar gets the M-coin colors, and each resume and pause reports
 * page start and end to the analytics agent under the subclass's name.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.fragment.base.MCTitleBarFragment;
import cc.mc.mcf.util.ResourceUtils;

import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseMCoinFragment extends MCTitleBarFragment implements View.OnClickListener {
	
	/**
	 * Filled while the object is being built, before subclass fields are set, so getName must
	 * return a value that needs no instance state, such as a constant.
	 */
	protected String mName = getName();
	protected FragmentActivity mActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutResId(), container, false);
		ViewUtils.inject(this, rootView);
		initView(rootView);
		initView();
		setView();
		setViewListener();
		initSendHttpRequest();
		return rootView;
	}
	
	@Override
	protected void initTitleView() {
		super.initTitleView();
		if(null != rlTitleTop){
			rlTitleTop.setBackgroundResource(R.color.home_mcoin);
		}
		if(null != ivTitleBack){
			ivTitleBack.setBackgroundResource(R.drawable.back_home);
		}
		if(null != tvTitle){
			tvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
		}
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		if(null != ivTitleBack){
			ivTitleBack.setOnClickListener(this);
		}
		if(null != rlTitleCart){
			rlTitleCart.setOnClickListener(this);
		}
		if(null != tvRight){
			tvRight.setOnClickListener(this);
		}
	}
	
	@Override
	protected void initData() {
		mActivity = getActivity();
	}
	
	protected void initView(View rootView){
		initTitleView();
	}
	
	@Override
	protected abstract String getName();
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mName);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
