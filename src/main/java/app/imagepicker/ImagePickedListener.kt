package app.imagepicker

import android.graphics.Bitmap

/** A screen that takes the photo the image picker returns (after the crop): the picture and its uri text. */
interface ImagePickedListener {

    fun onImagePicked(bitmap: Bitmap?, path: String?)
}
