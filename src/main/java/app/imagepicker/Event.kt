package app.imagepicker

/** A value sent once through LiveData (a navigation or UI event); [content] is what happened. */
open class Event<out T>(val content: T)
