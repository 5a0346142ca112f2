/*
 * Minimal row over a String whose create and fill steps both return null.
 */
package cn.almevik.uilib.recycleadapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TestRow extends RecyclerRow<String>{

    public TestRow(Context context, String data, int mType) {
        super(context, data, mType);
    }

    /**
     * 初始化行布局
     * 注意：createView 不允许为数据填充
     */
    @Override
    public View onCreateView() {
        // A null view here reaches holder creation in BaseRecyclerAdapter, which throws; the error
        // is logged and a blank View is used instead.
        return null;
    }

    /**
     * 填充数据及事件
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        return null;
    }

}
