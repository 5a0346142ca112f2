/*
 * Marker view type that adds nothing to BaseView and only narrows the type.
 */
package cn.almevik.uilib.mvpbase;

public interface BaseRequestView extends BaseView{
}
