/*
 * Pairs language settings with string-keyed instance settings; both references are final, but the
 * map is stored as given.
 */
package com.datastax.studio.settings.struct;

import java.util.Map;

public final class SettingsStruct {
	public final LanguageSettings languageSettings;
	public final Map<String,String> instanceSettings;
	
	public SettingsStruct(final LanguageSettings languageSettings, final Map<String,String> instanceSettings) {
		this.languageSettings = languageSettings;
		this.instanceSettings = instanceSettings;
	}
}
