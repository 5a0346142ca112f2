/*
 * Renders a sticky header row for IC card transactions that carries only a date text. onCreateView
 * inflates the header layout and stores its holder under the R.id.view_tag key. getView reads that
 * same key back and sets the text from getData().
 */
package com.quatator.usedcar.function.mine.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.mine.bean.ICCardTradeInfoStiky;

public class ICCardTradeStickyRow extends RecyclerRow<ICCardTradeInfoStiky> {

    private Context context;

    public ICCardTradeStickyRow(Context context, ICCardTradeInfoStiky data,int position) {
        super(context, data,position);
        this.context = context;
    }

    /**
     * 绑定数据
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This must use the same key as the setTag call in onCreateView; the unkeyed getTag()
        // would not return this holder.
        ViewHolder rowViewHolder = (ViewHolder)convertView.getTag(R.id.view_tag);
        rowViewHolder.tvData.setText(getData().getData());
        return convertView;
    }

    @Override
    public View onCreateView() {
      View rowView = getInflater().inflate(R.layout.itme_sticky, null);
       ViewHolder rowViewHolder = new ViewHolder(rowView);
       rowViewHolder.root = rowView;
       rowViewHolder.tvData = rowViewHolder.getView(rowView,R.id.tv_data);
       // Stored under a key rather than as the plain tag, and getView depends on that.
       rowView.setTag(R.id.view_tag,rowViewHolder);
       return rowView;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        TextView tvData;
        public ViewHolder(View root) {
            super(root);
        }
    }
}
