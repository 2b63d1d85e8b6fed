/*
 * Picks the app's Material 3 colour scheme from the system dark setting and gives it, together
 * with the app's typography, to MaterialTheme around the content. Both schemes are built once at
 * file level from colour values named for their roles. The typography starts from Material's
 * default styles and swaps only the font families. Before the content composes, an optional
 * callback receives the chosen primary colour and the dark flag.
 */
package com.fenranor.exchange.presentation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.fenranor.exchange.presentation.ui.composehelper.shouldUseDarkTheme

/**
 * Every role takes the like-named LightMediumContrast value; a role left out here would fall back
 * to the lightColorScheme default.
 */
private val lightScheme = lightColorScheme(
    primary = primaryLightMediumContrast,
    onPrimary = onPrimaryLightMediumContrast,
    primaryContainer = primaryContainerLightMediumContrast,
    onPrimaryContainer = onPrimaryContainerLightMediumContrast,
    secondary = secondaryLightMediumContrast,
    onSecondary = onSecondaryLightMediumContrast,
    secondaryContainer = secondaryContainerLightMediumContrast,
    onSecondaryContainer = onSecondaryContainerLightMediumContrast,
    tertiary = tertiaryLightMediumContrast,
    onTertiary = onTertiaryLightMediumContrast,
    tertiaryContainer = tertiaryContainerLightMediumContrast,
    onTertiaryContainer = onTertiaryContainerLightMediumContrast,
    error = errorLightMediumContrast,
    onError = onErrorLightMediumContrast,
    errorContainer = errorContainerLightMediumContrast,
    onErrorContainer = onErrorContainerLightMediumContrast,
    background = backgroundLightMediumContrast,
    onBackground = onBackgroundLightMediumContrast,
    surface = surfaceLightMediumContrast,
    onSurface = onSurfaceLightMediumContrast,
    surfaceVariant = surfaceVariantLightMediumContrast,
    onSurfaceVariant = onSurfaceVariantLightMediumContrast,
    outline = outlineLightMediumContrast,
    outlineVariant = outlineVariantLightMediumContrast,
    scrim = scrimLightMediumContrast,
    inverseSurface = inverseSurfaceLightMediumContrast,
    inverseOnSurface = inverseOnSurfaceLightMediumContrast,
    inversePrimary = inversePrimaryLightMediumContrast,
    surfaceDim = surfaceDimLightMediumContrast,
    surfaceBright = surfaceBrightLightMediumContrast,
    surfaceContainerLowest = surfaceContainerLowestLightMediumContrast,
    surfaceContainerLow = surfaceContainerLowLightMediumContrast,
    surfaceContainer = surfaceContainerLightMediumContrast,
    surfaceContainerHigh = surfaceContainerHighLightMediumContrast,
    surfaceContainerHighest = surfaceContainerHighestLightMediumContrast,
)

/**
 * Mirrors lightScheme role for role with the DarkMediumContrast values, so a role added to one
 * scheme needs its match in the other to keep both themes complete.
 */
