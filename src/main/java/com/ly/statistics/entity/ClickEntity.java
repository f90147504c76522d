package com.ly.statistics.entity;

/** One event and the time it happened, in milliseconds. */
public class ClickEntity {
    private final String eventId;
    private final long actionTime;

    public ClickEntity(String eventId) {
        this.eventId = eventId;
        this.actionTime = System.currentTimeMillis();
    }

    public String getEventId() {
        return eventId;
    }

    public long getActionTime() {
        return actionTime;
    }
}
