package com.brameto.spark.dsi.core.utilities;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings a connection still needs or may take, each marked required or optional.
 */
public class ConnSettingResponseMap
{
    private final Map<String, Boolean> m_settings = new LinkedHashMap<>();

    /** Records a missing setting, required or optional. */
    public void setProperty(String key, boolean required)
    {
        m_settings.put(key, required);
    }

    public boolean isRequired(String key)
    {
        return Boolean.TRUE.equals(m_settings.get(key));
    }

    /** @return The missing settings, in the order recorded, with whether each is required. */
    public Map<String, Boolean> getSettings()
    {
        return Collections.unmodifiableMap(m_settings);
    }
}
