/*
 * A SearchTyreEvent case that carries a bike model id and a tyre brand string.
 */
package app.ui.tyresearch

data class GoToSelectTyreModel(
    val bikeModelId: Int,
    val tyreBrand: String
) : SearchTyreEvent()
