/*
 * Declares the plain data classes that make up the V1 stored form of notebooks: notebook lists,
 * notebooks and their cells, cell results including CQL rows and traces, chart and graph view
 * settings, Tinkerpop paths and traversal metrics, graph elements and error details. Each
 * persisted field carries a protostuff @Tag number that identifies it in the encoded form, so tags
 * must stay unique within a class hierarchy and must not be renumbered once data has been written.
 * Fields are public, and most collections start out empty, so freshly built instances never hold
 * null lists or maps until someone assigns one. The serializers copy domain objects into these
 * classes and back.
 */
package com.datastax.studio.notebook.serialization.model;

import com.datastax.studio.api.common.serialization.SerializedEntity;
import com.datastax.studio.api.common.serialization.model.V1DefaultSettings;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import io.protostuff.Tag;

import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Defines the schema for storing notebook data, the base component of the notebook data storage format.
 */
public final class V1NotebookModel {

    /**
     * Represents a list of Notebooks serialized on disk.
     */
    @SuppressWarnings({"CanBeFinal", "unused"})
    public static final class NotebookList extends SerializedEntity {

        // Starts empty so the list serializer can append without creating a list; that serializer
        // still checks for null when it reads a stored list.
        @Tag(10)
        public List<Notebook> notebooks = new LinkedList<>();
    }

    /**
     * Represents a serialized notebook.
     */
    @SuppressWarnings("CanBeFinal")
    public static final class Notebook extends SerializedEntity {

        /**
         * For each cell in the notebook there are the following properties:
         * the status,
         * the code,
         * the type of the result,
         * the result more specifically and
         * the message
         */
        @SuppressWarnings("CanBeFinal")
        public static final class NotebookCell extends SerializedEntity {

            /**
             * The kind of result expected from the cell's spec.
             */
            public enum DataViewType {
                /**
                 * protostuff's runtime schemas write enum constants by ordinal by default, so
                 * append new constants at the end instead of inserting or reordering them, or
                 * stored cells would read back as a different view type.
                 */
                AREA,
                BAR,
                LINE,
                PIE,
                SCATTER,
                TABLE,
                RAW,
                GRAPH,
                PATH,
                TEXT
            }

            /**
             * Different execution engines for Gremlin queries
             */
            public enum GremlinExecutionEngine {
                /**
                 * Persisted like the other enums, so the position of ANALYTIC and REALTIME should
                 * be kept.
                 */
                ANALYTIC,
                REALTIME
            }

            /**
             * Execution status of a cell
             */
            public enum Status {
                /**
                 * As with the other enums, keep the order and add new statuses only at the end.
                 */
                UNKNOWN,
                ERROR,
                CANCELLED,
                RUNNING,
                SUCCESS
            }

            /**
             * A cell result represents information collected from successful execution,
             * with the format dependent on the cell kind, so an Object type is used
             * here to permit any object type.
             */
            @SuppressWarnings("CanBeFinal")
            public static final class Result extends SerializedEntity {

                /**
                 * Defines struct for storing information about a CQL result.
                 */
                @SuppressWarnings("CanBeFinal")
                public static final class CQLResultsData {
                    /**
                     * No initializer, unlike most lists in this model, so it is null until the
                     * conversion code assigns it.
                     */
                    @Tag(10)
                    public List<CQLRowData> cqlRowData;
                }

                /**
                 * Defines struct for storing a row of information which
                 * represents a Cassandra data record.
                 */
                @SuppressWarnings("CanBeFinal")
                public static final class CQLRowData {
                    @Tag(10)
                    public ListWithNulls<String> columnNames;
                    @Tag(11)
                    public ListWithNulls<String> columnTypes;
                    /**
                     * Declared as Object entries, so each column value keeps whatever runtime type
                     * was stored, and protostuff has to record that type alongside it.
                     */
                    @Tag(12)
                    public ListWithNulls<Object> columnValues;

