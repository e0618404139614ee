package bikeandtyre

/** Outcome of saving the shared bike. */
sealed class BikeEvent

object SuccessEvent : BikeEvent()

object ErrorEvent : BikeEvent()

object UpdatedEvent : BikeEvent()
