// Stand-in for the Banner library's ImageLoader (com.youth.banner, not served by any registry):
// the usual loader base, whose pages are plain ImageViews; subclasses load the picture.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
