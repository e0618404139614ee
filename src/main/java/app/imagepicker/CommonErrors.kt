package app.imagepicker

/** A failure with no more specific kind. */
enum class CommonErrors {
    unknown
}
