/*
 * Row that shows an InfoBean's title and content in two text views. onCreateView inflates the
 * layout and keeps a holder in the view's tag. getView reads that tag back and fills the views, so
 * it expects a convertView made by onCreateView.
 */
package com.quatator.usedcar.common.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.common.dialog.bean.InfoBean;

public class InfoBeanListRow extends RecyclerRow<InfoBean> {

    public InfoBeanListRow(Context context, InfoBean data, int position) {
        super(context, data, position);
    }

    @Override
    public View onCreateView() {

        View v =  getInflater().inflate(R.layout.row_info_bean_layout, null);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.tvTitle = (TextView) viewHolder.getView(v, R.id.tv_title);
        viewHolder.tvContent = (TextView) viewHolder.getView(v, R.id.tv_content);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        InfoBean data = getData();
        if (data != null) {
            String title = data.getTitle();
            // The text is set only when StringUtils.notStrictNullOrEmpty accepts it; otherwise the
            // view keeps its earlier text.
            if (StringUtils.notStrictNullOrEmpty(title)) {
                viewHolder.tvTitle.setText(title);
            }
            String content = data.getContent();
            if (StringUtils.notStrictNullOrEmpty(content)) {
                viewHolder.tvContent.setText(content);
            }
        }

        // The binding is done on convertView's own views; the return value carries none of it.
        return null;

    }

    private class ViewHolder extends GetViewViewHolder {

        private TextView tvTitle;
        private TextView tvContent;

        public ViewHolder(View root) {

            super(root);
        }
    }
}
