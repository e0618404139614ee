/*
 * Payload-free session-detail event, shared as one singleton instance.
 */
package app.sessiondetail.action

object Delete : SessionDetailEvent()
