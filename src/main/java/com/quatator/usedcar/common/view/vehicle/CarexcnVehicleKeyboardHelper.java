/*
 * Turns an EditText into a field typed only through a given KeyboardView shown in a bottom popup.
 * bind switches off the system soft input, wraps the keyboard in a full-width popup and wires its
 * key codes to edits at the field's selection. Gaining focus or a click opens the popup after
 * hiding any system keyboard. Losing focus, or the done or cancel key, closes it. The press,
 * release, text and swipe callbacks do nothing.
 */
package com.quatator.usedcar.common.view.vehicle;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.quatator.usedcar.R;

/**
 * Makes a plate field type with a plate keyboard instead of the system one. The keyboard shows in
 * a popup at the bottom of the screen while the field has focus; the popup is kept in the field's
 * R.id.keyboard tag so the screen can close it.
 */
public class CarexcnVehicleKeyboardHelper {

    /**
     * Overwrites the field's focus and click listeners, the keyboard's action listener and the
     * R.id.keyboard tag, so a second call on one field leaves only the newest popup wired.
     */
    public static void bind(final EditText editText, KeyboardView keyboardView) {
        editText.setShowSoftInputOnFocus(false);
        final PopupWindow popup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup do not dismiss it; it closes only through done, cancel or
        // focus loss.
        popup.setOutsideTouchable(false);
        editText.setTag(R.id.keyboard, popup);

        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable text = editText.getText();
                // getSelectionStart and getSelectionEnd can come back reversed or as -1 with no
                // cursor, so the smaller is taken and clamped to 0; e.g. a selection dragged from
                // 5 back to 2 gives start 2, end 5.
                int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
                int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
                switch (primaryCode) {
                    case Keyboard.KEYCODE_DELETE:
                        // With a range selected, the whole range goes; with a bare cursor, one
                        // char before it goes; at position 0 nothing is deleted.
                        if (end > start) {
                            text.delete(start, end);
                        } else if (start > 0) {
                            text.delete(start - 1, start);
                        }
                        break;
                    // Only the popup closes; the field keeps focus, so no focus change fires, and
                    // a click is what reopens it.
                    case Keyboard.KEYCODE_DONE:
                    case Keyboard.KEYCODE_CANCEL:
                        popup.dismiss();
                        break;
                    default:
                        // Any other code is typed as the single char with that value, replacing
                        // any selection; Math.max keeps the range from inverting, e.g. start 0 and
                        // end -1 become replace(0, 0, ...), a plain insert.
                        text.replace(start, Math.max(start, end), String.valueOf((char) primaryCode));
                        break;
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opening on focus covers focus that arrives without a tap, such as moving from
                // the previous field.
                if (hasFocus) {
                    show(editText, popup);
                } else if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
        // A tap on a field that already has focus fires no focus change, so this is what reopens a
        // popup closed with done or cancel.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(editText, popup);
            }
        });
    }

    /**
     * Hides the system keyboard first so the two never stack; the service lookup may give null, in
     * which case only the popup step runs.
     */
    private static void show(EditText editText, PopupWindow popup) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // showAtLocation needs a window token, so before the field is attached nothing opens until
        // the next focus or click; the isShowing check stops a second show.
        if (!popup.isShowing() && editText.getWindowToken() != null) {
            popup.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
