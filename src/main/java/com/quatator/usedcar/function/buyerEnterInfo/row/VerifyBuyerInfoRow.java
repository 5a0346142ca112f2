/*
 * Renders one editable line of the buyer verification list and writes user edits back into a
 * shared SubmitBuyerInfo. onCreateView inflates the layout, stores a ViewHolder as the view's tag
 * and attaches a TextWatcher. getView later reads that tag to show the Info title and value. On
 * each edit, the row's current title decides which name or idnumber setter on the ID card or
 * company bean is called. The whole SubmitBuyerInfo then goes to callback.
 */
package com.quatator.usedcar.function.buyerEnterInfo.row;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;

public class VerifyBuyerInfoRow extends RecyclerRow<VerifyBuyerInfoRow.Info> {

    /**
     * Mutated in place by the watcher, and the same object is passed to callback on every edit.
     */
    private SubmitBuyerInfo submitBuyerInfo;
    private Callback callback;

    public VerifyBuyerInfoRow(Context context, Info info, SubmitBuyerInfo submitBuyerInfo, int position, Callback callback) {
        super(context, info, position);
        this.submitBuyerInfo = submitBuyerInfo;
        this.callback = callback;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Depends on view coming from onCreateView, which sets the ViewHolder tag; any other view
        // fails the cast or yields null.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.tvTitle.setText(getData().title);
        // setText also fires the watcher added in onCreateView, so binding a row writes value into
        // submitBuyerInfo and calls callback with no user input.
        viewHolder.etValue.setText(getData().value);

        // getView hides vDrive, then sets it to VISIBLE only for "身份证号" and "行驶证地址".
        viewHolder.vDrive.setVisibility(View.GONE);
        if ("身份证号".equals(getData().getTitle()))
            viewHolder.vDrive.setVisibility(View.VISIBLE);

        if ("行驶证地址".equals(getData().getTitle()))
            viewHolder.vDrive.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_verify_info_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        view.setTag(viewHolder);

        viewHolder.tvTitle = (TextView) viewHolder.getView(view, R.id.tv_title);
        viewHolder.etValue = (EditText) viewHolder.getView(view, R.id.et_value);

        // Writes edits back into the buyer info according to the row's title
        viewHolder.etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Looked up on each edit rather than captured, so the title checked is the row's
                // current one.
                Info info = getData();

                // Titles must match exactly, and for any other title nothing is written but
                // callback still runs. These branches require a non-null bean from
                // getIdCardInfoBean() or getCompanyInfoBean().
                if ("买方信息".equals(info.getTitle())) {
                    submitBuyerInfo.getIdCardInfoBean().setName(editable.toString());
                } else if ("身份证号".equals(info.getTitle())) {
                    submitBuyerInfo.getIdCardInfoBean().setIdnumber(editable.toString());
                } else if ("单位名称".equals(info.getTitle())) {
                    submitBuyerInfo.getCompanyInfoBean().setName(editable.toString());
                } else if ("营业执照号".equals(info.getTitle())) {
                    submitBuyerInfo.getCompanyInfoBean().setIdnumber(editable.toString());
                }
                callback.execute(submitBuyerInfo);
            }

        });
        viewHolder.vDrive = viewHolder.getView(view, R.id.drive);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {

        private TextView tvTitle;
        private EditText etValue;
        private View vDrive;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Plain title and value pair; getView reads the fields directly, while the watcher reads the
     * title through getTitle.
     */
    public static class Info {

        String title;
        String value;

        public Info(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
