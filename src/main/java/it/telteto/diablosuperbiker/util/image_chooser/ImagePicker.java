package it.telteto.diablosuperbiker.util.image_chooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;

/**
 * Picks a picture from the gallery or the camera (the legacy sign-up bike screen uses it for the bike photo):
 * pickImage opens a chooser with both, the result comes back with request code PICK_IMAGE_ID, and
 * getImageFromResult turns it into a bitmap. The original class is not in the tree.
 */
public class ImagePicker {

    public static final int PICK_IMAGE_ID = 234;

    private static final String TAG = "ImagePicker";
    private static final String TEMP_IMAGE_NAME = "tempImage.jpg";
    private static final String FILE_PROVIDER = "it.telteto.diablosuperbiker.FileProvider";
    /** The shortest side of the returned bitmap is brought near this size */
    private static final int MIN_SIZE = 400;

    /** Opens the chooser (gallery and camera) with the given title */
    public static void pickImage(Activity activity, String chooserTitle) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = FileProvider.getUriForFile(activity, FILE_PROVIDER, ImageUtils.getTemporalFile(activity, TEMP_IMAGE_NAME));
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(pickIntent, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        activity.startActivityForResult(chooser, PICK_IMAGE_ID);
    }

    /** The picked or taken picture, scaled down; null when the user cancelled or it cannot be read */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK) {
            return null;
        }
        File cameraFile = ImageUtils.getTemporalFile(context, TEMP_IMAGE_NAME);
        boolean fromCamera = data == null || data.getData() == null;
        Uri imageUri = fromCamera ? Uri.fromFile(cameraFile) : data.getData();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MIN_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot read the picture " + imageUri, e);
            return null;
        }
    }
}
