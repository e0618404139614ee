package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

/** The picture as a Base64 JPEG, the form pictures are kept in the local database. */
fun Bitmap.toBase64(): String {
    val bytes = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 100, bytes)
    return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
}

/** The picture kept as Base64 by [toBase64]; null if it does not decode. */
fun String.base64ToBitmap(): Bitmap? {
    val bytes = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
