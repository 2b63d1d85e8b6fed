package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.presentation.ui.theme.staleColor
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.refresh_ic
import org.jetbrains.compose.resources.painterResource

/**
 * Singleton object holding memoized composable lambdas for reuse within [HomeHeader].
 */
object ComposableSingletonsHomeHeaderKt {
    /**
     * Lambda that renders the 24dp refresh icon tinted with [staleColor].
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.refresh_ic),
            contentDescription = "Refresh Icon",
            modifier = Modifier.size(24.dp),
            tint = staleColor
        )
    }
}