                    // If a column has a TTL/WriteTime value then the corresponding index
                    // of the column's values
                    // will hold an Integer or Long object respectively.
                    @Tag(13)
                    public ListWithNulls<Integer> columnTTLs;
                    @Tag(14)
                    public ListWithNulls<Long> columnWritetimes;
                }

                /**
                 * Defines struct for storing the all data about a CQL tracing results.
                 */
                @SuppressWarnings({"CanBeFinal", "MismatchedReadAndWriteOfArray"})
                public static final class CQLTraceData {
                    // traceEvents has no initializer either, so a trace without events can appear
                    // as either null or an empty list.
                    @Tag(10)
                    public String traceID;
                    @Tag(11)
                    public String coordinatorNodeAddress;
                    @Tag(12)
                    public List<CQLTraceEvent> traceEvents;
                }

                /**
                 * Defines struct for storing information about a CQL tracing event.
                 */
                @SuppressWarnings("CanBeFinal")
                public static final class CQLTraceEvent {
                    /**
                     * Primitive long, so a missing timestamp reads as 0, not null; the same holds
                     * for sourceElapsedMicros below.
                     */
                    @Tag(10)
                    public String description;
                    @Tag(11)
                    public long timestampMicros;
                    @Tag(12)
                    public String sourceRole;
                    @Tag(13)
                    public String sourceNode;
                    @Tag(14)
                    public long sourceElapsedMicros;
                    @Tag(15)
                    public String threadName;
                }

                /**
                 * The constants after VERTEX break the alphabetical order of the earlier ones; new
                 * types go at the end too, so that the positions of existing constants do not
                 * shift.
                 */
                public enum Type {
                    EDGE,
                    EMPTY,
                    GRAPH,
                    HETEROGENEOUS,
                    HTML,
                    LIST,
                    MAP,
                    MISC,
                    NULL,
                    NUMBER,
                    PROFILE,
                    PROPERTY,
                    STRING,
                    VERTEX,
                    PATH,
                    MAP_ENTRY,
                    ROWS
                }

                public Result() {
                }

                /**
                 * Declared as Object, so protostuff must handle it as a dynamic field, and the
                 * result's type field is what tells readers how to interpret it.
                 */
                @Tag(10)
                public Object value;
                @Tag(11)
                public Type type;
                /**
                 * Primitive, so a result with no truncation flag stored reads back as false.
                 */
                @Tag(12)
                public boolean truncated;
                @Tag(13)
                public V1NotebookModel.Graph graph;
                /**
                 * Boxed Long, so an unset duration or timestamp stays null instead of becoming 0.
                 */
                @Tag(14)
                public Long duration;
                @Tag(15)
                public CQLTraceData cqlTraceData;
                /**
                 * Starts as an empty ArrayList, but the field is public and can be set to null,
                 * which is why toString checks for null before joining.
                 */
                @Tag(16)
                public List<String> warnings = Lists.newArrayList();
                @Tag(17)
                public Long timestamp;

                @Override
                public String toString() {
                    // Warnings are joined with bare commas, so ["slow","partial"] prints as
                    // warnings=slow,partial, and a null list prints as warnings=null.
                    return "Result{" +
                            "value=" + value +
                            ", type=" + type +
                            ", truncated=" + truncated +
                            ", graph=" + graph +
                            ", duration=" + duration +
                            ", cqlTraceData=" + cqlTraceData +
                            ", warnings=" + (null == warnings ? "null" : Joiner.on(",").join(warnings)) +
                            ", timestamp=" + timestamp +
                            '}';
                }
            }

            /**
             * Stores the settings of the graph visualization of a cell result.
             */
            public static final class GraphSettings {
                /**
                 * A structure to model an x, y coordinate offset to enable the frontend
                 * user to move graph visualizations around to different locations.
                 */
                @SuppressWarnings("CanBeFinal")
                public static final class XYPosition {
                    /**
                     * Primitive ints, so an unset coordinate reads as 0.
                     */
                    @Tag(10)
                    public int x;

                    @Tag(11)
                    public int y;

