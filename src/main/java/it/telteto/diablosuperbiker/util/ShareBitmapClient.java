package it.telteto.diablosuperbiker.util;

import android.graphics.Bitmap;

/** Receives the picture of a view to share. The original interface is not in the tree. */
public interface ShareBitmapClient {

    void providedBitmapForShare(Bitmap bitmap);
}
