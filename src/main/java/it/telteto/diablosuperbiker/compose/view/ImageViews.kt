/*
 * Draws bike, session and user images in Compose. Each composable shows a bundled drawable when it
 * has no image, meaning a null or empty URL or a null bitmap. Otherwise it loads the image through
 * Coil with a request from imageRequest, crops it to fill the frame and clips it to a rounded or
 * circular shape. DiabloUserImageEdit builds on DiabloUserImage, and SafeImage turns a drawable
 * resource into a bitmap. The functions share no state and read LocalContext only to build
 * requests.
 */
package it.telteto.diablosuperbiker.compose.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import it.telteto.diablosuperbiker.R

@Composable
fun DiabloBikeImageDetail(bikeUrl: String?) {
    when {
        // An empty URL counts as missing, so Coil never gets an empty request. The placeholder is
        // padded and keeps its own scale instead of being cropped.
        bikeUrl.isNullOrEmpty() -> Image(
            painter = painterResource(id = R.drawable.ic_d_bike),
            contentDescription = null,
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.material_triple))
                .fillMaxWidth()
        )
        else -> {
            // ImageRequest.Builder needs a Context, so it is read here and passed to imageRequest.
            val context = LocalContext.current
            // No placeholder or error painter is given here, unlike the session thumbnail.
            // RoundedCornerShape(10) is a percentage of the shorter side, so a 300 by 200 dp image
            // gets 20 dp corners.
            Image(
                painter = rememberAsyncImagePainter(
                    imageRequest(context, bikeUrl)
                ),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10))
            )
        }
    }

}

/**
 * Same layout as the URL overload, but a present bitmap is drawn directly with no loading step.
 */
@Composable
fun DiabloBikeImageDetail(bitmap: Bitmap?) {
    when (bitmap) {
        null -> Image(
            painter = painterResource(id = R.drawable.ic_d_bike),
            contentDescription = null,
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.material_triple))
                .fillMaxWidth()
        )
        else -> Image(
            bitmap = bitmap.asImageBitmap(),
            contentScale = ContentScale.Crop,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10))
        )
    }


}

/**
 * The placeholder is a 95 dp square, while a loaded image sits in a 90 by 106 dp frame.
 */
@Composable
fun DiabloBikeImageThumb(bikeUrl: String?) {
    when {
        bikeUrl.isNullOrEmpty() -> Image(
            painter = painterResource(id = R.drawable.ic_bike_thumb),
            contentDescription = null,
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.material_single))
                .size(95.dp)
        )
        else -> {
            val context = LocalContext.current
            // Padding comes after width, so the start and end padding shrink the picture inside
            // the fixed 90 dp. The clip that follows rounds the padded inner area.
            Image(
                painter = rememberAsyncImagePainter(
                    imageRequest(
                        context = context,
                        url = bikeUrl
                    )
                ),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .width(90.dp)
                    .height(106.dp)
                    .padding(
                        start = dimensionResource(id = R.dimen.material_single),
                        end = dimensionResource(id = R.dimen.material_single)
                    )
                    .clip(RoundedCornerShape(10))
            )
        }
    }

}

@Composable
fun DiabloSessionImageThumb(sessionImage: String?) {
    when {
        // Modifier order matters here: padding insets first, then clip rounds the area the
        // background fills, and size sets that inner area to 95 dp.
        sessionImage.isNullOrEmpty() -> Image(
            painter = painterResource(id = R.drawable.ic_session_thumb_placeholder),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.material_single))
                .clip(RoundedCornerShape(10))
                .background(color = colorResource(id = R.color.background))
                .size(95.dp)
        )
        else -> {
            val context = LocalContext.current
            // The placeholder and error painters are the same drawable, so a slow load and a
            // failed load look alike.
            val painter = rememberAsyncImagePainter(
                model = imageRequest(context = context, url = sessionImage),
                placeholder = painterResource(id = R.drawable.ic_d_red),
                error = painterResource(id = R.drawable.ic_d_red)
            )
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .width(90.dp)
                    .height(106.dp)
                    .padding(
                        start = dimensionResource(id = R.dimen.material_single),
                        end = dimensionResource(id = R.dimen.material_single)
                    )
                    .clip(RoundedCornerShape(10))

            )
        }

    }
}

