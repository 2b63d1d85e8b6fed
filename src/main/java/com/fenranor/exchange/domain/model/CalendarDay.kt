/*
 * Describes one day by number fields plus today and current-month flags.
 */
package com.fenranor.exchange.domain.model

data class CalendarDay(
    val day: Int,
    val month: Int,
    val year: Int,
    val dayOfWeek: Int,
    val isToday: Boolean,
    val isCurrentMonth: Boolean
)
