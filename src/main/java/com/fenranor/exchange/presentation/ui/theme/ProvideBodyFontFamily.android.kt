/*
 * Builds the Compose font family used for body text on Android, taking its glyphs from two
 * variable font resources: one upright and one italic. The function is @Composable because the
 * Compose resources `Font` overload it calls is itself composable, so it can only be called during
 * composition, typically while a theme's typography is built. The result is a plain `FontFamily`
 * that text styles then select from by weight and style. Nothing is remembered here: every call
 * builds a new `FontFamily`. When a caller omits the argument, Kotlin evaluates the default
 * expression at call time, so the `Font` calls for the static resources run on each such call too.
 */
package com.fenranor.exchange.presentation.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.pathwayextreme_14pt_black
import altevia.composeapp.generated.resources.pathwayextreme_14pt_bold
import altevia.composeapp.generated.resources.pathwayextreme_14pt_extrabold
import altevia.composeapp.generated.resources.pathwayextreme_14pt_extralight
import altevia.composeapp.generated.resources.pathwayextreme_14pt_light
import altevia.composeapp.generated.resources.pathwayextreme_14pt_medium
import altevia.composeapp.generated.resources.pathwayextreme_14pt_regular
import altevia.composeapp.generated.resources.pathwayextreme_14pt_semibold
import altevia.composeapp.generated.resources.pathwayextreme_14pt_thin
import altevia.composeapp.generated.resources.pathwayextreme_14pt_blackitalic
import altevia.composeapp.generated.resources.pathwayextreme_14pt_bolditalic
import altevia.composeapp.generated.resources.pathwayextreme_14pt_extrabolditalic
import altevia.composeapp.generated.resources.pathwayextreme_14pt_extralightitalic
import altevia.composeapp.generated.resources.pathwayextreme_14pt_lightitalic
import altevia.composeapp.generated.resources.pathwayextreme_14pt_mediumitalic
import altevia.composeapp.generated.resources.pathwayextreme_14pt_italic
import altevia.composeapp.generated.resources.pathwayextreme_14pt_semibolditalic
import altevia.composeapp.generated.resources.pathwayextreme_14pt_thinitalic
import altevia.composeapp.generated.resources.pathwayextreme_variablefont
import altevia.composeapp.generated.resources.pathwayextreme_italic_variablefont

import org.jetbrains.compose.resources.Font

// The static-weight family passed as `family` is not used; the variable fonts are always returned.
@Composable
internal fun provideBodyFontFamily(
    family: FontFamily = FontFamily(
        Font(
            weight = FontWeight.Black,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_14pt_black,
        ),
        Font(
            weight = FontWeight.Bold,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_14pt_bold,
        ),
        Font(
            weight = FontWeight.ExtraBold,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_14pt_extrabold,
        ),
        Font(
            weight = FontWeight.ExtraLight,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_14pt_extralight,
        ),
        Font(
            weight = FontWeight.Light,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_14pt_light,
        ),
        Font(
            weight = FontWeight.Medium,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_14pt_medium,
        ),
        Font(
            weight = FontWeight.Normal,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_14pt_regular,
        ),
        Font(
            weight = FontWeight.SemiBold,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_14pt_semibold,
        ),
        Font(
            weight = FontWeight.Thin,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_14pt_thin,
        ),
        Font(
            weight = FontWeight.Black,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_14pt_blackitalic,
        ),
        Font(
            weight = FontWeight.Bold,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_14pt_bolditalic,
        ),
        Font(
            weight = FontWeight.ExtraBold,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_14pt_extrabolditalic,
        ),
        Font(
            weight = FontWeight.ExtraLight,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_14pt_extralightitalic,
        ),
        Font(
            weight = FontWeight.Light,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_14pt_lightitalic,
        ),
        Font(
            weight = FontWeight.Medium,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_14pt_mediumitalic,
        ),
        Font(
            weight = FontWeight.Normal,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_14pt_italic,
        ),
        Font(
            weight = FontWeight.SemiBold,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_14pt_semibolditalic,
        ),
        Font(
            weight = FontWeight.Thin,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_14pt_thinitalic,
        )
    )
): FontFamily {
    // The family has eighteen entries, one for every weight from W100 to W900 in steps of 100,
    // crossed with Normal and Italic. All nine upright entries point at the same upright variable
    // resource, and all nine italic entries point at the italic variable resource. The weight on
    // an entry is only the key that Compose matches a text style against, so one file serves every
    // slot. For example, `FontWeight.Bold` with `FontStyle.Italic` is W700, which hits the W700
    // Italic entry and therefore the italic variable font. A weight between slots, such as 450, is
    // left to Compose's own font-matching rules. Each of the nine slots must keep both a Normal
    // and an Italic entry, or that style falls back to another entry.
    return FontFamily(
        Font(
            weight = FontWeight.W100,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_variablefont,
        ),
        Font(
            weight = FontWeight.W200,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_variablefont,
        ),
        Font(
            weight = FontWeight.W300,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_variablefont,
        ),
        Font(
            weight = FontWeight.W400,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_variablefont,
        ),
        Font(
            weight = FontWeight.W500,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_variablefont,
        ),
        Font(
            weight = FontWeight.W600,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_variablefont,
        ),
        Font(
            weight = FontWeight.W700,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_variablefont,
        ),
        Font(
            weight = FontWeight.W800,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_variablefont,
        ),
        Font(
            weight = FontWeight.W900,
            style = FontStyle.Normal,
            resource = Res.font.pathwayextreme_variablefont,
        ),
        Font(
            weight = FontWeight.W100,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W200,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W300,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W400,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W500,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W600,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W700,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W800,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_italic_variablefont,
        ),
        Font(
            weight = FontWeight.W900,
            style = FontStyle.Italic,
            resource = Res.font.pathwayextreme_italic_variablefont,
        )
    )
}
