package com.quatator.usedcar.common.view.vehicle;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;

import com.quatator.usedcar.R;

/**
 * Keyboard for the rest of a plate after the province: digits, letters and the special plate
 * characters, drawn like the province keyboard.
 */
public class CarexcnABCVehicleKeyboardView extends CarexcnProvinceVehicleKeyboardView {

    public static CarexcnABCVehicleKeyboardView newInstance(Context context) {
        return new CarexcnABCVehicleKeyboardView(context);
    }

    public CarexcnABCVehicleKeyboardView(Context context) {
        super(context);
        setKeyboard(new Keyboard(context, R.xml.keyboard_car_number_abc));
    }

    public CarexcnABCVehicleKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyboard(new Keyboard(context, R.xml.keyboard_car_number_abc));
    }
}
