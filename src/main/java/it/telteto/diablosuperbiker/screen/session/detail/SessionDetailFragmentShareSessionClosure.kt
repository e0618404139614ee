/*
 * Saves the session bitmap as a PNG in a RideGallery folder under Pictures, then shares it
 * together with shareText. On API levels above Q the image goes through a MediaStore insert;
 * otherwise it is written to a file and exposed through FileProvider. After writing, the folder is
 * scanned, shareText is copied to the clipboard, an ACTION_SEND intent carries both the image URI
 * and the text, and a toast is shown. Nothing happens when bitmap is null.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.FileProvider

import it.telteto.diablosuperbiker.R

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope

internal class SessionDetailFragmentShareSessionClosure(
    private val fragment: SessionDetailFragment,
    private val bitmap: Bitmap?,
    private val shareText: String,
    private val sessionId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mediaHandler.let { mediaHandler ->
            bitmap?.let {
                // One name per session, e.g. session 42 gives "session_42.png", so an earlier file
                // for the same session is deleted below before writing.
                val fileName = "session_${sessionId}.png"
                val fos: OutputStream?
                var imageUri: Uri? = null
                val localFolder = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}/RideGallery")
                if (!localFolder.exists()) {
                    localFolder.mkdir()
                }
                val file = File(localFolder, fileName)
                if (file.exists()) file.delete()

                // Strictly greater than Q, so API 29 itself still takes the direct-file branch.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    fos = mediaHandler.activity.contentResolver?.let { resolver ->
                        val contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/RideGallery")
                        }
                        // insert may return null; then no stream is opened, fos stays null and
                        // nothing is written.
                        imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        imageUri?.let { resolver.openOutputStream(it) }
                    }
                } else {
                    fos = FileOutputStream(file)
                    // The authority string must match a FileProvider declared in the manifest, or
                    // getUriForFile throws.
                    imageUri = FileProvider.getUriForFile(
                        mediaHandler.activity,
                        "it.telteto.diablosuperbiker.FileProvider",
                        file
                    )
                }
                fos?.let { out ->
                    it.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                // With a null stream, writing, flushing and closing are skipped, yet the share
                // steps below still run.
                fos?.flush()
                fos?.close()
                val apath = localFolder.absolutePath
                MediaScannerConnection.scanFile(
                    mediaHandler.activity, arrayOf(apath), arrayOf("image/jpg"), null
                )
                val clipData = android.content.ClipData.newPlainText("share", shareText)
                mediaHandler.clipboard.setPrimaryClip(clipData)

                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, imageUri)
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "image/*"
                }
                mediaHandler.activity.startActivity(shareIntent)
                Toast.makeText(
                    mediaHandler.activity,
                    mediaHandler.activity.getString(R.string.share_image_caption),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
