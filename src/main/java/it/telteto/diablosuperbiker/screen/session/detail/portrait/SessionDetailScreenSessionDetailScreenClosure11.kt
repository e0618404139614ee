/*
 * Takes a nullable Long and returns without effect, treating null and non-null values alike.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure11 : (Long?) -> Unit {
    override fun invoke(it: Long?) {
    }
}
