/*
 * Model for the NFC device presenter; it declares nothing itself, so all behaviour comes from
 * GetBaseModel.
 */
package com.quatator.usedcar.device.model;

import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.device.presenter.NFCDevicePresenter;

public class NFCDeviceModel extends GetBaseModel<NFCDevicePresenter.View> implements NFCDevicePresenter.Model {




}
