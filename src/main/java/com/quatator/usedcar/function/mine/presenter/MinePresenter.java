/*
 * Declares empty view and model contracts for the mine screen, linked only through BaseModel's
 * type parameter, with no methods of their own.
 */
package com.quatator.usedcar.function.mine.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class MinePresenter {

    /**
     * 定义视图接口
     */
    public interface View extends BaseRequestView {
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     */
    public interface Model extends BaseModel<View> {
    }
}
