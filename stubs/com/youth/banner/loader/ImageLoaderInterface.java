// Stand-in for the Banner library's image-loader interface (com.youth.banner, not served by any
// registry): Banner asks it for each page's view and has it show that page's picture.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
