package mapper

import app.entity.PictureEntity
import imaging.base64ToBitmap
import it.telteto.diablosuperbiker.domain.model.PictureModel

/** A photo of the local outbox as the screens show it: the picture decoded, no server address yet. */
fun PictureEntity.toPictureModel() = PictureModel(
    id = id.toLong(),
    imageUrl = null,
    latitude = latitude,
    longitude = longitude,
    altitude = altitude,
    bitmap = image.base64ToBitmap()
)
