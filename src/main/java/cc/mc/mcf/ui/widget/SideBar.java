/*
 * Letter index bar: draws A to Z and # in equal rows down the view and maps the touch's Y to a
 * row. Entering a new row highlights it, calls the listener with its letter and shows the letter
 * in the optional TextView; lifting or cancelling clears the highlight and hides that TextView.
 */
package cc.mc.mcf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条：A-Z和#，手指按到哪个字母就回调哪个字母，并在setTextView给的TextView里显示它。
 */
public class SideBar extends View {

	/**
	 * 27 entries; one array index serves as both the drawing row and the touch row.
	 */
	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private TextView textDialog;
	/**
	 * -1 means no letter is highlighted.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Every letter gets an equal row; text size is 80% of the smaller of row height and width,
		// at least 1.
		float singleHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.max(1f, Math.min(singleHeight * 0.8f, width * 0.8f)));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			// Centered horizontally; the baseline sits 80% of the way down its row.
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			canvas.drawText(LETTERS[i], x, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// e.g. height 540, y 45 gives 45 / 540 * 27 = 2.25, truncated to 2, which is "C"; y past
		// the bottom gives 27 or more and is ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textDialog != null) {
				textDialog.setText(LETTERS[index]);
				textDialog.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Consuming every event keeps the whole gesture here, so no child or parent gets it.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
