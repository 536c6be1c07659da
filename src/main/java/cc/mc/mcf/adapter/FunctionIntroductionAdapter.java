/*
 * Pager adapter for a fixed two-page introduction. Each page is inflated on demand and given its
 * image, and its button forwards clicks to the listener activity, which tells the pages apart by
 * the button's tag.
 */
package cc.mc.mcf.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cc.mc.mcf.R;

/**
 * 功能介绍页：第0页图购，第1页配购；每页的按钮以页码为tag，点击交给传入的监听页面
 */
public class FunctionIntroductionAdapter extends PagerAdapter {

    private static final int PAGE_COUNT = 2;

    private Activity context;
    private View.OnClickListener listener;

    public FunctionIntroductionAdapter(Activity context, Activity listener) {
        this.context = context;
        // The second activity must implement View.OnClickListener, or this cast throws
        // ClassCastException when the adapter is built.
        this.listener = (View.OnClickListener) listener;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the parent's layout params apply, and then added
        // explicitly; the same view is returned as the page key that isViewFromObject and
        // destroyItem compare.
        View view = LayoutInflater.from(context).inflate(R.layout.item_function_introduction, container, false);
        ((ImageView) view.findViewById(R.id.iv_function_introduction)).setImageResource(position == 0 ? R.drawable.function_introduction_tugou : R.drawable.function_introduction_peigou);
        Button btnSearch = (Button) view.findViewById(R.id.btn_function_introduction_search);
        btnSearch.setTag(position);
        btnSearch.setOnClickListener(listener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
