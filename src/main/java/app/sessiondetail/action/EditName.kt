/*
 * Session-detail event carrying a new name, which may be null.
 */
package app.sessiondetail.action

data class EditName(
    val name: String?,
) : SessionDetailEvent()
