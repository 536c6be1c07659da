package cc.mc.mcf.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

public class TuLiaoChatAddGridView extends GridView {
	OnTouchInvalidPositionListener mTouchInvalidPosListener;
	
	public TuLiaoChatAddGridView(Context context) {
		super(context);
	}
	
	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if (mTouchInvalidPosListener == null) {
			handled=super.onTouchEvent(ev);
		} else {
			if (!isEnabled()) {
				// A disabled view that is clickable still consumes the touch
				// events, it just doesn't respond to them.
				handled=isClickable() || isLongClickable();
			} else {
				// pointToPosition returns INVALID_POSITION when the touch lands on empty grid
				// space rather than on an item.
				int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (motionPosition == INVALID_POSITION) {
					// The grid still receives the event, so its own touch state stays consistent.
					// Its result is dropped, and the listener decides whether the event is
					// consumed.
					super.onTouchEvent(ev);
					// The listener gets only the masked action, not the event or its coordinates.
					handled=mTouchInvalidPosListener.onTouchInvalidPosition(ev.getActionMasked());
				} else {
					handled=super.onTouchEvent(ev);
				}
			}
		}
		return handled;
	}	
	
	public interface OnTouchInvalidPositionListener {
		/**
		 * @return Return true if the listener has consumed the event, false otherwise.
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}
	
}
