/*
 * Draws a full-width note block. A header row holds the note label and a clickable icon that
 * switches between "note" and "add" drawables. The note text appears below it when one exists, and
 * a one-unit divider closes the block. The click goes only to onClick, which defaults to a no-op.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R
import app.theme.AppTypography

@Composable
fun DiabloNoteView(
    note: String? = null,
    onClick: () -> Unit = {},
) = Column(Modifier.fillMaxWidth()) {
    Row(
        Modifier.fillMaxWidth(),
        Arrangement.SpaceBetween,
        Alignment.Top,
    ) {
        captionStyled(
            text = R.string.note,
            style = AppTypography.bodyMedium,
        )
        Icon(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.material_triple))
                .clickable(
                    indication = ripple(bounded = false, color = colorResource(id = R.color.white)),
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    onClick = onClick,
                ),
            painter = when {
                // A note that is empty or only whitespace, such as "  ", counts as absent here and
                // shows the add icon.
                note != null && note.isNotBlank() -> painterResource(id = R.drawable.ic_note)
                else -> painterResource(id = R.drawable.ic_add_small)
            },
            contentDescription = "",
            tint = colorResource(id = R.color.white),
        )
    }
    spacerDoubleHorizontal(10.dp)
    // This check is only for null. A blank note such as "  " still renders its text and the extra
    // spacer, even though the icon above shows "add".
    note?.let {
        captionText(text = note, style = AppTypography.bodyBook)
        spacerDoubleHorizontal(dimensionResource(id = R.dimen.material_single))
    }
    DiabloDividerFullWidth(height = 1f)
}
