/*
 * Shows a map with a building marker at the location passed in the "LocationMsgExtra" intent
 * extra, and titles the screen with its address. initData replaces the default lmExtra with the
 * one from the intent, and initTitleBar and initView both read that value. The marker and the
 * camera move are posted 300 ms later instead of running inside initView.
 */
package cc.mc.mcf.ui.activity;

import android.os.Handler;

import cc.mc.lib.model.extra.LocationMsgExtra;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BDMapBaseActivity;

import com.baidu.mapapi.model.LatLng;

public class DestLocationActivity extends BDMapBaseActivity {
	private static final String TAG = "DestLocationActivity";
	LocationMsgExtra lmExtra = new LocationMsgExtra();

	@Override
	protected String getName() {
		return TAG;
	}
	
	@Override
	protected void initData() {
		super.initData();
		lmExtra = (LocationMsgExtra) getIntent().getSerializableExtra("LocationMsgExtra");
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTitle(lmExtra.getAddress())
		.setTitleColor(R.color.home_red)
		.setTitleBarBackgroundResource(R.color.white)
		.setLeftIconResource(R.drawable.back_tuliao);
	}
	
	@Override
	protected void initView() {
		super.initView();
		setBottomInvisible();

		getIntent();
		// getSerializableExtra gives null when the extra is absent, and then no marker is drawn.
		if(lmExtra != null){
			new Handler().postDelayed(new Runnable(){
				public void run() {
					LatLng centerLatalng = new LatLng(
							lmExtra.getLatitude(),
							lmExtra.getLongitude());
					
					bdMapManager.drawMarkerOnMapFromResource(
							mBaiduMap, 
							centerLatalng, 
							R.drawable.bg_sou_gou_map_build_marker);
					
					bdMapManager.animationMoveByLatLng(
							mBaiduMap, 
							centerLatalng);
				}
	        }, 300);
		}
	}
	

}
