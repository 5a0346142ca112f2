package com.quatator.usedcar.function.mine;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

/**
 * Robolectric's ImageDecoder cannot open file:// URIs; this decodes the file as the platform would
 * for the rounded avatar views the car merchant rows fill.
 */
@Implements(RoundedImageView.class)
public class UriImages extends ShadowView {
    @RealObject
    private ImageView view;

    @Implementation
    protected void setImageURI(Uri uri) {
        view.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
    }
}
