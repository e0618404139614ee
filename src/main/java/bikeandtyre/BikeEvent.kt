package bikeandtyre

/** Outcome of saving the shared bike. */
sealed class BikeEvent

/** The bike (and its photo) was saved. */
object SuccessEvent : BikeEvent()

/** Saving the bike failed. */
object ErrorEvent : BikeEvent()

/** The bike was updated. */
object UpdatedEvent : BikeEvent()
