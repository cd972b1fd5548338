/*
 * Keeps posted warnings in order until cleared. The list is guarded by this object's monitor, and
 * a snapshot copy is returned so callers never see later changes. The message source and locale
 * are stored for callers that turn warnings into text.
 */
package com.brameto.spark.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the warnings posted, in order, until cleared.
 */
public class WarningListener implements IWarningListener
{
    private final List<Warning> m_warnings = new ArrayList<>();
    private final IMessageSource m_source;
    private Locale m_locale;

    public WarningListener(IMessageSource source, Locale locale)
    {
        m_source = source;
        m_locale = locale;
    }

    @Override
    public synchronized void postWarning(Warning warning)
    {
        m_warnings.add(warning);
    }

    @Override
    public synchronized List<Warning> getWarnings()
    {
        // A copy, so a caller iterating it is unaffected by a later post or clear.
        return new ArrayList<>(m_warnings);
    }

    @Override
    public synchronized void clearWarnings()
    {
        m_warnings.clear();
    }

    @Override
    public IMessageSource getMessageSource()
    {
        return m_source;
    }

    @Override
    public Locale getLocale()
    {
        return m_locale;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }
}
