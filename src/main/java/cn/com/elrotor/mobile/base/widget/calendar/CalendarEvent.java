package cn.com.elrotor.mobile.base.widget.calendar;

/** An event of the phone's calendar: title, text, place, start and end (ms), reminder minutes before, repeat rule. */
public class CalendarEvent {
    public long id;
    public String title;
    public String description;
    public String eventLocation;
    public long start;
    public long end;
    public int advanceTime;
    public String rRule;

    public CalendarEvent(String title, String description, String eventLocation, long start, long end,
                         int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public String getTitle() {
        return title;
    }

    public long getStart() {
        return start;
    }
}
