/*
 * Draws one menu-style item from an ItemBean: a name, an icon, a content text, an optional divider
 * and an optional arrow. onCreateView inflates the layout and tags the view with its holder, and
 * getView reads the holder back to bind. The constructor's flag decides whether the divider shows,
 * and the bean's isShowArrow decides whether the arrow shows.
 */
package com.quatator.usedcar.function.mine.adapter.row;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.mine.bean.ItemBean;

public class ItemListRow extends RecyclerRow<ItemBean> {

    private Context context;
    private ItemBean itemBean;
    /**
     * Set by the constructor for each row; getView shows the divider when it is true and removes
     * it with GONE when it is false.
     */
    private boolean isShowDivider = true;

    public ItemListRow(Context context, ItemBean data, boolean isShowDivider, int position) {
        super(context, data,position);
        this.context = context;
        this.itemBean = data;
        this.isShowDivider = isShowDivider;
    }

    /**
     * 绑定数据
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder rowViewHolder = (ViewHolder) convertView.getTag();
        rowViewHolder.tvItem.setText(getData().getName());
        // A resource id of 0 means no icon, and the image then keeps whatever drawable it already
        // had.
        if (getData().getResId()!=0){
            rowViewHolder.ivItem.setImageDrawable(context.getResources().getDrawable(getData().getResId()));
        }
        // 内容超过固定长度时改变字体大小
        if (!StringUtils.isNullOrEmpty(getData().getContent())&&getData().getContent().length()>15){
            // Only content longer than 15 characters switches to 10dip, so a 20-character text
            // shrinks and a 15-character one does not. Shorter content leaves the current size
            // unchanged.
            rowViewHolder.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        rowViewHolder.tvContent.setText(getData().getContent());
        if (isShowDivider){
            rowViewHolder.view.setVisibility(View.VISIBLE);
        }else {
            // GONE also frees the divider's space, unlike INVISIBLE.
            rowViewHolder.view.setVisibility(View.GONE);
        }
        if (getData().isShowArrow()){
            rowViewHolder.ivArrow.setVisibility(View.VISIBLE);
        }else {
            rowViewHolder.ivArrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View onCreateView() {
        View rowView = getInflater().inflate(R.layout.item_mine, null);
        ViewHolder rowViewHolder = new ViewHolder(rowView);
        rowViewHolder.root = rowView;
        rowViewHolder.tvItem= rowViewHolder.getView(rowView, R.id.tv_name);
        rowViewHolder.ivItem= rowViewHolder.getView(rowView, R.id.im_mine);
        rowViewHolder.view= rowViewHolder.getView(rowView, R.id.view_line);
        rowViewHolder.tvContent = rowViewHolder.getView(rowView, R.id.tv_content);
        rowViewHolder.ivArrow = rowViewHolder.getView(rowView, R.id.im_arrow);
        rowView.setTag(rowViewHolder);
        return rowView;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder{
        TextView tvItem,tvContent;
        ImageView ivItem,ivArrow;
        View view;

        public ViewHolder(View root) {
            super(root);
        }
    }
}