                    public XYPosition() {
                    }
                }

                /**
                 * Models the data needed for configuring the graph view by the frontend.
                 */
                @SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
                public static final class GraphControlsConfig {
                    // All three sub-configs start as null and are created only when assigned.
                    @Tag(10)
                    public ColorByConfig colorByConfig;
                    @Tag(11)
                    public SizeByConfig sizeByConfig;
                    @Tag(12)
                    public StyleConfig styleConfig;

                    /**
                     * Models the data needed for the size-by action
                     */
                    public static final class SizeByConfig {
                        @Tag(10)
                        public String sizeBy;

                        public SizeByConfig() {
                        }
                    }

                    /**
                     * Models the data needed for the color-by action
                     */
                    public static final class ColorByConfig {
                        @Tag(10)
                        public String colorBy;
                        @Tag(11)
                        public String scale;

                        public ColorByConfig() {
                        }
                    }

                    /**
                     * Models the data needed for the style-by action
                     */
                    public static final class StyleConfig {
                        @Tag(10)
                        public String edgeThickness;
                        @Tag(11)
                        public String vertexShape;

                        public StyleConfig() {
                        }
                    }

                    public GraphControlsConfig() {
                    }
                }

                @Tag(10)
                public String defaultLabelTemplate;
                /**
                 * Both maps start as empty HashMaps, so their iteration order is unspecified, and
                 * toString can print entries in any order.
                 */
                @Tag(11)
                public Map<String, String> labelTemplates = new HashMap<>();
                @Tag(12)
                public Map<String, XYPosition> positions = new HashMap<>();
                @Tag(13)
                public String requestId;
                @Tag(14)
                public XYPosition position;
                /**
                 * Boxed Double, so an unset scale is null and can be told apart from an explicit
                 * zero.
                 */
                @Tag(15)
                public Double scale;
                @Tag(16)
                public GraphControlsConfig graphControlsConfig;

                public GraphSettings() {
                }

                @Override
                public String toString() {
                    return "GraphSettings{" +
                            "defaultLabelTemplate='" + defaultLabelTemplate + '\'' +
                            ", labelTemplates=" + labelTemplates +
                            ", positions=" + positions +
                            ", requestId='" + requestId + '\'' +
                            ", position=" + position +
                            ", scale=" + scale +
                            ", graphControlsConfig=" + graphControlsConfig +
                            '}';
                }
            }

            /**
             * Models the data required to view chart settings.
             */
            @SuppressWarnings("CanBeFinal")
            public static final class ChartSettings {
                /**
                 * Tags 10 and 11 here are separate from the tags of the enclosing ChartSettings,
                 * because each nested class has its own schema.
                 */
                @SuppressWarnings("unused")
                public static final class AxisSetting extends SerializedEntity {
                    @Tag(10)
                    public String key;
                    @Tag(11)
                    public String label;

                    @Override
                    public String toString() {
                        return "AxisSetting{" +
                                "key='" + key + '\'' +
                                ", label='" + label + '\'' +
                                '}';
                    }
                }

                public ChartSettings() {
                }

                /**
                 * The tags start at 100 rather than 10; tag numbers only have to be unique within
                 * one class, so either would work as long as stored data keeps them.
                 */
                @Tag(100)
                public List<AxisSetting> xAxisSettings = new LinkedList<>();

                @Tag(101)
                public List<AxisSetting> yAxisSettings = new LinkedList<>();

                @Override
                public String toString() {
                    return "ChartSettings{" +
                            "xAxisSettings=" + xAxisSettings +
                            ", yAxisSettings=" + yAxisSettings +
                            '}';
                }
            }

            /**
             * Cell fields are tagged 10 through 25 in sequence; add new fields with a fresh tag
             * above 25 instead of reusing a number.
             */
            @Tag(10)
            public Status status;
            @Tag(11)
            public String code;
            @Tag(12)
            public String language;
            /**
             * Null until the cell has produced a result.
             */
            @Tag(13)
            public Result result;
            @Tag(14)
            public String msg;

