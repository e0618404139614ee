package orientation

/** A screen told when the device turns: [orientation] is a Configuration.ORIENTATION_* value. */
interface OrientationChangeListener {
    fun onOrientationChanged(orientation: Int)
}
