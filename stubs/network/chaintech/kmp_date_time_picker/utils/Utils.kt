// Stand-in for the wheel date and time pickers' helpers (network.chaintech.kmp_date_time_picker.utils), not served here.
@file:OptIn(ExperimentalMaterial3Api::class)

package network.chaintech.kmp_date_time_picker.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun LocalDateTime.Companion.now(): LocalDateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

/** Formats with the pattern letters H (hour 0-23), m (minute) and s (second), zero-padded to the run's length. */
fun LocalTime.timeToString(format: String): String = Regex("H+|m+|s+").replace(format) {
    when (it.value[0]) { 'H' -> hour; 'm' -> minute; else -> second }.toString().padStart(it.value.length, '0')
}

class SelectorProperties(val color: Color)

object WheelPickerDefaults {
    fun selectorProperties(color: Color) = SelectorProperties(color)
}

/**
 * Only the bottom sheet exists here; the library also offers a dialog view.
 */
enum class DateTimePickerView { BOTTOM_SHEET_VIEW }

/**
 * Only AM_PM exists here, so the time picker is always 12-hour; the library also has a 24-hour
 * format.
 */
enum class TimeFormat { AM_PM }

/** The sheet both pickers show: header, a title row with the done label, then the picker. */
@Composable
internal fun PickerSheet(
    title: String, titleStyle: TextStyle, doneLabel: String, doneLabelStyle: TextStyle, shape: Shape,
    header: @Composable () -> Unit, onDone: () -> Unit, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit,
) = ModalBottomSheet(onDismiss, sheetState = rememberModalBottomSheetState(true), shape = shape) {
    header()
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(title, style = titleStyle)
        Text(doneLabel, Modifier.clickable(onClick = onDone), style = doneLabelStyle)
    }
    content()
}
