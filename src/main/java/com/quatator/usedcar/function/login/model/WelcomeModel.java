/*
 * Adds nothing of its own: every member comes from BaseModelImpl, typed to WelcomePresenter.View.
 */
package com.quatator.usedcar.function.login.model;

import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.function.login.presenter.WelcomePresenter;

public class WelcomeModel extends BaseModelImpl<WelcomePresenter.View> implements WelcomePresenter.Model {
}
