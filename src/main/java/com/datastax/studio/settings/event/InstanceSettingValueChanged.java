/*
 * An event carrying one instance setting's key and new value; SettingsAggregate applies it by
 * putting the pair into its instance settings map.
 */
package com.datastax.studio.settings.event;

import com.datastax.studio.application.Event;

final public class InstanceSettingValueChanged implements Event {
    public final String key;
    public final String value;

    public InstanceSettingValueChanged(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
