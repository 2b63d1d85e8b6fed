/*
 * Pairs each supported language code with a generated Compose string resource; the codes match the
 * subtags that AndroidAppLocaleManager.locale returns.
 */
package com.fenranor.exchange.utils

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.en
import altevia.composeapp.generated.resources.my
import org.jetbrains.compose.resources.StringResource

enum class AppLang(
    val code: String,
    val stringRes: StringResource
) {
    English("en", Res.string.en),
    Myanmar("my", Res.string.my)
}
