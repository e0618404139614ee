package permissions

/** The permissions a view model checks without an activity to ask them (util.checkPermission). */
enum class PermissionState {
    BACKGROUND_LOCATION,
}
