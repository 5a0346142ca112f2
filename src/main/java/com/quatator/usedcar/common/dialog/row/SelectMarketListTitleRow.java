/*
 * Header row for the market list, built on the same layout as SelectMarketListRow but with its
 * text coloured #00878d. The holder kept in the view's tag links onCreateView to getView, which
 * fills in the title text.
 */
package com.quatator.usedcar.common.dialog.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;

public class SelectMarketListTitleRow extends RecyclerRow<String> {


    public SelectMarketListTitleRow(Context context, String data, int position) {
        super(context, data, position);
    }

    @Override
    public View onCreateView() {

        View v =  getInflater().inflate(R.layout.row_select_market_list_layout, null);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.tvTitle = (TextView) viewHolder.getView(v, R.id.tv_market_name);
        // The colour is set once, when the view is made; getView only changes the text.
        viewHolder.tvTitle.setTextColor(Color.parseColor("#00878d"));
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        String data = getData();
        // Skipped when StringUtils.notStrictNullOrEmpty rejects the title, so the previous text
        // stays.
        if (StringUtils.notStrictNullOrEmpty(data)) {
            viewHolder.tvTitle.setText(data);
        }
        return null;

    }

    private class ViewHolder extends GetViewViewHolder {

        private TextView tvTitle;

        public ViewHolder(View root) {

            super(root);
        }
    }
}
