/*
 * Two singletons that tell track sessions apart from road sessions.
 */
package it.telteto.diablosuperbiker.domain.entities

sealed class SessionType {
    object Track : SessionType()
    object Road : SessionType()
}
