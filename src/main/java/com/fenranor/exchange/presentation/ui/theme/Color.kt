/*
 * Declares the palette as top-level read-only Compose Color constants, plus one shared spacing
 * value in its own file. The values split into a light and a dark set of Material-style role
 * colors, each role paired with an "on" color, followed by standalone accents and two-value
 * Start/End pairs. Nothing holds state or depends on call order. Each value is fixed when the file
 * initializes, so any change means editing the literal here.
 */
package com.fenranor.exchange.presentation.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Color(Long) reads the hex as 0xAARRGGBB, so a leading FF means fully opaque.
 */
val primaryLightMediumContrast = Color(0xFF90CAF9)
val onPrimaryLightMediumContrast = Color.Black
val primaryContainerLightMediumContrast = Color(0xFF4073AF)
val onPrimaryContainerLightMediumContrast = Color.White
val secondaryLightMediumContrast = Color(0xFF64B5F6)
val onSecondaryLightMediumContrast = Color.Black
val secondaryContainerLightMediumContrast = Color(0xFF2196F3)
/**
 * The alpha byte BF is 191 of 255, about 75% opacity, so this black lets the color behind it show
 * through.
 */
val onSecondaryContainerLightMediumContrast = Color(0xBF000000)
val tertiaryLightMediumContrast = Color(0xFF29B6F6)
val onTertiaryLightMediumContrast = Color.Black
val tertiaryContainerLightMediumContrast = Color(0xFF1E88E5)
val onTertiaryContainerLightMediumContrast = Color.White
val errorLightMediumContrast = Color(0xFFD32F2F)
val onErrorLightMediumContrast = Color.White
val errorContainerLightMediumContrast = Color(0xFFB71C1C)
val onErrorContainerLightMediumContrast = Color.White
val backgroundLightMediumContrast = Color(0xFFE3F2FD)
val onBackgroundLightMediumContrast = Color.Black
val surfaceLightMediumContrast = Color(0xFFBBDEFB)
val onSurfaceLightMediumContrast = Color.Black
val surfaceVariantLightMediumContrast = Color(0xFFCCE7FC)
val onSurfaceVariantLightMediumContrast = Color.Black
val outlineLightMediumContrast = Color(0xFF42A5F5)
val outlineVariantLightMediumContrast = Color(0xFF64B5F6)
val scrimLightMediumContrast = Color.Black
/**
 * This repeats tertiaryContainerLightMediumContrast's value as a separate literal, so editing one
 * leaves the other unchanged.
 */
val inverseSurfaceLightMediumContrast = Color(0xFF1E88E5)
val inverseOnSurfaceLightMediumContrast = Color.White
val inversePrimaryLightMediumContrast = Color(0xFFBBDEFB)
val surfaceDimLightMediumContrast = Color(0xFF42A5F5)
val surfaceBrightLightMediumContrast = Color(0xFFBBDEFB)
val surfaceContainerLowestLightMediumContrast = Color.White
val surfaceContainerLowLightMediumContrast = Color(0xFFE3F2FD)
val surfaceContainerLightMediumContrast = Color(0xFFBBDEFB)
val surfaceContainerHighLightMediumContrast = Color(0xFF90CAF9)
val surfaceContainerHighestLightMediumContrast = Color(0xFF64B5F6)
/**
 * The dark set has the same role names as the light set with Dark in place of Light.
 */
val primaryDarkMediumContrast = Color(0xFF0D47A1)
val onPrimaryDarkMediumContrast = Color.White
val primaryContainerDarkMediumContrast = Color(0xFF003776)
val onPrimaryContainerDarkMediumContrast = Color.White
val secondaryDarkMediumContrast = Color(0xFF1565C0)
val onSecondaryDarkMediumContrast = Color.White
val secondaryContainerDarkMediumContrast = Color(0xFF0D47A1)
/**
 * Unlike most "on" colors here, this is a gray rather than pure white.
 */
