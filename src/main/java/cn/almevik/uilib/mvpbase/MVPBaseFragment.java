/*
 * Gives fragments the same model lifecycle as the activity base: onCreate builds the model through
 * InstanceUtils and attaches this fragment as its view, and onDestroy detaches it. The view and
 * context overrides only forward to BaseFragment.
 */
package cn.almevik.uilib.mvpbase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.uilib.fragment.BaseFragment;
import cn.almevik.uilib.utils.InstanceUtils;

public abstract class MVPBaseFragment<V extends BaseView,T extends BaseModelImpl<V>> extends BaseFragment implements BaseView {
    public T mModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the model already exists when the fragment's view is built.
        mModel = (T)InstanceUtils.getInstance(this,1);
        mModel.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mModel!=null){
            mModel.detachView();
        }
    }

}
