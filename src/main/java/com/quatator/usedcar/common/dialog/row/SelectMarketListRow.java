/*
 * Row that shows one market name string. onCreateView inflates the row layout and stores a holder
 * with its text view in the view's tag. getView takes the holder back from convertView's tag and
 * sets the text, so convertView must come from onCreateView.
 */
package com.quatator.usedcar.common.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;

public class SelectMarketListRow extends RecyclerRow<String> {


    public SelectMarketListRow(Context context, String data, int position) {
        super(context, data, position);
    }

    @Override
    public View onCreateView() {

        View v =  getInflater().inflate(R.layout.row_select_market_list_layout, null);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.tvMarketName = (TextView) viewHolder.getView(v, R.id.tv_market_name);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        String data = getData();
        // A name that StringUtils.notStrictNullOrEmpty rejects leaves the text view as it was.
        if (StringUtils.notStrictNullOrEmpty(data)) {
            viewHolder.tvMarketName.setText(data);
        }
        return null;

    }

    private class ViewHolder extends GetViewViewHolder {

        private TextView tvMarketName;

        public ViewHolder(View root) {

            super(root);
        }
    }
}
