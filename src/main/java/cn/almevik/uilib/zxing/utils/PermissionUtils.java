/*
 * Builds an alert dialog for a missing permission. Its positive button opens the system settings
 * page for this app, and its negative button only closes the dialog. Each button then passes the
 * click on to the caller's listener, if one was given.
 */
package cn.almevik.uilib.zxing.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionUtils {

    /**
     * A dialog saying a permission is missing: the posTitle button opens this app's settings page,
     * the nevTitle button just closes. Either listener may be null.
     */
    public static Dialog createNoPermissionDialogue(final Context context, String title, String msg, String posTitle, String nevTitle,
                                                    final DialogInterface.OnClickListener posClk, final DialogInterface.OnClickListener nevClk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(msg);
        builder.setPositiveButton(posTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // NEW_TASK lets startActivity work when context is not an activity, such as the
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package URI picks out this app, so the settings screen opens on this app's
                // own details page.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                dialog.dismiss();
                // The caller's listener runs only after the settings screen has been started and
                // the dialog closed, so it cannot prevent either.
                if (posClk != null) posClk.onClick(dialog, which);
            }
        });
        builder.setNegativeButton(nevTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (nevClk != null) nevClk.onClick(dialog, which);
            }
        });
        return builder.create();
    }
}