val onSecondaryContainerDarkMediumContrast = Color(0xFFB4B4B5)
val tertiaryDarkMediumContrast = Color(0xFF1976D2)
val onTertiaryDarkMediumContrast = Color.White
val tertiaryContainerDarkMediumContrast = Color(0xFF1565C0)
val onTertiaryContainerDarkMediumContrast = Color.White
val errorDarkMediumContrast = Color(0xFFD32F2F)
val onErrorDarkMediumContrast = Color.White
val errorContainerDarkMediumContrast = Color(0xFFB71C1C)
val onErrorContainerDarkMediumContrast = Color.White
val backgroundDarkMediumContrast = Color(0xFF1C1C1C)
val onBackgroundDarkMediumContrast = Color.White
val surfaceDarkMediumContrast = Color(0xFF121212)
val onSurfaceDarkMediumContrast = Color.White
val surfaceVariantDarkMediumContrast = Color(0xFF3B3B3D)
val onSurfaceVariantDarkMediumContrast = Color(0xFFBDBDBD)
val outlineDarkMediumContrast = Color(0xFF1565C0)
val outlineVariantDarkMediumContrast = Color(0xFF64B5F6)
val scrimDarkMediumContrast = Color.Black
val inverseSurfaceDarkMediumContrast = Color(0xFFBDBDBD)
val inverseOnSurfaceDarkMediumContrast = Color(0xFF1C1C1C)
val inversePrimaryDarkMediumContrast = Color(0xFF64B5F6)
val surfaceDimDarkMediumContrast = Color(0xFF1565C0)
val surfaceBrightDarkMediumContrast = Color(0xFF121212)
/**
 * These container levels use only the two literals 0xFF121212 and 0xFF1C1C1C.
 */
val surfaceContainerLowestDarkMediumContrast = Color(0xFF121212)
val surfaceContainerLowDarkMediumContrast = Color(0xFF1C1C1C)
val surfaceContainerDarkMediumContrast = Color(0xFF121212)
val surfaceContainerHighDarkMediumContrast = Color(0xFF1C1C1C)
val surfaceContainerHighestDarkMediumContrast = Color(0xFF121212)
/**
 * The accents from here on sit outside the role naming.
 */
val cyanish = Color(0xFF00ACC1)
val purpleish = Color(0xFFAB47BC)
/**
 * freshColor and staleColor are a green and an orange of the same full opacity.
 */
val freshColor = Color(0xFF44FF78)
val staleColor = Color(0xFFFF9E44)
val ButtonColorNext = Color(0xFF8BC83F)
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

/**
 * Each prefix has one Start and one End value. BlueStart repeats 0xFF2196F3 from
 * secondaryContainerLightMediumContrast, and BlueStartDark repeats 0xFF1565C0, again as separate
 * literals.
 */
val PurpleStart = Color(0xFFD24BE9)
val PurpleEnd = Color(0xFFDF8FEC)
val BlueStart = Color(0xFF2196F3)
val BlueEnd = Color(0xFF79C3FD)
val BlueStartDark = Color(0xFF1565C0)
val BlueEndDark = Color(0xFF1E88E5)
val OrangeStart = Color(0xFFFF8400)
val OrangeEnd = Color(0xFFFDA35F)
val GreenStart = Color(0xFF66E066)

val GreenEnd = Color(0xFF99EB99)

/**
 * By channel value, LighterGray (0x26 red) is brightest, LightGray (0x1E) is in the middle and
 * DarkGray (0x16) is darkest.
 */
val DarkGray = Color(0xFF161520)
val LighterGray = Color(0xFF262532)
val LightGray = Color(0xFF1E1C25)
val CustomGreen = Color(0xFF19B661)
val CustomBrightGreen = Color(0xFF50DE91)
val CustomRed = Color(0xFFE8503A)
val CustomBrightRed = Color(0xFFFE4024)
/**
 * TextWhite is 0xEE per channel, slightly below pure white's 0xFF.
 */
val TextWhite = Color(0xFFEEEEEE)
val NeutralGray = Color(0xFF757575)
val OffWhite = Color(0xFFF5F5F5)
