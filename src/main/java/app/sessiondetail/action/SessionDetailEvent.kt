/*
 * Sealed root of session-detail events; subclasses share its package and module.
 */
package app.sessiondetail.action

sealed class SessionDetailEvent{
}
