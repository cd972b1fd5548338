/*
 * Immutable, Jackson-deserializable pair of a key or trust store path and its password, either of
 * which may be null. Equality and hashing cover both fields. toString replaces a non-null password
 * with **** so printed instances do not show it.
 */
package com.datastax.studio.connections.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.util.Objects;

/**
 * Mirrors the existing server side SSL configuration and holds the
 * path to a trust store.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class SSLConfiguration {

    private final String storePath;

    /**
     * May hold plaintext or encrypted text. The repository switches between the two by building a
     * new instance, because the fields are final.
     */
    private final String storePassword;

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("storePath", storePath)
            .add("storePassword", storePassword == null ? null : "****")
            .toString();
    }

    /**
     * Jackson maps the storePath and storePassword JSON properties here. Unknown properties are
     * skipped because of the class annotation.
     */
    @JsonCreator
    public SSLConfiguration(
            @JsonProperty("storePath") String storePath,
            @JsonProperty("storePassword") String storePassword) {
        this.storePath = storePath;
        this.storePassword = storePassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SSLConfiguration that = (SSLConfiguration) o;
        return Objects.equals(storePath, that.storePath) &&
                Objects.equals(storePassword, that.storePassword);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storePath, storePassword);
    }

    public String getStorePath() {
        return storePath;
    }

    public String getStorePassword() {
        return storePassword;
    }
}
