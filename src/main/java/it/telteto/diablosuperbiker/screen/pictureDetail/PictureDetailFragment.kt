package it.telteto.diablosuperbiker.screen.pictureDetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.PictureDetailFragmentBinding
import app.inappmessaging.ScreenObserver
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import it.telteto.diablosuperbiker.utils.observeFlow
import timber.log.Timber

@AndroidEntryPoint
class PictureDetailFragment : Fragment(R.layout.picture_detail_fragment) {

	private val binding by viewBinding(PictureDetailFragmentBinding::bind)
	private val viewModel: PictureDetailViewModel by viewModels()
	private val navArgs: PictureDetailFragmentArgs by navArgs<PictureDetailFragmentArgs>()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {

		toolbar.root.inflateMenu(R.menu.delete_menu)
		toolbar.root.setNavigationIcon(R.drawable.ic_back)
		toolbar.root.setOnMenuItemClickListener(PictureDetailListener(this@PictureDetailFragment))
		toolbar.root.setNavigationOnClickListener(NavigationClickListener(0, this@PictureDetailFragment))

		pictureDetailScreen.setContent {
			PictureDetailScreen(
				pictureIds = navArgs.pictureIds.toList(),
				onSelectionChanged = {
					Timber.d("currentPic$it")
					viewModel.selectedPictureId = it
				}
			)
		}
		viewModel.selectedPictureId = navArgs.pictureIds.first().id
		viewModel.selections.observeFlow(viewLifecycleOwner, PictureDetailListener(this@PictureDetailFragment))
		viewModel.pictures.observe(viewLifecycleOwner, ScreenObserver(18, this@PictureDetailFragment))
	}
}
