package app.imagepicker

/** Failures of taking, saving or sending a picture. */
enum class ImagePickerError {
    UNKNOWN
}
