// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a server version such as 6.8.0,
// 4.0.0.6816 or 6.0.0-0 (a pre-release sorts before its release).
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionNumber implements Comparable<VersionNumber> {
    private static final Pattern PATTERN =
            Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?(\\.\\d+)?((?:-[.\\w]+)*)(\\+[.\\w]+)?");

    private final int major, minor, patch, dsePatch;
    private final List<String> preReleases;
    private final String build;

    private VersionNumber(int major, int minor, int patch, int dsePatch, List<String> preReleases, String build) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.dsePatch = dsePatch;
        this.preReleases = preReleases;
        this.build = build;
    }

    /** Null gives null; text that is not a version throws IllegalArgumentException. */
    public static VersionNumber parse(String version) {
        if (version == null) {
            return null;
        }
        Matcher m = PATTERN.matcher(version.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("Invalid version number: " + version);
        }
        try {
            int patch = m.group(3) == null ? 0 : Integer.parseInt(m.group(3).substring(1));
            int dsePatch = m.group(4) == null ? -1 : Integer.parseInt(m.group(4).substring(1));
            List<String> pre = new ArrayList<>();
            if (!m.group(5).isEmpty()) {
                pre.addAll(Arrays.asList(m.group(5).substring(1).split("-")));
            }
            String build = m.group(6) == null ? null : m.group(6).substring(1);
            return new VersionNumber(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), patch, dsePatch, pre, build);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid version number: " + version);
        }
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    /** The fourth number (e.g. 6816 in 4.0.0.6816), or -1 if there is none. */
    public int getDSEPatch() {
        return dsePatch;
    }

    @Override
    public int compareTo(VersionNumber other) {
        int c = Integer.compare(major, other.major);
        c = c != 0 ? c : Integer.compare(minor, other.minor);
        c = c != 0 ? c : Integer.compare(patch, other.patch);
        c = c != 0 ? c : Integer.compare(dsePatch, other.dsePatch);
        if (c != 0) {
            return c;
        }
        if (preReleases.isEmpty() || other.preReleases.isEmpty()) {
            return Boolean.compare(preReleases.isEmpty(), other.preReleases.isEmpty());
        }
        for (int i = 0; i < Math.min(preReleases.size(), other.preReleases.size()); i++) {
            c = preReleases.get(i).compareTo(other.preReleases.get(i));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(preReleases.size(), other.preReleases.size());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VersionNumber && compareTo((VersionNumber) o) == 0;
    }

    @Override
    public int hashCode() {
        return ((major * 31 + minor) * 31 + patch) * 31 + dsePatch + preReleases.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append(major).append('.').append(minor).append('.').append(patch);
        if (dsePatch >= 0) {
            sb.append('.').append(dsePatch);
        }
        for (String pre : preReleases) {
            sb.append('-').append(pre);
        }
        if (build != null) {
            sb.append('+').append(build);
        }
        return sb.toString();
    }
}
