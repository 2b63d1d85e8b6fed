// Stand-in for the wheel time picker (network.chaintech.kmp_date_time_picker.ui.timepicker), not served here: hands on to material3's TimePicker in a bottom sheet.
@file:OptIn(ExperimentalMaterial3Api::class)

package network.chaintech.kmp_date_time_picker.ui.timepicker

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import network.chaintech.kmp_date_time_picker.utils.PickerSheet
import network.chaintech.kmp_date_time_picker.utils.SelectorProperties
import network.chaintech.kmp_date_time_picker.utils.TimeFormat
import network.chaintech.kmp_date_time_picker.utils.now

/** Shows a sheet while [showTimePicker]; the done label hands the picked time to [onDoneClick]. Wheel sizes are not used. */
@Composable
fun WheelTimePickerView(
    modifier: Modifier = Modifier,
    showTimePicker: Boolean,
    title: String = "",
    titleStyle: TextStyle,
    doneLabel: String = "Done",
    doneLabelStyle: TextStyle,
    height: Dp,
    rowCount: Int,
    dateTextStyle: TextStyle,
    textColor: Color,
    shape: Shape,
    selectorProperties: SelectorProperties,
    timeFormat: TimeFormat,
    view: DateTimePickerView = DateTimePickerView.BOTTOM_SHEET_VIEW,
    header: @Composable () -> Unit = {},
    onDoneClick: (LocalTime) -> Unit,
    onDismiss: () -> Unit,
) {
    if (!showTimePicker) return
    val now = LocalDateTime.now()
    val state = rememberTimePickerState(now.hour, now.minute, is24Hour = timeFormat != TimeFormat.AM_PM)
    PickerSheet(title, titleStyle, doneLabel, doneLabelStyle, shape, header, onDismiss = onDismiss, onDone = {
        onDoneClick(LocalTime(state.hour, state.minute))
    }) {
        // Draws material3's clock dial rather than the library's wheels, so dateTextStyle and view
        // change nothing.
        TimePicker(state, modifier, colors = TimePickerDefaults.colors(
            selectorColor = selectorProperties.color, timeSelectorSelectedContainerColor = selectorProperties.color,
            timeSelectorSelectedContentColor = textColor,
        ))
    }
}
