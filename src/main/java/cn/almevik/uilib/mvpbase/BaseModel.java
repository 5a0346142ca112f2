/*
 * Defines the contract for a model bound to a view: attachView links the view to the model and
 * detachView releases it.
 */
package cn.almevik.uilib.mvpbase;

public interface BaseModel<V extends BaseView> {
    void attachView(V view);
    void detachView();
}
