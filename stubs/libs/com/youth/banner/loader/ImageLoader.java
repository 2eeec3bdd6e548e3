// Stand-in for the Banner library (com.youth.banner): its image loader, which the app subclasses to
// put each banner image into an ImageView. Not the library itself; only what this SDK calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public abstract class ImageLoader {

    public abstract void displayImage(@NonNull Context context, @NonNull Object path, @NonNull ImageView imageView);
}
