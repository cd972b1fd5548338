package com.brameto.spark.support;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * Message texts read from the resource bundle com/brameto/spark/messages*.properties. A key's text is
 * "[vendor][component] (id) text".
 */
public class MessageSource implements IMessageSource
{
    private static final String BUNDLE = "com.brameto.spark.messages";

    private final String m_vendor;
    private final String m_component;
    private final int m_componentId;

    public MessageSource(String vendor, String component, int componentId)
    {
        m_vendor = vendor;
        m_component = component;
        m_componentId = componentId;
    }

    @Override
    public String loadMessage(Locale locale, int componentId, String key, String... params)
    {
        String text;
        try {
            text = ResourceBundle.getBundle(BUNDLE, null == locale ? Locale.ENGLISH : locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        if (null != params && params.length > 0) {
            text = new MessageFormat(text.replace("'", "''"), Locale.ROOT).format(params);
        }
        return "[" + m_vendor + "][" + m_component + "](" + componentId + ") " + text;
    }

    @Override
    public String getVendorName()
    {
        return m_vendor;
    }

    /** @return A general error of this source's component with the key and parameters. */
    public ErrorException createGeneralException(String key, String... params)
    {
        return new ErrorException(DiagState.DIAG_GENERAL_ERROR, m_componentId, key, params);
    }

    /** @return A general error of this source's component with the key and parameters. */
    public ErrorException createGeneralException(String key, String[] params, Throwable cause)
    {
        ErrorException e = createGeneralException(key, params);
        e.initCause(cause);
        return e;
    }

    public int getComponentId()
    {
        return m_componentId;
    }
}
