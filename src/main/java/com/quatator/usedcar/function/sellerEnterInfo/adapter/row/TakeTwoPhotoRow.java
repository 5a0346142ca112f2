/*
 * Binds one list row that shows a title with an icon and two photo slots, each slot made of a text
 * label and an image. onCreateView inflates the layout and stores a ViewHolder in the view's tag,
 * and getView reads that tag back, so getView only works on views created by onCreateView. For
 * each slot, a non-empty path hides the label and decodes the file into the image through
 * showPicture, while an empty path shows the label and clears the image. Clicks on either part of
 * slot one go to the first callback and clicks on slot two go to the second, each receiving the
 * clicked view.
 */
package com.quatator.usedcar.function.sellerEnterInfo.adapter.row;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeTwoPhotoBean;

public class TakeTwoPhotoRow extends RecyclerRow<TakeTwoPhotoBean> {
    /**
     * Runs with the clicked view when the label or the image of the first slot is tapped; a null
     * callback makes that click throw NullPointerException.
     */
    private Callback takeOneCallback;
    private Callback takeTwoCallback;
    /**
     * Kept only to look up the title icon resource in getView.
     */
    private Context context;

    public TakeTwoPhotoRow(Context context, TakeTwoPhotoBean data, Callback takeOneCallback, Callback takeTwoCallback, int viewType) {
        super(context, data, viewType);
        this.takeOneCallback = takeOneCallback;
        this.takeTwoCallback = takeTwoCallback;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on the tag set in onCreateView; a convertView from anywhere else has no
        // ViewHolder and fails here.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        TakeTwoPhotoBean data = getData();
        holder.tvPhotoOne.setText(data.getPhoto1ShowName());
        holder.tvPhotoTwo.setText(data.getPhoto2ShowName());
        holder.tvTitle.setText(data.getTitle());
        // getTitleIconId must name an existing drawable resource, otherwise Resources.getDrawable
        // throws NotFoundException.
        Drawable drawable = context.getResources().getDrawable(data.getTitleIconId());
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Both branches set visibility and image explicitly, because a reused view may still carry
        // the label state and picture of the row it showed before.
        if (!StringUtils.strictNullOrEmpty(data.getPhoto1Path())) {
            holder.tvPhotoOne.setVisibility(View.GONE);
            showPicture(data.getPhoto1Path(), holder.imPhotoOne);
        } else {
            holder.tvPhotoOne.setVisibility(View.VISIBLE);
            holder.imPhotoOne.setImageDrawable(null);
        }
        if (!StringUtils.strictNullOrEmpty(data.getPhoto2Path())) {
            holder.tvPhotoTwo.setVisibility(View.GONE);
            showPicture(data.getPhoto2Path(), holder.imPhotoTwo);
        } else {
            holder.tvPhotoTwo.setVisibility(View.VISIBLE);
            holder.imPhotoTwo.setImageDrawable(null);
        }
        // Listeners are replaced on every bind, so a reused view always calls this row's
        // callbacks, not those of the row that used the view before.
        holder.tvPhotoOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeOneCallback.execute(v);
            }
        });
        holder.tvPhotoTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeTwoCallback.execute(v);
            }
        });
        holder.imPhotoOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeOneCallback.execute(v);
            }
        });
        holder.imPhotoTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeTwoCallback.execute(v);
            }
        });
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_take_two_layout, null);
        ViewHolder holder = new ViewHolder(view);
        holder.root = view;
        // The holder must be in the tag before getView runs, since getView finds every child view
        // through it.
        view.setTag(holder);
        holder.imPhotoOne = holder.getView(view, R.id.im_photo_one);
        holder.imPhotoTwo = holder.getView(view, R.id.im_photo_two);
        holder.tvTitle = holder.getView(view, R.id.tv_title);
        holder.tvPhotoTwo = holder.getView(view, R.id.tv_photo_two);
        holder.tvPhotoOne = holder.getView(view, R.id.tv_photo_one);
        return view;
    }

    /**
     * Decodes a downscaled bitmap from a local file into the given ImageView. If the file does not
     * exist, decoding returns null, or the decoder runs out of memory, the ImageView is left
     * unchanged.
     */
    public void showPicture(String pathName, ImageView image) {
        BitmapFactory.Options opt;
        Bitmap bm;
        if (FileUtils.checkExist(pathName)) {
            opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // BitmapFactory rounds the sample size down to a power of two, so 10 acts as 8: a
            // 4000x3000 photo decodes at 500x375.
            opt.inSampleSize = 10;
            opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inJustDecodeBounds = false;
            try {
                bm = BitmapFactory.decodeFile(pathName, opt);
                if (bm != null) {
                    image.setImageBitmap(bm);
                    CommonLogUtils.logD(bm.getByteCount() + "~~~");
                }
            } catch (OutOfMemoryError ex) {
                return;
            }
        }
    }

    /**
     * Its fields are filled once in onCreateView and then reused on every bind of the same view.
     */
    private class ViewHolder extends RecyclerRow.GetViewViewHolder {

        private ImageView imPhotoOne;
        private TextView tvTitle;
        private ImageView imPhotoTwo;
        private TextView tvPhotoOne;
        private TextView tvPhotoTwo;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
