package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.network.service.DashboardApi
import app.network.service.DashboardSource
import it.telteto.diablosuperbiker.domain.model.DashboardModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mapper.toDomain

class DashboardNetworkRepositoryImpl(
    private val client: DashboardApi
) : DashboardSource {

    private val state = MutableStateFlow(DashboardModel(null, null))

    override suspend fun fetchUserKpis(): Result2<Unit> {
        val result = client.getDashboard()

        return when (result) {
            is Result2.Success -> {
                val dto = result.data
                val model = DashboardModel(
                    road = dto.roadKpis?.toDomain(),
                    track = dto.trackKpis?.toDomain()
                )
                state.value = model
                Result2.Success(Unit)
            }
            is Result2.Failure -> result
        }
    }

    override fun getDashboardFlow(): StateFlow<DashboardModel> = state
}
