/*
 * Defines view injection into a view, an activity, or a handler object. Only the inflater overload
 * returns a View.
 */
package cn.almevik.library.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewInjector {
    void inject(View view);

    void inject(Object handler, View view);

    void inject(Activity activity);

    View inject(Object handler, LayoutInflater inflater, ViewGroup container);
}
