/*
 * Finds or creates one local calendar under a fixed account name through the calendar content
 * provider, then adds events with one reminder each or lists a calendar's events.
 * obtainCalendarAccountID is the entry point for both. addCalendarEvent calls it itself, while
 * queryAccountEvent takes an id the caller got from it. Every provider failure that arrives as a
 * RuntimeException becomes -1 or null instead of being thrown, so callers must check the result.
 */
package cn.com.elrotor.mobile.base.widget.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Books events in the phone's calendar, in a local calendar account of the app (made on first
 * use), with a reminder before each.
 */
public class CalendarProviderManager {
    /**
     * Both the lookup and the creation key on this account name. If it changes, calendars made
     * before are no longer found and a new one is created.
     */
    private static final String ACCOUNT_NAME = "xhn@calendar";
    private static final String CALENDAR_NAME = "新湖南";

    /** The app's calendar id, making the calendar when there is none; -1 when the calendar cannot be used. */
    public static long obtainCalendarAccountID(Context context) {
        long id = findCalendar(context);
        // Only a negative lookup result leads to creation, since 0 is a valid row id.
        return id >= 0 ? id : createCalendar(context);
    }

    private static long findCalendar(Context context) {
        // try-with-resources closes the cursor on every path, including the return inside the
        // block.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?", new String[]{ACCOUNT_NAME}, null)) {
            // When several calendars share the account name, the first row's id is used. No row,
            // or a null cursor, gives -1.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            return -1;
        }
        return -1;
    }

    private static long createCalendar(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The calendar row is inserted as a sync adapter, with the account name and type repeated
        // on the URI, which is how the provider accepts writes to the Calendars table.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        try {
            Uri created = context.getContentResolver().insert(uri, values);
            // The new row id is the last segment of the returned URI; for example, a URI ending in
            // /calendars/7 gives 7.
            return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Books [event]: 0 when booked, -1 when it could not be. */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        // Looks up or creates the calendar on every call, so the first booking also makes the
        // calendar.
        long calendarId = obtainCalendarAccountID(context);
        if (calendarId < 0) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, event.title);
        values.put(CalendarContract.Events.DESCRIPTION, event.description);
        values.put(CalendarContract.Events.EVENT_LOCATION, event.eventLocation);
        values.put(CalendarContract.Events.DTSTART, event.start);
        values.put(CalendarContract.Events.DTEND, event.end);
        // Start and end are milliseconds since the epoch; the zone stored is the device's current
        // one.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // With no repeat rule, the event happens once.
        if (event.rRule != null) {
            values.put(CalendarContract.Events.RRULE, event.rRule);
        }
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        try {
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return -1;
            }
            ContentValues reminder = new ContentValues();
            // The event id is the last segment of the inserted event's URI. A non-numeric segment
            // throws NumberFormatException, which is a RuntimeException and so gives -1.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            // advanceTime is minutes before the start; for example, 15 alerts a quarter of an hour
            // before DTSTART.
            reminder.put(CalendarContract.Reminders.MINUTES, event.advanceTime);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // Once the event row is in, 0 is returned whatever this insert yields.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The events of calendar [calendarId]; null when they cannot be read. */
    public static List<CalendarEvent> queryAccountEvent(Context context, long calendarId) {
        // A negative id, as obtainCalendarAccountID gives on failure, returns null without
        // querying.
        if (calendarId < 0) {
            return null;
        }
        List<CalendarEvent> events = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
                        CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
                        CalendarContract.Events.RRULE},
                CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calendarId)}, null)) {
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                // Columns are read by their position in the projection above, so the two must stay
                // in the same order. Reminder minutes are not read and are set to 0.
                CalendarEvent event = new CalendarEvent(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getLong(4), cursor.getLong(5), 0, cursor.getString(6));
                event.id = cursor.getLong(0);
                events.add(event);
            }
        } catch (RuntimeException e) {
            return null;
        }
        // A calendar with no events gives an empty list, not null.
        return events;
    }
}
