/*
 * Builds Material 3 alert dialogs from shared button-label lambdas with a RowScope receiver, which
 * TextButton takes as its content. Both dialogs pass dismissAction to onDismissRequest, so
 * dismissing outside the buttons runs the same callback as Cancel does in the confirm variant.
 * ShowDialogBox takes dismissAction before confirmAction, while ShowConfirmDialogBox takes them in
 * reverse order, so positional calls must follow each signature.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

/** Plain "OK" label. */
internal val dialogOkButton: @Composable (RowScope.() -> Unit) = { Text("OK") }

/**
 * Centered OK label in the onBackground color and bodyMedium style; both dialogs use it for their
 * confirm button.
 */
internal val dialogOkStyledButton: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = "OK",
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

/**
 * Matches dialogOkStyledButton in every argument, but the two are separate values, so a styling
 * change to one does not reach the other.
 */
internal val dialogOkStyledButtonAgain: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = "OK",
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

/**
 * Styled like the OK labels; only ShowConfirmDialogBox uses it, as its dismiss button, whose click
 * runs dismissAction.
 */
internal val dialogCancelStyledButton: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = "Cancel",
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

/** A message with one OK button; dismissing it any other way runs dismissAction. */
@Composable
fun ShowDialogBox(title: String, text: String, dismissAction: () -> Unit, confirmAction: () -> Unit) = AlertDialog(
    onDismissRequest = dismissAction,
    confirmButton = { TextButton(onClick = confirmAction, content = dialogOkStyledButton) },
    title = { Text(title) },
    text = { Text(text) },
)

/** A question with OK and Cancel. */
@Composable
fun ShowConfirmDialogBox(title: String, text: String, confirmAction: () -> Unit, dismissAction: () -> Unit) = AlertDialog(
    onDismissRequest = dismissAction,
    confirmButton = { TextButton(onClick = confirmAction, content = dialogOkStyledButton) },
    dismissButton = { TextButton(onClick = dismissAction, content = dialogCancelStyledButton) },
    title = { Text(title) },
    text = { Text(text) },
)
