/*
 * A concrete GetBaseModel bound to the generic BaseView that adds nothing beyond the superclass
 * constructor.
 */
package com.quatator.usedcar.common.model;

import cn.almevik.uilib.mvpbase.BaseView;

/**
 * api实现类
 */
public class GetBaseModelImpl extends GetBaseModel<BaseView> {

    public GetBaseModelImpl() {
        super();
    }
}
