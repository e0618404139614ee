package app.imagepicker

/** Failures of loading a session's detail. */
enum class SessionErrors {
    notFound
}
