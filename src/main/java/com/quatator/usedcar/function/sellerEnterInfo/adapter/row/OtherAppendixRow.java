/*
 * Shows a titled row for a PhotoShowBean. When the bean has paths, a horizontal nested list of
 * thumbnails replaces the select prompt; with null or empty paths, only the prompt is visible. A
 * tap anywhere on the row goes to the Callback given at construction. Each bind that finds paths
 * builds a fresh nested Adapter into a field, and refresh() pushes the bean's paths into whatever
 * adapter that field holds, so it does nothing until such a bind has run.
 */
package com.quatator.usedcar.function.sellerEnterInfo.adapter.row;

import android.content.Context;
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
import com.quatator.usedcar.R;
import com.quatator.usedcar.common.imageloader.loader.ImageLoader;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PhotoShowBean;

public class OtherAppendixRow extends RecyclerRow<PhotoShowBean> {
    /**
     * Receives the tapped root view.
     */
    private Callback callback;

    public OtherAppendixRow(Context context, PhotoShowBean photoShowBean, Callback callback, int value) {
        super(context, photoShowBean, value);
        this.callback=callback;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=(ViewHolder)convertView.getTag();
        PhotoShowBean bean = getData();

        holder.tvName.setText(bean.getTitle());

        //表示有其他附件
        if (bean.getPaths() != null && bean.getPaths().size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.tvSelect.setVisibility(View.GONE);
            // A new layout manager and adapter are set on every bind with paths, replacing those
            // from the view's last bind.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),  LinearLayoutManager.HORIZONTAL, false));
            adapter = new Adapter(getContext());
            holder.recyclerView.setHasFixedSize(true);

            holder.recyclerView.setAdapter(adapter);
            // Must follow setAdapter, so the paths land in the adapter just attached.
            refresh();
        }else{
            holder.recyclerView.setVisibility(View.GONE);
            holder.tvSelect.setVisibility(View.VISIBLE);

        }

        return convertView;
    }

    @Override
    public View onCreateView() {
        View view= getInflater().inflate(R.layout.row_other_appendix_layout,null);
        ViewHolder holder=new ViewHolder(view);
        holder.root=view;
        view.setTag(holder);

        holder.tvName=holder.getView(view,R.id.tv_name);
        holder.tvSelect = holder.getView(view, R.id.tv_select);
        holder.recyclerView = holder.getView(view,R.id.rv_case_people_detail_photo);
        //设置点击事件
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked view unchanged to the callback.
                callback.execute(v);
            }
        });
        return view;
    }


    private class ViewHolder extends RecyclerRow.GetViewViewHolder{
         TextView tvName;
        TextView tvSelect;
        RecyclerView recyclerView;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shared by getView, which replaces it, and refresh, which fills it.
     */
    private Adapter adapter;
    /**
     * Nested adapter in which each item is a path string loaded into the cell's thumbnail
     * ImageView.
     */
    private class Adapter extends BaseRecyclerAdapter<String> {



        public Adapter(Context context) {
            super(context);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cell from onCreateView is searched on each bind, since no holder is kept.
            ImageView ivCasePeoplePhoto = convertView.findViewById(R.id.iv_case_people_photo);

            FileUtils.deleteDir(Glide.getPhotoCacheDir(getContext()).getAbsolutePath());
            ImageLoader.with(getContext())
                    .url(getItem(position))
                    .scale(2)
                    .into(ivCasePeoplePhoto);
            return null;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the layout's params apply.
            return getInflater().inflate(R.layout.row_other_appendix_photo_layout, parent, false);
        }
    }

    /**
     * Copies the bean's current paths into the nested adapter and redraws it; when no adapter has
     * been made yet, it does nothing.
     */
    private void refresh(){
        if(adapter != null){
            PhotoShowBean photoShowBean = getData();
            adapter.setDatas(photoShowBean.getPaths());
            adapter.notifyDataSetChanged();

        }
    }
}
