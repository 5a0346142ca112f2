/*
 * Renders one TakePictureType as a title beside a select indicator. onCreateView inflates the row
 * and keeps its two views in a ViewHolder on the tag. getView takes that holder back, shows the
 * name and copies isSelect() into the indicator.
 */
package com.quatator.usedcar.function.sellerEnterInfo.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;

public class ChoosablePhotoListRow extends RecyclerRow<TakePictureType> {
    public ChoosablePhotoListRow(Context context, TakePictureType takePictureType, int value) {
        super(context, takePictureType, value);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=(ViewHolder)convertView.getTag();
        TakePictureType bean=getData();
        holder.tvTitle.setText(bean.getName());
        // Only the view's selected state is set; the image each state shows comes from the
        // drawable in the layout.
        holder.ivSelect.setSelected(bean.isSelect());

        return convertView;
    }

    @Override
    public View onCreateView() {
        // With a null parent, the root's XML layout params are not applied.
        View view=getInflater().inflate(R.layout.item_choosable_photo,null);
        ViewHolder holder=new ViewHolder(view);
        holder.root=view;
        holder.tvTitle=holder.getView(view,R.id.tv_title);
        holder.ivSelect=holder.getView(view,R.id.iv_select);
        view.setTag(holder);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder{

        TextView tvTitle;
        ImageView ivSelect;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
