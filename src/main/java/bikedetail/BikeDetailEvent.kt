package bikedetail

/** An event of the bike detail screen. */
sealed class BikeDetailEvent {
    object DeleteSuccess : BikeDetailEvent()
    object DeleteFailed : BikeDetailEvent()
    object OpenImagePicker : BikeDetailEvent()
    object PermissionDenied : BikeDetailEvent()
    object GoToTyreSelection : BikeDetailEvent()
}
