/*
 * Holds the dismiss and restore buttons of the recover-sessions row and sends their clicks to the
 * callbacks passed to bind. Each bind replaces both listeners, so a recycled holder runs only its
 * latest callbacks.
 */
package it.telteto.diablosuperbiker.view.sessionlist.adapter

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import it.telteto.diablosuperbiker.R

class RecoverSessionItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val dismissButton: Button = view.findViewById(R.id.dismissRecoverSessionsButton)!!
    private val restoreButton: Button = view.findViewById(R.id.restoreRecoverSessionsButton)!!

    fun bind(onDismissClick: () -> Unit, onRestoreClick: () -> Unit) {
        dismissButton.setOnClickListener { onDismissClick() }
        restoreButton.setOnClickListener { onRestoreClick() }
    }
}
