/*
 * Describes four bottom-bar tabs as singletons, each pairing a route, a title and a generated
 * drawable icon. Being sealed, the set lets a when over BottomBarScreen be exhaustive.
 */
package com.fenranor.exchange.presentation.ui.navigation

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.ic_converter
import altevia.composeapp.generated.resources.ic_favorite
import altevia.composeapp.generated.resources.ic_home
import altevia.composeapp.generated.resources.ic_profile

import org.jetbrains.compose.resources.DrawableResource

/**
 * title is a var, so writing it on one object changes the title that every reader of that
 * singleton sees.
 */
sealed class BottomBarScreen(
    val route: String,
    var title: String,
    val defaultIcon: DrawableResource
) {
    data object Home : BottomBarScreen(
        route = "home",
        title = "Home",
        defaultIcon = Res.drawable.ic_home,
    )

    data object Converter : BottomBarScreen(
        route = "converter",
        title = "Converter",
        defaultIcon = Res.drawable.ic_converter
    )

    data object Favorite : BottomBarScreen(
        route = "favorite",
        title = "Favorite",
        defaultIcon = Res.drawable.ic_favorite,
    )

    data object Profile : BottomBarScreen(
        route = "profile",
        title = "Profile",
        defaultIcon = Res.drawable.ic_profile
    )
}
