/*
 * One page of SessionDetailModel results with paging counters; results is a reassignable var.
 */
package it.telteto.diablosuperbiker.domain.model

data class PaginatedSessionModel(
    val currentPage: Int,
    val currentSize: Int,
    val totalElements: Long,
    val totalPages: Int,
    val size: Int,
    var results: List<SessionDetailModel>
)
