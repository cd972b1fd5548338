package com.datastax.studio.api.common;

/**
 * Sort direction of a listing, taken from a query parameter ("asc" or "desc", any case).
 */
public enum SortOrder {
    ASC,
    DESC;

    /**
     * Used by JAX-RS to read a query parameter.
     */
    public static SortOrder fromString(String value) {
        return valueOf(value.trim().toUpperCase());
    }
}
