/*
 * Suspend source that yields an AvgDistanceModel inside Result2 and takes no parameters.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.AvgDistanceModel

interface AvgDistanceSource {
    suspend fun getAvgDistance(): Result2<AvgDistanceModel>
}
