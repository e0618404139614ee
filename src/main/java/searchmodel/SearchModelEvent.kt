package searchmodel

/** An event of the bike model search step. */
sealed class SearchModelEvent {
    /** The models of the brand could not be loaded. */
    object LoadModelsFailed : SearchModelEvent()
}

/** A model was picked; [text] is its name and version. */
data class SelectedModelText(val text: String) : SearchModelEvent()
