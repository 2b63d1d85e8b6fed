/*
 * Builds the Compose font family used for display text on Android, backed by one upright and one
 * italic variable font resource. It follows the same pattern as the body family provider, but uses
 * a different set of font resources. Because the Compose resources `Font` call is composable, this
 * function must be called from composition, and each call returns a newly built `FontFamily` that
 * text styles then pick from by weight and style. When the argument is omitted, the default
 * expression is evaluated at call time. The static list it builds has no Thin entries, covering
 * eight weights in each style.
 */
package com.fenranor.exchange.presentation.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.nunito_black
import altevia.composeapp.generated.resources.nunito_bold
import altevia.composeapp.generated.resources.nunito_extrabold
import altevia.composeapp.generated.resources.nunito_extralight
import altevia.composeapp.generated.resources.nunito_light
import altevia.composeapp.generated.resources.nunito_medium
import altevia.composeapp.generated.resources.nunito_regular
import altevia.composeapp.generated.resources.nunito_semibold
import altevia.composeapp.generated.resources.nunito_blackitalic
import altevia.composeapp.generated.resources.nunito_bolditalic
import altevia.composeapp.generated.resources.nunito_extrabolditalic
import altevia.composeapp.generated.resources.nunito_extralightitalic
import altevia.composeapp.generated.resources.nunito_lightitalic
import altevia.composeapp.generated.resources.nunito_mediumitalic
import altevia.composeapp.generated.resources.nunito_italic
import altevia.composeapp.generated.resources.nunito_semibolditalic
import altevia.composeapp.generated.resources.nunito_variablefont
import altevia.composeapp.generated.resources.nunito_italic_variablefont

import org.jetbrains.compose.resources.Font

// The static-weight family passed as `family` is not used; the variable fonts are always returned.
@Composable
internal fun provideDisplayFontFamily(
    family: FontFamily = FontFamily(
        Font(
            weight = FontWeight.Black,
            style = FontStyle.Normal,
            resource = Res.font.nunito_black,
        ),
        Font(
            weight = FontWeight.Bold,
            style = FontStyle.Normal,
            resource = Res.font.nunito_bold,
        ),
        Font(
            weight = FontWeight.ExtraBold,
            style = FontStyle.Normal,
            resource = Res.font.nunito_extrabold,
        ),
        Font(
            weight = FontWeight.ExtraLight,
            style = FontStyle.Normal,
            resource = Res.font.nunito_extralight,
        ),
        Font(
            weight = FontWeight.Light,
            style = FontStyle.Normal,
            resource = Res.font.nunito_light,
        ),
        Font(
            weight = FontWeight.Medium,
            style = FontStyle.Normal,
            resource = Res.font.nunito_medium,
        ),
        Font(
            weight = FontWeight.Normal,
            style = FontStyle.Normal,
            resource = Res.font.nunito_regular,
        ),
        Font(
            weight = FontWeight.SemiBold,
            style = FontStyle.Normal,
            resource = Res.font.nunito_semibold,
        ),
        Font(
            weight = FontWeight.Black,
            style = FontStyle.Italic,
            resource = Res.font.nunito_blackitalic,
        ),
        Font(
            weight = FontWeight.Bold,
            style = FontStyle.Italic,
            resource = Res.font.nunito_bolditalic,
        ),
        Font(
            weight = FontWeight.ExtraBold,
            style = FontStyle.Italic,
            resource = Res.font.nunito_extrabolditalic,
        ),
        Font(
            weight = FontWeight.ExtraLight,
            style = FontStyle.Italic,
            resource = Res.font.nunito_extralightitalic,
        ),
        Font(
            weight = FontWeight.Light,
            style = FontStyle.Italic,
            resource = Res.font.nunito_lightitalic,
        ),
        Font(
            weight = FontWeight.Medium,
            style = FontStyle.Italic,
            resource = Res.font.nunito_mediumitalic,
        ),
        Font(
            weight = FontWeight.Normal,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic,
        ),
        Font(
            weight = FontWeight.SemiBold,
            style = FontStyle.Italic,
            resource = Res.font.nunito_semibolditalic,
        ),
    )
): FontFamily {
    // Both the upright and the italic halves list all nine weights from W100 through W900, and
    // every entry in a half reuses the same variable resource. The `FontWeight` on each entry is
    // what Compose compares against a style's requested weight and style to pick an entry. For
    // example, `FontWeight.Medium` with `FontStyle.Normal` equals W500 Normal, which selects the
    // upright variable font. `FontWeight.Thin` (W100) also resolves exactly, even though the
    // static list above stops at ExtraLight. If an entry is removed, requests for that weight are
    // resolved by Compose's matching to a neighbouring weight of the same style.
    return FontFamily(
        Font(
            weight = FontWeight.W100,
            style = FontStyle.Normal,
            resource = Res.font.nunito_variablefont,
        ),
        Font(
            weight = FontWeight.W200,
            style = FontStyle.Normal,
            resource = Res.font.nunito_variablefont,
        ),
        Font(
            weight = FontWeight.W300,
            style = FontStyle.Normal,
            resource = Res.font.nunito_variablefont,
        ),
        Font(
            weight = FontWeight.W400,
            style = FontStyle.Normal,
            resource = Res.font.nunito_variablefont,
        ),
        Font(
            weight = FontWeight.W500,
            style = FontStyle.Normal,
            resource = Res.font.nunito_variablefont,
        ),
        Font(
            weight = FontWeight.W600,
            style = FontStyle.Normal,
            resource = Res.font.nunito_variablefont,
        ),
        Font(
            weight = FontWeight.W700,
            style = FontStyle.Normal,
            resource = Res.font.nunito_variablefont,
        ),
        Font(
            weight = FontWeight.W800,
            style = FontStyle.Normal,
            resource = Res.font.nunito_variablefont,
        ),
        Font(
            weight = FontWeight.W900,
            style = FontStyle.Normal,
            resource = Res.font.nunito_variablefont,
        ),
        Font(
            weight = FontWeight.W100,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W200,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W300,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W400,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W500,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W600,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W700,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W800,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W900,
            style = FontStyle.Italic,
            resource = Res.font.nunito_italic_variablefont,
        ),
    )
}
