/*
 * Renders one order detail entry as a list row. onCreateView inflates the layout, looks up its
 * three text views into a ViewHolder and stores the holder as the view's tag. getView reads that
 * tag back and fills in the product name and the price, and it hides the date field.
 */
package com.quatator.usedcar.function.iccard.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetOrderDetailsResponse;

public class TradeInfoRow extends RecyclerRow<GetOrderDetailsResponse.OrderDetails> {
    private Context context;

    public TradeInfoRow(Context context, GetOrderDetailsResponse.OrderDetails data, int position) {
        super(context, data, position);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        // Inflating with a null parent means the layout's root is created without layout params
        // from a parent.
        View view = getInflater().inflate(R.layout.item_ic_card_trade_info, null);

        ViewHolder holder = new ViewHolder(view);
        holder.root = view;
        holder.tvTradeNum = (TextView) holder.getView(view, R.id.tv_trade_num);
        holder.tvData = (TextView) holder.getView(view, R.id.tv_data);
        holder.tvAmount = (TextView) holder.getView(view, R.id.tv_amount);

        view.setTag(holder);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView must carry the ViewHolder tag set in onCreateView. Any other view fails here
        // on the cast or on the holder's fields.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvTradeNum.setText(getData().getProductName());
        holder.tvData.setVisibility(View.GONE);
        // The price is parsed as a float and divided by 100, so "1250" is shown as 12.5元. A null
        // value or non-numeric text throws.
        holder.tvAmount.setText(Float.parseFloat(getData().getTprice())/100+"元");
        return convertView;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        TextView tvTradeNum;
        TextView tvData;
        TextView tvAmount;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
