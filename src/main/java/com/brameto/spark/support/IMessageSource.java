package com.brameto.spark.support;

import java.util.Locale;

/**
 * Gives the text of message keys.
 */
public interface IMessageSource
{
    /**
     * @return The text of the key with the parameters put in ({0}, {1}, ...); the key itself when unknown.
     */
    String loadMessage(Locale locale, int componentId, String key, String... params);

    /** @return The name of the vendor put in front of error texts. */
    String getVendorName();
}
