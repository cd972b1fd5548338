package com.brameto.spark.support;

import java.util.Locale;

/**
 * A warning posted to an {@link IWarningListener}: a message key (or text) of a component, with parameters.
 */
public class Warning
{
    private final WarningCode m_code;
    private final int m_componentId;
    private final String m_messageKey;
    private final String[] m_params;

    public Warning(WarningCode code, int componentId, String messageKey)
    {
        this(code, componentId, messageKey, new String[0]);
    }

    public Warning(WarningCode code, int componentId, String messageKey, String param)
    {
        this(code, componentId, messageKey, new String[] { param });
    }

    public Warning(WarningCode code, int componentId, String messageKey, String[] params)
    {
        m_code = code;
        m_componentId = componentId;
        m_messageKey = messageKey;
        m_params = (null == params) ? new String[0] : params;
    }

    public WarningCode getWarningCode()
    {
        return m_code;
    }

    public int getComponentId()
    {
        return m_componentId;
    }

    public String getMessageKey()
    {
        return m_messageKey;
    }

    public String[] getMessageParams()
    {
        return m_params;
    }

    /** @return The message text from the source, or the key itself when the source has none. */
    public String getMessage(IMessageSource source, Locale locale)
    {
        return null == source ? m_messageKey : source.loadMessage(locale, m_componentId, m_messageKey, m_params);
    }
}
