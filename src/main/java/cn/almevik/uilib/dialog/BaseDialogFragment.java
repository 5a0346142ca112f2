/*
 * Base for full-screen, dimmed dialog fragments whose content comes from createView.
 * onCreateDialog builds a window-filling BaseDialog. onCreateView then calls createView, which
 * must call setContentView so rootView exists to return. setContentView wraps the layout in a
 * full-size FrameLayout and wires outside taps or back-key blocking from the cancelable flag;
 * setCancelable keeps that wiring in sync later. Showing and dismissing both use
 * state-loss-tolerant commits.
 */
package cn.almevik.uilib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.almevik.uilib.R;

public abstract class BaseDialogFragment extends DialogFragment {

    private FrameLayout rootView;
    private View        contentView;
    private OnDismissListener onDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        // Size and dim are written again on every resume so the window keeps filling the screen
        // with the subclass's dim value.
        final WindowManager.LayoutParams attrs = getDialog().getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.dimAmount = dim();
        getDialog().getWindow().setAttributes(attrs);
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If createView never calls setContentView, rootView stays null and the fragment has no
        // view.
        createView(savedInstanceState);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(getActivity(),null,getStyle());
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);

        final WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_DIM_BEHIND is what makes dimAmount take effect.
        attrs.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.dimAmount = dim();
        window.setAttributes(attrs);
        // rootView is still null at this point, so this only passes the flag to the base class;
        // click wiring is done in setContentView.
        setCancelable(isCancelable());

        return dialog;
    }

    protected float dim() {
        return 0.65f;
    }

    protected int getStyle(){
        return R.style.dialog_fragment;
    }

    abstract protected void createView(Bundle savedInstanceState);

    protected void setContentView(int layout) {

        // The wrapper fills the dialog, so taps that reach it rather than the content can serve as
        // outside taps.
        rootView = new FrameLayout(getActivity());
        contentView = LayoutInflater.from(getActivity()).inflate(layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER_VERTICAL;
        contentView.setLayoutParams(params);
        rootView.addView(contentView);
        // Cancelable: a tap on the root dismisses. Otherwise the key listener returns true for
        // KEYCODE_BACK so the back key is swallowed, and root taps do nothing.
        if (isCancelable()) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            rootView.setOnClickListener(null);
        }
    }

    /**
     * Returns null until setContentView has inflated contentView; searches only inside
     * contentView.
     */
    public <V extends View> V findView(int id) {
        if (contentView != null)
            return contentView.findViewById(id);
        return null;
    }

    protected void setFragment(int viewId, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(viewId, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null)
            onDismissListener.onDismiss();
        super.onDismiss(dialog);
    }

    /**
     * Edits contentView's params in place, so it needs setContentView to have run, for example
     * inside createView; the change applies on the next layout pass.
     */
    protected void setGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = gravity;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // With no root yet there is nothing to update; setContentView reads isCancelable itself.
        if (rootView != null) {
            if (cancelable) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } else {
                rootView.setOnClickListener(null);
            }
        }
    }


    protected void setFullScreen() {
        // Needs contentView, like setGravity; content then fills the root vertically.
        contentView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
    }

    protected void setWrapContentView() {
        contentView.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * 以允许状态丢失的方式提交显示
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        // Adds the fragment directly with commitAllowingStateLoss, so showing after state is saved
        // does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismissal, including outside taps, goes through the state-loss-tolerant path.
        dismissAllowingStateLoss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
