// Stand-in for Calf's adaptive date picker (com.mohamedrejeb.calf.ui.datepicker), not served here: hands on to material3's DatePicker.
@file:OptIn(ExperimentalMaterial3Api::class)

package com.mohamedrejeb.calf.ui.datepicker

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class AdaptiveDatePickerState(val state: DatePickerState) {
    val selectedDateMillis: Long? get() = state.selectedDateMillis
}

@Composable
fun rememberAdaptiveDatePickerState(
    initialSelectedDateMillis: Long? = null,
    initialDisplayedMonthMillis: Long? = initialSelectedDateMillis,
    yearRange: IntRange = DatePickerDefaults.YearRange,
): AdaptiveDatePickerState {
    val state = rememberDatePickerState(initialSelectedDateMillis, initialDisplayedMonthMillis, yearRange)
    return remember(state) { AdaptiveDatePickerState(state) }
}

@Composable
fun AdaptiveDatePicker(
    state: AdaptiveDatePickerState,
    modifier: Modifier = Modifier,
    colors: DatePickerColors = DatePickerDefaults.colors(),
) = DatePicker(state.state, modifier, colors = colors)
