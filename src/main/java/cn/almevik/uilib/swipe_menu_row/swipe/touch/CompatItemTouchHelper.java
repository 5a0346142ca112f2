/*
 * Extends ItemTouchHelper so callers can get back the Callback given to its constructor, which it
 * reads through reflection from the private mCallback field declared in ItemTouchHelper.
 */
package cn.almevik.uilib.swipe_menu_row.swipe.touch;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.lang.reflect.Field;

public class CompatItemTouchHelper extends ItemTouchHelper {

    public CompatItemTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }


    public ItemTouchHelper.Callback getCallback() {
        return getFieldCallback();
    }

    private ItemTouchHelper.Callback getFieldCallback() {
        try {
            // mCallback 声明在 ItemTouchHelper 中，需从父类读取
            Field mCallback = ItemTouchHelper.class.getDeclaredField("mCallback");
            mCallback.setAccessible(true);
            return (ItemTouchHelper.Callback) mCallback.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when reflection fails, for example when ItemTouchHelper has no field of that name;
        // the exception is only printed.
        return null;
    }
}
