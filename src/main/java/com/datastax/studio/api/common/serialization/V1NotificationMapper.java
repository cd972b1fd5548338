/*
 * Copies a notification field by field between the model and its V1 wire form, returning null for
 * null in either direction.
 */
package com.datastax.studio.api.common.serialization;

import com.datastax.studio.notifications.model.Notification;
import com.datastax.studio.notifications.serialization.V1Notification;

public class V1NotificationMapper {

    public Notification toCurrent(V1Notification _notification) {
        if (_notification == null) {
            return null;
        }
        // The constructor takes its values by position, so this argument order must match the
        // order of the Notification constructor's parameters.
        return new Notification(_notification.id, _notification.code, _notification.severity, _notification.message,
                _notification.suppressUntil, _notification.createdTime, _notification.studioVersion);
    }

    public V1Notification toSerialized(Notification notification) {
        if (notification == null) {
            return null;
        }
        // Values are assigned directly to the new wire object, with no conversion or checks.
        V1Notification _notification = new V1Notification();
        _notification.id = notification.id;
        _notification.message = notification.message;
        _notification.code = notification.code;
        _notification.severity = notification.severity;
        _notification.suppressUntil = notification.suppressUntil;
        _notification.createdTime = notification.createdTime;
        _notification.studioVersion = notification.studioVersion;
        return _notification;
    }
}
