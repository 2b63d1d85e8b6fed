/*
 * Shared Compose building blocks for the exchange screens: pill and outlined buttons, a segmented
 * selector, pulsing loading dots, text inputs, a round image and several top bars. Every top bar
 * goes through the private TopSection, which pairs a back button that pops the NavController's
 * back stack with a RowScope slot, and the slot uses TopSectionTitle with weight(1f) so trailing
 * items keep their own width. The inputs write straight into a caller-owned MutableState, and
 * SegmentedControl keeps its own selected index and reports each tap through a callback. Nothing
 * else is shared between the functions.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.ic_gold
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.utils.getCurrencyFlag
import org.jetbrains.compose.resources.painterResource

/** Left-to-right gradient from start to end. */
fun getGradient(start: Color, end: Color): Brush = Brush.horizontalGradient(listOf(start, end))

/**
 * The receiver is the start colour, so red.gradient(blue) runs red on the left to blue on the
 * right.
 */
fun Color.gradient(end: Color): Brush = getGradient(this, end)

/** Pill button; with addGradient the fill runs from buttonColor to a lighter tint of it. */
@Composable
fun RoundedButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = Color.White,
    buttonColor: Color = MaterialTheme.colorScheme.primaryContainer,
    isEnabled: Boolean = true,
    addGradient: Boolean = false,
    onClick: () -> Unit,
) {
    // A 99dp radius is larger than half of any normal button height, and rounded corners are
    // clamped to half the smaller side, so the ends are always full semicircles.
    val shape = RoundedCornerShape(99.dp)
    // The gradient is drawn only while enabled. When disabled, Button falls back to its default
    // disabled container colour, because containerColor below only sets the enabled state. For
    // example, an opaque buttonColor fades to the same hue at 60% alpha on the right.
    val fill = if (addGradient && isEnabled) Modifier.background(buttonColor.gradient(buttonColor.copy(alpha = 0.6f)), shape) else Modifier
    // The 8dp padding is applied before the background, so the gradient fills the same inner
    // bounds the button draws in.
    Button(
        onClick = onClick,
        modifier = modifier.padding(8.dp).then(fill),
        enabled = isEnabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (addGradient) Color.Transparent else buttonColor,
            contentColor = textColor
        )
    ) {
        // The button's content colour is textColor, so the label picks it up without setting a
        // colour here.
        Text(text, fontWeight = FontWeight.Bold)
    }
}

/**
 * statusBarsPadding comes before the horizontal and vertical padding, so the bar sits below the
 * system status bar. The caller's content runs in RowScope so it can use weight.
 */
@Composable
private fun TopSection(navController: NavController, backIcon: @Composable () -> Unit, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = MainHorizontalPadding, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The result of popBackStack is ignored. On the start destination the tap does nothing.
        IconButton(onClick = { navController.popBackStack() }, content = backIcon)
        content()
    }
}

/**
 * The title is cut to one line with an ellipsis, while the subtitle has no line limit. A null
 * subtitle adds no second line at all.
 */
@Composable
private fun TopSectionTitle(title: String, subtitle: String?, modifier: Modifier) {
    Column(modifier) {
        // Without maxLines a long title would wrap and make the bar taller than its icons.
        Text(title, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
        subtitle?.let { Text(it, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f), style = MaterialTheme.typography.bodyMedium) }
    }
}

/**
 * A plain back bar with a single-line title and no subtitle.
 */
@Composable
fun TopSectionWithBack(navController: NavController, title: String) =
    TopSection(navController, topSectionBackIcon) { TopSectionTitle(title, null, Modifier.weight(1f)) }

/**
 * isLiked is not changed here. The toggle passes the requested state, which is !isLiked, to
 * onFavoriteClickRate, and the heart only changes once the caller supplies a new isLiked.
 */
@Composable
fun TopSectionWithFlag(
    navController: NavController,
    title: String,
    base: String?,
    isLiked: Boolean,
    onFavoriteClickRate: (Boolean) -> Unit
) = TopSection(navController, flagSectionBackIcon) {
    // A null base becomes an empty string for the flag lookup. The same base is also the flag's
    // content description and, below, the subtitle.
    Image(painterResource(getCurrencyFlag(base ?: "")), contentDescription = base, modifier = Modifier.size(32.dp))
    TopSectionTitle(title, base, Modifier.weight(1f))
    IconToggleButton(checked = isLiked, onCheckedChange = onFavoriteClickRate) {
        Icon(if (isLiked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = "Favorite", tint = MaterialTheme.colorScheme.error)
    }
}

/**
 * The gold image is decorative, so its content description is null.
 */
@Composable
fun TopSectionWithGold(controller: NavController, text: String, subtitle: String?) = TopSection(controller, goldSectionBackIcon) {
    Image(painterResource(Res.drawable.ic_gold), contentDescription = null, modifier = Modifier.size(32.dp))
    TopSectionTitle(text, subtitle, Modifier.weight(1f))
}

/**
 * The subtitle is non-null here, so the second line is always shown.
 */
@Composable
fun TopSectionWithMoreAdmin(navController: NavController, title: String, subtitle: String) =
    TopSection(navController, adminSectionBackIcon) { TopSectionTitle(title, subtitle, Modifier.weight(1f)) }

/**
 * State is hoisted. Each keystroke replaces value.value, so whoever holds the MutableState sees
 * the text and can clear it. The trailing icon's content description reuses the placeholder text.
 */
@Composable
private fun InputText(value: MutableState<String>, placeholder: String, icon: ImageVector, singleLine: Boolean) =
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(placeholder) },
        trailingIcon = { Icon(icon, contentDescription = placeholder) },
        singleLine = singleLine,
        minLines = if (singleLine) 1 else 3,
        shape = RoundedCornerShape(16.dp)
    )

