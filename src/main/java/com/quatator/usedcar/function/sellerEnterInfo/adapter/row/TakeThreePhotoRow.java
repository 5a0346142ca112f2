/*
 * Binds a TakeThreePhotoBean into three photo slots under a title with an icon. For each slot on
 * its own, a non-empty path hides the slot's label and decodes the image, and an empty or null
 * path shows the label and clears the image. The three Callbacks from the constructor are matched
 * by slot: slot one's label and image both call the first, slot two's call the second, and slot
 * three's call the third. showPicture decodes a downsampled copy, logs its byte size, and leaves
 * the image as it was on a missing file, a failed decode or an out-of-memory error.
 */
package com.quatator.usedcar.function.sellerEnterInfo.adapter.row;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeThreePhotoBean;

public class TakeThreePhotoRow extends RecyclerRow<TakeThreePhotoBean> {

    /**
     * Kept to resolve the title icon's resource id when binding.
     */
    private android.content.Context context;
    /**
     * The callbacks go into fields declared at the end of the class.
     */
    public TakeThreePhotoRow(Context context, TakeThreePhotoBean bean, Callback takeOneCallback, Callback takeTwoCallback, Callback takeThreeCallback, int value) {
        super(context, bean, value);

        this.takeOneCallback=takeOneCallback;
        this.takeTwoCallback=takeTwoCallback;
        this.takeThreeCallback=takeThreeCallback;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=(ViewHolder)convertView.getTag();
        TakeThreePhotoBean bean=getData();

        holder.tvPhotoOne.setText(bean.getPhoto1ShowName());
        holder.tvPhotoTwo.setText(bean.getPhoto2ShowName());
        holder.tvPhotoThree.setText(bean.getPhoto3ShowName());
        holder.tvTitle.setText(bean.getTitle());
        // The bean must give a valid drawable id, or Resources throws; the icon sits at the
        // title's start at its own size.
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(bean.getTitleIconId()),null,null,null);

        // Each slot is checked on its own, so any mix of filled and empty slots shows correctly.
        if(!StringUtils.strictNullOrEmpty(bean.getPhoto1Path()))
        {
            holder.tvPhotoOne.setVisibility(View.GONE);
            showPicture(bean.getPhoto1Path(),holder.imPhotoOne);
        }
        else
        {
            holder.tvPhotoOne.setVisibility(View.VISIBLE);
            holder.imPhotoOne.setImageDrawable(null);
        }

        if(!StringUtils.strictNullOrEmpty(bean.getPhoto2Path()))
        {
            holder.tvPhotoTwo.setVisibility(View.GONE);
            showPicture(bean.getPhoto2Path(),holder.imPhotoTwo);
        }
        else
        {
            holder.tvPhotoTwo.setVisibility(View.VISIBLE);
            holder.imPhotoTwo.setImageDrawable(null);
        }

        if(!StringUtils.strictNullOrEmpty(bean.getPhoto3Path()))
        {
            holder.tvPhotoThree.setVisibility(View.GONE);
            showPicture(bean.getPhoto3Path(),holder.imPhotoThree);
        }
        else
        {
            holder.tvPhotoThree.setVisibility(View.VISIBLE);
            holder.imPhotoThree.setImageDrawable(null);
        }

        // Listeners are replaced on every bind, so a reused view calls this row's callbacks.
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
        holder.tvPhotoThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeThreeCallback.execute(v);
            }
        });

        // Each image routes to the same callback as the label of its slot.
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
        holder.imPhotoThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeThreeCallback.execute(v);
            }
        });


        return convertView;
    }

    @Override
    public View onCreateView() {
        View view=getInflater().inflate(R.layout.row_take_three_layout,null);
        ViewHolder holder=new ViewHolder(view);
        holder.root=view;
        view.setTag(holder);

        // Lookup order does not matter, since each id maps to its own field.
        holder.imPhotoOne=holder.getView(view,R.id.im_photo_one);
        holder.imPhotoTwo=holder.getView(view,R.id.im_photo_two);
        holder.imPhotoThree=holder.getView(view,R.id.im_photo_three);

        holder.tvTitle=holder.getView(view,R.id.tv_title);
        holder.tvPhotoTwo=holder.getView(view,R.id.tv_photo_two);
        holder.tvPhotoOne=holder.getView(view,R.id.tv_photo_one);
        holder.tvPhotoThree=holder.getView(view,R.id.tv_photo_three);

        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder{
        private TextView tvTitle;
        private TextView tvPhotoOne;
        private TextView tvPhotoTwo;
        private TextView tvPhotoThree;
        private ImageView imPhotoOne;
        private ImageView imPhotoTwo;
        private ImageView imPhotoThree;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Public, so it may be called with any path and ImageView; a missing file leaves the image
     * unchanged.
     */
    public  void showPicture(String pictureName, ImageView im) {
        if (FileUtils.checkExist(pictureName)) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            // The decoder rounds 10 down to 8, so a 4000 by 3000 photo comes out near 500 by 375
            // pixels.
            newOpts.inSampleSize = 10;
            // This is only a hint, and the decoder may pick another config.
            newOpts.inPreferredConfig = Bitmap.Config.ARGB_4444;
            newOpts.inPurgeable = true;
            newOpts.inInputShareable = true;
            // This later assignment is the one in force, so the decode returns pixels and not just
            // bounds.
            newOpts.inJustDecodeBounds = false;
            // An OutOfMemoryError during decode is caught and dropped, leaving the image
            // unchanged.
            try {
                Bitmap b = BitmapFactory.decodeFile(pictureName,newOpts);

                // A file that cannot be decoded gives null and leaves the image as it was.
                if (b == null) {
                    return;
                }
                im.setImageBitmap(b);
                // Logs the decoded bitmap's size in bytes at debug level.
                CommonLogUtils.logD(b.getByteCount()+"~~~");

            }catch (OutOfMemoryError e) {

            }
        }
    }
    
    /**
     * One per slot; each receives the tapped label or image view.
     */
    private Callback takeOneCallback;
    private Callback takeTwoCallback;
    private Callback takeThreeCallback;


}
