/*
 * The refresh call returns only Result2 of Unit, so callers read the dashboard data from
 * dashboardFlow, whose value is nullable.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.DashboardModel
import kotlinx.coroutines.flow.StateFlow

interface DashboardSource {
    suspend fun refreshDashboard(): Result2<Unit>

    val dashboardFlow: StateFlow<DashboardModel?>
}
