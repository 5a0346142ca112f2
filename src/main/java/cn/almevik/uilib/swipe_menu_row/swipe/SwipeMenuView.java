/*
 * Turns a SwipeMenu into a row of TextView buttons and forwards any button click to a
 * SwipeMenuItemClickListener. createMenu stores the owning SwipeMenuLayout and the listener, then
 * rebuilds the buttons. bindViewHolder supplies the holder that is passed on as the click's obj.
 * On a click, the row's adapter position comes from walking up from the layout to the view that
 * carries the adapter's holder tag.
 */
package cn.almevik.uilib.swipe_menu_row.swipe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.uilib.R;

import java.util.List;

/**
 * The buttons of one side's menu, built from a SwipeMenu.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private SwipeMenuLayout mSwipeMenuLayout;
    private SwipeMenuItemClickListener mItemClickListener;
    private RecyclerView.ViewHolder mViewHolder;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * @param direction 1 for the left menu, -1 for the right one (both sides behave alike)
     */
    public void createMenu(SwipeMenu swipeMenu, SwipeMenuLayout swipeMenuLayout,
                           SwipeMenuItemClickListener listener, int direction) {
        // Old buttons are dropped so re-creating the menu on a reused row does not stack them.
        removeAllViews();
        this.mSwipeMenuLayout = swipeMenuLayout;
        this.mItemClickListener = listener;

        List<SwipeMenuItem> items = swipeMenu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setLayoutParams(new LayoutParams(item.getWidth(), item.getHeight()));
            button.setGravity(Gravity.CENTER);
            // Zero is the unset resource id, and in that case no background is set.
            if (item.getBackground() != 0) {
                button.setBackgroundResource(item.getBackground());
            }
            // Null or empty text leaves the button blank, with TextView's default size and colour.
            if (!TextUtils.isEmpty(item.getText())) {
                button.setText(item.getText());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                button.setTextColor(item.getTextColor());
            }
            button.setOnClickListener(this);
            addView(button);
        }
    }

    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.mViewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The result is NO_POSITION when createMenu was never called, no holder tag is found, or
        // the holder reports no position; the listener is then not called.
        int position = mSwipeMenuLayout == null ? RecyclerView.NO_POSITION : findAdapterPosition();
        if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
            SwipeMenuBridge bridge = new SwipeMenuBridge(mSwipeMenuLayout, position);
            // obj is the holder from bindViewHolder, or null if that was never called.
            mItemClickListener.onItemClick(bridge, mViewHolder);
        }
    }

    /**
     * The row's current adapter position, read from the holder the adapter puts on the row view
     * when binding.
     */
    private int findAdapterPosition() {
        View view = mSwipeMenuLayout;
        while (view != null) {
            Object tag = view.getTag(R.id.BaseRecyclerAdapter_holder);
            if (tag instanceof RecyclerView.ViewHolder) {
                return ((RecyclerView.ViewHolder) tag).getAdapterPosition();
            }
            ViewParent parent = view.getParent();
            // The row view is checked before the walk stops at the RecyclerView; a parent that is
            // not a ViewGroup, such as the window root, also ends it.
            if (parent instanceof RecyclerView || !(parent instanceof ViewGroup)) {
                break;
            }
            view = (View) parent;
        }
        return RecyclerView.NO_POSITION;
    }
}
