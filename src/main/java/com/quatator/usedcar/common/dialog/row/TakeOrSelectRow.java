/*
 * Row that shows one name string. onCreateView inflates the line layout and stores a holder in the
 * view's tag. getView reads the holder back from convertView and fills in the name, so convertView
 * must come from onCreateView.
 */
package com.quatator.usedcar.common.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;

public class TakeOrSelectRow extends RecyclerRow<String> {
    private Context context;
    public TakeOrSelectRow(Context context, String data, int position) {
        super(context, data, position);
        this.context=context;
    }

    @Override
    public View onCreateView() {

        View view = getInflater().inflate(R.layout.row_select_line_list_layout,null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvLineName = (TextView) viewHolder.getView(view,R.id.tv_line_name);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = (ViewHolder)convertView.getTag();

        String data = getData();

        // The name is set only when StringUtils.strictNullOrEmpty reports false for it; otherwise
        // the text view keeps its earlier text.
        if(!StringUtils.strictNullOrEmpty(data)){
            viewHolder.tvLineName.setText(data);
        }

        // The binding happens in convertView's own views; the return value carries none of it.
        return null;
    }

    private class ViewHolder extends GetViewViewHolder{

        private TextView tvLineName;
        public ViewHolder(View root) {

            super(root);
        }
    }
}
