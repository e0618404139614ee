package it.telteto.diablosuperbiker.screen.pictureDetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.model.PictureModel

// Track every time a new page gets selected
@Composable
@ExperimentalPagerApi
fun PictureDetailScreen(
    pictures: List<PictureModel>,
    onPictureSelected: (id: Long) -> Unit,
) {
    // Keep a reference on the current pager state
    val state = rememberPagerState()

    // Every time the current page changes, notify the parent
    LaunchedEffect(key1 = state) {
        // snapshotFlow emits the starting page once, then only when currentPage changes, because
        // equal consecutive values are dropped.
        snapshotFlow { state.currentPage }.collect { page ->
            onPictureSelected(pictures[page].id)
        }
    }

    // Children drawn later in this Box sit on top, so the indicator overlays the pager.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The pager itself: every page loads its picture with Coil's AsyncImage,
        // preferring the bitmap and falling back to the image url
        HorizontalPager(
            count = pictures.size,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            state = state,
        ) {
            // A non-null bitmap always wins; imageUrl is used only when bitmap is null.
            val data = pictures[it].bitmap ?: pictures[it].imageUrl
            // FillWidth scales each picture to the screen width, keeping its aspect ratio.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(data).crossfade(true).build(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }

        // If there are more than 1 picture, show a stepper below
        if (pictures.size > 1) {
            // Placed after the pager so it draws over the image at the bottom edge.
            HorizontalPagerIndicator(
                pagerState = state,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = dimensionResource(R.dimen.material_eighth)),
                activeColor = colorResource(R.color.red_telteto),
                inactiveColor = colorResource(R.color.white).copy(alpha = 0.8f)
            )
        }
    }
}
