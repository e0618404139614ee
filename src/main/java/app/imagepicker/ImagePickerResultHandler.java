/*
 * Activity-result callback for ImagePicker, and one class serves two launchers, chosen by mode. In
 * mode 0 it receives a picked image URI, stores it on the picker and starts cropping. Any other
 * mode receives the crop result. When the crop succeeds, the cropped image goes to the picker's
 * fragment. When it fails without being cancelled, the original URI goes to the fragment instead.
 * An image is delivered only if that fragment implements ImagePickedListener; otherwise results
 * are dropped quietly.
 */
package app.imagepicker;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.canhub.cropper.CropImageView;

import cropping.CancelledResult;

import it.telteto.diablosuperbiker.utils.domain.ImagePicker;
import it.telteto.diablosuperbiker.utils.extension.AnalyticsExtensionsKt;

import nullchecks.NullChecks;

public final class ImagePickerResultHandler implements androidx.activity.result.a_2 {
    public final Context context;
    /**
     * Fixed at construction and checked on each callback; mode 0 is the pick step, and any other
     * value, such as 1, is the crop step.
     */
    public final int mode;
    public final ImagePicker picker;

    public ImagePickerResultHandler(ImagePicker imagePicker, Context context, int mode) {
        this.mode = mode;
        this.picker = imagePicker;
        this.context = context;
    }

    // Mode 0 receives a picked image URI; any other mode receives a crop result.
    @Override
    public final void a(Object obj) {
        ImagePickedListener errorListener;
        ImagePickedListener listener = null;
        int mode = this.mode;
        Context context = this.context;
        ImagePicker imagePicker = this.picker;
        switch (mode) {
            case 0:
                Uri uri = (Uri) obj;
                NullChecks.checkParameterNotNull(imagePicker, "this$0");
                NullChecks.checkParameterNotNull(context, "$context");
                // A null URI, such as when nothing was picked, ends the callback without action.
                if (uri != null) {
                    try {
                        // The URI is stored before cropping starts, because the crop-error branch
                        // later falls back to picker.imageUri.
                        imagePicker.imageUri = uri;
                        imagePicker.startCrop();
                        return;
                    } catch (Exception e) {
                        AnalyticsExtensionsKt.logError(e.getMessage(), "image_cropper_exception");
                        Fragment fragment = imagePicker.fragment;
                        if (fragment instanceof ImagePickedListener) {
                            listener = (ImagePickedListener) fragment;
                        }
                        if (listener != null) {
                            String uriText = uri.toString();
                            NullChecks.checkValueNotNull(uriText, "uri.toString()");
                            listener.onImagePicked(ImagePicker.loadBitmap(context, uri), uriText);
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            default:
                CropImageView.a_2 result = (CropImageView.a_2) obj;
                NullChecks.checkParameterNotNull(imagePicker, "this$0");
                NullChecks.checkParameterNotNull(context, "$context");
                // The result counts as a success when its w field is null; the v URI is then
                // delivered, and a null v delivers nothing.
                boolean succeeded = result.w == null;
                Fragment targetFragment = imagePicker.fragment;
                if (succeeded) {
                    Uri croppedUri = result.v;
                    if (croppedUri != null) {
                        if (targetFragment instanceof ImagePickedListener) {
                            listener = (ImagePickedListener) targetFragment;
                        }
                        if (listener != null) {
                            String croppedText = croppedUri.toString();
                            NullChecks.checkValueNotNull(croppedText, "it.toString()");
                            listener.onImagePicked(ImagePicker.loadBitmap(context, croppedUri), croppedText);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (!(result instanceof CancelledResult)) {
                    // On a real crop error, the source image stored in mode 0 is delivered
                    // instead. If no source was stored, nothing is logged or delivered.
                    Uri sourceUri = imagePicker.imageUri;
                    if (sourceUri != null) {
                        AnalyticsExtensionsKt.logError("image cropper error", "image_cropper_exception");
                        if (targetFragment instanceof ImagePickedListener) {
                            errorListener = (ImagePickedListener) targetFragment;
                        } else {
                            errorListener = null;
                        }
                        if (errorListener != null) {
                            String sourceText = sourceUri.toString();
                            NullChecks.checkValueNotNull(sourceText, "it.toString()");
                            errorListener.onImagePicked(ImagePicker.loadBitmap(context, sourceUri), sourceText);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
