/*
 * Callback receiving the clicked view and its adapter position in a swipe list.
 */
package com.quatator.usedcar.common.view.swipe;

import android.view.View;

public interface SwipeItemClickListener {
    void onItemClick(View view, int adapterPosition);
}
