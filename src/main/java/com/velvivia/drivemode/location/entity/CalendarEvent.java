/*
 * Plain mutable holder for one calendar event's ids, text fields and start and end times, with a
 * readable toString.
 */
package com.velvivia.drivemode.location.entity;

public class CalendarEvent {
    public long id;
    public long calendarId;
    public String title;
    public String description;
    public String location;
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        // Prints startTime and endTime under the shorter labels start and end.
        return "CalendarEvent{" +
                "id=" + id +
                ", calendarId=" + calendarId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", location='" + location + '\'' +
                ", start=" + startTime +
                ", end=" + endTime +
                '}';
    }
}
