/*
 * Splits a row's view work into creating a layout (onCreateView) and filling it (getView with a
 * position). It maps the row contract's single getView entry onto these two steps according to
 * whether a view is passed in. A nested holder keeps the root view and finds children by id.
 */
package cn.almevik.uilib.recycleadapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerRow<T> extends Row<T>{

    public RecyclerRow(Context context, T mData, int mType) {
        super(context, mData, mType);
    }

    /**
     * 初始化行布局
     * 注意：createView 不允许为数据填充
     */
    abstract public View onCreateView();

    @Override
    public View getView(View v, int position, Context context) {
        // A null view means RecyclerView is creating one and a non-null view means binding. The
        // context argument is ignored in favour of the row's own, and the parent passed on is
        // always null.
        return v == null ? onCreateView() : getView(position, v, null);
    }

    /**
     * 填充数据及事件
     * @param position    行在list中的位置，首行position为0
     * @param convertView RowCreate 中初始化的 View
     * @param parent      父容器
     * @return            返回视图
     */
    abstract public View getView(int position, View convertView, ViewGroup parent);

    public static class GetViewViewHolder extends RecyclerView.ViewHolder {

        public View root;

        public GetViewViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }

        /**
         * 在onCreateView 中对View预初始化
         *
         *  ViewHolder holder = new ViewHolder(new View(getContext()));
         *  holder.xXX = getView(view, R.id.xXX);
         *
         */
        public <T extends View> T getView(View v, int id) {
            return v.findViewById(id);
        }

        public ViewGroup root(){
            // Throws ClassCastException if the root is not a ViewGroup.
            return (ViewGroup) root;
        }
    }
}
