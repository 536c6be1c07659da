/*
 * Base for screens with a shared title bar. onCreateView inflates the layout from getLayoutResId,
 * injects annotated views, and then calls initView, setView, setViewListener and
 * initSendHttpRequest in that order, after initData has already run in onCreate. initView looks up
 * the title bar views. The setTitleBar overloads all pass through the String, back image and cart
 * version, which sets the text, back image and cart visibility, and the wider overloads then
 * restyle the bar. A click delivered from the back image calls onBackClick, and other clicks go to
 * the base handler.
 */
package cc.mc.mcf.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.util.MainParams;

import com.lidroid.xutils.ViewUtils;

public abstract class MCTitleBarFragment extends BaseFragment {
    protected View rootView;

    protected RelativeLayout rlTitleTop;
    protected ImageView ivTitleBack;
    protected TextView tvTitle, tvRight;

    protected RelativeLayout rlTitleCart;
    protected TextView tvTitleCartCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so initData must not touch views.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be set before initView, because initTitleView looks up every title bar
        // view through it.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        ViewUtils.inject(this, rootView);
        initView();
        setView();
        setViewListener();
        // Requests start last, after views and listeners are ready for the replies.
        initSendHttpRequest();
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
    }

    public abstract int getLayoutResId();

    /**
     * The layout must contain the title bar, title and back views used by setTitleBar. The cart
     * container may be absent, since setTitleBar checks it before use.
     */
    protected void initTitleView() {
        rlTitleTop = (RelativeLayout) rootView.findViewById(R.id.rl_title_top);
        ivTitleBack = (ImageView) rootView.findViewById(R.id.iv_mcoin_title_back);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_mcoin_title);
        rlTitleCart = (RelativeLayout) rootView.findViewById(R.id.rl_mcoin_title_cart);
        tvTitleCartCount = (TextView) rootView.findViewById(R.id.tv_mcoin_title_cart_count);
        tvRight = (TextView)rootView.findViewById(R.id.tv_right);
    }

    protected void setTitleName(String titleStr) {
        // Zero as the back image leaves the current back image unchanged, and false hides the
        // cart.
        setTitleBar(titleStr, 0, false);
    }

    /**
     * @param titleResId 标题
     */
    protected void setTitleName(int titleResId) {
        setTitleBar(titleResId, 0, false);
    }

    /**
     * @param titleResId  标题
     * @param isShowCart  是否显示购物车按钮
     */
    protected void setTitleBar(int titleResId, boolean isShowCart) {
        setTitleBar(getString(titleResId), 0, isShowCart);
    }

    /**
     * @param titleResId          标题
     * @param backImgResId      返回按钮图片
     * @param isShowCart        是否显示购物车按钮
     */
    protected void setTitleBar(int titleResId, int backImgResId, boolean isShowCart) {
        setTitleBar(getString(titleResId), backImgResId, isShowCart);
    }

    /**
     * @param titleResId          标题
     * @param backImgResId      返回按钮图片
     * @param titleColorBg      标题栏背景颜色
     * @param isShowCart        是否显示购物车按钮
     */
    protected void setTitleBar(int titleResId, int backImgResId, int titleColorBg, boolean isShowCart) {
        // This overload has no text colour parameter and always sets the title text to white.
        setTitleBar(getString(titleResId), backImgResId, isShowCart);
        rlTitleTop.setBackgroundResource(titleColorBg);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * @param titleResId          标题
     * @param backImgResId      返回按钮图片
     * @param titleColorBg      标题栏背景颜色
     * @param titleColorText    标题栏字体颜色
     * @param isShowCart        是否显示购物车按钮
     */
    protected void setTitleBar(int titleResId, int backImgResId, int titleColorBg, int titleColorText, boolean isShowCart) {
        setTitleBar(getString(titleResId), backImgResId, isShowCart);
        rlTitleTop.setBackgroundResource(titleColorBg);
        tvTitle.setTextColor(getResources().getColor(titleColorText));
    }

    /**
     * @param titleResId          标题
     * @param backImgResId      返回按钮图片
     * @param titleColorBg      标题栏背景颜色
     * @param titleColorText    标题栏字体颜色
     * @param rightTextId       右侧文字
     * @param rightColorId      右侧文字颜色
     * @param isShowCart        是否显示购物车按钮
     */
    protected void setTitleBar(int titleResId, int backImgResId, int titleColorBg, int titleColorText,int rightTextId,int rightColorId,boolean isShowCart) {
        setTitleBar(getString(titleResId), backImgResId, isShowCart);
        rlTitleTop.setBackgroundResource(titleColorBg);
        // Unlike the back image, the right text and colour have no zero check and must be valid
        // resource ids.
        tvRight.setText(getResources().getString(rightTextId));
        tvRight.setTextColor(getResources().getColor(rightColorId));
        tvTitle.setTextColor(getResources().getColor(titleColorText));
    }

    /**
     * @param titleStr          标题
     * @param backImgResId      返回按钮图片
     * @param titleColorBg      标题栏背景颜色
     * @param titleColorText    标题栏字体颜色
     * @param isShowCart        是否显示购物车按钮
     */
    protected void setTitleBar(String titleStr, int backImgResId, int titleColorBg, int titleColorText, boolean isShowCart) {
        setTitleBar(titleStr, backImgResId, isShowCart);
        rlTitleTop.setBackgroundResource(titleColorBg);
        tvTitle.setTextColor(getResources().getColor(titleColorText));
    }

    /**
     * @param titleStr          标题
     * @param backImgResId      返回按钮图片
     * @param isShowCart        是否显示购物车按钮
     */
    protected void setTitleBar(String titleStr, int backImgResId, boolean isShowCart) {
        tvTitle.setText(titleStr);
        // Zero means the back image already in the layout is kept.
        if (backImgResId != 0) {
            ivTitleBack.setBackgroundResource(backImgResId);
        }
        if (rlTitleCart != null) {
            if (isShowCart) {
                rlTitleCart.setVisibility(View.VISIBLE);
                // When the cart is shown, the badge starts from the count kept in MainParams.
                updateCartCount(MainParams.getMcoinCartCount());
            } else {
                rlTitleCart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新购物车商品数量
     */
    protected void updateCartCount(int count) {
        if (count > 0) {
            tvTitleCartCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text, so 5 shows "5" and 120 shows "99+". A count
            // of zero or below hides the badge.
            tvTitleCartCount.setText(count <= 99 ? "" + count : "99+");
        } else {
            tvTitleCartCount.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏返回按钮点击事件
     */
    protected boolean onBackClick() {
        // Requires setFragmentListener to have been called first. The listener receives the code
        // 9000, and the method always reports the click as handled.
        fragmentListener.onHomeFragmentItemClick(9000);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled here. Any other view, including the error prompt, goes to
        // BaseFragment.onClick.
        switch (v.getId()) {
            case R.id.iv_mcoin_title_back://返回按钮点击
                onBackClick();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

}
