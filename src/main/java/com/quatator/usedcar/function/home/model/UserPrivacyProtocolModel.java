/*
 * Declares no members of its own; all behaviour, including the view reference, comes from
 * GetBaseModel.
 */
package com.quatator.usedcar.function.home.model;

import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.home.presenter.UserPrivacyProtocolPresenter;

public class UserPrivacyProtocolModel extends GetBaseModel<UserPrivacyProtocolPresenter.View> implements UserPrivacyProtocolPresenter.Model {

}
