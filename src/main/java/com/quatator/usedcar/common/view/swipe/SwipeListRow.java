/*
 * Builds a list row whose content sits inside a swipeable layout with optional left and right
 * menus. onCreateView inflates the shared row layout, puts the subclass's content view into its
 * frame, then has the subclass's creator fill two menus, and builds only the non-empty ones into
 * their side views. The menu click listener must be set before onCreateView, because it is handed
 * to the menu views at creation. The holder is kept as the view's tag.
 */
package com.quatator.usedcar.common.view.swipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenu;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuLayout;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuView;

import com.quatator.usedcar.R;

public abstract class SwipeListRow<T> extends RecyclerRow<T> {

    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeListRow (Context context, T data, int position) {
        super(context, data, position);
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.itme_swipe_list, null);
        SwipeListRow.ViewHolder holder = new SwipeListRow.ViewHolder(view);
        holder.root = view;

        holder.swipeMenuLayout = (SwipeMenuLayout) holder.getView(view, R.id.swipeMenuLayout);
        holder.frameLayout = (FrameLayout) holder.getView(view, R.id.swipe_content);
        // addContentView runs before the menus are built, so the holder it receives has its root,
        // swipe layout and frame set but no menu views bound yet.
        holder.frameLayout.addView(addContentView(holder));

        SwipeMenuCreator swipeMenuCreator = setSwipeMenu();

        // Both menus are built against the same swipe layout, and the creator is given the fixed
        // value 1 as position rather than this row's position.
        SwipeMenu leftMenu = (new SwipeMenu(holder.swipeMenuLayout, 1));
        SwipeMenu rightMenu = (new SwipeMenu(holder.swipeMenuLayout, 1));
        swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, 1);
        // A side whose creator added no items keeps its menu view unconfigured.
        if (leftMenu.getMenuItems().size() > 0) {
            SwipeMenuView leftMenuView = (SwipeMenuView)(holder.swipeMenuLayout.findViewById(R.id.swipe_left));
            leftMenuView.setOrientation(leftMenu.getOrientation());
            leftMenuView.createMenu(leftMenu, holder.swipeMenuLayout, mSwipeMenuItemClickListener, 1);
            leftMenuView.bindViewHolder(holder);
        }

        if (rightMenu.getMenuItems().size() > 0) {
            SwipeMenuView rightMenuView = (SwipeMenuView)(holder.swipeMenuLayout.findViewById(R.id.swipe_right));
            rightMenuView.setOrientation(rightMenu.getOrientation());
            // The last argument differs by side: 1 for the left menu, -1 for the right.
            rightMenuView.createMenu(rightMenu, holder.swipeMenuLayout, mSwipeMenuItemClickListener, -1);
            rightMenuView.bindViewHolder(holder);
        }

        view.setTag(holder);
        return view;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    public abstract View addContentView(SwipeListRow<T>.ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns convertView unchanged with no binding; a null convertView gives null.
        return convertView;
    }

    public abstract SwipeMenuCreator setSwipeMenu();


    public class ViewHolder extends RecyclerRow.GetViewViewHolder {
        public FrameLayout frameLayout;
        public SwipeMenuLayout swipeMenuLayout;

        /**
         * Not assigned anywhere in this class, so it stays 0 until setMyPosition is called.
         */
        int myPosition;

        public int getMyPosition() {
            return myPosition;
        }

        public void setMyPosition(int myPosition) {
            this.myPosition = myPosition;
        }

        public ViewHolder(View view) {
            super(view);
        }
    }
}
