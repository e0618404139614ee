package it.telteto.diablosuperbiker.screen.tyre.brand

import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.imagepicker.Event
import app.ui.tyresearch.ClearTyreFilter
import bikeandtyre.BikeEvent
import bikeandtyre.ErrorEvent
import bikeandtyre.SuccessEvent
import bikeandtyre.UpdatedEvent
import extensions.closeBikeCreation
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.showConnectionErrorBottomSheet

/**
 * The tyre brand step's close button (asks whether to save the bike being created) and the outcome of saving the
 * bike: a toast and out of the creation flow, or the connection error sheet.
 */
class SearchBrandListener(private val fragment: SearchBrandFragment) : Toolbar.OnMenuItemClickListener,
    Observer<BikeEvent> {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.close_item) {
            fragment.viewModel.mutableMessages.value = Event(ClearTyreFilter)
        }
        return true
    }

    override fun onChanged(value: BikeEvent) {
        when (value) {
            is SuccessEvent -> {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.bike_saved), Toast.LENGTH_SHORT).show()
                fragment.findNavController().closeBikeCreation()
            }
            is ErrorEvent -> fragment.showConnectionErrorBottomSheet(
                onClose = { fragment.findNavController().closeBikeCreation() },
                onContactUs = {
                    fragment.contactUsUseCase.composeAndSendEmail(R.string.no_connection_subject, R.string.no_connection_subject)
                }
            )
            is UpdatedEvent -> Unit
        }
    }
}
