package results

/** An error answered by the backend, with its error [code] (e.g. "ACCOUNT_NOT_FOUND"). */
data class ApiError(val code: String?)