private val darkScheme = darkColorScheme(
    primary = primaryDarkMediumContrast,
    onPrimary = onPrimaryDarkMediumContrast,
    primaryContainer = primaryContainerDarkMediumContrast,
    onPrimaryContainer = onPrimaryContainerDarkMediumContrast,
    secondary = secondaryDarkMediumContrast,
    onSecondary = onSecondaryDarkMediumContrast,
    secondaryContainer = secondaryContainerDarkMediumContrast,
    onSecondaryContainer = onSecondaryContainerDarkMediumContrast,
    tertiary = tertiaryDarkMediumContrast,
    onTertiary = onTertiaryDarkMediumContrast,
    tertiaryContainer = tertiaryContainerDarkMediumContrast,
    onTertiaryContainer = onTertiaryContainerDarkMediumContrast,
    error = errorDarkMediumContrast,
    onError = onErrorDarkMediumContrast,
    errorContainer = errorContainerDarkMediumContrast,
    onErrorContainer = onErrorContainerDarkMediumContrast,
    background = backgroundDarkMediumContrast,
    onBackground = onBackgroundDarkMediumContrast,
    surface = surfaceDarkMediumContrast,
    onSurface = onSurfaceDarkMediumContrast,
    surfaceVariant = surfaceVariantDarkMediumContrast,
    onSurfaceVariant = onSurfaceVariantDarkMediumContrast,
    outline = outlineDarkMediumContrast,
    outlineVariant = outlineVariantDarkMediumContrast,
    scrim = scrimDarkMediumContrast,
    inverseSurface = inverseSurfaceDarkMediumContrast,
    inverseOnSurface = inverseOnSurfaceDarkMediumContrast,
    inversePrimary = inversePrimaryDarkMediumContrast,
    surfaceDim = surfaceDimDarkMediumContrast,
    surfaceBright = surfaceBrightDarkMediumContrast,
    surfaceContainerLowest = surfaceContainerLowestDarkMediumContrast,
    surfaceContainerLow = surfaceContainerLowDarkMediumContrast,
    surfaceContainer = surfaceContainerDarkMediumContrast,
    surfaceContainerHigh = surfaceContainerHighDarkMediumContrast,
    surfaceContainerHighest = surfaceContainerHighestDarkMediumContrast,
)

/** Headings in the display family (Nunito), body and labels in the body family (Pathway Extreme). */
@Composable
private fun appTypography(): Typography {
    // Both families are looked up on every call, and appTypography runs each time AppTheme
    // recomposes.
    val display = provideDisplayFontFamily()
    val body = provideBodyFontFamily()
    // with(Typography()) makes the default styles the receiver, so displayLarge and the others
    // below read the defaults.
    return with(Typography()) {
        // copy changes only fontFamily, so each style keeps its default size, weight, line height
        // and letter spacing.
        Typography(
            displayLarge = displayLarge.copy(fontFamily = display),
            displayMedium = displayMedium.copy(fontFamily = display),
            displaySmall = displaySmall.copy(fontFamily = display),
            headlineLarge = headlineLarge.copy(fontFamily = display),
            headlineMedium = headlineMedium.copy(fontFamily = display),
            headlineSmall = headlineSmall.copy(fontFamily = display),
            titleLarge = titleLarge.copy(fontFamily = display),
            titleMedium = titleMedium.copy(fontFamily = display),
            titleSmall = titleSmall.copy(fontFamily = display),
            bodyLarge = bodyLarge.copy(fontFamily = body),
            bodyMedium = bodyMedium.copy(fontFamily = body),
            bodySmall = bodySmall.copy(fontFamily = body),
            labelLarge = labelLarge.copy(fontFamily = body),
            labelMedium = labelMedium.copy(fontFamily = body),
            labelSmall = labelSmall.copy(fontFamily = body),
        )
    }
}

/** `theme`, when given, gets the primary colour (ARGB) and whether the dark scheme is on, e.g. to colour the system bars. */
@Composable
fun AppTheme(theme: (@Composable (Int, Boolean) -> Unit)?, content: @Composable () -> Unit) {
    // When the system setting flips, isSystemInDarkTheme changes and AppTheme recomposes with the
    // other scheme.
    val dark = shouldUseDarkTheme()
    // Only these two schemes are used; no colours are taken from the wallpaper.
    val colors = if (dark) darkScheme else lightScheme
    // Called before MaterialTheme, so inside the callback MaterialTheme.colorScheme is still the
    // outer one and only the arguments carry this theme. toArgb packs the colour into one Int,
    // e.g. opaque white becomes 0xFFFFFFFF. A null theme skips the call.
    theme?.invoke(colors.primary.toArgb(), dark)
    // The content lambda goes straight to MaterialTheme, so everything it composes reads these
    // colours and fonts.
    MaterialTheme(colorScheme = colors, typography = appTypography(), content = content)
}
