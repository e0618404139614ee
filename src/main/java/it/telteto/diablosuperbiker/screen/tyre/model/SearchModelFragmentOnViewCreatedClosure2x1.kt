/*
 * Shows step two of adding tyres: a Compose list of tyre pairs under an app bar. The fragment
 * wires a close menu, hosts the Compose content and observes two view model streams, no-tyre
 * messages and the outcome of saving the bike. The composable reads the view model's state and
 * gives the screen two handlers. One stores the picked pair and returns to bike detail; the other
 * mails support.
 */
package it.telteto.diablosuperbiker.screen.tyre.model

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import bikeandtyre.ErrorEvent
import bikeandtyre.SuccessEvent
import extensions.closeBikeCreation
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.domain.model.TyresModel
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.utils.extension.observeEvent
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.showCloseBikeCreationBottomSheet
import it.telteto.diablosuperbiker.utils.extension.showConnectionErrorBottomSheet
import it.telteto.diablosuperbiker.utils.extension.showGenericErrorBottomSheet
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import javax.inject.Inject
import searchmodel.SearchModelUiState


/**
 * Reads the view model through the fragment on each composition, so it shares the instance the
 * fragment's observers use.
 */
internal class SearchModelFragmentOnViewCreatedClosure2x1(private val fragment: SearchModelFragment) : @Composable () -> Unit{
        @Composable
        override fun invoke() {
            val viewModel : SearchModelViewModel = fragment.viewModel
            // observeAsState yields null until the first state arrives, hence the fallbacks below:
            // not loading, no tyres and empty strings.
            val stateLiveData: SearchModelUiState? by viewModel.stateLiveData.observeAsState()
            val loading = stateLiveData?.loading ?: false
            val tyres = stateLiveData?.tyres ?: emptyList()
            val text = stateLiveData?.searchText ?: ""
            SearchTyreModelScreen(
                loading = loading,
                tyres = tyres,
                searchText = text,
                selectModelHandler = SearchModelFragmentOnViewCreatedClosure2x1x1(stateLiveData, fragment),
                navigationHandler = SearchModelFragmentOnViewCreatedClosure2x1x2(fragment),
                frontIpcode = stateLiveData?.frontTyreIpcode ?: "",
                rearIpcode = stateLiveData?.rearTyreIpcode ?: "",
                selectedSize = stateLiveData?.frontTyreSize ?: ""
            )
        }
    }

// The picked-pair and "no tyre found" handlers of the screen, and the fragment itself (missing from the tree,
// written from its callers); kept in this file while it is out of the build.

/** A tyre pair was picked: it goes to the bike, and back to the bike detail, which refreshes its tyres. */
internal class SearchModelFragmentOnViewCreatedClosure2x1x1(
    private val state: SearchModelUiState?,
    private val fragment: SearchModelFragment
) : (TyresModel) -> Unit {
    /**
     * Stores the pair on the bike first, then sets the changeTyreCallback result before popping,
     * so bike detail gets it on return. Inclusive false pops every screen above bike detail but
     * keeps bike detail itself.
     */
    override fun invoke(tyres: TyresModel) {
        fragment.viewModel.setTyres(tyres)
        fragment.setFragmentResult("changeTyreCallback", Bundle())
        fragment.findNavController().popBackStack(R.id.bikeDetailFragment, false)
    }
}

/** "No tyre found": mail the support. */
internal class SearchModelFragmentOnViewCreatedClosure2x1x2(
    private val fragment: SearchModelFragment
) : () -> Unit {
    override fun invoke() {
        // The same no_tyre_founded resource goes as both arguments.
        fragment.contactUsUseCase.composeAndSendEmail(R.string.no_tyre_founded, R.string.no_tyre_founded)
    }
}

/** Add tyres, step 2: the front/rear tyre pair of the chosen brand that fits the bike. */
class SearchModelFragment : BaseFragment(R.layout.search_model_fragment) {

    private val binding: ComposeAppBarBinding by viewBinding(ComposeAppBarBinding::bind)
    /**
     * Scoped to this fragment and created on first access; internal so the closures can reach it.
     */
    internal val viewModel: SearchModelViewModel by viewModels()

    /**
     * Set by field injection; as the field is lateinit, any support action before injection
     * throws.
     */
    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.appBar.appBar) {
            setupToolbar(requireContext(), R.string.add_tyre)
            inflateMenu(R.menu.close_menu)
            // Close asks for confirmation; returning true marks the click handled.
            setOnMenuItemClickListener {
                showSavingBikeDialog()
                true
            }
        }
        binding.composeView.setContent { SearchModelFragmentOnViewCreatedClosure2x1(this).invoke() }
        // Any message, whatever its content, opens the no-tyre sheet; both actions pop back one
        // step, contact us after starting the support mail.
        viewModel.messageView.observe(viewLifecycleOwner) {
            showGenericErrorBottomSheet(
                message = R.string.no_tyre_founded,
                actionOneLabelRes = R.string.contact_us,
                actionTwoLabelRes = R.string.close,
                onActionOne = {
                    contactUsUseCase.composeAndSendEmail(R.string.no_tyre_founded, R.string.no_tyre_founded)
                    findNavController().popBackStack()
                },
                onActionTwo = { findNavController().popBackStack() }
            )
        }
        // Outcome of saveBike: success shows a toast and leaves bike creation, failure offers a
        // connection sheet whose close also leaves it; other events are ignored.
        viewModel.bikeAndTyreLiveData.observeEvent(viewLifecycleOwner) { event ->
            when (event) {
                is SuccessEvent -> {
                    Toast.makeText(requireContext(), getString(R.string.bike_saved), Toast.LENGTH_SHORT).show()
                    closeConfiguration()
                }
                is ErrorEvent -> showConnectionErrorBottomSheet(
                    onClose = { closeConfiguration() },
                    onContactUs = {
                        contactUsUseCase.composeAndSendEmail(R.string.no_connection_subject, R.string.no_connection_subject)
                    }
                )
                else -> Unit
            }
        }
    }

    /**
     * Passes a save action and a leave action; the sheet extension decides which button gets each.
     */
    private fun showSavingBikeDialog() {
        showCloseBikeCreationBottomSheet(
            SearchModelFragmentShowSavingBikeDialogClosure(this),
            SearchModelFragmentShowSavingBikeDialogClosure2(this)
        )
    }

    /**
     * Internal so the dialog closure can end the creation flow.
     */
    internal fun closeConfiguration() {
        findNavController().closeBikeCreation()
    }
}
