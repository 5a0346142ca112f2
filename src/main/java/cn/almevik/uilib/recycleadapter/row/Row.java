/*
 * Holds the state every row shares: context, data, view type, an inflater, links to the
 * neighbouring rows and an optional FragmentManager. It implements the AbstractRow contract over
 * Android View and Context. getComparable, getUUID and get return fixed values unless a subclass
 * overrides them.
 */
package cn.almevik.uilib.recycleadapter.row;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

import cn.almevik.javasupport.row.AbstractRow;
import cn.almevik.javasupport.utils.WeakReferenceUtils;
import cn.almevik.uilib.activity.NavigatorActivity;

import java.lang.ref.WeakReference;

public abstract class Row<T> implements AbstractRow<android.view.View, android.content.Context> {


    protected android.content.Context mContext;
    LayoutInflater mInflater;
    private T mData;
    public static final int VALUE_NOT_SET = -1;


    /**
     * Static, so shared by all rows of every kind; both start at VALUE_NOT_SET.
     */
    static int mScreenWidth = VALUE_NOT_SET;
    static float mDensity = VALUE_NOT_SET;
    private int mType;

    public Row(android.content.Context context, T data, int type) {
        // setContext must run before the inflater is made from mContext; a later setContext call
        // does not replace the inflater.
        setData(data);
        setContext(context);
        mType = type;
        mInflater = LayoutInflater.from(mContext);
    }

    FragmentManager fragmentManager;

    public LayoutInflater getInflater() {
        return this.mInflater;
    }

    public android.content.Context getContext() {
        return this.mContext;
    }

    public void setContext(android.content.Context context) {
        mContext = context;
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public String get() {
        return null;
    }

    @Override
    public Comparable getComparable() {
        // Every row compares alike by default, because the 0 is boxed to an Integer.
        return 0;
    }

    @Override
    public int getViewType() {
        return mType;
    }


    /**
     * Neighbour links are weak, so a row does not by itself keep adjacent rows reachable.
     */
    private WeakReference<AbstractRow> previousRow;
    private WeakReference<AbstractRow> nextRow;

    @Override
    public String getUUID() { return null; }

    public AbstractRow getPreviousRow() {
        return WeakReferenceUtils.get(previousRow);
    }

    @Override
    public void setPreviousRow(AbstractRow mLastRow) {
        this.previousRow = new WeakReference<>(mLastRow);
    }

    public AbstractRow getNextRow() {
        return WeakReferenceUtils.get(nextRow);
    }

    @Override
    public void setNextRow(AbstractRow mNextRow) {
        this.nextRow = new WeakReference<>(mNextRow);
    }

    public void setFragmentManager(FragmentManager fg) {
        fragmentManager = fg;
    }

    protected FragmentManager getSupportFragmentManager() {
        // An injected manager takes priority; otherwise the context must be a NavigatorActivity or
        // the cast throws.
        if (fragmentManager == null) {
            return ((NavigatorActivity) getContext()).getSupportFragmentManager();
        }
        return fragmentManager;
    }

}
