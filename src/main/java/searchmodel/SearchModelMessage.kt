package searchmodel

/** A message of the tyre model search step. */
sealed class SearchModelMessage

object SearchModelMessages {
    /** No tyre fits the bike. */
    val noTyres: SearchModelMessage = NoTyres
}

/** No tyre of the brand fits the bike. */
object NoTyres : SearchModelMessage()
