/*
 * An entry with a required id, optional text and description, and two flags, mandatory and
 * accepted; toString prints all five.
 */
package it.telteto.diablosuperbiker.domain.model

data class TncModel(
    val id: String,
    val text: String?,
    val description: String?,
    val mandatory: Boolean,
    val accepted: Boolean,
) {
    override fun toString(): String =
        "TncModel(id=$id, text=$text, description=$description, mandatory=$mandatory, accepted=$accepted)"
}
