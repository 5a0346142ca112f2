// Stands in for androidx.appcompat's ContextThemeWrapper (appcompat is not served). Glide names it in
// its drawable decoder; the JVM's verifier needs the class, where Android's would go on without it.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
        getTheme().setTo(theme);
    }
}
