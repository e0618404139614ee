/*
 * An interface with start and stop callbacks, both abstract, so implementers must supply each.
 */
package app.ui.event

interface RecordingListener {

    fun onRecordingStarted()

    fun onRecordingStopped()
}
