/*
 * Fetches the dashboard from the API, maps its road and track KPIs into a domain model and
 * publishes it through a state flow. Callers read dashboardFlow and call refreshDashboard to
 * update it.
 */
package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.network.service.DashboardApi
import app.network.service.DashboardSource
import it.telteto.diablosuperbiker.domain.model.DashboardModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class DashboardNetworkRepositoryImpl(
    private val client: DashboardApi
) : DashboardSource {

    /**
     * Both KPI groups start null, so collectors see an empty model until a refresh succeeds.
     */
    private val state = MutableStateFlow(DashboardModel(null, null))

    override suspend fun refreshDashboard(): Result2<Unit> {
        val result = client.getDashboard()

        return when (result) {
            is Result2.Success -> {
                val dto = result.data
                val model = DashboardModel(
                    roadKpis = dto.roadKpis?.toDomain(),
                    trackKpis = dto.trackKpis?.toDomain()
                )
                // Only a successful fetch replaces the state. A failure is returned and the last
                // model is kept.
                state.value = model
                Result2.Success(Unit)
            }
            is Result2.Failure -> result
        }
    }

    override val dashboardFlow: StateFlow<DashboardModel> = state
}
