/*
 * Declares empty View and Model contracts that add nothing to BaseRequestView and BaseModel.
 */
package com.quatator.usedcar.function.login.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class WelcomePresenter {
    public interface View extends BaseRequestView {
    }

    public interface Model extends BaseModel<View> {
    }
}