            // dataViewType represents the kind of data output expected by the
            // query executed.
            @Tag(15)
            public DataViewType dataViewType;
            // Determines if a cell should perform validations.  Default is true.
            @Tag(16)
            public boolean validationsEnabled = true;
            // Determines if the cell code should be hidden in the frontend
            @Tag(17)
            public boolean cellCodeHidden = false;
            // Chart and graph settings store user-defined settings and
            // configuration of the frontend visual representation for the
            // corresponding result dataViewType.
            @Tag(18)
            public ChartSettings chartSettings;
            @Tag(19)
            public GraphSettings graphSettings;
            @Tag(20)
            public GremlinExecutionEngine gremlinExecutionEngine;
            /**
             * Holds the cell's error as a StudioError, whose toString prints it under the name
             * ErrorDetails.
             */
            @Tag(21)
            public StudioError errorDetails;
            /**
             * Boxed Integer, so a cell with no stored height has null here instead of 0; the same
             * holds for editorHeight.
             */
            @Tag(22)
            public Integer cellHeight;
            @Tag(23)
            public Integer editorHeight;
            @Tag(24)
            public String cqlKeyspace;
            /**
             * Stored as a plain String, so nothing in this class checks it against the available
             * configurations.
             */
            @Tag(25)
            public String selectedCqlExecutionConfiguration;

            public NotebookCell() {
            }

            @Override
            public String toString() {
                // The printed order does not follow the tag order (cqlKeyspace comes right after
                // code), which matters only when someone reads the logs.
                return "NotebookCell{" +
                        "status=" + status +
                        ", code='" + code + '\'' +
                        ", cqlKeyspace='" + cqlKeyspace + '\'' +
                        ", language='" + language + '\'' +
                        ", result=" + result +
                        ", msg='" + msg + '\'' +
                        ", dataViewType=" + dataViewType +
                        ", validationsEnabled=" + validationsEnabled +
                        ", cellCodeHidden=" + cellCodeHidden +
                        ", chartSettings=" + chartSettings +
                        ", graphSettings=" + graphSettings +
                        ", gremlinExecutionEngine=" + gremlinExecutionEngine +
                        ", errorDetails=" + errorDetails +
                        ", cellHeight=" + cellHeight +
                        ", editorHeight=" + editorHeight +
                        ", selectedCqlExecutionConfiguration=" + selectedCqlExecutionConfiguration +
                        '}';
            }
        }

        // Describes a Tinkerpop Path in a Notebook.
        @SuppressWarnings("CanBeFinal")
        public static final class Path {

            public Path() {
            }

            /**
             * Final, so the lists cannot be replaced, only filled. In a Tinkerpop Path, objects
             * and labels run in parallel with one label set per object, but nothing here enforces
             * that the two lists have equal length.
             */
            @Tag(10)
            public final List<Object> objects = Lists.newArrayList();

            @Tag(11)
            public final List<Set<String>> labels = Lists.newArrayList();

            @Override
            public String toString() {
                return "Path{" +
                        "objects=" + objects +
                        ", labels=" + labels +
                        '}';
            }
        }

        // Describes a Tinkerpop TraversalMetrics in a Notebook.
        public static final class TraversalMetrics {
            public TraversalMetrics() {
            }

            @SuppressWarnings("CanBeFinal")
            public static final class Metrics extends SerializedEntity {
                /**
                 * Recursive: nested maps a name to a child Metrics, so a metrics tree can be any
                 * depth.
                 */
                public Metrics() {
                }

                @Tag(10)
                public long duration = 0;

                @Tag(11)
                public String name;

                /**
                 * LinkedHashMap keeps insertion order, so counts, nested steps and annotations
                 * print and serialize in the order they were added.
                 */
                @Tag(12)
                public final Map<String, Long> counts = new LinkedHashMap<>();

                @Tag(13)
                public final Map<String, Metrics> nested = new LinkedHashMap<>();

