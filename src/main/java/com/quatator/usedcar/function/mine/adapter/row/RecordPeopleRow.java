/*
 * Binds one RecordPeopleBean to a plain recycler row that shows a name, a phone number and a
 * disable sign. onCreateView inflates the layout and tags the new view with a holder of its three
 * text views. getView reads that tag back and copies the bean's fields into it, so the convertView
 * passed to getView must be one that onCreateView produced.
 */
package com.quatator.usedcar.function.mine.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.mine.bean.RecordPeopleBean;

public class RecordPeopleRow extends RecyclerRow<RecordPeopleBean> {
    private Context context;


    public RecordPeopleRow(Context context, RecordPeopleBean data, int index) {
        super(context, data, index);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on the tag set in onCreateView; a view without that holder fails this cast.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        RecordPeopleBean bean = getData();
        viewHolder.tvName.setText(bean.getName());
        viewHolder.tvTel.setText(bean.getPhone());
        // The disable sign is shown exactly as the bean returns it, without any mapping to other
        // text.
        viewHolder.tvStatus.setText(bean.getDisableSign());
        return convertView;
    }


    @Override
    public View onCreateView() {
        View convertView = getInflater().inflate(R.layout.item_record_people, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.root = convertView;
        viewHolder.tvName = (TextView) viewHolder.getView(convertView, R.id.tv_name);
        viewHolder.tvTel = (TextView) viewHolder.getView(convertView, R.id.tv_tel);
        viewHolder.tvStatus = (TextView) viewHolder.getView(convertView, R.id.tv_status);

        // The holder is tagged directly on the root view, which is where getView looks for it.
        convertView.setTag(viewHolder);
        return convertView;
    }


    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        TextView tvName;
        TextView tvTel;
        TextView tvStatus;

        public ViewHolder(View root) {
            super(root);
        }
    }

}
