/*
 * Shows a section title as start-aligned, medium-weight text in the theme's `onPrimary` color. By
 * default it uses the `titleLarge` typography.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun SectionTitle(
    modifier: Modifier = Modifier,
    title: String,
    style: TextStyle = MaterialTheme.typography.titleLarge,
) {
    // The heading semantics lets accessibility services jump between titles. The explicit color
    // and weight take precedence over those set in the passed style.
    Text(
        text = title,
        modifier = modifier
            .semantics { heading() },
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start,
        style = style,
    )
}
