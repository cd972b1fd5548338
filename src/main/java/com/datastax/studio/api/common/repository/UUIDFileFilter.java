/*
 * Selects stored-entity files by name alone; the File form passes the parent directory and the
 * name to the other form, so both give the same answer.
 */
package com.datastax.studio.api.common.repository;

import java.io.File;
import java.util.regex.Pattern;

import org.apache.commons.io.filefilter.AbstractFileFilter;

/**
 * Accepts files named by a UUID (the ids of stored entities).
 */
public class UUIDFileFilter extends AbstractFileFilter {

    private static final Pattern UUID_PATTERN =
            Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    @Override
    public boolean accept(File file) {
        return accept(file.getParentFile(), file.getName());
    }

    @Override
    public boolean accept(File dir, String name) {
        // matches() needs the whole name to be a UUID, so a UUID followed by an extension is
        // rejected.
        return UUID_PATTERN.matcher(name).matches();
    }
}
