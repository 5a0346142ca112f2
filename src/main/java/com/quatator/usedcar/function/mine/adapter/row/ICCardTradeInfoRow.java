/*
 * Shows one IC card transaction with a name, a date text and an amount whose sign and color depend
 * on the consume type. onCreateView inflates the layout, saves the amount view's original text
 * colors and stores the holder as the view's tag. getView reads the holder back and binds
 * getData().
 */
package com.quatator.usedcar.function.mine.adapter.row;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.mine.bean.ICCardTradeInfoStiky;

public class ICCardTradeInfoRow extends RecyclerRow<ICCardTradeInfoStiky> {

    private Context context;

    public ICCardTradeInfoRow(Context context, ICCardTradeInfoStiky data,int position) {
        super(context, data,position);
        this.context = context;
    }

    /**
     * 绑定数据
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder rowViewHolder = (ViewHolder)convertView.getTag();
        rowViewHolder.tvTradeNum.setText(getData().getName());
        rowViewHolder.tvData.setText(getData().getData());
        // The amount string is divided by 100 and given a prefix by type. For an amount "1234",
        // type "01" gives "+12.34元" in the saved default colors, "02" gives "-12.34元" and "04"
        // gives "*12.34元". Any other type leaves tvAmount as it was, and a null type or an
        // unparseable amount throws.
        if (getData().getConsumeType().equals("01")) {
            rowViewHolder.tvAmount.setText("+"+(Float.parseFloat(getData().getAmount())/100)+"元");
            // Restoring the colors saved at creation resets a recycled view that a different type
            // had recolored.
            rowViewHolder.tvAmount.setTextColor(rowViewHolder.amountDefaultColors);
        }else if (getData().getConsumeType().equals("02")) {
            rowViewHolder.tvAmount.setText("-"+(Float.parseFloat(getData().getAmount())/100)+"元");
            rowViewHolder.tvAmount.setTextColor(Color.parseColor("#F7AE0B"));
        }else if (getData().getConsumeType().equals("04")){
            rowViewHolder.tvAmount.setText("*"+(Float.parseFloat(getData().getAmount())/100)+"元");
            rowViewHolder.tvAmount.setTextColor(Color.parseColor("#FC2424"));
        }
        return convertView;
    }

    @Override
    public View onCreateView() {
      View rowView = getInflater().inflate(R.layout.item_ic_card_trade_info, null);
       ViewHolder rowViewHolder = new ViewHolder(rowView);
       rowViewHolder.root = rowView;
       rowViewHolder.tvTradeNum = rowViewHolder.getView(rowView,R.id.tv_trade_num);
       rowViewHolder.tvData = rowViewHolder.getView(rowView,R.id.tv_data);
       rowViewHolder.tvAmount = rowViewHolder.getView(rowView,R.id.tv_amount);
       // Read before any binding, so it holds the layout's own colors for getView to reuse.
       rowViewHolder.amountDefaultColors = rowViewHolder.tvAmount.getTextColors();
       rowView.setTag(rowViewHolder);
       return rowView;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        TextView tvTradeNum;
        TextView tvAmount;
        ColorStateList amountDefaultColors;
        TextView tvData;
        public ViewHolder(View root) {
            super(root);
        }
    }
}
