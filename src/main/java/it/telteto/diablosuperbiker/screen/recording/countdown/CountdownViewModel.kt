/*
 * Holds the recording countdown's state: the ticker currently running, the remaining count as
 * LiveData, and a one-shot event stream that reports when the countdown has finished.
 */
package it.telteto.diablosuperbiker.screen.recording.countdown

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network.service.ProfileDataSource
import app.imagepicker.Event
import app.countdown.CountdownTicker

class CountdownViewModel(
    internal val userNetworkRepository: ProfileDataSource
) : ViewModel() {

    /**
     * Replaced by the start-timer closure, which cancels the old ticker before assigning a new
     * one.
     */
    internal var timer: CountdownTicker? = null

    internal val mutableCountdown = MutableLiveData<Int>()
    val countdown: MutableLiveData<Int> = mutableCountdown

    internal val mutableResult = MutableLiveData<Event<CountdownEvent>>()
    val result: MutableLiveData<Event<CountdownEvent>> = mutableResult

    sealed interface CountdownEvent
    object CountdownFinished : CountdownEvent
}
