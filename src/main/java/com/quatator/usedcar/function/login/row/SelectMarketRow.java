/*
 * Shows one market as a list row with its name and an optional divider, and passes that market to
 * a callback when the row is tapped. onCreateView inflates the layout and stores a ViewHolder as
 * the view's tag. getView reads that tag back to bind the name and the click listener, so it needs
 * a view that onCreateView built.
 */
package com.quatator.usedcar.function.login.row;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.login.bean.MarketBean;

public class SelectMarketRow extends RecyclerRow<MarketBean> {

    private boolean isShowDivider = true;
    private Callback<MarketBean> callback;

    public SelectMarketRow(android.content.Context context, MarketBean data, boolean isShowDivider, int viewType, Callback<MarketBean> callback) {
        super(context, data, viewType);
        this.isShowDivider = isShowDivider;
        this.callback = callback;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        // convertView must come from onCreateView, because its tag is the holder stored there.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final MarketBean data = getData();
        holder.tvName.setText(data.getMarket());
        // Each bind sets a new listener that replaces the previous one, so a recycled view always
        // reports the market it was bound to last.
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
        // Divider visibility is set only here at creation, not in getView. A recycled view
        // therefore keeps the isShowDivider value of the row that created it, not the value of the
        // row now bound to it.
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
