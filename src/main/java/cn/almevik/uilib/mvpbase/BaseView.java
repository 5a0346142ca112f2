/*
 * Minimal view contract: any view must supply a Context to its model.
 */
package cn.almevik.uilib.mvpbase;

import android.content.Context;

public interface BaseView {

    Context getContext();
}
