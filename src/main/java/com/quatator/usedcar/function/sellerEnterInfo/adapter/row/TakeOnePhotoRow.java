/*
 * Binds a TakeOnePhotoBean into one photo slot under a title with an icon. A set path hides the
 * slot's label and decodes a shrunken image, while no path shows the label and clears the image.
 * Taps on the label or the image both go to the single Callback given at construction. showPicture
 * does the downsampled decoding and is public, so other code can call it with any path and
 * ImageView.
 */
package com.quatator.usedcar.function.sellerEnterInfo.adapter.row;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeOnePhotoBean;

public class TakeOnePhotoRow extends RecyclerRow<TakeOnePhotoBean> {

    /**
     * Gets the tapped view, whether label or image.
     */
    private Callback takeOneCallback;
    /**
     * Kept to resolve the title icon's resource id at bind time.
     */
    private  Context context;
    public TakeOnePhotoRow(Context context, TakeOnePhotoBean bean, Callback takeOneCallback, int value) {
        super(context, bean, value);

        this.takeOneCallback=takeOneCallback;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=(ViewHolder)convertView.getTag();
        TakeOnePhotoBean bean=getData();
        holder.tvPhotoOne.setText(bean.getPhotoShowName());
        holder.tvTitle.setText(bean.getTitle());
        // The icon sits at the start of the title at its own size; the bean must give a valid
        // drawable id, or Resources throws.
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(bean.getTitleIconId()),null,null,null);

        // With a path, the placeholder text is hidden and the image decoded. With none, the
        // placeholder is shown and the image cleared.
        if(!StringUtils.strictNullOrEmpty(bean.getPhotoPath()))
        {
            holder.tvPhotoOne.setVisibility(View.GONE);
            showPicture(bean.getPhotoPath(),holder.imPhotoOne);
        }
        else
        {
            holder.tvPhotoOne.setVisibility(View.VISIBLE);
            holder.imPhotoOne.setImageDrawable(null);
        }

        // Listeners are replaced on every bind, so a reused view always calls this row's callback.
        holder.tvPhotoOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeOneCallback.execute(v);
            }
        });
        holder.imPhotoOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeOneCallback.execute(v);
            }
        });

        return convertView;
    }

    @Override
    public View onCreateView() {
        // A null parent means the root's XML layout params are not applied.
        View view=getInflater().inflate(R.layout.row_take_one_layout,null);
        ViewHolder holder=new ViewHolder(view);
        holder.root=view;
        view.setTag(holder);

        holder.imPhotoOne=holder.getView(view,R.id.im_photo_one);
        holder.tvTitle=holder.getView(view,R.id.tv_title);
        holder.tvPhotoOne=holder.getView(view,R.id.tv_photo_one);

        return view;
    }

    /**
     * Decodes a downsampled image, as TakeTwoPhotoRow does, since the slot is small. A missing file
     * or undecodable data leaves the ImageView unchanged.
     */
    public  void showPicture(String pictureName, ImageView im) {
        if (FileUtils.checkExist(pictureName)) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The decoder rounds 10 down to a power of two, 8, so a 4000 by 3000 photo decodes to
            // about 500 by 375.
            opt.inSampleSize = 10;
            Bitmap b = BitmapFactory.decodeFile(pictureName, opt);
            if (b == null) {
                return;
            }
            im.setImageBitmap(b);
        }
    }

    /**
     * Holds the three views found once in onCreateView.
     */
    private class ViewHolder extends RecyclerRow.GetViewViewHolder{
        private TextView tvTitle;
        private TextView tvPhotoOne;


        private ImageView imPhotoOne;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }



}
