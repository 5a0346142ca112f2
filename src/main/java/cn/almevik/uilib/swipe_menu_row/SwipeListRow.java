/*
 * Builds a row whose content sits inside a swipe layout with optional left and right action menus.
 * onCreateView inflates the shell and asks the subclass for the content view and for a menu
 * creator. It fills both menus and builds a menu view only for a side that ends up with items. The
 * holder is stored as the row view's plain tag, apart from the adapter's keyed tags, so code can
 * read it back from the view. Binding returns the view unchanged.
 */
package cn.almevik.uilib.swipe_menu_row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.almevik.uilib.R;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenu;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuCreator;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItemClickListener;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuLayout;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuView;

public abstract class SwipeListRow<T> extends RecyclerRow<T> {

    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeListRow(Context context, T data, int viewType) {
        super(context, data, viewType);
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent; the adapter's holder later gives it margin layout params.
        View v = getInflater().inflate(R.layout.uilib_item_swipe_list, null);
        ViewHolder holder = new ViewHolder(v);
        holder.root = v;
        holder.swipeMenuLayout = (SwipeMenuLayout) holder.getView(v, R.id.swipeMenuLayout);

        holder.frameLayout = (FrameLayout) holder.getView(v, R.id.swipe_content);
        // addContentView runs before the menus are built, with root, swipeMenuLayout and
        // frameLayout already set on the holder.
        holder.frameLayout.addView(addContentView(holder));

        //set menu

        SwipeMenuCreator mSwipeMenuCreator = setSwipeMenu();

        // setSwipeMenu is called once per created view and must return a creator, since it is used
        // without a null check; that creator fills both menus in one call.
        SwipeMenu menuLeft = new SwipeMenu(holder.swipeMenuLayout,1);
        SwipeMenu menuRight = new SwipeMenu(holder.swipeMenuLayout,1);
        mSwipeMenuCreator.onCreateMenu(menuLeft,menuRight,1);
        // A side with no items leaves its menu view unconfigured.
        if (menuLeft.getMenuItems().size() > 0) {
            SwipeMenuView leftMenuView = (SwipeMenuView) holder.swipeMenuLayout.findViewById(R.id.swipe_left);
            leftMenuView.setOrientation(menuLeft.getOrientation());
            // The listener is passed as a value when the menu is created, so
            // setSwipeMenuItemClickListener must run before the view is created to reach these
            // menus.
            leftMenuView.createMenu(menuLeft,holder.swipeMenuLayout,mSwipeMenuItemClickListener,1);
            leftMenuView.bindViewHolder(holder);
        }
        if (menuRight.getMenuItems().size() > 0) {
            SwipeMenuView rightMenuView = (SwipeMenuView) holder.swipeMenuLayout.findViewById(R.id.swipe_right);
            rightMenuView.setOrientation(menuRight.getOrientation());
            rightMenuView.createMenu(menuRight,holder.swipeMenuLayout,mSwipeMenuItemClickListener,-1);
            rightMenuView.bindViewHolder(holder);
        }

        // The plain tag slot is separate from the adapter's keyed tags, so both are kept.
        v.setTag(holder);

        return v;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // Returns the view untouched; filling the content on bind is left to subclasses that
        // override this.
        return v;
    }

    public abstract View addContentView(SwipeListRow<T>.ViewHolder holder);

    public abstract SwipeMenuCreator setSwipeMenu();

    /**
     * 用于保持 onCreateView 中的创建，以及getView 中的赋值一致性
     */
    public class ViewHolder extends RecyclerRow.GetViewViewHolder {
        public FrameLayout frameLayout;

        public SwipeMenuLayout swipeMenuLayout;

        public int getMyPosition() {
            return myPosition;
        }

        public void setMyPosition(int myPosition) {
            this.myPosition = myPosition;
        }

        /**
         * getView here sets neither this nor data, so both hold whatever a caller last stored.
         */
        public int myPosition;


        public T data;

        public ViewHolder(View v) {
            super(v);
        }

        public T getItemData() {
            return data;
        }

        public void setItemData(T data) {
            this.data = data;
        }
    }
}
