/*
 * Adds nothing of its own. All behaviour comes from the base model, typed to this step's view and
 * declared as its model interface.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.OtherAppendixPresenter;

public class OtherAppendixModel extends GetBaseModel<OtherAppendixPresenter.View> implements OtherAppendixPresenter.Model {
}
