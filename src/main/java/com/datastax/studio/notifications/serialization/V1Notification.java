/*
 * Mutable protostuff record of a notification, with public non-final fields and a no-argument
 * constructor, so its values are assigned one by one after construction.
 */
package com.datastax.studio.notifications.serialization;

import io.protostuff.Tag;

import java.time.Instant;

/**
 * A notification of a connection (v1).
 */
public class V1Notification {

    @Tag(1)
    public String id;

    @Tag(2)
    public int code;

    @Tag(3)
    public int severity;

    @Tag(4)
    public String message;

    /**
     * Both timestamps are java.time.Instant and stay null until assigned, since the constructor
     * sets nothing.
     */
    @Tag(5)
    public Instant suppressUntil;

    @Tag(6)
    public Instant createdTime;

    @Tag(7)
    public String studioVersion;

    public V1Notification() {
    }
}
