/*
 * Shows one dealer as a tappable row in a recycler list and hands the tapped dealer to a callback.
 * The constructor fixes the divider choice and the callback. onCreateView inflates
 * row_select_market, keeps the name text and divider in a ViewHolder stored as the view's tag, and
 * sets the divider once. getView relies on that tag, so it needs a view from onCreateView; it
 * fills the label and rebinds the click to the current dealer.
 */
package com.quatator.usedcar.function.sellerEnterInfo.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.login.bean.UserInfo;

public class SelectMerchantToTransterRow extends RecyclerRow<UserInfo.Dealers> {

    /**
     * Applied only when the view is created, never again in getView.
     */
    private boolean isShowDivider = true;
    /**
     * May be null, in which case a tap does nothing.
     */
    private Callback<UserInfo.Dealers> callback;

    public SelectMerchantToTransterRow(Context context, UserInfo.Dealers data, boolean isShowDivider, int pos, Callback<UserInfo.Dealers> callback) {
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
        final UserInfo.Dealers data = getData();

        // The login name is joined directly to the name with no separator, e.g. login "d01" and
        // name "Store" show as "d01Store".
        holder.tvName.setText(data.getLoginName()+data.getName());

        // Set on every bind so the captured data always matches the dealer being shown.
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
