/*
 * Binds an editable title and value row used to review seller details, and writes edits back into
 * a shared SubmitSellerInfo. Each row carries an Info with its title and current text. The title
 * decides whether the extra vDrive view is shown and which field of the id card, driving license
 * or company bean gets the typed text. onCreateView attaches a TextWatcher once per view and
 * getView then fills title and text, so each text change updates the row's Info, possibly one bean
 * field, and then hands the whole SubmitSellerInfo to the callback.
 */
package com.quatator.usedcar.function.sellerEnterInfo.adapter.row;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;

public class VerifyInfoRow extends RecyclerRow<VerifyInfoRow.Info> {
    /**
     * Shared with the caller and changed in place by the text watcher; the row never replaces it.
     */
    private SubmitSellerInfo submitSellerInfo;
    /**
     * Receives submitSellerInfo after each text change in the value field.
     */
    private Callback callback;

    public VerifyInfoRow(Context context, Info data, SubmitSellerInfo submitSellerInfo, int viewType, Callback callback) {
        super(context, data, viewType);
        this.submitSellerInfo = submitSellerInfo;
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvTitle.setText(getData().title);
        // setText fires the watcher added in onCreateView, so binding also stores the value back
        // into Info and invokes the callback once.
        holder.etValue.setText(getData().value);
        // Reset to GONE before the title checks because a reused view may still show it; only the
        // two title constants below make it visible.
        holder.vDrive.setVisibility(View.GONE);
        if ("\u8eab\u4efd\u8bc1\u53f7".equals(getData().getTitle())) {
            holder.vDrive.setVisibility(View.VISIBLE);
        }
        if ("\u884c\u9a76\u8bc1\u5730\u5740".equals(getData().getTitle())) {
            holder.vDrive.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_verify_info_layout, null);
        ViewHolder holder = new ViewHolder(view);
        holder.root = view;
        view.setTag(holder);
        holder.tvTitle = holder.getView(view, R.id.tv_title);
        holder.etValue = holder.getView(view, R.id.et_value);
        // Added here rather than in getView so that a reused view keeps a single watcher instead
        // of gaining one per bind.
        holder.etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeping the typed text in Info lets a later bind of this row restore what the
                // user entered.
                Info info= getData();
                info.setValue(charSequence.toString());
                /** 按行标题把输入写回对应的证件信息 */
                if (!StringUtils.isEmpty(submitSellerInfo.getIdCardInfoBean())
                        && "\u5356\u65b9\u59d3\u540d".equals(info.getTitle())) {
                    submitSellerInfo.getIdCardInfoBean().setName(charSequence.toString());
                } else if (!StringUtils.isEmpty(submitSellerInfo.getIdCardInfoBean())
                        && "\u8eab\u4efd\u8bc1\u53f7".equals(info.getTitle())) {
                    submitSellerInfo.getIdCardInfoBean().setIdnumber(charSequence.toString());
                } else if (!StringUtils.isEmpty(submitSellerInfo.getDrivingLicenseInfoBean())
                        && !StringUtils.isEmpty(submitSellerInfo.getSellerInfo())
                        && "\u8f66\u724c\u53f7".equals(info.getTitle())) {
                    // This branch needs both the driving license bean and the seller info; if
                    // either is missing the chain falls through, no later branch matches this
                    // title, and nothing is written. Branches are tested in order and at most one
                    // of them runs.
                    submitSellerInfo.getDrivingLicenseInfoBean().setPlateno(charSequence.toString());
                    submitSellerInfo.getSellerInfo().setCarNumber(charSequence.toString());
                } else if (!StringUtils.isEmpty(submitSellerInfo.getDrivingLicenseInfoBean())
                        && "\u8f66\u67b6\u53f7".equals(info.getTitle())) {
                    submitSellerInfo.getDrivingLicenseInfoBean().setVin(charSequence.toString());
                } else if (!StringUtils.isEmpty(submitSellerInfo.getDrivingLicenseInfoBean())
                        && "\u53d1\u52a8\u673a\u53f7".equals(info.getTitle())) {
                    submitSellerInfo.getDrivingLicenseInfoBean().setEngineno(charSequence.toString());
                } else if (!StringUtils.isEmpty(submitSellerInfo.getDrivingLicenseInfoBean())
                        && "\u884c\u9a76\u8bc1\u5730\u5740".equals(info.getTitle())) {
                    submitSellerInfo.getDrivingLicenseInfoBean().setVeaddress(charSequence.toString());
                } else if (!StringUtils.isEmpty(submitSellerInfo.getCompanyInfoBean())
                        && "\u5355\u4f4d\u540d\u79f0".equals(info.getTitle())) {
                    submitSellerInfo.getCompanyInfoBean().setName(charSequence.toString());
                } else if (!StringUtils.isEmpty(submitSellerInfo.getCompanyInfoBean())
                        && "\u8425\u4e1a\u6267\u7167\u53f7".equals(info.getTitle())) {
                    submitSellerInfo.getCompanyInfoBean().setIdnumber(charSequence.toString());
                }
                // Runs after every change, even when no title matched and nothing in
                // submitSellerInfo changed.
                callback.execute(submitSellerInfo);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        holder.vDrive = holder.getView(view, R.id.drive);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {

        private TextView tvTitle;
        private EditText etValue;
        private View vDrive;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A mutable title and value pair. Titles are compared with equals against the constants in
     * onTextChanged and getView, so a title must match exactly to route input or show vDrive.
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
