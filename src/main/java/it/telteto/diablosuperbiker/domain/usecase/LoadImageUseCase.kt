/*
 * Loads each picture's image with Coil and writes the bitmap onto that same PictureModel,
 * returning the input list on success.
 */
package it.telteto.diablosuperbiker.domain.usecase

import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.imagepicker.success
import app.imagepicker.CommonErrors
import app.imagepicker.failure
import it.telteto.diablosuperbiker.domain.model.PictureModel
import app.imagepicker.Result2

class LoadImageUseCase(
  private val imageLoader: ImageLoader,
  private val imageRequest: ImageRequest.Builder,
) {

  suspend operator fun invoke(pictures: List<PictureModel>): Result2<List<PictureModel>> {
    pictures.forEach { picture ->
      val request = imageRequest
        .data(picture.imageUrl)
        .allowHardware(false)
        .build()

      // Any non-success result ends the whole call with an unknown failure, and bitmaps already
      // set on earlier pictures stay set.
      val result = (imageLoader.execute(request) as? SuccessResult)?.drawable ?: return failure(CommonErrors.unknown)
      picture.bitmap = (result as BitmapDrawable).bitmap
    }

    return success(pictures)
  }

}
