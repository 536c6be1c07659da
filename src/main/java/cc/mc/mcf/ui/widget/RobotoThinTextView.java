/*
 * TextView that sets the sans-serif-thin typeface in its constructor, after attributes are
 * applied, so it replaces any typeface given in the layout.
 */
package cc.mc.mcf.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用Roboto Thin字体（系统的sans-serif-thin）显示的TextView。
 */
public class RobotoThinTextView extends TextView {

	public RobotoThinTextView(Context context) {
		this(context, null);
	}

	public RobotoThinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
	}
}
