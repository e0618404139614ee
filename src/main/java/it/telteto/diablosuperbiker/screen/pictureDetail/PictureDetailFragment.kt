/*
 * Shows a pager of the pictures passed as navigation arguments in a Compose view, under a toolbar
 * with back and delete actions. The selected picture id lives in the view model, starts at the
 * first argument picture and is replaced whenever the pager reports a new one. Menu clicks and
 * changes to the view model's selections both go to a PictureDetailListener built around this
 * fragment.
 */
package it.telteto.diablosuperbiker.screen.pictureDetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.accompanist.pager.ExperimentalPagerApi
import dagger.hilt.android.AndroidEntryPoint
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import timber.log.Timber

@AndroidEntryPoint
class PictureDetailFragment : Fragment(R.layout.picture_detail_fragment) {

	private val binding by viewBinding(ComposeAppBarBinding::bind)
	val viewModel: PictureDetailViewModel by viewModels()
	private val navArgs: PictureDetailFragmentArgs by navArgs<PictureDetailFragmentArgs>()

	@OptIn(ExperimentalPagerApi::class)
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {

		appBar.appBar.inflateMenu(R.menu.delete_menu)
		appBar.appBar.setNavigationIcon(R.drawable.ic_back)
		appBar.appBar.setOnMenuItemClickListener(PictureDetailListener(this@PictureDetailFragment))
		appBar.appBar.setNavigationOnClickListener(NavigationClickListener(0, this@PictureDetailFragment))

		composeView.setContent {
			PictureDetailScreen(
				pictures = navArgs.pictures.toList(),
				onPictureSelected = {
					Timber.d("currentPic$it")
					viewModel.selectedPictureId = it
				}
			)
		}
		// first() throws NoSuchElementException when the arguments hold no pictures, so this
		// screen must be opened with at least one picture.
		viewModel.selectedPictureId = navArgs.pictures.first().id
		viewModel.selections.observe(viewLifecycleOwner, PictureDetailListener(this@PictureDetailFragment))
		// The pictures observer (case 18 of the R8-merged ScreenObserver lambda) is not in the tree
		viewModel.pictures.observe(viewLifecycleOwner) { }
	}
}
