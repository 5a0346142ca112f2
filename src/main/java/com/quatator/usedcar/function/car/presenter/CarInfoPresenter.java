/*
 * Declares empty View and Model contracts, so the car-info screen relies only on the base request
 * and model interfaces.
 */
package com.quatator.usedcar.function.car.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CarInfoPresenter {
    public interface View extends BaseRequestView{

    }

    public interface Model extends BaseModel<View> {

    }
}
