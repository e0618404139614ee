/*
 * Session-detail event carrying a new note, which may be null.
 */
package app.sessiondetail.action

data class EditNote(val note: String?) : SessionDetailEvent()
