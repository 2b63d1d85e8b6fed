// Stand-in for the wheel date picker (network.chaintech.kmp_date_time_picker.ui.datepicker), not served here: hands on to material3's DatePicker in a bottom sheet.
@file:OptIn(ExperimentalMaterial3Api::class)

package network.chaintech.kmp_date_time_picker.ui.datepicker

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import network.chaintech.kmp_date_time_picker.utils.PickerSheet
import network.chaintech.kmp_date_time_picker.utils.SelectorProperties

/** Shows a sheet while [showDatePicker]; the done label hands the picked day to [onDoneClick]. Wheel sizes are not used. */
@Composable
fun WheelDatePickerView(
    modifier: Modifier = Modifier,
    showDatePicker: Boolean,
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
    view: DateTimePickerView = DateTimePickerView.BOTTOM_SHEET_VIEW,
    header: @Composable () -> Unit = {},
    onDoneClick: (LocalDate) -> Unit,
    onDismiss: () -> Unit,
) {
    if (!showDatePicker) return
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault()).atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
    val state = rememberDatePickerState(today)
    // With no day selected, done calls nothing, whereas the library's wheels always hold a date.
    PickerSheet(title, titleStyle, doneLabel, doneLabelStyle, shape, header, onDismiss = onDismiss, onDone = {
        state.selectedDateMillis?.let { onDoneClick(Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.UTC).date) }
    }) {
        // Draws material3's calendar rather than the library's scrolling wheels, so dateTextStyle
        // and view change nothing.
        DatePicker(state, modifier, showModeToggle = false, colors = DatePickerDefaults.colors(
            selectedDayContainerColor = selectorProperties.color, selectedDayContentColor = textColor, todayDateBorderColor = textColor,
        ))
    }
}
