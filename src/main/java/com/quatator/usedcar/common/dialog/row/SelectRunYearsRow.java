/*
 * Row that shows the run-year text of a RunYearAndMileageBean. onCreateView inflates the layout
 * and stores a holder in the view's tag. getView reads the holder from convertView and sets the
 * text, so convertView must come from onCreateView. Only the run year is read here, not any other
 * part of the bean.
 */
package com.quatator.usedcar.common.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.bean.RunYearAndMileageBean;

public class SelectRunYearsRow extends RecyclerRow<RunYearAndMileageBean> {

    public SelectRunYearsRow(Context context, RunYearAndMileageBean data, int position) {
        super(context, data, position);
    }

    @Override
    public View onCreateView() {

        View v =  getInflater().inflate(R.layout.row_select_run_years_list_layout, null);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.tvRunYears = (TextView) viewHolder.getView(v, R.id.tv_run_years);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Unlike InfoBeanListRow there is no null check on the bean, so this row needs non-null
        // data.
        RunYearAndMileageBean runYearAndMileageBean = getData();
        if (StringUtils.notStrictNullOrEmpty(runYearAndMileageBean.getRunYear())) {
            viewHolder.tvRunYears.setText(runYearAndMileageBean.getRunYear());
        }
        return null;

    }

    private class ViewHolder extends GetViewViewHolder {

        private TextView tvRunYears;

        public ViewHolder(View root) {

            super(root);
        }
    }
}
