/*
 * Carries one changed instance setting as a key/value pair, serialized by protostuff under fixed
 * field tags.
 */
package com.datastax.studio.settings.serialization.schema;

import io.protostuff.Tag;

public class V1InstanceSettingChangedEvent {
	
	@Tag(1) public final String key;
	@Tag(2) public final String value;

	public V1InstanceSettingChangedEvent(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
