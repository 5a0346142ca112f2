/*
 * Renders one PaperBean as a name with a check icon. onCreateView inflates item_paper and keeps
 * both views in a ViewHolder on the tag. getView reads that holder, sets the name and picks the
 * checked or unchecked drawable from isSelect().
 */
package com.quatator.usedcar.function.sellerEnterInfo.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PaperBean;

public class PaperRow extends RecyclerRow<PaperBean> {

    public PaperRow(Context context,PaperBean bean, int value) {
        super(context,bean, value);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=(ViewHolder)convertView.getTag();
        PaperBean bean=getData();

        holder.tvPaperName.setText(bean.getName());

        // Both branches set an image, so a reused view never keeps the last item's check state.
        if(bean.isSelect()){
            holder.ivSelectState.setImageResource(R.drawable.icon_checked_true);
        }else{
            holder.ivSelectState.setImageResource(R.drawable.icon_checked_false);
        }



        return convertView;
    }

    @Override
    public View onCreateView() {
        // A null parent means the root's XML layout params are not applied.
        View view=getInflater().inflate(R.layout.item_paper,null);
        ViewHolder holder=new ViewHolder(view);
        holder.root=view;
        holder.tvPaperName=holder.getView(view,R.id.tv_paper_name);
        holder.ivSelectState=holder.getView(view,R.id.iv_select_state);
        view.setTag(holder);
        return view;
    }

    /**
     * Holds the two views found once at creation.
     */
    private class ViewHolder extends RecyclerRow.GetViewViewHolder{
        TextView tvPaperName;
        ImageView ivSelectState;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
