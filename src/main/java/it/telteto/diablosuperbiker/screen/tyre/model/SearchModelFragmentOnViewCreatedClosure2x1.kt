package it.telteto.diablosuperbiker.screen.tyre.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import searchmodel.SearchModelUiState

internal class SearchModelFragmentOnViewCreatedClosure2x1(private val fragment: SearchModelFragment) : @Composable () -> Unit{
        @Composable
        override fun invoke() {
            val viewModel : SearchModelViewModel = fragment.viewModel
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
