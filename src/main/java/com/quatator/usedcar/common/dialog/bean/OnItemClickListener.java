/*
 * Callback for a tapped list row, given the row's view and its position in the list.
 */
package com.quatator.usedcar.common.dialog.bean;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
