/*
 * Lets a fragment take a photo with the camera or pick one from the gallery, then sends it through
 * a crop screen and hands the cropped bitmap and URI to the fragment. Three activity-result
 * launchers form one chain: the camera or gallery result triggers startCrop, and the crop result
 * calls onImagePicked when the fragment implements ImagePickedListener. The shared imageUri
 * carries the current image between steps, so each step reads what the step before it stored.
 * Analytics events are sent only for the user-profile, bike-configuration and bike-detail
 * fragments.
 */
package it.telteto.diablosuperbiker.utils.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.imagepicker.ImagePickedListener
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.screen.bike.configure.ConfigureBikeFragment
import it.telteto.diablosuperbiker.screen.bike.detail.BikeDetailFragment
import it.telteto.diablosuperbiker.screen.user.UserProfileFragment
import it.telteto.diablosuperbiker.utils.extension.showImagePickerBottomSheet
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import java.io.File

/**
 * The launchers are registered while the object is being built, so it must be created early in the
 * fragment's life, since AndroidX rejects registration after the fragment has started.
 */
class ImagePicker(
    private val fragment: Fragment
) {
    /**
     * Kotlin runs initializers in textual order, so this context check runs before any launcher is
     * registered.
     */
    init {
        // throws when the fragment is not attached to a context
        fragment.requireContext()
    }

    /**
     * GetContent returns null when the user backs out, and in that case nothing happens.
     */
    private val galleryLauncher: ActivityResultLauncher<String> = fragment.registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { result: Uri? ->
        result?.let {
            // The URI is stored rather than passed along because startCrop reads imageUri.
            imageUri = it
            startCrop()
        }
    }

    /**
     * TakePicture only reports a Boolean, so on success the crop uses the URI stored in imageUri
     * before launch.
     */
    private val cameraLauncher: ActivityResultLauncher<Uri> = fragment.registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success: Boolean ->
        if (success) {
            startCrop()
        }
    }

    private val cropLauncher: ActivityResultLauncher<CropImageContractOptions> = fragment.registerForActivityResult(
        CropImageContract()
    ) { result: CropImageView.CropResult? ->
        if (result is CropImage.CancelledResult) {
            if (fragment is BikeDetailFragment) {
                trackAnalyticsEvent("motorbike_activity_diablo") {
                    put("stepName", "edit-motorbike-add-photo")
                    put("ctaName", "cancel")
                }
            }
        } else if (result is CropImage.ActivityResult) {
            // The picked or shot image is replaced by the cropped image's content URI; if that is
            // null, the listener is not called.
            imageUri = result.uriContent
            // the cropped photo goes to the screen that asked for it
            imageUri?.let { (fragment as? ImagePickedListener)?.onImagePicked(loadBitmap(fragment.requireContext(), it), it.toString()) }
        }
    }

    /**
     * This is the state shared across the chain: it is set by showPicker, the gallery callback and
     * the crop callback, and read by startCrop.
     */
    var imageUri: Uri? = null
        private set

    /**
     * The first callback prepares a file and starts the camera, and the second defers to
     * openGallery; the title and style are passed straight to the bottom sheet.
     */
    fun showPicker(styleId: Int, toolBarTitle: String) {
        fragment.showImagePickerBottomSheet(
            {
                // stepName is filled as a side effect of choosing eventName, so both come from the
                // same isEditMode branch.
                var stepName = ""
                if (fragment is UserProfileFragment) {
                    val eventName = if (fragment.navArgs.isEditMode) {
                        stepName = "edit-profile-add-photo"
                        "edit_profile_diablo"
                    } else {
                        stepName = "complete-your-profile-add-photo"
                        "funnel_onboarding_diablo"
                    }
                    trackAnalyticsEvent(eventName) {
                        this.put("stepName", stepName)
                        this.put("ctaName", "from_camera")
                    }
                } else if (fragment is ConfigureBikeFragment) {
                    trackAnalyticsEvent("funnel_add_motorbike") {
                        this.put("stepName", "add-moto-configuration-add-photo")
                        this.put("ctaName", "from_camera")
                    }
                } else if (fragment is BikeDetailFragment) {
                    trackAnalyticsEvent("motorbike_activity_diablo") {
                        this.put("stepName", "edit-motorbike-add-photo")
                        this.put("ctaName", "from_camera")
                    }
                }
                val context = fragment.requireContext()
                // create storage
                var storageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                // Photos go into their own subfolder of the public Pictures directory.
                storageDir = File("$storageDir/TeltetoDiablo")

                // mkdir creates only the last folder level, so Pictures itself must already exist.
                if (!storageDir.exists()) {
                    storageDir.mkdir()
                }

                // The millisecond timestamp gives each shot its own name, unless two shots are
                // taken in the same millisecond.
                val imageName = "diabloPicture_" + System.currentTimeMillis() + ".jpg"
                val imageFile = File(storageDir, imageName)
                // An empty file is created first so FileProvider can build a content URI that the
                // camera app writes into.
                imageFile.createNewFile()

                // auto save picture in Gallery
                val uri = FileProvider.getUriForFile(
                    context,
                    "it.telteto.diablosuperbiker.FileProvider",
                    imageFile
                )
                // The media scanner is asked to index the folder path, with no completion
                // callback.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(storageDir.absolutePath),
                    arrayOf("image/jpg"),
                    null
                )
                // This must be set before launch, because the camera callback relies on it.
                imageUri = uri
                cameraLauncher.launch(uri)
            },
            {
                openGallery()
            },
            toolBarTitle,
            styleId
        )
    }

    /**
     * This can be called directly as well as from the bottom sheet, and it logs the same events
     * with ctaName from_gallery.
     */
    fun openGallery() {
        var stepName = ""
        if (fragment is UserProfileFragment) {
            val eventName = if (fragment.navArgs.isEditMode) {
                stepName = "edit-profile-add-photo"
                "edit_profile_diablo"
            } else {
                stepName = "complete-your-profile-add-photo"
                "funnel_onboarding_diablo"
            }
            trackAnalyticsEvent(eventName) {
                this.put("stepName", stepName)
                this.put("ctaName", "from_gallery")
            }
        } else if (fragment is ConfigureBikeFragment) {
            trackAnalyticsEvent("funnel_add_motorbike") {
                this.put("stepName", "add-moto-configuration-add-photo")
                this.put("ctaName", "from_gallery")
            }
        } else if (fragment is BikeDetailFragment) {
            trackAnalyticsEvent("motorbike_activity_diablo") {
                this.put("stepName", "edit-motorbike-add-photo")
                this.put("ctaName", "from_gallery")
            }
        }

        galleryLauncher.launch("image/*")
    }

    /**
     * The crop screen is themed with app colors and opens on whatever imageUri currently holds.
     */
    private fun startCrop() {
        val background = ResourcesCompat.getColor(fragment.resources, R.color.background, null)
        val white = ResourcesCompat.getColor(fragment.resources, R.color.white, null)
        val red_telteto = ResourcesCompat.getColor(fragment.resources, R.color.red_telteto, null)
        val options = CropImageOptions(
            activityBackgroundColor = background,
            activityTitle = fragment.getString(R.string.ok),
            progressBarColor = red_telteto,
            toolbarBackButtonColor = white,
            toolbarColor = background
        )
        cropLauncher.launch(CropImageContractOptions(imageUri, options))
    }

    companion object {
        /**
         * Below Android P it uses MediaStore.getBitmap, and from P on it uses ImageDecoder; either
         * way the full image is decoded on the calling thread.
         */
        fun loadBitmap(context: Context, uri: Uri): Bitmap {
            val contentResolver = context.contentResolver
            return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                MediaStore.Images.Media.getBitmap(contentResolver, uri)
            } else {
                val source = ImageDecoder.createSource(contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            }
        }
    }
}
