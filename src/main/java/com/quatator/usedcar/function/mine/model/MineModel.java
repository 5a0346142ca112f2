/*
 * Declares the model for MinePresenter but adds no members of its own; everything it provides
 * comes from GetBaseModel.
 */
package com.quatator.usedcar.function.mine.model;

import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.mine.presenter.MinePresenter;

public class MineModel extends GetBaseModel<MinePresenter.View> implements MinePresenter.Model{
}
