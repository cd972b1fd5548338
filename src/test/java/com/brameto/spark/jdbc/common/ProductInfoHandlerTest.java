/*
 * Checks that the licence check refuses in each case: no licence file, a file whose signature does
 * not verify, and one past its expiry date. Before each test user.home points at a fresh temporary
 * folder, and it is restored afterwards. The handler searches that folder for Test.lic, as the
 * location error's parameters show.
 */
package com.brameto.spark.jdbc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brameto.spark.support.exceptions.ErrorException;

public class ProductInfoHandlerTest
{
    @Rule
    public TemporaryFolder m_home = new TemporaryFolder();

    private String m_userHome;
    private final ProductInfoHandler m_handler = new ProductInfoHandler("Test.lic", "Test Product", "", Object.class);

    @Before
    public void moveHome()
    {
        m_userHome = System.getProperty("user.home");
        System.setProperty("user.home", m_home.getRoot().getPath());
    }

    @After
    public void restoreHome()
    {
        System.setProperty("user.home", m_userHome);
    }

    /**
     * Returns the refusal. fail throws an AssertionError, which is not an ErrorException, so it
     * escapes the catch. The return null is never reached but lets the method end with a value.
     */
    private ErrorException refusal()
    {
        try {
            m_handler.validateLicense();
            fail("licence accepted");
            return null;
        } catch (ErrorException e) {
            return e;
        }
    }

    @Test
    public void noLicenceFileIsALocationError()
    {
        ErrorException e = refusal();
        assertEquals("LICENSE_FILE_LOCATION_ERROR", e.getMessage());
        // The third message parameter holds the detail text; here it names the folder that was
        // searched.
        assertTrue(e.getMessageParams()[2].contains(m_home.getRoot().getPath()));
    }

    @Test
    public void aLicenceThatClaimsEverythingStillFailsItsSignature() throws Exception
    {
        Files.write(new File(m_home.getRoot(), "Test.lic").toPath(),
                "Product=Test Product\nExpiryDate=2999-12-31\nSignature=AAAA\n".getBytes(StandardCharsets.UTF_8));
        ErrorException e = refusal();
        assertEquals("LICENSE_VALIDATION_ERROR", e.getMessage());
        assertTrue(e.getMessageParams()[2].contains("signature"));
    }

    @Test
    public void anExpiredLicenceFailsOnItsDate() throws Exception
    {
        Files.write(new File(m_home.getRoot(), "Test.lic").toPath(),
                "Product=Test Product\nExpiryDate=2000-01-01\n".getBytes(StandardCharsets.UTF_8));
        // The file has no signature line, yet the refusal names expiry, so the date is checked
        // before any signature.
        assertTrue(refusal().getMessageParams()[2].contains("expired"));
    }
}
