/*
 * Plays the enter and exit animations of a two-image comparison screen. On enter, the top and
 * bottom images slide in from beyond their edges, a center icon spins, scales and fades in, and
 * the bar fades in once the center finishes. Exit runs the same motions in reverse. Image URLs
 * must be set before startAnimation(true), which loads them. cancel() notifies the listener twice,
 * once before the exit animation and once after it ends, and isCreate records which animation ran
 * last.
 */
package cc.mc.mcf.ui.fragment.tugou;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import uk.co.senab.photoview.PhotoView;
import cc.mc.mcf.util.ScreenUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/** 
 * 图购对比
 */
public class TuGouCompareFragment extends BaseFragment {
	@Override
	protected String getName() {
		return TAG;
	}
	private static final String TAG = "TuGouCompareActivity";
	/**
	 * Length of the center spin, and also the delay before the bar fades in on enter.
	 */
	private static final int ANIMAATION_CENTER_TIME = 1000;
	private static final int ANIMAATION_ALPHA_TIME = 800;
	public static final int ANIMAATION_BODY_TIME = 500;
	/**
	 * Length of the image slide, and also the wait in cancel before the second listener call.
	 */
	private static final int ANIMAATION_TIME = 1000;
	
	
	@ViewInject(R.id.iv_compare_center)
	ImageView center;
	@ViewInject(R.id.iv_goods_compare_top)
	PhotoView ivCompareTop;
	@ViewInject(R.id.iv_goods_compare_bottom)
	PhotoView ivCompareBottom;
	@ViewInject(R.id.ll_compare_bar)
	LinearLayout llBar;
	private String topImage;
	private String bottomImage;
	private boolean isCreate;
	private int imageHeight;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_goods_compare, container, false);
		ViewUtils.inject(this, view);
		initData();
		initView();
		setView();
		setViewListener();
		initSendHttpRequest();
		return view;
	}
	
	public void setTopImage(String topImage) {
		this.topImage = topImage;
	}
	
	public void setBottomImage(String bottomImage) {
		this.bottomImage = bottomImage;
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Half the screen height less 6dp, used as each image's slide distance; e.g. a 1920px
		// screen where dpToPxInt gives 18px yields (1920 - 18) / 2 = 951.
		imageHeight = (ScreenUtils.getScreenHeight(mActivity)-ScreenUtils.dpToPxInt(mActivity, 6.0f))/2;
	}
	
	public boolean isCreate() {
		return isCreate;
	}

	/** 开始动画  创建拍购或者退出拍购的动画 */
	public void startAnimation(boolean create) {
		TranslateAnimation topAnimation;
		TranslateAnimation bottomAnimation;
		AlphaAnimation centerAlphaAnimation;
		
		AlphaAnimation barAnimation;
		RotateAnimation centerAnimation;
		ScaleAnimation centerScaleAnimation;
		// 创建动画
		if(create) {
			isCreate = true;
			// Images are loaded only on enter, so setTopImage and setBottomImage must be called
			// before this.
			UILController.displayImage(topImage, ivCompareTop, UILController.loadingOptions());
			UILController.displayImage(bottomImage, ivCompareBottom, UILController.loadingOptions());
			// On enter, each image starts one imageHeight beyond its edge (bottom below, top
			// above) and ends in place; exit reverses this.
			bottomAnimation = new TranslateAnimation(0.0f, 0.0f, imageHeight, .0f);
			topAnimation = new TranslateAnimation(0.0f, 0.0f, -imageHeight, .0f);
			centerAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			
			barAnimation = new AlphaAnimation(0.0f, 1.0f);
			// Two full turns about the icon's center while it grows from nothing and fades in.
			centerAnimation = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			centerScaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		} else {  // 退出拍购的动画
			isCreate = false;
			bottomAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, imageHeight);
			topAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -imageHeight);
			centerAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			
			barAnimation = new AlphaAnimation(1.0f, 0.0f);
			centerAnimation = new RotateAnimation(720.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			centerScaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		// top
		AnimationSet topSet = new AnimationSet(true);
		// setFillAfter keeps the end state, so after exit the images stay off screen instead of
		// snapping back.
		topSet.setFillAfter(true);
		topSet.addAnimation(topAnimation);
		if(create) {
			// Bounce on arrival, and anticipate (a small back-swing) on leaving.
			topSet.setInterpolator(new BounceInterpolator());
		} else {
			topSet.setInterpolator(new AnticipateInterpolator());
		}
		topSet.setDuration(ANIMAATION_TIME);
		ivCompareTop.startAnimation(topSet);
		// bottom
		AnimationSet bottomSet = new AnimationSet(true);
		bottomSet.setFillAfter(true);
		bottomSet.addAnimation(bottomAnimation);
		if(create) {
			bottomSet.setInterpolator(new BounceInterpolator());
		} else {
			bottomSet.setInterpolator(new AnticipateInterpolator());
		}
		bottomSet.setDuration(ANIMAATION_TIME);
		ivCompareBottom.startAnimation(bottomSet);
		// barAnimation
		AnimationSet peiGouSet = new AnimationSet(true);
		peiGouSet.setFillAfter(true);
		peiGouSet.addAnimation(barAnimation);
		peiGouSet.setDuration(ANIMAATION_ALPHA_TIME);
		if(create) {
			// On enter the bar waits 1000 ms for the center to finish; on exit it fades at once.
			peiGouSet.setStartOffset(ANIMAATION_CENTER_TIME);
		} else {
			peiGouSet.setStartOffset(0);
		}
		llBar.startAnimation(peiGouSet);
		// center
		AnimationSet centerSet = new AnimationSet(true);
		centerSet.setFillAfter(true);
		// AnimationSet(true) applies this one interpolator to the rotate, fade and scale together.
		centerSet.setInterpolator(new AnticipateInterpolator());
		centerSet.setDuration(ANIMAATION_CENTER_TIME);
		centerSet.addAnimation(centerAnimation);
		centerSet.addAnimation(centerAlphaAnimation);
		centerSet.addAnimation(centerScaleAnimation);
		center.startAnimation(centerSet);
	}

	public static final int SHOW_BODY = 9000;
	
	@Override
	@OnClick({R.id.tv_compare_cancel, R.id.tv_compare_add})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_compare_cancel:// 取消拍购
			cancel();
			break;
		default:
			break;
		}
	}

	public void cancel() {
		// The first call goes out before the exit animation starts; the second, with the cancel
		// button's id, follows 1000 ms later, when the images have slid away.
		fragmentListener.onHomeFragmentItemClick(SHOW_BODY);
		startAnimation(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fragmentListener.onHomeFragmentItemClick(R.id.tv_compare_cancel);
			}
		}, ANIMAATION_TIME);
	}

}
