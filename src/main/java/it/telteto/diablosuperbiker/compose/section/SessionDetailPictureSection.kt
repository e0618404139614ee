package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.imageRequest
import it.telteto.diablosuperbiker.compose.view.selviTroLambda2
import it.telteto.diablosuperbiker.domain.model.PictureModel

/** The session's photos in a row: a tap opens one, its cross asks to delete it; the camera tile adds one. */
@Composable
fun SessionDetailPictureSection(
    pictures: List<PictureModel>?,
    onPictureClicked: (PictureModel) -> Unit,
    onPictureAdded: () -> Unit,
    onPictureDeleted: (Long) -> Unit,
) {
    val context = LocalContext.current
    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
        pictures.orEmpty().forEach { picture ->
            Box(modifier = Modifier.padding(end = 8.dp)) {
                Image(
                    painter = rememberAsyncImagePainter(model = picture.bitmap ?: imageRequest(context, picture.imageUrl)),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(100.dp)
                        .clip(RoundedCornerShape(10))
                        .clickable { onPictureClicked(picture) },
                )
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "delete_picture",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(24.dp)
                        .clickable { onPictureDeleted(picture.id) },
                )
            }
        }
        Box(modifier = Modifier.semantics { contentDescription = "add_picture" }.clickable { onPictureAdded() }) {
            selviTroLambda2()
        }
    }
}
