/*
 * Describes how a cell is displayed as a tree of small value objects, each of which skips unknown
 * JSON properties. Most are read through an annotated constructor; GraphControlsConfig is read
 * through a no-argument constructor and its public fields. ViewSettings groups chart axes, graph
 * layout and controls, a code-hidden flag, a validation flag and two optional heights. Every class
 * compares and hashes all of its fields, nested objects through their own equals, so two settings
 * read from the same JSON compare equal.
 */
package com.datastax.studio.notebook.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * How a cell is shown: its chart and graph views, whether its code is hidden, whether its code is
 * validated, and its heights. Settings are equal when all their values are.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ViewSettings {
    @JsonProperty("chart")
    public final ChartSettings chart;
    @JsonProperty("graph")
    public final GraphSettings graph;
    @JsonProperty("code")
    public final CodeSettings code;
    @JsonProperty("validations")
    public final ValidationSettings validations;
    /**
     * Integer, not int, so a height that is absent stays null instead of turning into 0.
     */
    @JsonProperty("cellHeight")
    public final Integer cellHeight;
    @JsonProperty("editorHeight")
    public final Integer editorHeight;

    @JsonCreator
    public ViewSettings(@JsonProperty("chart") ChartSettings chart,
                        @JsonProperty("graph") GraphSettings graph,
                        @JsonProperty("code") CodeSettings code,
                        @JsonProperty("validations") ValidationSettings validations,
                        @JsonProperty("cellHeight") Integer cellHeight,
                        @JsonProperty("editorHeight") Integer editorHeight) {
        this.chart = chart;
        this.graph = graph;
        this.code = code;
        this.validations = validations;
        this.cellHeight = cellHeight;
        this.editorHeight = editorHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass here, while the nested classes use instanceof; either way null gives
        // false.
        if (o == null || getClass() != o.getClass()) return false;
        ViewSettings that = (ViewSettings) o;
        // A null section only equals null, so settings with just a chart differ from settings with
        // the same chart plus a graph section whose values are all null.
        return Objects.equals(chart, that.chart) && Objects.equals(graph, that.graph) && Objects.equals(code, that.code)
                && Objects.equals(validations, that.validations) && Objects.equals(cellHeight, that.cellHeight)
                && Objects.equals(editorHeight, that.editorHeight);
    }

    @Override
    public int hashCode() {
        // Built from the same six values that equals compares, so equal settings hash alike.
        return Objects.hash(chart, graph, code, validations, cellHeight, editorHeight);
    }

    /**
     * Compared by its flag alone, so any two settings with the same hidden value are equal.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CodeSettings {
        /**
         * A primitive, so JSON without hidden reads as false under Jackson's default handling of
         * missing creator values.
         */
        @JsonProperty("hidden")
        public final boolean hidden;

        @JsonCreator
        public CodeSettings(@JsonProperty("hidden") boolean hidden) {
            this.hidden = hidden;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof is false for null, so no separate null check is needed.
            return o instanceof CodeSettings && ((CodeSettings) o).hidden == hidden;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(hidden);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ValidationSettings {
        /**
         * Also a primitive: a stored settings object without enabled gets false.
         */
        @JsonProperty("enabled")
        public final boolean enabled;

        @JsonCreator
        public ValidationSettings(@JsonProperty("enabled") boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ValidationSettings && ((ValidationSettings) o).enabled == enabled;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(enabled);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ChartSettings {
        /**
         * Each list holds the series of one axis. Lists compare element by element in order, so
         * the same series in another order make two charts unequal.
         */
        @JsonProperty("xAxisSettings")
        public final List<AxisSetting> xAxisSettings;
        @JsonProperty("yAxisSettings")
        public final List<AxisSetting> yAxisSettings;

        @JsonCreator
        public ChartSettings(@JsonProperty("xAxisSettings") List<AxisSetting> xAxisSettings,
                             @JsonProperty("yAxisSettings") List<AxisSetting> yAxisSettings) {
            this.xAxisSettings = xAxisSettings;
            this.yAxisSettings = yAxisSettings;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof lets a subclass instance equal a ChartSettings, unlike the getClass check
            // of the outer class.
            if (!(o instanceof ChartSettings)) return false;
            ChartSettings that = (ChartSettings) o;
            return Objects.equals(xAxisSettings, that.xAxisSettings) && Objects.equals(yAxisSettings, that.yAxisSettings);
        }

        @Override
        public int hashCode() {
            return Objects.hash(xAxisSettings, yAxisSettings);
        }

        /**
         * One series of a chart axis: the result column (key) it shows and its label.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class AxisSetting {
            /**
             * Compared along with key and label; a null in any of them equals only null.
             */
            @JsonProperty("id")
            public final String id;
            @JsonProperty("key")
            public final String key;
            @JsonProperty("label")
            public final String label;

            @JsonCreator
            public AxisSetting(@JsonProperty("id") String id, @JsonProperty("key") String key,
                               @JsonProperty("label") String label) {
                this.id = id;
                this.key = key;
                this.label = label;
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof AxisSetting)) return false;
                AxisSetting that = (AxisSetting) o;
                return Objects.equals(id, that.id) && Objects.equals(key, that.key) && Objects.equals(label, that.label);
            }

            @Override
            public int hashCode() {
                return Objects.hash(id, key, label);
            }
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GraphSettings {
        @JsonProperty("defaultLabelTemplate")
        public final String defaultLabelTemplate;
        /**
         * Map equality ignores entry order, so templates read in any order compare equal.
         */
        @JsonProperty("labelTemplates")
        public final Map<String, String> labelTemplates;
        /**
         * Where each node was moved to.
         */
        @JsonProperty("positions")
        public final Map<String, XYPosition> positions;
        /**
         * Where the whole view was moved to.
         */
        @JsonProperty("position")
        public final XYPosition position;
        /**
         * Part of equals, so two graph settings with the same layout but different request ids
         * differ.
         */
        @JsonProperty("requestId")
        public final String requestId;
        /**
         * Double, so an absent scale is null rather than 0.0.
         */
        @JsonProperty("scale")
        public final Double scale;
        @JsonProperty("graphControlsConfig")
        public final GraphControlsConfig graphControlsConfig;

        @JsonCreator
        public GraphSettings(@JsonProperty("defaultLabelTemplate") String defaultLabelTemplate,
                             @JsonProperty("labelTemplates") Map<String, String> labelTemplates,
                             @JsonProperty("positions") Map<String, XYPosition> positions,
                             @JsonProperty("position") XYPosition position,
                             @JsonProperty("requestId") String requestId,
                             @JsonProperty("scale") Double scale,
                             @JsonProperty("graphControlsConfig") GraphControlsConfig graphControlsConfig) {
            this.defaultLabelTemplate = defaultLabelTemplate;
            this.labelTemplates = labelTemplates;
            this.positions = positions;
            this.position = position;
            this.requestId = requestId;
            this.scale = scale;
            this.graphControlsConfig = graphControlsConfig;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof GraphSettings)) return false;
            GraphSettings that = (GraphSettings) o;
            // Compares all seven values; positions are compared entry by entry through
            // XYPosition.equals.
            return Objects.equals(defaultLabelTemplate, that.defaultLabelTemplate)
                    && Objects.equals(labelTemplates, that.labelTemplates) && Objects.equals(positions, that.positions)
                    && Objects.equals(position, that.position) && Objects.equals(requestId, that.requestId)
                    && Objects.equals(scale, that.scale) && Objects.equals(graphControlsConfig, that.graphControlsConfig);
        }

        @Override
        public int hashCode() {
            return Objects.hash(defaultLabelTemplate, labelTemplates, positions, position, requestId, scale, graphControlsConfig);
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class XYPosition {
            /**
             * Primitives, so a position missing x or y in the JSON reads that coordinate as 0.
             */
            @JsonProperty("x")
            public final int x;
            @JsonProperty("y")
            public final int y;

            @JsonCreator
            public XYPosition(@JsonProperty("x") int x, @JsonProperty("y") int y) {
                this.x = x;
                this.y = y;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof XYPosition && ((XYPosition) o).x == x && ((XYPosition) o).y == y;
            }

            @Override
            public int hashCode() {
                // Objects.hash boxes both values; for (1, 2) it gives 31 * (31 * 1 + 1) + 2 = 994.
                return Objects.hash(x, y);
            }
        }

        /**
         * What the graph view's controls color, size and style its elements by.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class GraphControlsConfig {
            /**
             * Unlike the other classes, the fields here are mutable and there is no creator
             * constructor. Jackson builds an empty object with the constructor below and then sets
             * these public fields, so a section absent from the JSON stays null.
             */
            @JsonProperty("colorByConfig")
            public ColorByConfig colorByConfig;
            @JsonProperty("sizeByConfig")
            public SizeByConfig sizeByConfig;
            @JsonProperty("styleConfig")
            public StyleConfig styleConfig;

            /**
             * Needed by Jackson, which calls it before filling in the fields.
             */
            public GraphControlsConfig() {
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof GraphControlsConfig)) return false;
                GraphControlsConfig that = (GraphControlsConfig) o;
                return Objects.equals(colorByConfig, that.colorByConfig) && Objects.equals(sizeByConfig, that.sizeByConfig)
                        && Objects.equals(styleConfig, that.styleConfig);
            }

            @Override
            public int hashCode() {
                // Computed from mutable fields, so changing one after this object or its
                // GraphSettings has been put in a hash set or used as a map key leaves it in the
                // wrong bucket.
                return Objects.hash(colorByConfig, sizeByConfig, styleConfig);
            }

            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class ColorByConfig {
                /**
                 * Not final, although set through the creator, so it can be reassigned after
                 * reading; that changes equals and hashCode of every settings object that encloses
                 * it.
                 */
                @JsonProperty("colorBy")
                public String colorBy;
                @JsonProperty("scale")
                public String scale;

                @JsonCreator
                public ColorByConfig(@JsonProperty("colorBy") String colorBy, @JsonProperty("scale") String scale) {
                    this.colorBy = colorBy;
                    this.scale = scale;
                }

                @Override
                public boolean equals(Object o) {
                    // Both values must match; two configs with a null colorBy and a null scale are
                    // equal.
                    return o instanceof ColorByConfig && Objects.equals(colorBy, ((ColorByConfig) o).colorBy)
                            && Objects.equals(scale, ((ColorByConfig) o).scale);
                }

                @Override
                public int hashCode() {
                    return Objects.hash(colorBy, scale);
                }
            }

            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class SizeByConfig {
                @JsonProperty("sizeBy")
                public String sizeBy;

                /**
                 * Holds a single value, so hashing uses Objects.hashCode, which gives 0 for a null
                 * sizeBy.
                 */
                @JsonCreator
                public SizeByConfig(@JsonProperty("sizeBy") String sizeBy) {
                    this.sizeBy = sizeBy;
                }

                @Override
                public boolean equals(Object o) {
                    return o instanceof SizeByConfig && Objects.equals(sizeBy, ((SizeByConfig) o).sizeBy);
                }

                @Override
                public int hashCode() {
                    return Objects.hashCode(sizeBy);
                }
            }

            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class StyleConfig {
                /**
                 * Kept as the text read from JSON; nothing here checks the value.
                 */
                @JsonProperty("edgeThickness")
                public String edgeThickness;
                @JsonProperty("vertexShape")
                public String vertexShape;

                @JsonCreator
                public StyleConfig(@JsonProperty("edgeThickness") String edgeThickness,
                                   @JsonProperty("vertexShape") String vertexShape) {
                    this.edgeThickness = edgeThickness;
                    this.vertexShape = vertexShape;
                }

                @Override
                public boolean equals(Object o) {
                    // Both values must match, with null matching only null.
                    return o instanceof StyleConfig && Objects.equals(edgeThickness, ((StyleConfig) o).edgeThickness)
                            && Objects.equals(vertexShape, ((StyleConfig) o).vertexShape);
                }

                @Override
                public int hashCode() {
                    // Consistent with equals over the same two values.
                    return Objects.hash(edgeThickness, vertexShape);
                }
            }
        }
    }
}
