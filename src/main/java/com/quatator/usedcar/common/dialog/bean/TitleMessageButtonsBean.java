/*
 * Holds a dialog's title and message and an ordered list of buttons, each a text plus an optional
 * OnClickListener, and carries them through a Parcel. TitleMessageSomeButtonRow reads the title,
 * the message and the list to draw the dialog, and list order gives button order. Parceling writes
 * the title, the message, then the typed button list, and the Parcel constructor reads them back
 * in that same order. ButtonBean does the same with its text and then its listener.
 */
package com.quatator.usedcar.common.dialog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Desc: 带标题、信息和按钮的提示框数据
 */
public class TitleMessageButtonsBean implements Parcelable {
    private String title;
    private String message;


    /**
     * Starts empty, so a bean built with no buttons gives the row a zero-size list and the button
     * area is hidden.
     */
    private List<TitleMessageButtonsBean.ButtonBean> buttonBeans=new ArrayList<>();

    public TitleMessageButtonsBean() {
    }

    protected TitleMessageButtonsBean(Parcel in) {
        title = in.readString();
        message = in.readString();
        // A null list written by writeTypedList comes back as null here rather than as an empty
        // list.
        buttonBeans = in.createTypedArrayList(ButtonBean.CREATOR);
    }

    /**
     * Buttons are added in argument order; calling with no buttons leaves the list empty.
     */
    public TitleMessageButtonsBean(String title, String message, TitleMessageButtonsBean.ButtonBean... buttonBeans) {
        this.title = title;
        this.message = message;
        Collections.addAll(this.buttonBeans,buttonBeans);

    }


    /**
     * Buttons only; the title and message stay null.
     */
    public TitleMessageButtonsBean(TitleMessageButtonsBean.ButtonBean... buttonBeans) {
        Collections.addAll(this.buttonBeans,buttonBeans);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeTypedList(buttonBeans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TitleMessageButtonsBean> CREATOR = new Creator<TitleMessageButtonsBean>() {
        @Override
        public TitleMessageButtonsBean createFromParcel(Parcel in) {
            return new TitleMessageButtonsBean(in);
        }

        @Override
        public TitleMessageButtonsBean[] newArray(int size) {
            return new TitleMessageButtonsBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<TitleMessageButtonsBean.ButtonBean> getButtonBeans() {
        return buttonBeans;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list, or to this bean through
     * addButtonBean, are shared by both.
     */
    public void setButtonBeans(List<TitleMessageButtonsBean.ButtonBean> buttonBeans) {
        this.buttonBeans = buttonBeans;
    }

    /**
     * Clears and refills the current list in place rather than replacing it, so a list handed
     * earlier to setButtonBeans(List) changes as well.
     */
    public void setButtonBeans(TitleMessageButtonsBean.ButtonBean... buttonBeans) {
       this.buttonBeans.clear();
       Collections.addAll(this.buttonBeans,buttonBeans);
    }

    public void addButtonBean(TitleMessageButtonsBean.ButtonBean buttonBean) {
        this.buttonBeans.add(buttonBean);
    }


    /**
     * One button: its label and the listener the row calls when the button is tapped.
     */
    public static class ButtonBean implements Parcelable {

        private String buttonText;
        private OnClickListener onClickListener;

        /**
         * No listener is set, so tapping this button does nothing in TitleMessageSomeButtonRow.
         */
        public ButtonBean(String buttonText) {
            this.buttonText = buttonText;
        }

        public ButtonBean(String text, OnClickListener onClickListener) {
            this.buttonText = text;
            this.onClickListener = onClickListener;
        }

        protected ButtonBean(Parcel in) {
            buttonText = in.readString();
            // A null listener written by writeToParcel comes back as null.
            onClickListener = in.readParcelable(OnClickListener.class.getClassLoader());
        }

        public static final Creator<ButtonBean> CREATOR = new Creator<ButtonBean>() {
            @Override
            public ButtonBean createFromParcel(Parcel in) {
                return new ButtonBean(in);
            }

            @Override
            public ButtonBean[] newArray(int size) {
                return new ButtonBean[size];
            }
        };

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(buttonText);
            dest.writeParcelable(onClickListener, flags);
        }
    }
}
