/*
 * Base fragment that inflates its layout once and keeps it, tracking a foreground state that needs
 * both resumed and user-visible. onResume, onPause and setUserVisibleHint update the two flags and
 * fire onForeground or onBackground on changes. Delayed tasks posted through UIHandlers are
 * remembered and cancelled in onDestroyView. Other helpers start activities, set child fragments,
 * resize views through AutoSizeManager and find views in the kept layout.
 */
package cn.almevik.uilib.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.utils.UILogUtils;

import java.util.ArrayList;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends DialogFragment {
    View mBaseView;
    private boolean mIsForeground = false;
    protected boolean mIsHidden = false;

    /**
     * Runnables posted through executeDelayedTask that may still be pending; cleared only when the
     * view is destroyed.
     */
    ArrayList<Runnable> mDelayedRunningTask = new ArrayList<Runnable>();

    abstract protected int getLayoutResId();

    abstract protected void onCreateOnlyOnce();

    /**
     * 离开前台时回调
     */
    protected void onBackground() {
    }

    protected void onForeground() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tree is cached on the instance, so a recreated view returns the same tree and
        // onCreateOnlyOnce does not run again.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(getLayoutResId(), null);
            //生命周期回调，只在第一次mBaseView==null时被调用
            onCreateOnlyOnce();
        }
        return mBaseView;
    }

    public View getBaseView() {
        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //页面加载后关闭软键盘
        SoftKeyBoardUtils.hideSoftKeyBoard(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ismIsForeground())
            onBackground();
        mIsForeground = false;
    }

    @Override
    public void onResume() {
        mIsForeground = true;
        super.onResume();
        if (ismIsForeground())
            onForeground();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Going hidden while in front fires onBackground before mIsHidden changes; a true hint
        // while resumed fires onForeground even if onResume already did.
        if (ismIsForeground()) {
            if (!isVisibleToUser)
                onBackground();
        }
        mIsHidden = !isVisibleToUser;
        if (ismIsForeground()) {
            onForeground();
        }
    }

    /**
     * 是否处于前台，首先要处于最顶层，其次需要setUserVisibleHint 设置为true
     */
    public boolean ismIsForeground() {
        // Example: resumed with hint false gives false; paused with hint true also gives false.
        return mIsForeground && !mIsHidden;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending delayed tasks so none runs after the view is gone.
        removeAllRunningTask();
    }

    public void gotoActivity(Class activity) {
        startActivity(new Intent(getActivity(), activity));
    }


    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }


    /***
     * 修改文本框左侧的图片
     */
    public void changeTextLeftIcon(TextView tv, Drawable drawable, int width, int height) {
        if (tv != null) {
            // setCompoundDrawables draws within the drawable's bounds, so width and height become
            // its size; a null drawable clears the left icon.
            if (drawable != null) {
                //设置图片大小
                drawable.setBounds(0, 0, width, height);
            }
            //设置左侧图片
            tv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 重新设定尺寸
     */
    protected void resetSize(View view, int width, int height) {
        AutoSizeManager.get().resetSize(view, width, height);
    }

    /**
     * 设置边距
     */
    protected void resetMargin(View view, int left, int top, int right, int bottom) {
        AutoSizeManager.get().resetMargin(view, left, top, right, bottom);
    }


    public void gotoActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    protected void executeDelayedTask(Runnable runnable, long delay) {
        // Reposting the same Runnable cancels its earlier pending post, so one copy at most is
        // pending and the delay restarts.
        if (mDelayedRunningTask.contains(runnable)) {
            mDelayedRunningTask.remove(runnable);
            UIHandlers.removeCallback(runnable);
        }
        UIHandlers.postDelayed(runnable, delay);
        mDelayedRunningTask.add(runnable);
    }

    private void removeAllRunningTask() {
        ArrayList<Runnable> temp = new ArrayList<>(mDelayedRunningTask);
        for (Runnable task : temp) {
            UIHandlers.removeCallback(task);
            UILogUtils.logD("remove running task:" + task);
        }
        mDelayedRunningTask = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * 获得BaseView中的View
     */
    public <T extends View> T findView(int viewId) {

        // Valid only after onCreateView has inflated mBaseView.
        return mBaseView.findViewById(viewId);
    }


    public FragmentActivity getThisActivity() {

        return getActivity();
    }

    /**
     * 替换容器中的子Fragment，以允许状态丢失的方式提交
     *
     * @param viewId Container view id where the dynamic fragment will be loaded.
     * @param fragment fragment to add
     */
    protected void setFragment(int viewId, Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(viewId, fragment);
        // Tolerates being called after state is saved, though the change may then not be restored.
        ft.commitAllowingStateLoss();
    }

}
