/*
 * Provides an empty spacer row whose view is a plain View, 1 pixel wide and as tall as the row's
 * Integer data in pixels, with nothing to fill on bind.
 */
package cn.almevik.uilib.recycleadapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 空白行
 */
public class BlankRow extends RecyclerRow<Integer> {
    public BlankRow(Context context, Integer data,int viewType) {
        super(context, data,viewType);
    }

    @Override
    public View onCreateView() {
        View v = new View(getContext());
        // Unboxes the data, so a null height throws here.
        ViewGroup.MarginLayoutParams mlpVg = new ViewGroup.MarginLayoutParams(1,getData());
        v.setLayoutParams(mlpVg);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
