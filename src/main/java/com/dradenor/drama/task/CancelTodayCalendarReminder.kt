package com.dradenor.drama.task

import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import android.util.Log
import com.dradenor.base.utils.AppGlobals
import unnamed.CalendarReminderHelper

/**
 * Adds today to the event's EXDATE list, dropping today's instance; no context or a non-positive eventId does
 * nothing.
 */
internal fun cancelTodayCalendarReminder(eventId: Long) {
    val context = AppGlobals.get() ?: return
    if (eventId <= 0) {
        return
    }

    val resolver = context.contentResolver
    val eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)

    val projection = arrayOf(CalendarContract.Events.EXDATE)
    val cursor = resolver.query(eventUri, projection, null, null, null)
    cursor?.use {
        if (!it.moveToFirst()) return
        // A null EXDATE is treated as an empty list.
        val oldExdate = it.getString(0) ?: ""
        val newExdate = CalendarReminderHelper.addTodayExdate(oldExdate, CalendarReminderHelper.todayExdate())
        // Skips the write when today is excluded already.
        if (newExdate == oldExdate) return

        val values = ContentValues().apply {
            put(CalendarContract.Events.EXDATE, newExdate)
        }
        resolver.update(eventUri, values, null, null)
        Log.i("SignInCalendarReminder", "deleteTodayInstance: eventId=$eventId exdate=$newExdate")
    }
}
