/*
 * Binds invoice photos and their upload state into recycler cells. onCreateView inflates a cell
 * and stores a ViewHolder in its tag. getView reads that tag back, draws the local image, marks
 * the selected cell and sets the overlay that matches the upload state. The selected position is
 * state set from outside through setSelectInvoiceIndex. Setting it redraws nothing, so cells
 * change only when they are next bound.
 */
package com.quatator.usedcar.function.sellerEnterInfo.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.bean.InvoiceUploadPictureBean;

public class TakePictureInvoiceAdapter extends BaseRecyclerAdapter<InvoiceUploadPictureBean> {
    /**
     * Starts at 0, so the first cell carries the blue border until another index is set.
     */
    private int selectInvoiceIndex;

    public TakePictureInvoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {
        // A view lacking the holder tag from onCreateView is left untouched.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder != null) {
            if (selectInvoiceIndex == position) {
                holder.llCasePeoplePhoto.setBackgroundResource(R.drawable.shape_empty_rect_blue);
            } else {
                holder.llCasePeoplePhoto.setBackgroundResource(R.drawable.shape_empty_rect_transparent);
            }
            InvoiceUploadPictureBean bean = getItem(position);
            // The bitmap is loaded when the local file exists, otherwise the image is cleared.
            if(FileUtils.checkExist(bean.getClientPath())){
                holder.ivCasePeoplePhoto.setImageBitmap(BitmapFactory.decodeFile(bean.getClientPath()));
            } else {
                holder.ivCasePeoplePhoto.setImageDrawable(null);
            }


            // 2 means uploaded, 1 failed and 0 in progress; any other value leaves the overlay as
            // it was from the cell's previous bind.
            if (bean.getUploadState() == 2) {
                uploadSuccessUpdateUI(holder);
            } else if (bean.getUploadState() == 1) {
                uploadFailUpdateUI(holder);
            } else if (bean.getUploadState() == 0) {
                uploadProgressUI(holder);
                // For progress 30 of total 120: 100 * 30 * 1.0 / 120 = 25.0, so the bar gets 25
                // and the label reads 25.00%.
                float progress = 100L * bean.getProgress() * 1.0f / bean.getTotalProgress();
                holder.pb.setProgress((int) progress);
                String s = String.format("%.2f", progress);
                holder.tvProgress.setText(s + "%");
            }

        }

        return null;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {

        // attachToRoot is false, so the parent only supplies layout params and the adapter
        // framework adds the view.
        View view = getInflater().inflate(R.layout.row_invoice_photo_layout, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.root = view;
        view.setTag(holder);

        holder.llCasePeoplePhoto = holder.getView(view, R.id.ll_case_people_photo_root);
        holder.ivCasePeoplePhoto = holder.getView(view, R.id.iv_case_people_photo);
        holder.pb =  holder.getView(view, R.id.pb);
        holder.tvProgress =  holder.getView(view, R.id.tv_progress);
        holder.rlBg =  holder.getView(view, R.id.rl_pb_bg);
        holder.tvReload =  holder.getView(view, R.id.tv_reload);

        return view;
    }

    /**
     * Uploaded: every overlay view is hidden, so only the photo shows.
     */
    private void uploadSuccessUpdateUI(ViewHolder holder) {
        holder.rlBg.setVisibility(View.GONE);
        holder.pb.setVisibility(View.GONE);
        holder.tvProgress.setVisibility(View.GONE);
        holder.tvReload.setVisibility(View.GONE);
    }

    /**
     * Failed: the background and reload label show, while the bar and percentage hide.
     */
    private void uploadFailUpdateUI(ViewHolder holder) {
        holder.rlBg.setVisibility(View.VISIBLE);
        holder.pb.setVisibility(View.GONE);
        holder.tvProgress.setVisibility(View.GONE);
        holder.tvReload.setVisibility(View.VISIBLE);
    }

    /**
     * In progress: background, bar and percentage show, and reload hides.
     */
    private void uploadProgressUI(ViewHolder holder) {
        holder.rlBg.setVisibility(View.VISIBLE);
        holder.pb.setVisibility(View.VISIBLE);
        holder.tvProgress.setVisibility(View.VISIBLE);
        holder.tvReload.setVisibility(View.GONE);
    }


    /**
     * Caches the views found once in onCreateView, so binding needs no lookups.
     */
    private class ViewHolder extends GetViewViewHolder {
        private RelativeLayout llCasePeoplePhoto;
        private ImageView ivCasePeoplePhoto;
        private ProgressBar pb;
        private RelativeLayout rlBg;
        private TextView tvProgress;
        private TextView tvReload;
    }

    public void setSelectInvoiceIndex(int selectInvoiceIndex) {
        this.selectInvoiceIndex = selectInvoiceIndex;
    }

}
