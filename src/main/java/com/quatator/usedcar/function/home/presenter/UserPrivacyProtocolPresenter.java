package com.quatator.usedcar.function.home.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * Empty contract: the privacy page only shows a web page.
 */
public class UserPrivacyProtocolPresenter {
    public interface View extends BaseRequestView {
    }

    public interface Model extends BaseModel<View> {
    }
}
