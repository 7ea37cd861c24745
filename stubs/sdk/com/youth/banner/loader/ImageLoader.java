// Stand-in for the youth Banner 1.x library's ImageLoader (no registry serves a fitting version):
// the app says how one banner item is drawn into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
