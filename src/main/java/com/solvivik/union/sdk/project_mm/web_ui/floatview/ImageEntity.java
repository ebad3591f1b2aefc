/*
 * Mutable holder that pairs a Bitmap with the ImageView meant to show it, so the two travel as one
 * object; both fields stay null until set.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A downloaded menu icon and the view it goes to.
 */
class ImageEntity {
    private Bitmap bitmap;
    private ImageView imageView;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
