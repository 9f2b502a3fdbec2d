/* Stand-in for the AndEngine engine: turns down, move and up touches into scroll start, steps and finish. No GL, no drawing. */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {

	private final IScrollDetectorListener mListener;
	private boolean mDown, mScrolling;
	private float mLastX, mLastY;

	public ScrollDetector(IScrollDetectorListener pListener) {
		mListener = pListener;
	}

	/**
	 * The first move after a down reports the scroll started, each later move its step; the up
	 * after a scroll reports it finished. Distances are from the previous touch.
	 */
	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		float dx = pTouchEvent.getX() - mLastX, dy = pTouchEvent.getY() - mLastY;
		switch (pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mDown = true;
			mScrolling = false;
			break;
		case TouchEvent.ACTION_MOVE:
			if (!mDown) {
				return false;
			}
			if (mScrolling) {
				mListener.onScroll(this, 0, dx, dy);
			} else {
				// Starts on any move; AndEngine waits until the touch has moved a minimum
				// distance.
				mScrolling = true;
				mListener.onScrollStarted(this, 0, dx, dy);
			}
			break;
		case TouchEvent.ACTION_UP:
			if (mScrolling) {
				mListener.onScrollFinished(this, 0, dx, dy);
			}
			mDown = false;
			mScrolling = false;
			break;
		}
		mLastX = pTouchEvent.getX();
		mLastY = pTouchEvent.getY();
		return true;
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
