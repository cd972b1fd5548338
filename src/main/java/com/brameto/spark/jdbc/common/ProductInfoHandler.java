package com.brameto.spark.jdbc.common;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.CodeSource;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.brameto.spark.support.exceptions.DiagState;
import com.brameto.spark.support.exceptions.ErrorException;

/**
 * The product's name, default application name and licence check. The licence file (licFileName) is looked for
 * beside the driver (the folder of the jar or classes holding the driver class), then in the user's home folder.
 * It is a properties file naming the product, its expiry date (yyyy-MM-dd) and a signature of both by the
 * vendor. This build holds no vendor key to check a signature with, so no licence validates: a missing,
 * unreadable or not valid licence each fails with its own error.
 */
public class ProductInfoHandler
{
    /** Component id of the licence errors (the hive-common component). */
    private static final int COMPONENT_ID = 101;

    private final String m_licFileName;
    private final String m_productName;
    private final String m_defaultAppName;
    private final Class<?> m_driverClass;

    public ProductInfoHandler(String licFileName, String productName)
    {
        this(licFileName, productName, "", ProductInfoHandler.class);
    }

    public ProductInfoHandler(String licFileName, String productName, String defaultAppName, Class<?> driverClass)
    {
        m_licFileName = licFileName;
        m_productName = productName;
        m_defaultAppName = defaultAppName;
        m_driverClass = driverClass;
    }

    public String getProductName()
    {
        return m_productName;
    }

    public String getDefaultApplicationName()
    {
        return m_defaultAppName;
    }

    /**
     * @throws ErrorException LICENSE_FILE_LOCATION_ERROR when no licence file is found, LICENSE_FILE_READ_ERROR
     *             when it cannot be read, LICENSE_VALIDATION_ERROR when it is not valid. The exception's message is
     *             the key itself.
     */
    public void validateLicense() throws ErrorException
    {
        List<File> folders = getSearchFolders();
        File licence = null;
        for (File folder : folders) {
            File candidate = new File(folder, m_licFileName);
            if (candidate.isFile()) {
                licence = candidate;
                break;
            }
        }
        if (null == licence) {
            throw new ErrorException(DiagState.DIAG_UNABLE_TO_ESTABLISH_CONN, COMPONENT_ID,
                    "LICENSE_FILE_LOCATION_ERROR", new String[] { m_licFileName, m_productName, folders.toString() });
        }
        Properties content = new Properties();
        try {
            content.load(new java.io.StringReader(new String(Files.readAllBytes(licence.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | RuntimeException e) {
            ErrorException ee = new ErrorException(DiagState.DIAG_UNABLE_TO_ESTABLISH_CONN, COMPONENT_ID,
                    "LICENSE_FILE_READ_ERROR", new String[] { licence.getPath(), String.valueOf(e.getMessage()) });
            ee.initCause(e);
            throw ee;
        }
        throw invalid(licence, checkContent(content));
    }

    /** @return Why the licence content is not valid. */
    private String checkContent(Properties content)
    {
        String product = content.getProperty("Product");
        if (null == product || !product.equals(m_productName)) {
            return "it is for another product (" + product + ")";
        }
        String expiry = content.getProperty("ExpiryDate");
        try {
            if (null == expiry || LocalDate.parse(expiry.trim()).isBefore(LocalDate.now())) {
                return "it has expired or has no expiry date";
            }
        } catch (DateTimeParseException e) {
            return "its expiry date " + expiry + " is not a date";
        }
        if (null == content.getProperty("Signature")) {
            return "it is not signed";
        }
        return "its signature cannot be verified: no vendor key is installed";
    }

    private ErrorException invalid(File licence, String reason)
    {
        return new ErrorException(DiagState.DIAG_UNABLE_TO_ESTABLISH_CONN, COMPONENT_ID, "LICENSE_VALIDATION_ERROR",
                new String[] { m_productName, licence.getPath(), reason });
    }

    /** @return The folder holding the driver class's jar or classes, then the user's home folder. */
    private List<File> getSearchFolders()
    {
        List<File> folders = new ArrayList<>();
        try {
            CodeSource source = m_driverClass.getProtectionDomain().getCodeSource();
            if (null != source && null != source.getLocation()) {
                File location = new File(source.getLocation().toURI());
                folders.add(location.isFile() ? location.getParentFile() : location);
            }
        } catch (URISyntaxException | SecurityException | IllegalArgumentException e) {
            // The driver's own folder is then not searched.
        }
        folders.add(new File(System.getProperty("user.home")));
        return folders;
    }
}
