package com.quatator.usedcar.function.home.view;

import android.os.Bundle;
import android.view.KeyEvent;

import com.quatator.usedcar.function.mine.view.MyCarMerchantACtivity;

/**
 * The middle home tab: the merchant's car dealers, the same screen as 我的车商. As a tab it offers
 * no way back, like MineActivity.
 */
public class CarDealerActivity extends MyCarMerchantACtivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLeftButton().setClickable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
