package recording

/** The time shown by the recording screen's chronometer, in milliseconds. */
data class ElapsedState(val millis: Long)
