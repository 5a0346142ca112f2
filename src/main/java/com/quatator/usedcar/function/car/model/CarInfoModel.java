/*
 * Adds nothing to GetBaseModel; it only binds it to CarInfoPresenter's View and Model types.
 */
package com.quatator.usedcar.function.car.model;

import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.car.presenter.CarInfoPresenter;

public class CarInfoModel extends GetBaseModel<CarInfoPresenter.View> implements CarInfoPresenter.Model {
}
