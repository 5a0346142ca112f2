/*
 * Declares empty View and Model types for the other-attachments step, binding Model to View
 * through BaseModel.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * 卖车流程其他附件
 */

public class OtherAppendixPresenter {
    public interface View extends BaseRequestView{
    }


    public interface Model extends BaseModel<View> {

    }
}
