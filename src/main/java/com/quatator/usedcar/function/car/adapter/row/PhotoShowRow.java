/*
 * Shows a titled group of photos or videos as a row holding a horizontal RecyclerView. Each bind
 * in getView builds a fresh inner Adapter from the bean's video and modify flags, and refresh
 * fills it with the bean's paths. Tapping a thumbnail opens nothing here. It calls the callback
 * given to the constructor with a Bean holding the tapped index and the row's PhotoShowBean, and
 * the caller decides what to do.
 */
package com.quatator.usedcar.function.car.adapter.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quatator.usedcar.R;
import com.quatator.usedcar.common.imageloader.loader.ImageLoader;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PhotoShowBean;

public class PhotoShowRow extends RecyclerRow<PhotoShowBean> {
    /**
     * Supplied by whoever creates the row; receives a Bean on every thumbnail tap.
     */
    private Callback callback;
    /**
     * Null until the first getView; refresh checks for this.
     */
    private Adapter adapter;
    private Context context;
    /**
     * Same object as getData() at construction; passed back in every Bean.
     */
    private PhotoShowBean photoShowBean;

    public PhotoShowRow(Context context, PhotoShowBean data, final Callback callback, int position) {
        super(context, data, position);
        this.callback = callback;
        this.context = context;
        this.photoShowBean = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        PhotoShowBean data = getData();
        holder.tvName.setText(data.getTitle());
        holder.recyclerView.setVisibility(View.VISIBLE);
        //默认隐藏
        holder.tvTakePhoto.setVisibility( View.GONE);
        if (data.isModify()) {
            holder.tvTakePhoto.setVisibility( View.GONE);
        }
        // 1.设置布局管理器
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new adapter on each bind means the nested list shows this bean's flags and paths, not
        // leftover state from an earlier bind.
        adapter = new Adapter(getContext(), data.isVideo(), data.isModify());
        // Tells RecyclerView that changes to its items won't change its own size, so it can skip
        // re-laying out the list itself.
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setAdapter(adapter);
        refresh();
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_photo_show_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        view.setTag(viewHolder);
        viewHolder.tvName = (TextView) viewHolder.getView(view, R.id.tv_name);
        viewHolder.tvTakePhoto = (TextView) viewHolder.getView(view, R.id.tv_take_photo);
        viewHolder.recyclerView = (RecyclerView) viewHolder.getView(view, R.id.rv_case_people_detail_photo);
        return view;
    }

    private void refresh() {
        if (adapter != null) {
            // Each path in the bean becomes one thumbnail in the inner list.
            adapter.setDatas(getData().getPaths());
            adapter.notifyDataSetChanged();
        }
    }

    private class ViewHolder extends GetViewViewHolder {
        TextView tvName;
        RecyclerView recyclerView;
        TextView tvTakePhoto;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class Adapter extends BaseRecyclerAdapter<String> {
        private boolean isVideo;
        private boolean isModify;

        public Adapter(Context context, boolean video, boolean modify) {
            super(context);
            isVideo = video;
            isModify = modify;
        }

        /**
         * Shared across binds, and each getView overwrites it with the image being bound. The
         * click listener therefore captures position, not this field.
         */
        private ImageView ivCasePeoplePhoto;

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return getInflater().inflate(R.layout.row_other_appendix_photo_layout, parent, false);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ivCasePeoplePhoto = (ImageView) convertView.findViewById(R.id.iv_case_people_photo);
            ivCasePeoplePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index within the paths list; tapping the third thumbnail
                    // sends Bean(2, photoShowBean).
                    callback.execute(new Bean(position, photoShowBean));
                }
            });

            // Video entries in a non-modify row get a play icon as background instead of an image
            // loaded from the path. In modify mode, videos go through the image loader like
            // photos.
            if (isVideo && !isModify) {
                Drawable drawable = PhotoShowRow.this.context.getResources().getDrawable(R.drawable.icon_play);
                ivCasePeoplePhoto.setBackground(drawable);
            } else {

                // Glide's photo cache directory is deleted and disk caching is turned off before
                // each load, so every thumbnail is read from its path and not from a cached copy.
                FileUtils.deleteDir(Glide.getPhotoCacheDir(getContext()).getAbsolutePath());
                ImageLoader.with(getContext())
                        .load(getItem(position))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .scale(2)
                        .into(ivCasePeoplePhoto);
            }
            return convertView;
        }
    }

    /**
     * Payload of the tap callback: the tapped index into the row's paths and the bean those paths
     * came from.
     */
    public class Bean {
        private int position;
        private PhotoShowBean photoShowBean;

        public Bean(int position, PhotoShowBean photoShowBean) {
            this.position = position;
            this.photoShowBean = photoShowBean;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public PhotoShowBean getPhotoShowBean() {
            return photoShowBean;
        }

        public void setPhotoShowBean(PhotoShowBean photoShowBean) {
            this.photoShowBean = photoShowBean;
        }
    }
}
