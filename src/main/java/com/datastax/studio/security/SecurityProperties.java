package com.datastax.studio.security;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Security settings from configuration.yaml. security.encryptionPassword is the password that the
 * stored connection passwords are encrypted with; changing it makes those already stored
 * unreadable.
 */
@Component
public class SecurityProperties {

    @Value("${security.encryptionPassword:studio-connections}")
    private String encryptionPassword;

    public String getEncryptionPassword() {
        return encryptionPassword;
    }
}
