/*
 * Outcomes a version check can report: nothing to do, or upgrade required.
 */
package it.telteto.diablosuperbiker.datasource

enum class Action {
    NONE, UPGRADE_REQUIRED
}
