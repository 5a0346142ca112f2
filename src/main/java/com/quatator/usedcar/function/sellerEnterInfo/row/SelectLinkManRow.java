/*
 * Shows one link-man entry as a tappable row in a recycler list and reports a tap back to the
 * owner. The constructor fixes the divider choice and the callback. onCreateView inflates
 * row_select_market, keeps the name text and divider in a ViewHolder stored as the view's tag, and
 * applies the divider choice. getView reads that tag back, so it needs a view built by
 * onCreateView; it writes the entry's name and wires the click to pass the same entry to the
 * callback.
 */
package com.quatator.usedcar.function.sellerEnterInfo.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetLinkManListResponse;

public class SelectLinkManRow extends RecyclerRow<GetLinkManListResponse.LinkMan> {

    /**
     * Read only in onCreateView, so a view created with the divider hidden keeps it hidden on
     * every later getView.
     */
    private boolean isShowDivider = true;
    /**
     * May be null; taps are then ignored.
     */
    private Callback<GetLinkManListResponse.LinkMan> callback;

    public SelectLinkManRow(Context context, GetLinkManListResponse.LinkMan data, boolean isShowDivider, int pos, Callback<GetLinkManListResponse.LinkMan> callback) {
        super(context, data, pos);
        this.isShowDivider = isShowDivider;
        this.callback = callback;
    }

    private class ViewHolder extends GetViewViewHolder {

        private TextView tvName;
        private View ivDivider;

        public ViewHolder(View convertView) {
            super(convertView);
        }

    }


    @Override
    public View onCreateView() {
        View convertView = getInflater().inflate(R.layout.row_select_market, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.root = convertView;
        // getView finds the cached children through this tag and casts it straight to ViewHolder.
        convertView.setTag(holder);

        holder.tvName = (TextView) holder.getView(convertView, R.id.tv_name);
        holder.ivDivider = holder.getView(convertView, R.id.divider);
        if(isShowDivider){
            holder.ivDivider.setVisibility(View.VISIBLE);
        }else{
            holder.ivDivider.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final GetLinkManListResponse.LinkMan data = getData();

        holder.tvName.setText(data.getName());

        // A new listener replaces the old one on each bind, and it captures this row's data, so a
        // tap delivers the item currently shown.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.execute(data);
                }
            }
        });

        return convertView;
    }
}
