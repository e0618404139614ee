package utils

/** Standard gravity, in m/s². */
private const val STANDARD_GRAVITY = 9.80665f

/** An acceleration in m/s² as a multiple of g. */
fun Float.convertToG(): Float = this / STANDARD_GRAVITY
