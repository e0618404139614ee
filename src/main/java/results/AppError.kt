package results

/** A failure with no more detail than its kind. */
enum class AppError {
    UNKNOWN
}
