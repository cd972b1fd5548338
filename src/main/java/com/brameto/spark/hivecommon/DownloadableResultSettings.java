package com.brameto.spark.hivecommon;

/**
 * Settings of results the server offers as downloadable files.
 */
public class DownloadableResultSettings
{
    public boolean m_isEnableQueryResultDownload;
    public boolean m_isSslRequiredForQueryResultDownload;
}
