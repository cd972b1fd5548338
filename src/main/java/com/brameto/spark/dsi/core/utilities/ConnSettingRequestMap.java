package com.brameto.spark.dsi.core.utilities;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The connection settings asked for (URL and Properties); keys are case-insensitive. Hidden keys are masked when
 * the map is logged.
 */
public class ConnSettingRequestMap
{
    private final Map<String, Variant> m_settings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Set<String> m_hiddenKeys = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    public ConnSettingRequestMap()
    {
        m_hiddenKeys.add("PWD");
        m_hiddenKeys.add("password");
    }

    public void setProperty(String key, Variant value)
    {
        m_settings.put(key, value);
    }

    /** @return The value of the key, or null when absent. */
    public Variant getProperty(String key)
    {
        return m_settings.get(key);
    }

    public boolean containsKey(String key)
    {
        return m_settings.containsKey(key);
    }

    public Iterator<String> getKeysIterator()
    {
        return m_settings.keySet().iterator();
    }

    public void setHiddenKey(String key)
    {
        m_hiddenKeys.add(key);
    }

    public boolean isHiddenKey(String key)
    {
        return m_hiddenKeys.contains(key) || key.toLowerCase().endsWith("pwd");
    }

    /** @return The settings as "key=value;" with hidden values masked. */
    @Override
    public String toString()
    {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Variant> e : m_settings.entrySet()) {
            s.append(e.getKey()).append('=').append(isHiddenKey(e.getKey()) ? "****" : e.getValue()).append(';');
        }
        return s.toString();
    }
}
