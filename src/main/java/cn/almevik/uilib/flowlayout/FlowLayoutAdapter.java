/*
 * Inflates one layout per item and lets subclasses bind item data; FlowLayout asks getCount and
 * then getView for each index when the adapter is set.
 */
package cn.almevik.uilib.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {

    private Context context;
    private LayoutInflater inflater;
    private List<T> data;
    private int layoutId;

    public FlowLayoutAdapter(Context context,List<T> data,int layoutId){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.data=data;
        this.layoutId=layoutId;
    }

    /**
     * Subclass hook that fills the freshly inflated view with the item at that position.
     */
    public abstract void getView(int position, T t, View view);

    /**
     * 获取Item
     */
    public View getView(int position, FlowLayout parent){
        View view=inflater.inflate(layoutId,null);
        T t=data.get(position);
        getView(position, t, view);
        return view;
    }

    /**
     * 获取Item数量
     */
    public  int getCount(){
        return data.size();
    }
}
