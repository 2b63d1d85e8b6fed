/*
 * Fills a row with the localized change-language label, read from the generated string resources
 * for the current locale.
 */
package com.fenranor.exchange.presentation.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.change_lang
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun ProfileChangeLangButtonContent(scope: RowScope) {
    Text(
        text = stringResource(Res.string.change_lang)
    )
}