                @Tag(14)
                public final Map<String, Object> annotations = new LinkedHashMap<>();

                @Override
                public String toString() {
                    return "Metrics{" +
                            "duration=" + duration +
                            ", name='" + name + '\'' +
                            ", counts=" + counts +
                            ", nested=" + nested +
                            ", annotations=" + annotations +
                            '}';
                }
            }

            /**
             * Keyed by step name with insertion order kept, so the steps of a traversal stay in
             * the order they were recorded.
             */
            @Tag(10)
            public final Map<String, Metrics> metrics = new LinkedHashMap<>();

            /**
             * Primitive long, so an unset total reads as 0 and is not computed from the per-step
             * durations.
             */
            @Tag(11)
            public long totalDuration;

            @Override
            public String toString() {
                return "TraversalMetrics{" +
                        "metrics=" + metrics +
                        ", totalDuration=" + totalDuration +
                        '}';
            }
        }

        @Tag(10)
        public String connectionId;

        @Tag(11)
        public String name;

        /**
         * Both timestamps are java.time.Instant values and stay null until set.
         */
        @Tag(12)
        public Instant created;

        @Tag(13)
        public Instant lastUsed;

        @Tag(14)
        public boolean favorite;

        /**
         * Cell order in this list is the notebook's cell order, kept by the LinkedList.
         */
        @Tag(15)
        public List<NotebookCell> cells = new LinkedList<>();

        /**
         * Starts as a fresh V1DefaultSettings, so a new notebook always has a settings object.
         */
        @Tag(16)
        public V1DefaultSettings defaultSettings = new V1DefaultSettings();

        @Tag(17)
        public String graphName;

        @Tag(18)
        public String keyspaceName;

        /**
         * Primitive, like favorite, so an absent flag reads as false.
         */
        @Tag(19)
        public boolean tutorial;

        public Notebook() {
        }
    }

    // The rest of the data structures are graph-specific
    /**
     * The graph wrapper lets us reference vertices, edges and properties by
     * string ids.
     */
    @SuppressWarnings("CanBeFinal")
    public static final class Graph {

        /*
        Defines all the possible directions of a relationship in a graph, INCOMING, OUTGOING and
        BOTH.
         */
        public enum Direction {
            /**
             * The constants are OUT, IN and BOTH, which correspond to the outgoing, incoming and
             * both directions named in the comment above.
             */
            OUT,
            IN,
            BOTH
        }

        /**
         * Defines a generic way of storing properties in a Tinkerpop graph.
         */
        @SuppressWarnings({"CanBeFinal", "unused"})
        public abstract static class GraphElement extends SerializedEntity {
            // Tag 10 holds the label. The id that subclasses read in equals and toString is not
            // declared here, so it is inherited from SerializedEntity.
            @Tag(10)
            public String label;

            public GraphElement() {
            }

            @Override
            public String toString() {
                return "GraphElement{" +
                        "label='" + label + '\'' +
                        '}';
            }
        }

        /**
         * Stores a key-value pair by which properties can be looked up
         * in a Tinkerpop graph, and a value.
         */
        @SuppressWarnings("CanBeFinal")
        public static class Property<V> extends GraphElement {
            /**
             * The tags start at 100 so they do not collide with GraphElement's Tag(10); fields of
             * a subclass share one schema with their superclass, and VertexProperty continues this
             * at 200.
             */
            @Tag(100)
            public String key;

            @Tag(101)
            public V value;

            public Property() {
            }

