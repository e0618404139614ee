package permissions

import android.content.Context

/** The application context the view models check permissions against. */
class PermissionContextHolder(val context: Context)
