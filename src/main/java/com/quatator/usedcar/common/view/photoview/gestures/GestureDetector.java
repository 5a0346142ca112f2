/*
 * Interprets motion events, reports scaling or dragging state, and forwards recognised gestures to
 * a listener.
 */
package com.quatator.usedcar.common.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