            /**
             * Equality uses only key and value and ignores label and id. The exact class must
             * match, so a Property never equals a VertexProperty with the same key and value.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                if (o == null || getClass() != o.getClass())
                    return false;

                Property property = (Property) o;

                if (key != null ? !key.equals(property.key) : property.key != null)
                    return false;
                return value != null ? value.equals(property.value) : property.value == null;
            }

            @Override
            public int hashCode() {
                // The standard 31-multiplier combination, consistent with equals: for key "a" and
                // a null value the result is 31 * "a".hashCode() + 0 = 31 * 97 = 3007.
                int result = key != null ? key.hashCode() : 0;
                result = 31 * result + (value != null ? value.hashCode() : 0);
                return result;
            }

            @Override
            public String toString() {
                return "Property{" +
                        "key='" + key + '\'' +
                        ", value=" + value +
                        '}';
            }
        }

        /**
         * A property of a vertex, which can itself carry properties.
         */
        @SuppressWarnings("CanBeFinal")
        public static final class VertexProperty<V> extends Property<V> {
            /**
             * Holds the meta-properties attached to this vertex property, using the raw Property
             * type so that values of any type can be mixed.
             */
            @Tag(200)
            public List<Property> properties = new LinkedList<>();

            public VertexProperty() {
            }

            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                if (o == null || getClass() != o.getClass())
                    return false;

                // Unlike Property.equals, this one compares only the inherited id. Two vertex
                // properties with the same id are equal even if their keys or values differ, and
                // two with null ids are equal to each other.
                VertexProperty<?> that = (VertexProperty) o;

                return id != null ? id.equals(that.id) : that.id == null;
            }

            @Override
            public int hashCode() {
                // Hashes only the id, which keeps it consistent with equals; a null id hashes to
                // 0.
                return id != null ? id.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "VertexProperty{" +
                        "key='" + key + '\'' +
                        ", value=" + value +
                        ", properties=" + properties +
                        '}';
            }
        }

        /**
         * A Vertex contains a label and list of properties.
         */
        public static final class Vertex extends GraphElement {

            /**
             * Vertex overrides neither equals nor hashCode, so two Vertex objects are equal only
             * when they are the same instance.
             */
            @Tag(100)
            public List<VertexProperty> properties = new LinkedList<>();

            @Override
            public String toString() {
                return "Vertex{" +
                        "id ='" + id + '\'' +
                        ",label='" + label + '\'' +
                        ",properties=" + properties +
                        '}';
            }
        }

        /**
         * An Edge is a link between two graph nodes, which also contains a list of properties.
         */
        public static final class Edge extends GraphElement {
            /**
             * The end vertices are embedded as full Vertex objects, not referenced by id, so each
             * edge carries its own copy of both endpoints.
             */
            @Tag(101)
            public Vertex inVertex;

            @Tag(102)
            public Vertex outVertex;

            /**
             * Tag 103 follows the vertex tags; Edge leaves 100 unused, so that number must not be
             * given to a new Edge field without care for stored data.
             */
            @Tag(103)
            public Map<String, Property> properties = new HashMap<>();

            @Override
            public String toString() {
                return "Edge{" +
                        "id ='" + id + '\'' +
                        ",label='" + label + '\'' +
                        ", inVertex=" + inVertex +
                        ", outVertex=" + outVertex +
                        ", properties=" + properties +
                        '}';
            }
        }

        @SuppressWarnings("CanBeFinal")
        public Graph() {
        }

        /**
         * Keyed by string id, as the class comment describes. HashMap gives no ordering, so vertex
         * and edge order are not preserved.
         */
        @Tag(100)
        public Map<String, V1NotebookModel.Graph.Vertex> vertices = new HashMap<>();

        @Tag(101)
        public Map<String, V1NotebookModel.Graph.Edge> edges = new HashMap<>();
    }

    /**
     * All the error details of the studio application.
     */
    @SuppressWarnings("CanBeFinal")
    public static final class StudioError {

        public StudioError() {
        }

        /**
         * Primitive ints, so a missing code or HTTP status reads as 0.
         */
        @Tag(100)
        public int errorCode;

        @Tag(101)
        public int httpStatusCode;

        @Tag(102)
        public String message;

        @Override
        public String toString() {
            // Prints under the name ErrorDetails, matching the NotebookCell field errorDetails
            // that holds this object, not the class name.
            return "ErrorDetails{" +
                    "errorCode=" + errorCode +
                    ", httpStatusCode=" + httpStatusCode +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
