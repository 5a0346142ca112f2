/*
 * Centred dialog whose back press dismisses it and then runs an optional Command given through
 * setOnBackPressed.
 */
package cn.almevik.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.almevik.javasupport.utils.Command;

public class BaseDialog extends Dialog {
    Command backPressed;

    public BaseDialog(Context context,View contentView,int theme) {
        super(context, theme);
        // A null view is accepted, as BaseDialogFragment passes, leaving the content to be
        // installed later.
        if (contentView != null)
            setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        // Dismissal comes before the command, so the command runs with the dialog already closed;
        // super still runs last for the default cancel handling.
        dismiss();
        if (backPressed!=null)
            backPressed.execute();
        super.onBackPressed();
    }

    public void setOnBackPressed(Command command){
        this.backPressed = command;
    }
}