/**
 * Builds its own request instead of calling imageRequest, because the data may be a Bitmap and the
 * image crossfades in. With bitmapUrl "" and a non-null bitmap, ifEmpty yields null, so the bitmap
 * is loaded. With neither, the data is null and the ic_d_red painter shows.
 */
@Composable
fun DiabloUserImage(
    bitmapUrl: String? = null,
    modifier: Modifier = Modifier,
    imageSize: Int = 80,
    bitmap: Bitmap? = null
) {
    val context = LocalContext.current
    // The URL wins over the local bitmap when both are given; an empty URL is no photo.
    val request = ImageRequest.Builder(context)
        .data(bitmapUrl?.ifEmpty { null } ?: bitmap)
        .crossfade(true)
        .size(1024, 1024)
        .build()
    // The caller's modifier goes first. Then size, a circular clip and a border drawn on the same
    // circle, with imageSize taken in dp.
    AsyncImage(
        model = request,
        contentDescription = "ProfileUsrAvatar",
        modifier = modifier
            .size(imageSize.dp)
            .clip(CircleShape)
            .border(
                width = dimensionResource(id = R.dimen.border_width),
                color = colorResource(id = R.color.white),
                shape = CircleShape
            ),
        placeholder = painterResource(id = R.drawable.ic_d_red),
        error = painterResource(id = R.drawable.ic_d_red),
        contentScale = ContentScale.Crop
    )
}

/**
 * A 124 dp clickable box holds a 104 dp avatar at the top centre. When a photo exists, a camera
 * button sits at the bottom centre over the avatar's lower edge.
 */
@Composable
fun DiabloUserImageEdit(
    bitmapUrl: String? = null,
    bitmap: Bitmap? = null,
    onEditClicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(124.dp)
            .clickable { onEditClicked() }
    ) {
        // The grey camera circle appears only when there is neither a bitmap nor a non-empty URL.
        // Otherwise DiabloUserImage would show its ic_d_red fallback.
        if (bitmap == null && bitmapUrl.isNullOrEmpty()) {
            Box(
                modifier = Modifier
                    .size(104.dp)
                    .clip(CircleShape)
                    .align(Alignment.TopCenter)
                    .background(color = colorResource(id = R.color.grey))
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_camera),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.material_triple))
                        .align(Alignment.Center)
                )
            }
        } else {
            DiabloUserImage(
                bitmapUrl = bitmapUrl,
                modifier = Modifier.align(Alignment.TopCenter),
                imageSize = 104,
                bitmap = bitmap
            )
            // Taps on the button and taps anywhere in the outer box both call onEditClicked.
            diabloButtonCircle(
                Modifier
                    .size(dimensionResource(id = R.dimen.material_fifth))
                    .align(Alignment.BottomCenter),
                R.drawable.ic_camera,
                onClick = { onEditClicked() }
            )
        }

    }
}

/**
 * Draws a drawable resource by turning it into a bitmap, and draws nothing if the lookup fails.
 */
@Composable
fun SafeImage(
    modifier: Modifier = Modifier,
    resId: Int,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
) {
    val context = LocalContext.current
    // A resource that cannot be loaded draws nothing.
    val drawable: Drawable? = try {
        ResourcesCompat.getDrawable(context.resources, resId, null)
    } catch (e: Exception) {
        // Any exception, such as a missing resource id, becomes null, and the if below then skips
        // drawing.
        null
    }
    if (drawable != null) {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // The bitmap uses the drawable's intrinsic pixel size, so a 24 dp vector on a 3x density
        // screen becomes a 72 by 72 pixel bitmap that contentScale then fits into the modifier's
        // bounds.
        val bitmap = drawable.toBitmap(width, height)
        val image = bitmap.asImageBitmap()
        Image(
            bitmap = image,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale,
        )
    }
}

// Loads at most 1024x1024 pixels.
fun imageRequest(context: Context, url: String?) =
    ImageRequest.Builder(context)
        .data(url)
        .size(1024, 1024)
        .build()
