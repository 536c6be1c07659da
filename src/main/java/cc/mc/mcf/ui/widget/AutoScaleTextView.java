/*
 * Keeps single-line text inside the view's width by shrinking the text size one pixel at a time,
 * never above the size set by the layout and stopping at 8 px. Fitting is redone whenever the text
 * changes and whenever the width changes.
 */
package cc.mc.mcf.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字放不下时自动缩小字号的单行TextView，最大为布局给的字号。
 */
public class AutoScaleTextView extends TextView {

	private static final float MIN_TEXT_SIZE = 8f;
	private final float maxTextSize;
	private final Paint testPaint = new Paint();

	public AutoScaleTextView(Context context) {
		this(context, null);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read once, before any fitting, so later shrinking never lowers the ceiling.
		maxTextSize = getTextSize();
		setSingleLine();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// While the view is still unmeasured its width is 0 and refitText returns at once;
		// onSizeChanged fits it later.
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			refitText(getText().toString(), w);
		}
	}

	private void refitText(String text, int width) {
		// Measures with a copy of the view's paint so trial sizes never show; e.g. 100 px
		// available, max 20 px, text 130 px wide at 20 px: the size drops until it fits or reaches
		// 8.
		int available = width - getPaddingLeft() - getPaddingRight();
		if (available <= 0 || maxTextSize <= 0) {
			return;
		}
		float size = maxTextSize;
		testPaint.set(getPaint());
		testPaint.setTextSize(size);
		while (size > MIN_TEXT_SIZE && testPaint.measureText(text) > available) {
			size -= 1;
			testPaint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
