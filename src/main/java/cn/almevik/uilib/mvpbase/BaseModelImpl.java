package cn.almevik.uilib.mvpbase;

/**
 * Holds the attached view in mView; it is null before attachView and after detachView, so replies
 * that arrive late check it first. attachView takes any BaseView because the host passes itself,
 * which implements the model's view contract.
 */
public class BaseModelImpl<V extends BaseView> implements BaseModel<V> {

    protected V mView;

    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        mView = (V) view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
