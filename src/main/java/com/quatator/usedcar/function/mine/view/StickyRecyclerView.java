package com.quatator.usedcar.function.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatator.usedcar.function.mine.bean.ICCardTradeInfoStiky;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView whose rows are grouped under "sticky" header rows. While the list is scrolled past
 * its first header, the listener is told to show a top view standing for the header of the group
 * at the top of the screen.
 */
public class StickyRecyclerView extends RecyclerView {

    private OnTopViewListener onTopViewListener;
    private List<ICCardTradeInfoStiky> data = new ArrayList<>();
    /**
     * Last position handed to changeTopView, -1 when the top view is hidden.
     */
    private int topPosition = -1;

    public StickyRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateTopView();
            }
        });
    }

    public void setOnTopViewListener(OnTopViewListener onTopViewListener) {
        this.onTopViewListener = onTopViewListener;
    }

    /**
     * Takes the rows shown, headers included, in adapter order. The list is kept, not copied, so
     * the caller may pass the same growing list after each page.
     */
    public void addData(List<ICCardTradeInfoStiky> list) {
        data = list == null ? new ArrayList<ICCardTradeInfoStiky>() : list;
        hideTop();
        updateTopView();
    }

    private void updateTopView() {
        if (onTopViewListener == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        if (first == NO_POSITION || first >= data.size() || data.isEmpty()) {
            hideTop();
            return;
        }
        // The first header still in place needs no copy above it.
        View firstView = getChildAt(0);
        if (first == 0 && firstView != null && firstView.getTop() >= 0) {
            hideTop();
            return;
        }
        int header = first;
        while (header >= 0 && !"sticky".equals(data.get(header).getType())) {
            header--;
        }
        if (header < 0) {
            hideTop();
            return;
        }
        if (topPosition == -1) {
            onTopViewListener.showTopView();
        }
        // The listener reads the header at position - 1.
        if (topPosition != header + 1) {
            topPosition = header + 1;
            onTopViewListener.changeTopView(topPosition);
        }
    }

    private void hideTop() {
        // The top view starts hidden in the layout, so only a shown one is hidden.
        if (topPosition != -1) {
            topPosition = -1;
            onTopViewListener.hideTopView();
        }
    }

    public interface OnTopViewListener {
        void showTopView();

        void hideTopView();

        /**
         * position is the index of the first row under the header now at the top; the header
         * itself is at position - 1.
         */
        void changeTopView(int position);
    }
}
