package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.ic_dashboard
import org.jetbrains.compose.resources.painterResource

/** Dashboard icon shown inside a card on the success screen. */
internal val successIconContent: @Composable ColumnScope.() -> Unit =
    {
        Icon(
            painter = painterResource(Res.drawable.ic_dashboard),
            contentDescription = "",
            modifier = Modifier.padding(16.dp).size(50.dp),
            tint = MaterialTheme.colorScheme.tertiary,
        )
    }
