/*
 * Shows one merchant as a list row and passes the tapped merchant to a callback, built the same
 * way as the market row and reusing its row_select_market layout. onCreateView builds the view and
 * stores a ViewHolder in its tag. getView reads that tag back to bind the text and the click
 * listener, so it needs a view that onCreateView made.
 */
package com.quatator.usedcar.function.login.row;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;

public class SelectMerchantRow extends RecyclerRow<GetMerchantResponse.Merchant> {

    private boolean isShowDivider = true;
    private Callback<GetMerchantResponse.Merchant> callback;

    public SelectMerchantRow(android.content.Context context, GetMerchantResponse.Merchant data, boolean isShowDivider, int viewType, Callback<GetMerchantResponse.Merchant> callback) {
        super(context, data, viewType);
        this.isShowDivider = isShowDivider;
        this.callback = callback;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final GetMerchantResponse.Merchant data = getData();
        // The login name is followed directly by the name with no separator. For example, "m01"
        // and "Shop" show as "m01Shop", and a null part prints as "null".
        holder.tvName.setText(data.getLoginName() + data.getName());
        holder.root.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (callback != null) {
                    callback.execute(data);
                }
            }
        });
        return convertView;
    }

    @Override
    public android.view.View onCreateView() {
        android.view.View view = getInflater().inflate(R.layout.row_select_market, null);
        ViewHolder holder = new ViewHolder(view);
        holder.root = view;
        view.setTag(holder);
        holder.tvName = (TextView) holder.getView(view, R.id.tv_name);
        holder.ivDivider = holder.getView(view, R.id.divider);
        // Divider visibility is fixed when the view is created, so a reused view keeps the setting
        // of the row that built it, whatever isShowDivider the current row holds.
        if (isShowDivider) {
            holder.ivDivider.setVisibility(android.view.View.VISIBLE);
        } else {
            holder.ivDivider.setVisibility(android.view.View.GONE);
        }
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvName;
        private android.view.View ivDivider;

        public ViewHolder(android.view.View view) {
            super(view);
        }
    }
}
