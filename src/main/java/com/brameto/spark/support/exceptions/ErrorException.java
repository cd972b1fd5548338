package com.brameto.spark.support.exceptions;

import java.util.Locale;

import com.brameto.spark.support.IMessageSource;

/**
 * A driver error: a message key of a component with its parameters and diagnostic state. The message of the
 * exception is the key itself; {@link #loadMessage} gives the text.
 */
public class ErrorException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final DiagState m_diagState;
    private final int m_componentId;
    private final String m_messageKey;
    private final String[] m_params;

    public ErrorException(DiagState diagState, int componentId, String messageKey)
    {
        this(diagState, componentId, messageKey, new String[0]);
    }

    public ErrorException(DiagState diagState, int componentId, String messageKey, String param)
    {
        this(diagState, componentId, messageKey, new String[] { param });
    }

    public ErrorException(DiagState diagState, int componentId, String messageKey, String[] params)
    {
        super(messageKey);
        m_diagState = (null == diagState) ? DiagState.DIAG_GENERAL_ERROR : diagState;
        m_componentId = componentId;
        m_messageKey = messageKey;
        m_params = (null == params) ? new String[0] : params;
    }

    /** A general error of component 1 with the key. */
    public ErrorException(String messageKey)
    {
        this(DiagState.DIAG_GENERAL_ERROR, 1, messageKey);
    }

    public DiagState getDiagState()
    {
        return m_diagState;
    }

    public String getSqlState()
    {
        return m_diagState.getSqlState();
    }

    public int getComponentId()
    {
        return m_componentId;
    }

    public String getMessageKeyOrText()
    {
        return m_messageKey;
    }

    public String[] getMessageParams()
    {
        return m_params;
    }

    /** @return The text of the error from the source, or the key when there is none. */
    public String loadMessage(Locale locale, IMessageSource source)
    {
        return null == source ? m_messageKey : source.loadMessage(locale, m_componentId, m_messageKey, m_params);
    }
}
