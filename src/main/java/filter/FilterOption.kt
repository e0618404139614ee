package filter

/** An option of a session filter; an option whose label is -1 is not shown. */
interface FilterOption {
    val labelResId: Int
}
