/*
 * Builds a title bar by inflating R.layout.title_bar into this RelativeLayout and keeping handles
 * to its root, title, left icon, left text, right text and right icon. The chainable setters
 * return this and change a child only when it was found, so a layout that lacks a child turns the
 * matching calls into no-ops. setMode picks which side controls show from the divisors of a Mode's
 * number. The theme methods read constants with matching names from two nested tables. A
 * background change also tints the system bar once setSystemBarTintManager has supplied a manager,
 * so set the manager before applying a background or theme.
 */
package cc.mc.mcf.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.util.ReflectUtils;
import cc.mc.mcf.util.ResourceUtils;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 标题栏
 */
public class TitleBar extends RelativeLayout {
    /**
     * Children of the inflated layout, looked up once in init; mRlRoot carries the visible
     * background and the padding.
     */
    private RelativeLayout mRlRoot;
    private TextView mTvTitle;
    private ImageView mIvLeft;
    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIvRight;
    /**
     * Optional; when set, setTitleBarBackgroundResource tints the system bar with the same
     * resource as the bar.
     */
    private SystemBarTintManager tintManager;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout's views to this TitleBar, so the lookups
        // below search that inflated tree.
        View parent = View.inflate(context, R.layout.title_bar, this);
        mRlRoot = (RelativeLayout) parent.findViewById(R.id.rl_title_bar_root);
        mTvTitle = (TextView) parent.findViewById(R.id.tv_title);
        mIvLeft = (ImageView) parent.findViewById(R.id.iv_left);
        mTvLeft = (TextView) parent.findViewById(R.id.tv_left);
        mTvRight = (TextView) parent.findViewById(R.id.tv_right);
        mIvRight = (ImageView) parent.findViewById(R.id.iv_right);
        // mMode has no initializer, so a new bar starts in the default mode, which shows only the
        // left icon (2 is divisible by 2 but not by 7 or 3).
        if (mMode == null) {
            setMode(Mode.getDefault());
        }
    }

    /**
     * Padding goes to the inflated root rather than to this outer layout, so the background on
     * mRlRoot also covers the padded area.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        mRlRoot.setPadding(left, top, right, bottom);
    }

    public TitleBar setSystemBarTintManager(SystemBarTintManager tintManager) {
        this.tintManager = tintManager;
        return this;
    }

    private Mode mMode;

    /**
     * A control is shown when the mode's number is a multiple of its divisor: 2 for the left icon,
     * 7 for the left text, 3 for the right icon. For example BOTH (6) shows both icons and hides
     * the left text, while TITLE_ONLY (5) hides all three. Right text visibility is not touched
     * here; use setRightTextVisibility.
     */
    public TitleBar setMode(Mode mode) {
        mMode = mode;
        setLeftIconVisibility(mode.getIntValue() % 2 == 0 ? View.VISIBLE : View.GONE);
        setLeftTextVisibility(mode.getIntValue() % 7 == 0 ? View.VISIBLE : View.GONE);
        setRightIconVisibility(mode.getIntValue() % 3 == 0 ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBar setLeftIconVisibility(int visibility) {
        if (mIvLeft != null) {
            mIvLeft.setVisibility(visibility);
        }
        return this;
    }

    public TitleBar setLeftIconResource(int resId) {
        if (mIvLeft != null) {
            mIvLeft.setImageResource(resId);
        }
        return this;
    }

    public TitleBar setLeftIconListener(OnClickListener onClickListener) {
        if (mIvLeft != null) {
            mIvLeft.setOnClickListener(onClickListener);
        }
        return this;
    }

    public TitleBar setLeftTextVisibility(int visibility) {
        if (mTvLeft != null) {
            mTvLeft.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 标题右边的按钮
     */
    public TitleBar setTitleRightDrawable(int drawableLeft) {
        if (mTvTitle != null) {
            // drawableLeft here is a drawable resource id, placed to the right of the title text.
            Drawable drawable = getResources().getDrawable(drawableLeft);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTitle.setCompoundDrawables(null, null, drawable, null);
        }
        return this;
    }

    private TitleBar setLeftTextDrawable(int drawableLeft) {
        if (mTvLeft != null) {
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        }
        return this;
    }

    /**
     * Takes a resolved color value, unlike setTitleColor and setRightTextColor, which take color
     * resource ids.
     */
    private TitleBar setLeftTextColor(int color) {
        if (mTvLeft != null) {
            mTvLeft.setTextColor(color);
        }
        return this;
    }

    /**
     * 预设的主题
     * 本方法依赖LeftTextColor和DrawableLeft
     * LeftTextColor和DrawableLeft中的常量名要与LeftTextTheme中的常量名一致
     */
    public TitleBar setLeftTextTheme(LeftTextTheme leftTextTheme) {
        if (mTvLeft != null) {
            // The (int) casts unbox the looked-up constants; for RED the text color comes from
            // LeftTextColor.RED and the drawable from DrawableLeft.RED.
            int textColor = (int) ReflectUtils.getConstant(LeftTextColor.class, leftTextTheme.name());
            int drawableLeft = (int) ReflectUtils.getConstant(DrawableLeft.class, leftTextTheme.name());

            setLeftTextColor(textColor);
            setLeftTextDrawable(drawableLeft);

            // Every left-text theme also sets title_color2 on the title and a white bar
            // background, replacing earlier setTitleColor or setTitleBarBackgroundResource calls.
            setTitleColor(R.color.title_color2);
            setTitleBarBackgroundResource(android.R.color.white);
        }
        return this;
    }
    /**
     * All four arguments are resource ids: background, left icon image, title color and title
     * string.
     */
    public TitleBar setTitleBarTheme(int  bgColorId,int leftImgId,int titleColorId,int titleStrId){
        setTitleBarBackgroundResource(bgColorId);
        setLeftIconResource(leftImgId);
        setTitleColor(titleColorId);
        setTitle(titleStrId);
        return this;
    }
    /**
     * Static initializers resolve each color through ResourceUtils when the class is first used,
     * so ResourceUtils must be able to read resources by then; the fields hold color values, not
     * ids.
     */
    private static class LeftTextColor {
        public static int ORANGE = ResourceUtils.getColor(R.color.global_orange);
        public static int RED = ResourceUtils.getColor(R.color.global_red);
        public static int PURPLE = ResourceUtils.getColor(R.color.global_purple);
        public static int DARK_GREEN = ResourceUtils.getColor(R.color.global_dark_green);
        public static int LIGHT_GREEN = ResourceUtils.getColor(R.color.global_light_green);
    }

    /**
     * Drawable resource ids, one per LeftTextTheme name, shown beside the left or right text.
     */
    private static class DrawableLeft {
        public static int ORANGE = R.drawable.titlebar_back_orange;
        public static int RED = R.drawable.titlebar_back_red;
        public static int PURPLE = R.drawable.titlebar_back_purple;
        public static int DARK_GREEN = R.drawable.titlebar_back_dark_green;
        public static int LIGHT_GREEN = R.drawable.titlebar_back_light_green;
    }

    /**
     * Each constant's name must match a field in both LeftTextColor and DrawableLeft;
     * setRightTextTheme takes this enum too.
     */
    public enum LeftTextTheme {
        ORANGE, RED, PURPLE, DARK_GREEN, LIGHT_GREEN
    }

    public TitleBar setLeftTextListener(OnClickListener onClickListener) {
        if (mTvLeft != null) {
            mTvLeft.setOnClickListener(onClickListener);
        }
        return this;
    }

    public TitleBar setRightText(String text) {
        if (mTvRight != null) {
            mTvRight.setText(text);
        }
        return this;
    }

    public TitleBar setRightText(int textRes) {
        if (mTvRight != null) {
            mTvRight.setText(textRes);
        }
        return this;
    }

    public TitleBar setRightTextVisibility(int visibility) {
        if (mTvRight != null) {
            mTvRight.setVisibility(visibility);
        }
        return this;
    }
    /**
     * Sets the text view's background rather than a compound drawable, so the image fills the view
     * behind the text.
     */
    public TitleBar setRightTextIconResource(int resId) {
        if (mTvRight != null) {
            mTvRight.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * The drawable goes into the first (left) compound slot of the right text, sized by its
     * intrinsic bounds.
     */
    private TitleBar setRightTextDrawable(int drawableRight) {
        if (mTvRight != null) {
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(drawableRight, 0, 0, 0);
        }
        return this;
    }

    /**
     * color is a color resource id, resolved through getResources().getColor.
     */
    public TitleBar setRightTextColor(int color) {
        if (mTvRight != null) {
            mTvRight.setTextColor(getResources().getColor(color));
        }
        return this;
    }

    /**
     * 预设的主题
     * 本方法依赖LeftTextColor和DrawableLeft
     * LeftTextColor和DrawableLeft中的常量名要与LeftTextTheme中的常量名一致
     */
    public TitleBar setRightTextTheme(LeftTextTheme RightTextTheme) {
        if (mTvRight != null) {
            // Reads the same two tables as the left theme, so both sides share one palette of
            // colors and drawables.
            int textColor = (int) ReflectUtils.getConstant(LeftTextColor.class, RightTextTheme.name());
            int drawableRight = (int) ReflectUtils.getConstant(DrawableLeft.class, RightTextTheme.name());

            // textColor 已是颜色值，不是资源 id
            mTvRight.setTextColor(textColor);
            setRightTextDrawable(drawableRight);

            // Like the left theme, this also resets the title color and makes the bar background
            // white.
            setTitleColor(R.color.title_color2);
            setTitleBarBackgroundResource(android.R.color.white);
        }
        return this;
    }

    public TitleBar setRightTextListener(OnClickListener onClickListener) {
        if (mTvRight != null) {
            mTvRight.setOnClickListener(onClickListener);
        }
        return this;
    }

    public TitleBar setRightIconVisibility(int visibility) {
        if (mIvRight != null) {
            mIvRight.setVisibility(visibility);
        }
        return this;
    }
    public TitleBar setRightIconEnable(boolean enable) {
        if (mIvRight != null) {
            mIvRight.setEnabled(enable);
        }
        return this;
    }
    public TitleBar setRightIconResource(int resId) {
        if (mIvRight != null) {
            mIvRight.setImageResource(resId);
        }
        return this;
    }

    public TitleBar setRightIconListener(OnClickListener onClickListener) {
        if (mIvRight != null) {
            mIvRight.setOnClickListener(onClickListener);
        }
        return this;
    }

    public TitleBar setTitleVisibility(int visibility) {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(visibility);
        }
        return this;
    }

    public TitleBar setTitle(CharSequence text) {
        if (mTvTitle != null) {
            mTvTitle.setText(text);
        }
        return this;
    }

    public TitleBar setTitleListener(OnClickListener onClickListener){
        if(mTvTitle != null) {
            mTvTitle.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * The id is resolved to a string through ResourceUtils, then set through the CharSequence
     * overload.
     */
    public TitleBar setTitle(int resId) {
        setTitle(ResourceUtils.getString(resId));
        return this;
    }

    /**
     * Expects a color resource id, not a color value.
     */
    public TitleBar setTitleColor(int color) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(getResources().getColor(color));
        }
        return this;
    }

    public TitleBar setTitleSize(float size) {
        if (mTvTitle != null) {
            mTvTitle.setTextSize(size);
        }
        return this;
    }

    /**
     * The same resource id goes to the bar and, when a tint manager is set, to the system bar, so
     * the two match.
     */
    public TitleBar setTitleBarBackgroundResource(int resId) {
        if (mRlRoot != null) {
            mRlRoot.setBackgroundResource(resId);
        }
        if (tintManager != null) {
            tintManager.setTintResource(resId);
        }
        return this;
    }

    /**
     * In setMode, LEFT_TEXT (7) shows only the left text and RIGHT_DEFAULT (3) shows only the
     * right icon.
     */
    public enum Mode {
        LEFT_DEFAULT(2), LEFT_TEXT(7), RIGHT_DEFAULT(3), RIGHT_TEXT(4), BOTH(6), TITLE_ONLY(5);

        private int mIntValue;

        Mode(int intValue) {
            mIntValue = intValue;
        }

        public int getIntValue() {
            return mIntValue;
        }

        public static Mode getDefault() {
            return LEFT_DEFAULT;
        }
    }

}
