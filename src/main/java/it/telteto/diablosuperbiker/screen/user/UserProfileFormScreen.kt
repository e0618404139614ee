/*
 * Renders the user profile form for two cases: registration and editing an existing profile, with
 * isEditMode choosing between them. The caller owns all field values and receives every edit
 * through the callbacks. The only state kept here is the scroll position and whether the country
 * sheet is open. Registration mode adds a progress bar, a title, the chosen profile type and a
 * restart button, while edit mode adds a nickname field. The country is never typed: tapping its
 * read-only field opens a search sheet drawn over the form, which reports the pick through
 * onCountryChanged.
 */
package it.telteto.diablosuperbiker.screen.user

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloLinearIndicator
import it.telteto.diablosuperbiker.compose.view.DiabloUserImageEdit
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

/**
 * Most inputs are nullable and are handled in place. A null isLastStep counts as false for the
 * progress label, the confirm button and the sheet. A null profileType shows as an empty line. A
 * null country leaves the country field blank. searchCountryValue is the sheet's query text, held
 * by the caller and updated through onSearchCountryValueChanged.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UserProfileFormScreen(
    modifier: Modifier = Modifier,
    name: String?,
    surname: String?,
    nickname: String?,
    profileType: String?,
    country: CountryCodeModel?,
    countries: List<CountryCodeModel>?,
    isLastStep: Boolean?,
    measurementSystem: MeasurementSystem?,
    isEditMode: Boolean = false,
    initialCountrySheetOpen: Boolean = false,
    isCountryEditable: Boolean = false,
    photo: Bitmap?,
    photoUrl: String?,
    onNameChanged: (String) -> Unit,
    onSurnameChanged: (String) -> Unit,
    onNicknameChanged: (String) -> Unit,
    onCountryChanged: (CountryCodeModel) -> Unit,
    onSaveButtonClicked: () -> Unit,
    onRestartButtonClicked: () -> Unit,
    onDisableSaveClicked: () -> Unit,
    onEditImageClicked: () -> Unit,
    onSearchCountryValueChanged: (String) -> Unit,
    searchCountryValue: String,
    onCloseSearchCountrySheet: () -> Unit,
) {
    // Remembered so the scroll offset survives recomposition when a field value changes.
    val scrollState = rememberScrollState()

    // Internal state for the country sheet
    var isSheetOpen by remember { mutableStateOf(initialCountrySheetOpen) }

    // Enabled only while the sheet is open, so Back closes the sheet instead of leaving the
    // screen. It resets only the local flag and does not call onCloseSearchCountrySheet, which
    // runs only through the sheet's own onClose.
    BackHandler(enabled = isSheetOpen) {
        isSheetOpen = false
    }

    // Box stacks its children in order, so the sheet emitted after this Column is drawn on top of
    // the form.
    Box {
        Column {
            // The progress header appears only during registration.
            if (!isEditMode) {
                // Registration progress
                TopSpacer()
                // The explicit == true is needed because isLastStep is a Boolean?, so null falls
                // into the else branch together with false.
                if (isLastStep == true) {
                    LabelText(R.string.three_third_progress)

                    Spacer(
                        modifier = Modifier.height(dimensionResource(id = R.dimen.material_single))
                    )

                    DiabloLinearIndicator(
                        progress = 100F
                    )
                } else {
                    LabelText(R.string.two_third_progress)

                    Spacer(
                        modifier = Modifier.height(dimensionResource(id = R.dimen.material_single))
                    )

                    DiabloLinearIndicator(
                        progress = 0.66F
                    )
                }
            }

            // The caller's modifier goes on this scrolling column, not on the outer Box, so it
            // does not affect the sheet.
            Column(
                modifier = modifier
                    .background(colorResource(id = R.color.background))
                    .padding(dimensionResource(id = R.dimen.material_double))
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Profile header and form fields
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The title is passed a font size range of 18 to 26 sp and a fixed 80 dp
                    // height.
                    if (!isEditMode) {
                        ResponsiveTextView(
                            text = stringResource(R.string.complete_your_profile).uppercase(),
                            fontSizeRange = Pair(18.sp, 26.sp),
                            modifier = Modifier.height(80.dp),
                            textAlign = TextAlign.Center,
                            style = AppTypography.titleBold.copy(
                                fontSize = 26.sp,
                                lineHeight = 28.sp
                            )
                        )

                        Spacer(
                            modifier = Modifier.height(dimensionResource(id = R.dimen.material_single))
                        )

                    }

                    // Both the URL and the local bitmap are passed along, and DiabloUserImageEdit
                    // decides which one to show. The edit tap goes straight to the caller.
                    DiabloUserImageEdit(
                        bitmapUrl = photoUrl,
                        bitmap = photo,
                        onEditClicked = onEditImageClicked
                    )

                    if (!isEditMode) {

                        Spacer(
                            modifier = Modifier.height(dimensionResource(id = R.dimen.material_double))
                        )

                        Text(
                            text = stringResource(id = R.string.you_are_registering_as),
                            color = colorResource(id = R.color.white),
                            style = AppTypography.bodyBook,
                        )

                        // orEmpty turns a null profileType into an empty string, so the Text still
                        // takes its line.
                        Text(
                            text = profileType.orEmpty(),
                            color = colorResource(id = R.color.white),
                            fontWeight = FontWeight.Medium,
                            style = AppTypography.bodyBook,
                        )

                        Spacer(
                            modifier = Modifier.height(dimensionResource(id = R.dimen.material_double))
                        )
                    } else {
                        // In edit mode, one triple gap replaces the double gaps around the profile
                        // type text.
                        Spacer(
                            modifier = Modifier.height(dimensionResource(id = R.dimen.material_triple))
                        )
                    }

                    // The pattern matches only strings made of Unicode letters, spaces, periods,
                    // apostrophes and hyphens, and the empty string. For example, "Anne-Marie
                    // O'Neil" matches and "R2" does not.
                    CommonTextField(
                        modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single)),
                        input = name,
                        label = R.string.what_is_your_first_name,
                        onInputChange = onNameChanged,
                        regexRestriction = "^[\\p{L} .'-]*+\$",
                        tag = "ProfileNameInputField",
                    )

                    // The surname uses the same character restriction as the first name.
                    CommonTextField(
                        modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single)),
                        input = surname,
                        label = R.string.what_is_your_last_name,
                        onInputChange = onSurnameChanged,
                        regexRestriction = "^[\\p{L} .'-]*+\$",
                        tag = "ProfileSurnameInputField",
                    )

                    // The nickname field appears only in edit mode and is given no
                    // regexRestriction.
                    if (isEditMode) {
                        CommonTextField(
                            modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single)),
                            input = nickname,
                            label = R.string.nickname,
                            onInputChange = onNicknameChanged,
                            tag = "ProfileNicknameInputField"
                        )
                    }

                    // The focus manager is read here because a CompositionLocal cannot be read
                    // inside the non-composable clickable lambda below.
                    val focusManager = LocalFocusManager.current

                    // The field is read-only and disabled, so it never takes text and
                    // onInputChange is a no-op. The country changes only through the sheet, and
                    // taps reach the clickable modifier instead.
                    CommonTextField(
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.material_single))
                            .clickable {
                                // When the country is not editable, taps do nothing and the text
                                // and arrow are shown in white_50 instead of white. Clearing focus
                                // first moves focus away from the name fields before the sheet
                                // opens.
                                if (isCountryEditable) {
                                    isSheetOpen = true
                                    focusManager.clearFocus(force = false)
                                }
                            },
                        label = R.string.where_do_u_live,
                        input = country?.label?.uppercase(),
                        readOnly = true,
                        enabled = false,
                        inputFontColor = if (isCountryEditable) Color.White
                        else colorResource(id = R.color.white_50),
                        tag = "CPNationalityInputField",
                        icon = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_down),
                                contentDescription = null,
                                modifier = Modifier
                                    .wrapContentSize(),
                                tint = if (isCountryEditable) Color.White else
                                    colorResource(id = R.color.white_50)
                            )
                        },
                        onInputChange = {}
                    )
                }

                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_triple)))

                // The button is enabled only when isLastStep is true. The button receives
                // onDisableSaveClicked as its handler for taps while disabled.
                diabloButtonRedRounded(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single)),
                    text = R.string.confirm,
                    enabled = isLastStep ?: false,
                    onDisabledClick = onDisableSaveClicked,
                    onClick = onSaveButtonClicked
                )

                // The restart button appears only during registration.
                if (!isEditMode) {
                    TextButton(
                        onClick = { onRestartButtonClicked() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(id = R.dimen.material_double))
                            .semantics {
                                // testTagsAsResourceId exposes the test tag as a resource id to UI
                                // automation. The content description and test tag share the same
                                // string.
                                testTagsAsResourceId = true
                                contentDescription = "CPLogOutBtn"
                                testTag = "CPLogOutBtn"
                            },
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = colorResource(id = R.color.red_telteto)
                        ),
                        content = ComposableSingletons.UserProfileFormScreenKt.restartButtonLabel
                    )
                }
            }
        }

        // Country selector sheet
        if (isSheetOpen) {
            // Keyed on Unit, the event fires once each time the sheet enters composition. Closing
            // and reopening the sheet sends it again, but recomposition while it stays open does
            // not.
            LaunchedEffect(Unit) {
                trackAnalyticsEvent("funnel_onboarding_diablo", UserProfileFormScreenUserProfileFormScreenClosure2x2)
            }
            // The sheet's onClose resets the local flag and then notifies the caller.
            // isCountryConfirmed follows isLastStep, with null treated as false.
            SearchCountrySheet(
                countries = countries,
                searchCountryValue = searchCountryValue,
                onCountryChanged = onCountryChanged,
                onSearchCountryValueChanged = onSearchCountryValueChanged,
                onClose = {
                    isSheetOpen = false
                    onCloseSearchCountrySheet()
                },
                isCountryConfirmed = isLastStep ?: false
            )
        }
    }
}
