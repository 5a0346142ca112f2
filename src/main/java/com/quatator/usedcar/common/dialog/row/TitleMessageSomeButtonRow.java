/*
 * Draws a dialog body from a TitleMessageButtonsBean: a title, a message and a row of buttons.
 * onCreateView inflates the layout and keeps its views in a holder in the tag. getView shows or
 * hides the title and message depending on whether each is empty, then rebuilds the button
 * container from the bean's list. Each button is made in code with equal weight, and a 1 dp
 * divider follows every button except the last. Taps go to the ButtonBean's own OnClickListener.
 */
package com.quatator.usedcar.common.dialog.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;
import com.quatator.usedcar.common.dialog.bean.TitleMessageButtonsBean;

public class TitleMessageSomeButtonRow extends RecyclerRow<TitleMessageButtonsBean> {
    public TitleMessageSomeButtonRow(Context context, TitleMessageButtonsBean data, int position) {
        super(context, data, position);
    }

    @Override
    public View onCreateView() {
        View v = getInflater().inflate(R.layout.row_title_message_two_button_layout, null);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.tvTitle = (TextView) viewHolder.getView(v, R.id.tv_title);
        viewHolder.tvMessage = (TextView) viewHolder.getView(v, R.id.tv_message);
        viewHolder.llButtonContainer = (LinearLayout) viewHolder.getView(v, R.id.ll_button_container);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        TitleMessageButtonsBean data = getData();


        // Both branches set the visibility, so the result does not depend on what an earlier bind
        // left.
        if (StringUtils.isNullOrEmpty(data.getTitle())) {
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(data.getTitle());
        }

        if (StringUtils.isNullOrEmpty(data.getMessage())) {
            viewHolder.tvMessage.setVisibility(View.GONE);
        } else {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
            viewHolder.tvMessage.setText(data.getMessage());
        }

        // getButtonBeans must not return null here; an empty list hides the container.
        if(data.getButtonBeans().size()<=0){
            viewHolder.llButtonContainer.setVisibility(View.GONE);
        }else{
            viewHolder.llButtonContainer.setVisibility(View.VISIBLE);
            // Clears the buttons from any earlier bind so they are not added twice.
            viewHolder.llButtonContainer.removeAllViews();

            // 除最后一个按钮外，每个按钮后面加一条分隔线
            for(int i =0;i<data.getButtonBeans().size();i++){
                final TitleMessageButtonsBean.ButtonBean buttonBean=data.getButtonBeans().get(i);
                // With three buttons A, B and C, the container gets A, line, B, line, C.
                if(i==data.getButtonBeans().size()-1){
                    addButton(buttonBean,viewHolder.llButtonContainer,false);
                }else{
                    addButton(buttonBean,viewHolder.llButtonContainer,true);
                }
            }

        }

        return null;

    }

    private class ViewHolder extends GetViewViewHolder {

        private TextView tvTitle;
        private TextView tvMessage;
        private LinearLayout llButtonContainer;



        public ViewHolder(View root) {

            super(root);
        }
    }


    /**
     * A button skipped for null or empty text still gets its divider when needLine is true, so A,
     * null, C gives A, line, line, C.
     */
    private void addButton(final TitleMessageButtonsBean.ButtonBean buttonBean, ViewGroup group, boolean needLine) {
        if(buttonBean!=null&&!StringUtils.strictNullOrEmpty(buttonBean.getButtonText())){
            Button button = new Button(getContext());
            // -1 by -1 is MATCH_PARENT in both directions. With weight 1, each button takes an
            // equal share of the container along its orientation, for example half each when there
            // are two buttons.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.weight = 1;
            button.setLayoutParams(layoutParams);
            button.setText(buttonBean.getButtonText());
            button.setTextColor(Color.parseColor("#00878d"));
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setting it on the bean later takes
                    // effect; a button with no listener shows but does nothing when tapped.
                    if(buttonBean.getOnClickListener()!=null){
                        buttonBean.getOnClickListener().onClick(v);
                    }

                }
            });
            group.addView(button);
        }

        if(needLine){
            View viewLine = new View(getContext());
            // A 1 dp wide, full-height divider coloured #dddddd, placed between neighbouring
            // buttons.
            viewLine.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(1),ViewGroup.LayoutParams.MATCH_PARENT));
            viewLine.setBackgroundColor(Color.parseColor("#dddddd"));
            group.addView(viewLine);
        }
    }
}
