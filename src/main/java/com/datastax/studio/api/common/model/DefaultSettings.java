/*
 * Holds per-graph display settings that Jackson writes and reads back through the annotated
 * constructors and getters, under JSON property names equal to the field names. DefaultSettings
 * maps a graph name to a GraphSettings, which holds a list of LabelSetting pairs and a map of
 * icons. Each of the three classes compares by all of its fields, so two settings read from the
 * same JSON are equal.
 */
package com.datastax.studio.api.common.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Display defaults of a connection or notebook, per graph name: which property labels each vertex
 * label by, and the icon of each vertex label.
 */
public class DefaultSettings {

    /**
     * Keyed by graph name and kept as passed in, not copied, so later changes to the caller's map
     * show through. A null map is accepted by equals and hashCode below, with a hash of 0.
     */
    private final Map<String, GraphSettings> graphSettings;

    @JsonCreator
    public DefaultSettings(@JsonProperty("graphSettings") Map<String, GraphSettings> graphSettings) {
        this.graphSettings = graphSettings;
    }

    @JsonProperty("graphSettings")
    public Map<String, GraphSettings> getGraphSettings() {
        return graphSettings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // DefaultSettings.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(graphSettings, ((DefaultSettings) o).graphSettings);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(graphSettings);
    }

    public static class GraphSettings {

        /**
         * Held as a list, so equals is order-sensitive: the same pairs in another order make two
         * GraphSettings unequal.
         */
        private final List<LabelSetting> labelSettings;
        private final Map<String, String> iconMapping;

        @JsonCreator
        public GraphSettings(@JsonProperty("labelSettings") List<LabelSetting> labelSettings,
                             @JsonProperty("iconMapping") Map<String, String> iconMapping) {
            this.labelSettings = labelSettings;
            this.iconMapping = iconMapping;
        }

        @JsonProperty("labelSettings")
        public List<LabelSetting> getLabelSettings() {
            return labelSettings;
        }

        @JsonProperty("iconMapping")
        public Map<String, String> getIconMapping() {
            return iconMapping;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            GraphSettings that = (GraphSettings) o;
            return Objects.equals(labelSettings, that.labelSettings) && Objects.equals(iconMapping, that.iconMapping);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal settings give equal hashes
            // and can serve as map keys or set members.
            return Objects.hash(labelSettings, iconMapping);
        }
    }

    /**
     * Vertices of label key are labelled by their property value.
     */
    public static class LabelSetting {

        /**
         * Either field may be null when read from JSON; Objects.equals and Objects.hash accept
         * nulls, so two pairs with the same null field are equal.
         */
        private final String key;
        private final String value;

        @JsonCreator
        public LabelSetting(@JsonProperty("key") String key, @JsonProperty("value") String value) {
            this.key = key;
            this.value = value;
        }

        @JsonProperty("key")
        public String getKey() {
            return key;
        }

        @JsonProperty("value")
        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LabelSetting that = (LabelSetting) o;
            return Objects.equals(key, that.key) && Objects.equals(value, that.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }
}
