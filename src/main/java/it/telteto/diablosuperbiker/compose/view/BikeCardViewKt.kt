/*
 * Draws three Compose bike cards that share the card background colour, 10% rounded corners and
 * zero elevation, and keep no state of their own beyond their arguments and resources.
 * DiabloGarageCard shows one bike's thumbnail, brand, favourite star, model and nickname. Below
 * that it adds a tyre row with an edit icon and a change-bike link, each only when its callback is
 * non-null. DiabloEmptyGarageCard is a fixed-height placeholder with an add button.
 * DiabloSessionBikeCard adds no click handling of its own, shows a larger bike image, and falls
 * back to plain names when no BikeModel is given.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.model.BikeModel
import app.theme.AppTypography
import androidx.compose.ui.text.font.FontWeight

/**
 * Tapping anywhere on the card passes bike.id, which the callback type allows to be null, to
 * onBikeClicked. The opt-in is required because testTagsAsResourceId is an experimental Compose UI
 * API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DiabloGarageCard(
    bike: BikeModel,
    onBikeClicked: (bikeId: Int?) -> Unit,
    onChangeClicked: (() -> Unit)? = null,
    onEditClicked: (() -> Unit)? = null
) {
    // wrapContentHeight lets the card grow when the optional tyre and change sections are added
    // below the fixed-height header row. RoundedCornerShape(10) is a percentage of the shape size,
    // not dp.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(onClick = { onBikeClicked(bike.id) })
            .semantics { testTagsAsResourceId = true },
        shape = RoundedCornerShape(10),
        backgroundColor = colorResource(R.color.card_background),
        elevation = 0.dp
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Fixing the header height to card_height gives the text column's SpaceEvenly
            // arrangement a known height to spread the brand/model block and the nickname over.
            Row(
                modifier = Modifier.height(dimensionResource(R.dimen.card_height)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DiabloBikeImageThumb(bikeUrl = bike.motorbikeImgUrl)

                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceEvenly
                ) {
                    Column {
                        // SpaceBetween keeps the brand on the left and pushes the star to the
                        // trailing edge, while the end padding keeps the star off the card border.
                        Row(
                            modifier = Modifier
                                .padding(end = dimensionResource(R.dimen.material_single))
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = bike.motorbikeModel.brand.uppercase(),
                                color = colorResource(R.color.white_50),
                                style = AppTypography.bodyBook.copy(fontSize = 13.sp)
                            )

                            // The star only reflects bike.favorite (ic_star_on when true,
                            // ic_star_off when false) and has no click handler of its own, so a
                            // tap on it reaches the card's onBikeClicked.
                            Image(
                                painter = if (bike.favorite) {
                                    painterResource(R.drawable.ic_star_on)
                                } else {
                                    painterResource(R.drawable.ic_star_off)
                                },
                                contentDescription = "ProfileBikeCardFavoriteIcon",
                                modifier = Modifier.padding(dimensionResource(R.dimen.material_half))
                            )
                        }

                        // The model is uppercased and then trimmed, so leading or trailing spaces
                        // never take up room. A name too long for one line is cut with an
                        // ellipsis.
                        Text(
                            text = bike.motorbikeModel.model.uppercase().trim(),
                            color = colorResource(R.color.white),
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTypography.subtitleMedium
                        )
                    }

                    // fillMaxWidth with end padding bounds the nickname's width, so the
                    // single-line ellipsis cuts it before the card edge.
                    Text(
                        text = bike.nickname,
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.material_single))
                            .fillMaxWidth(),
                        color = colorResource(R.color.white_50),
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.bodyBook
                    )
                }
            }

            // Tyre model row with the edit action, only when editing is offered
            onEditClicked?.let {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(R.dimen.material_double),
                            start = dimensionResource(R.dimen.material_single),
                            end = dimensionResource(R.dimen.material_half),
                            bottom = dimensionResource(R.dimen.material_mid)
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column {
                        LabelView(
                            text = stringResource(R.string.tyre_model).uppercase(),
                            typography = AppTypography.bodyBook.copy(fontSize = 10.sp),
                            textId = R.color.white_50,
                            paddingBottom = 5
                        )

                        // With frontTyre null, the label is empty. With a tyre whose
                        // productDescription is null, it shows the generic string. Otherwise it
                        // shows the description as given.
                        val tyreName = bike.frontTyre?.let { tyre -> tyre.productDescription ?: stringResource(R.string.generic) } ?: ""
                        LabelView(
                            text = tyreName,
                            typography = AppTypography.bodyBook.copy(fontSize = 12.sp)
                        )
                    }

                    // Only this icon triggers the edit action; `it` is the non-null onEditClicked
                    // captured by let. The 34dp size includes the padding, and clipping before
                    // clickable keeps the press feedback circular.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_edit),
                        contentDescription = null,
                        modifier = Modifier
                            .size(34.dp)
                            .padding(dimensionResource(R.dimen.material_single))
                            .clip(CircleShape)
                            .clickable { it() },
                        tint = Color.White
                    )
                }
            }

            // The divider and change-bike link appear only when onChangeClicked is supplied;
            // otherwise the card ends after the tyre row or the header.
            onChangeClicked?.let {
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.material_single),
                            end = dimensionResource(R.dimen.material_single)
                        )
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    DiabloDividerFullWidth(height = 1f)

                    // Because padding is applied before clickable, only the text area inside the
                    // padding reacts to taps.
                    LinkLabelView(
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.material_single))
                            .clickable { it() },
                        text = stringResource(R.string.change_bike),
                        textId = R.color.white,
                        typography = AppTypography.buttonBold
                    )
                }
            }
        }
    }
}

/**
 * The card height is card_height, the same as DiabloGarageCard's header row, so an empty slot
 * lines up with a filled card that has no optional sections.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DiabloEmptyGarageCard(
    onCreateBikeClicked: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.card_height)),
        shape = RoundedCornerShape(10),
        backgroundColor = colorResource(R.color.card_background),
        elevation = 0.dp
    ) {
        // Here the test-tag semantics sit on the inner Column rather than on the Card, and
        // SpaceEvenly splits the fixed height between the button and the label.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .semantics { testTagsAsResourceId = true },
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The lambda only forwards the click; the card itself has no clickable, so this button
            // is the single tap target.
            diabloButtonCircle(
                icon = R.drawable.ic_add,
                onClick = { onCreateBikeClicked() }
            )

            Text(
                text = stringResource(R.string.add_your_bike).uppercase(),
                color = colorResource(R.color.white),
                style = AppTypography.titleBold
            )
        }
    }
}

/**
 * Every parameter is optional, so the card can render with no bike at all: brand and model then
 * come from modelName and bikeTypeName, the nickname is empty and the image gets a null URL.
 */
