// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (Umeng share is not served): a picture
// to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
