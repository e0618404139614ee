package recording

/** What the recording screen learns from the recording service, or asks for ([Paused]: open the pause screen). */
sealed class RecordingEvent {
    open val startTime: Long = 0

    object Start : RecordingEvent()

    object Stop : RecordingEvent()

    data class Paused(override val startTime: Long) : RecordingEvent()
}