@Composable
fun DiabloSessionBikeCard(
    modifier: Modifier = Modifier,
    bikeModel: BikeModel? = null,
    modelName: String? = null,
    bikeTypeName: String? = null
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10),
        backgroundColor = colorResource(R.color.card_background),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.material_double))
                .fillMaxWidth()
        ) {
            // The given names are only used when no bike model is available
            LabelView(
                text = bikeModel?.motorbikeModel?.brand?.uppercase() ?: modelName.orEmpty(),
                typography = AppTypography.captionBook,
                textId = R.color.white_50
            )

            // SpaceBetween places the model label at the start and the star at the end, centred
            // vertically against each other.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.material_single)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LabelView(
                    modifier = modifier.padding(top = dimensionResource(R.dimen.material_single)),
                    text = bikeModel?.motorbikeModel?.model ?: bikeTypeName.orEmpty(),
                    typography = AppTypography.subtitleMedium
                )

                // favorite == true is needed because bikeModel?.favorite is a nullable Boolean. A
                // missing bike therefore shows ic_star_off, and both states use the red_telteto
                // tint.
                Icon(
                    imageVector = if (bikeModel?.favorite == true) {
                        ImageVector.vectorResource(id = R.drawable.ic_star_on)
                    } else {
                        ImageVector.vectorResource(id = R.drawable.ic_star_off)
                    },
                    contentDescription = "",
                    modifier = Modifier.size(dimensionResource(R.dimen.material_double)),
                    tint = colorResource(R.color.red_telteto)
                )
            }

            // The nickname has no fallback parameter, so it is blank whenever bikeModel is null.
            LabelView(
                text = bikeModel?.nickname.orEmpty(),
                typography = AppTypography.smallBook,
                textId = R.color.white_50
            )

            spacerDoubleHorizontal()

            // The image area has a fixed 180dp height, so the card's size does not depend on
            // whether an image URL is present.
            Column(
                modifier = Modifier
                    .height(180.dp)
                    .fillMaxWidth()
            ) {
                DiabloBikeImageDetail(bikeUrl = bikeModel?.motorbikeImgUrl)
            }
        }
    }
}
