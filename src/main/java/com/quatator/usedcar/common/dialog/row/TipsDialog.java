/*
 * Full-screen tip image chosen by the screen name passed to start; tapping the image closes the
 * dialog. start stores that name in the arguments, and createView reads it back. createView then
 * picks one drawable for each of three known names and sets it as the image's background.
 */
package com.quatator.usedcar.common.dialog.row;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.almevik.uilib.dialog.BaseDialogFragment;

import com.quatator.usedcar.R;

public class TipsDialog extends BaseDialogFragment {

    private ImageView imgTips;

    private String activityName;

    public static TipsDialog start(String activityName) {
        TipsDialog fragment = new TipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("activityName", activityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createView(Bundle bundle) {

        setContentView(R.layout.dialog_tips);
        setGravity(Gravity.CENTER);
        setFullScreen();
        activityName = getArguments().getString("activityName");

        imgTips = (ImageView) findView(R.id.img_tips);

        // The name must be non-null, because a switch on a null String throws
        // NullPointerException. A name that matches no case leaves the image with no background
        // set here.
        switch(activityName){
            case "SellerPhotoActivity":
                imgTips.setBackground(getActivity().getResources().getDrawable(R.drawable.img_photo_tips));

                break;
            case "AvatarPhotoActivity":
                imgTips.setBackground(getActivity().getResources().getDrawable(R.drawable.img_avatar_tips));

                break;
            case "ICCardTradeInfoActivity":
                imgTips.setBackground(getActivity().getResources().getDrawable(R.drawable.img_iccard_tips));

                break;
        }

        imgTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tap on the image is the only close action this class sets up.
                TipsDialog.this.dismiss();
            }
        });

    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
