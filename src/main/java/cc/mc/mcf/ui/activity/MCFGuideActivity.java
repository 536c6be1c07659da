/*
 * Builds a swipeable guide of full-screen images in a ViewPager, with a CirclePageIndicator bound
 * to the pager. initView chooses the image set from the "isAbout" intent extra and turns each
 * drawable into a page view up front. Every page except the last is a plain View with the image as
 * its background. The last page inflates item_last_guide, and its start controls report to this
 * activity's onClick. The inner adapter only adds and removes those prebuilt views, and onClick
 * sends the guide's buttons to registration, login or home.
 */
package cc.mc.mcf.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.activity.user.UserSelectBuildingActivity;
import com.viewpagerindicator.CirclePageIndicator;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MCFGuideActivity extends BaseActivity implements View.OnClickListener{


	public static String TAG = "MCSGuideActivity";


	@ViewInject(R.id.guide_viewpager)
	ViewPager guideViewpager;

	@ViewInject(R.id.indicator_mcoin_shopping_ad)
	CirclePageIndicator indicatorMcoinShoppingAd;
	@ViewInject(R.id.btn_guide_register)
	TextView btnGuideRegister;
	@ViewInject(R.id.btn_guide_login)
	TextView btnGuideLogin;
	@ViewInject(R.id.ll_guide_buttons)
	LinearLayout llGuideButtons;
	@ViewInject(R.id.btn_guide_start)
	TextView btnGuideStart;
	List<View> listPagerView = new ArrayList<View>();

	/**
	 * Six drawables by default; the last entry becomes the special final page, and initView
	 * replaces the whole array when isAbout is set.
	 */
	private int[] viewPicArray = new int[]{
			R.drawable.guide_pic_one, R.drawable.guide_pic_two, R.drawable.guide_pic_three
			, R.drawable.guide_pic_four, R.drawable.guide_pic_five, R.drawable.guide_pic_six
	};

	@Override
	protected void initView() {
		super.initView();
		// With isAbout true the bottom button row is hidden and only the sixth image differs; the
		// same extra is read again below to reveal btn_start.
		if (getIntent().getBooleanExtra("isAbout", false)) {
			llGuideButtons.setVisibility(View.GONE);
			viewPicArray = new int[]{
				R.drawable.guide_pic_one, R.drawable.guide_pic_two, R.drawable.guide_pic_three
				, R.drawable.guide_pic_four, R.drawable.guide_pic_five, R.drawable.guide_pic_six_new
			};
		}
		for (int i = 0; i < viewPicArray.length; i++) {
			// Only the index equal to length - 1 (i == 5 for six images) gets the inflated layout;
			// every earlier index gets a bare View.
			if (i == viewPicArray.length - 1) {
				View view = LayoutInflater.from(this).inflate(R.layout.item_last_guide, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_bg);
				ImageView imageStart = (ImageView) view.findViewById(R.id.iv_guide_start);
				TextView btnStart = (TextView) view.findViewById(R.id.btn_start);
				imageStart.setOnClickListener(this);
				btnStart.setOnClickListener(this);
				// btn_start is made visible only in the isAbout case; otherwise it keeps whatever
				// visibility the layout gives it.
				if (getIntent().getBooleanExtra("isAbout", false)) {
					btnStart.setVisibility(View.VISIBLE);
				}
				imageView.setBackgroundResource(viewPicArray[i]);
				listPagerView.add(view);
			} else {
				View view = new View(mActivity);
				view.setBackgroundResource(viewPicArray[i]);
				listPagerView.add(view);
			}
		}
		guideViewpager.setCurrentItem(0);
		guideViewpager.setAdapter(new MyAdapter());
		// CirclePageIndicator reads the pager's adapter for its page count, so this must come
		// after setAdapter.
		indicatorMcoinShoppingAd.setViewPager(guideViewpager);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_app_guide;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	@OnClick({R.id.btn_guide_register, R.id.btn_guide_login, R.id.btn_guide_start, R.id.btn_start})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_guide_register:
				startActivity(new Intent(mActivity, UserSelectBuildingActivity.class));
				break;
			case R.id.btn_guide_login:
				Intent mainintent = new Intent(mActivity, LoginActivity.class);
				startActivity(mainintent);
				break;
			case R.id.btn_guide_start:
				UIHelper.toHome(mActivity);
				finish();
				break;
			case R.id.btn_start:
				Intent intent = new Intent(mActivity, HomeActivity.class);
				intent.putExtra("isFromAbout", true);
				startActivity(intent);
				finish();
				break;
			default:
				break;

		}
	}



	/**
	 * page adapter
	 */
	class MyAdapter extends PagerAdapter {
		/**
		 * Pages are the prebuilt views, so instantiateItem returns the view itself as the key,
		 * which lets isViewFromObject use an identity check; destroyItem only detaches the view,
		 * and the list keeps it for reuse.
		 */
		@Override
		public int getCount() {
			return listPagerView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(listPagerView.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(listPagerView.get(position));
			return listPagerView.get(position);
		}
	}
}
