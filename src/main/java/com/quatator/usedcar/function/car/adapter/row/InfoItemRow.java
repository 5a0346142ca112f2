/*
 * Renders one title/value pair as a list row. onCreateView looks up the views once and keeps them
 * in a ViewHolder stored as the view's tag, and getView reads that holder back on every bind. A
 * row whose title contains the contact-phone label and whose value is not empty can also be tapped
 * to open the dialer with that value.
 */
package com.quatator.usedcar.function.car.adapter.row;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.car.bean.InfoItem;

public class InfoItemRow extends RecyclerRow<InfoItem> {
    public InfoItemRow(Context context, InfoItem data, int position) {
        super(context, data, position);
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.item_info, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        viewHolder.tvTitle = (TextView) viewHolder.getView(view, R.id.tv_title);
        viewHolder.tvValue = (TextView) viewHolder.getView(view, R.id.tv_value);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes the tag was set by onCreateView, so convertView must come from this row's
        // onCreateView.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        String title = getData().getTitle();
        final String value = getData().getValue();
        holder.tvTitle.setText(title);
        holder.tvValue.setText(value);
        // For example, a value of 12345 becomes the URI tel:12345. ACTION_DIAL only opens the
        // dialer with the number filled in; it does not place the call.
        if(title.indexOf("联系电话") != -1 && !TextUtils.isEmpty(value)){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+value));
                    v.getContext().startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder extends GetViewViewHolder {
        public TextView tvTitle;
        public TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
