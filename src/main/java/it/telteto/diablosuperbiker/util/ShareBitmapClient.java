package it.telteto.diablosuperbiker.util;

import android.graphics.Bitmap;

/** Receives the picture of a view to share. */
public interface ShareBitmapClient {

    void providedBitmapForShare(Bitmap bitmap);
}
