/*
 * Writes to the system calendar through the CalendarContract provider. addCalendarEvent finds or
 * creates a calendar, inserts the event, then inserts a reminder row keyed by the new event id.
 * deleteCalendarEvent removes events by exact title and times. A missing calendar permission
 * surfaces as a SecurityException, which both public methods turn into false.
 */
package cn.com.elrotor.mobile.common.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Adds events (with a reminder at the start) to the phone's calendar and removes them again, for
 * web pages (times in milliseconds). Needs the calendar permissions.
 */
object CalendarReminderUtils {
    private const val ACCOUNT_NAME = "xhn_calendar"
    /**
     * Reminder offset in minutes before DTSTART.
     */
    private const val REMINDER_MINUTES = 0

    /** The first calendar of the phone, or a local one made for the app when there is none; -1 if neither. */
    private fun calendarId(context: Context): Long {
        // use closes the cursor even when the early return fires. A null cursor or an empty result
        // falls through to creating a calendar.
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) return it.getLong(0) }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // Calendars may only be inserted as a sync adapter, hence the caller flag and the account
        // name and type repeated in the URI.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        // The new row's id is the last path segment of the returned URI. A null URI or a
        // non-numeric segment gives -1.
        return context.contentResolver.insert(uri, values)?.lastPathSegment?.toLongOrNull() ?: -1
    }

    @JvmStatic
    fun addCalendarEvent(context: Context?, title: String?, startTime: Long, endTime: Long): Boolean {
        if (context == null) return false
        return try {
            val calendarId = calendarId(context)
            // A negative id means no calendar was found or created, so nothing is inserted.
            if (calendarId < 0) return false
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DTSTART, startTime)
                put(CalendarContract.Events.DTEND, endTime)
                // HAS_ALARM marks the event as having reminders, which matches the reminder row
                // added below.
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            // The event id comes from the returned URI. Without it no reminder can be linked, so
            // the method returns false.
            val eventId = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
                ?.lastPathSegment?.toLongOrNull() ?: return false
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            // The result is true only when the reminder row was inserted too. If that insert
            // returns null, the event itself stays in the calendar.
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
        } catch (e: SecurityException) {
            false
        }
    }

    /** Removes the events with this title and these times; true when one was removed. */
    @JvmStatic
    fun deleteCalendarEvent(context: Context?, title: String?, startTime: Long, endTime: Long): Boolean {
        if (context == null) return false
        return try {
            // Matches on exact equality of all three columns, and a null title is matched as an
            // empty string. Every matching event is deleted, so duplicates go together.
            context.contentResolver.delete(
                CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DTSTART} = ? AND ${CalendarContract.Events.DTEND} = ?",
                arrayOf(title ?: "", startTime.toString(), endTime.toString())
            ) > 0
        } catch (e: SecurityException) {
            false
        }
    }
}
