// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a secondary index of a table.
package com.datastax.driver.core;

import java.util.Collections;
import java.util.Map;

public class IndexMetadata {
    public enum Kind {
        KEYS, CUSTOM, COMPOSITES
    }

    private final TableMetadata table;
    private final String name;
    private final String target;
    private final String className;
    private final Map<String, String> options;

    IndexMetadata(TableMetadata table, String name, String target, String className, Map<String, String> options) {
        this.table = table;
        this.name = name;
        this.target = target;
        this.className = className;
        this.options = options;
    }

    public TableMetadata getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    /** The indexed column, or the function of it (keys(c), entries(c), full(c)). */
    public String getTarget() {
        return target;
    }

    /**
     * Here the kind follows only from whether a class name is set, so KEYS is never returned; the
     * driver reads the kind stored in the schema.
     */
    public Kind getKind() {
        return className != null ? Kind.CUSTOM : Kind.COMPOSITES;
    }

    public boolean isCustomIndex() {
        return className != null;
    }

    public String getIndexClassName() {
        return className;
    }

    public Map<String, String> getOptions() {
        return Collections.unmodifiableMap(options);
    }

    public String asCQLQuery() {
        StringBuilder sb = new StringBuilder(className != null ? "CREATE CUSTOM INDEX " : "CREATE INDEX ")
                .append(Metadata.quoteIfNecessary(name)).append(" ON ").append(table.qualifiedName()).append(" (")
                .append(target).append(')');
        if (className != null) {
            sb.append(" USING '").append(className).append('\'');
            if (!options.isEmpty()) {
                sb.append(" WITH OPTIONS = {");
                int i = 0;
                for (Map.Entry<String, String> e : options.entrySet()) {
                    sb.append(i++ > 0 ? ", " : "").append('\'').append(e.getKey()).append("': '").append(e.getValue()).append('\'');
                }
                sb.append('}');
            }
        }
        return sb.append(';').toString();
    }
}
