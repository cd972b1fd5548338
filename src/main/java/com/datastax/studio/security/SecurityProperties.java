package com.datastax.studio.security;

import javax.inject.Inject;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Security settings from configuration.yaml. security.encryptionPassword is the password that the
 * stored connection passwords are encrypted with; changing it makes those already stored
 * unreadable. It has no default: the studio does not start without it.
 */
@Component
public class SecurityProperties {

    private final String encryptionPassword;

    @Inject
    public SecurityProperties(Environment environment) {
        this.encryptionPassword = environment.getRequiredProperty("security.encryptionPassword");
    }

    public String getEncryptionPassword() {
        return encryptionPassword;
    }
}