/**
 * A single-line field with the icon on the trailing side.
 */
@Composable
fun InputTextRightIcon(value: MutableState<String>, placeholder: String, icon: ImageVector) =
    InputText(value, placeholder, icon, singleLine = true)

/**
 * Starts at three lines and grows as text is entered.
 */
@Composable
fun InputTextMultiLine(value: MutableState<String>, placeholder: String, icon: ImageVector) =
    InputText(value, placeholder, icon, singleLine = false)

/** Pill of options; the picked one is filled. revertInnerText swaps the text colours of picked and unpicked. */
@Composable
fun SegmentedControl(
    modifier: Modifier = Modifier,
    options: List<String>,
    initialSelectedIndex: Int = 0,
    revertInnerText: Boolean = false,
    width: Dp,
    contentPadding: Int,
    onOptionSelected: (Int) -> Unit
) {
    // remember has no key, so initialSelectedIndex is read only on first composition. Later
    // changes to it do not move the selection. An index outside options leaves every segment
    // unpicked.
    var selected by remember { mutableIntStateOf(initialSelectedIndex) }
    // In this constructor, 50 means percent of the shorter side, which gives a pill whatever the
    // height.
    val shape = RoundedCornerShape(50)
    val colors = MaterialTheme.colorScheme
    // Clipping before the border keeps the picked segment's fill inside the rounded outline.
    Row(modifier.clip(shape).border(1.dp, colors.primary, shape)) {
        // Each segment gets the fixed width, so the whole control is options.size × width wide.
        // For example, three options at 80dp make 240dp.
        options.forEachIndexed { index, option ->
            val picked = index == selected
            Text(
                text = option,
                modifier = Modifier.width(width)
                    .background(if (picked) colors.primary else Color.Transparent)
                    .clickable { selected = index; onOptionSelected(index) }
                    .padding(horizontal = contentPadding.dp, vertical = 8.dp),
                color = if (picked != revertInnerText) colors.onPrimary else colors.onBackground,
                fontWeight = if (picked) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1
            )
        }
    }
}

/** Three pulsing dots while isLoading; nothing otherwise. */
@Composable
fun LoadingDots(isLoading: Boolean) {
    // Returning before rememberInfiniteTransition means no transition exists while not loading.
    // Each new loading phase starts the pulse from the beginning.
    if (!isLoading) return
    val transition = rememberInfiniteTransition()
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        repeat(3) { i ->
            val alpha by transition.animateFloat(0.2f, 1f, infiniteRepeatable(tween(600, delayMillis = i * 200), RepeatMode.Reverse))
            Box(Modifier.size(10.dp).alpha(alpha).background(MaterialTheme.colorScheme.primary, CircleShape))
        }
    }
}

/**
 * The settings icon is decorative, so only the "Admin" text is announced.
 */
@Composable
fun AdminMenuButton(onClick: () -> Unit) = OutlinedButton(onClick = onClick) {
    Icon(Icons.Filled.Settings, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Admin")
}

@Composable
fun CustomGoogleSignInButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    OutlinedButton(onClick = onClick, modifier = modifier) { Text("Sign in with Google", fontWeight = FontWeight.Bold) }

/**
 * The title is fixed white, and the add icon beside it is white too.
 */
@Composable
fun FavoriteTopSection(modifier: Modifier = Modifier, onClick: () -> Unit) =
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text("Favorites", modifier = Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.titleLarge)
        IconButton(onClick = onClick, content = favoriteSectionAddIcon)
    }

/**
 * The text is centred across the full width, at 60% alpha of onSurface.
 */
@Composable
fun ErrorScreen(modifier: Modifier = Modifier) = Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
    Text("Nothing found", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
}

/**
 * aspectRatio makes the box square. The border is drawn on the full square, and the 3dp padding
 * then clip leave a gap between the ring and the image. Crop fills the circle, cutting off any
 * overflow.
 */
@Composable
fun RoundImage(image: Painter, modifier: Modifier = Modifier) = Image(
    painter = image,
    contentDescription = null,
    modifier = modifier.aspectRatio(1f).border(1.dp, Color.LightGray, CircleShape).padding(3.dp).clip(CircleShape),
    contentScale = ContentScale.Crop
)
