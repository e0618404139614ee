/*
 * Collects bitmaps until a set count has arrived, then stacks the first two vertically into one
 * image and hands it to the client. A static helper instead passes a view's drawing cache to the
 * client as a single screenshot.
 */
package it.telteto.diablosuperbiker.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.ContextCompat;

import it.telteto.diablosuperbiker.R;

import java.util.ArrayList;

public class BitmapShareHelper {
    private final int mBmpNumber;
    private ArrayList<Bitmap> mBmpList;
    private ShareBitmapClient mClient;

    /**
     * count must be at least 2, since combining reads the bitmaps at indexes 0 and 1.
     */
    public BitmapShareHelper(ShareBitmapClient client,int count) {
        mClient = client;
        mBmpNumber = count;
        mBmpList = new ArrayList<>(mBmpNumber);

    }
    public void push(Bitmap bitmap){
        mBmpList.add(bitmap);
        // Every push at or past the count combines again, always using the same first two bitmaps.
        if(mBmpList.size()>=mBmpNumber){
            combineAndProvide();
        }
    }

    public static void createBitmapAndProvide(ShareBitmapClient client, View view){
       /*Screenshot*/
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.black));
        view.buildDrawingCache();
        client.providedBitmapForShare(view.getDrawingCache());
    }

    private void combineAndProvide(){
        Bitmap first = mBmpList.get(0);
        Bitmap second = mBmpList.get(1);
        int width = Math.max(first.getWidth(),second.getWidth());
        int height = first.getHeight()+second.getHeight();
        Bitmap result = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Each bitmap is centred horizontally. For widths 400 and 300 the result is 400 wide and
        // the second bitmap is drawn at x = 50.
        canvas.drawBitmap(first, (width- first.getWidth())/2,0,null);
        canvas.drawBitmap(second, (width- second.getWidth())/2,first.getHeight(),null);
        mClient.providedBitmapForShare(result);
    }
}
