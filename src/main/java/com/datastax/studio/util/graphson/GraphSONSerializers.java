/*
 * Jackson serializers that write TinkerPop vertices, edges, properties, paths, traversal metrics,
 * explanations and predicates, plus DataStax driver tuples, UDTs and geometry values, as plain
 * JSON. The vertex, edge and vertex-property serializers pass their normalize flag down to the
 * static helpers, which pick a TreeMap or a LinkedHashMap to match it. Nested values such as
 * property values, counts, path objects and tuple components are handed back to the
 * SerializerProvider, so whatever serializers the mapper has registered, these included, apply to
 * them. No serializer keeps state beyond its normalize flag.
 */
package com.datastax.studio.util.graphson;

import com.datastax.driver.core.Duration;
import com.datastax.driver.core.TupleValue;
import com.datastax.driver.core.UDTValue;
import com.datastax.driver.dse.geometry.Distance;
import com.datastax.driver.dse.geometry.LineString;
import com.datastax.driver.dse.geometry.Point;
import com.datastax.driver.dse.geometry.Polygon;
import com.datastax.driver.dse.search.DateRange;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializerBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.tinkerpop.gremlin.process.traversal.P;
import org.apache.tinkerpop.gremlin.process.traversal.Path;
import org.apache.tinkerpop.gremlin.process.traversal.util.ConnectiveP;
import org.apache.tinkerpop.gremlin.process.traversal.util.ImmutableExplanation;
import org.apache.tinkerpop.gremlin.process.traversal.util.Metrics;
import org.apache.tinkerpop.gremlin.process.traversal.util.TraversalMetrics;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Property;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;

/**
 * The GraphSON 1.0 serializers (without embedded types) of graph elements, traversal results and
 * the driver's CQL values. Vertex ids are written as DSEGraphIdUtil formats them and edge ids as
 * their string, the forms in which the client sends them back. With normalize, properties are
 * written in key order (and multi-properties in id order), so equal elements give equal JSON.
 */
final class GraphSONSerializers {

    /**
     * Holds only nested types and static helpers.
     */
    private GraphSONSerializers() {
    }

    /**
     * Writes a vertex as one object holding id, label, type "vertex", and properties only when the
     * vertex has any.
     */
    static final class VertexJacksonSerializer extends StdSerializer<Vertex> {
        private final boolean normalize;

        VertexJacksonSerializer(final boolean normalize) {
            // The handled type tells Jackson which values this serializer is for.
            super(Vertex.class);
            this.normalize = normalize;
        }

        @Override
        public void serialize(final Vertex vertex, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartObject();
            // The head fields are written before properties because the generator emits fields in
            // call order.
            writeVertexHead(vertex, gen);
            writeVertexProperties(vertex, gen, provider, normalize);
            gen.writeEndObject();
        }
    }

    /**
     * Writes an edge with both endpoints' labels and ids. Endpoint ids go through DSEGraphIdUtil,
     * so they equal the id field of those vertices as the vertex serializer writes it.
     */
    static final class EdgeJacksonSerializer extends StdSerializer<Edge> {
        private final boolean normalize;

        EdgeJacksonSerializer(final boolean normalize) {
            super(Edge.class);
            this.normalize = normalize;
        }

        @Override
        public void serialize(final Edge edge, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartObject();
            // Edge ids use plain String.valueOf, so any map inside keeps its own entry order,
            // unlike vertex ids.
            gen.writeStringField("id", String.valueOf(edge.id()));
            gen.writeStringField("label", edge.label());
            gen.writeStringField("type", "edge");
            gen.writeStringField("inVLabel", edge.inVertex().label());
            gen.writeStringField("outVLabel", edge.outVertex().label());
            gen.writeStringField("inV", DSEGraphIdUtil.format(edge.inVertex()));
            gen.writeStringField("outV", DSEGraphIdUtil.format(edge.outVertex()));
            writeElementProperties(edge, gen, provider, normalize);
            gen.writeEndObject();
        }
    }

    /**
     * A vertex property written on its own also gets its label. For a VertexProperty, TinkerPop's
     * label is its key.
     */
    static final class VertexPropertyJacksonSerializer extends StdSerializer<VertexProperty> {
        private final boolean normalize;

        VertexPropertyJacksonSerializer(final boolean normalize) {
            super(VertexProperty.class);
            this.normalize = normalize;
        }

        @Override
        public void serialize(final VertexProperty property, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            // Passing true adds the label. When the property is nested under a vertex, false is
            // passed, because the enclosing array key already names it.
            writeVertexProperty(property, gen, provider, normalize, true);
        }
    }

    /**
     * Writes a single edge or meta property as {key, value}, with the value sent through the
     * provider.
     */
    static final class PropertyJacksonSerializer extends StdSerializer<Property> {
        PropertyJacksonSerializer() {
            super(Property.class);
        }

        @Override
        public void serialize(final Property property, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartObject();
            gen.writeStringField("key", property.key());
            provider.defaultSerializeField("value", property.value(), gen);
            gen.writeEndObject();
        }
    }

    /**
     * Durations in milliseconds, with the nested metrics of each step.
     */
    static final class TraversalMetricsJacksonSerializer extends StdSerializer<TraversalMetrics> {
        TraversalMetricsJacksonSerializer() {
            super(TraversalMetrics.class);
        }

        @Override
        public void serialize(final TraversalMetrics metrics, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartObject();
            // The duration is read in nanoseconds and converted to fractional milliseconds, so
            // 2,500,000 ns is written as 2.5.
            gen.writeNumberField("dur", toMillis(metrics.getDuration(TimeUnit.NANOSECONDS)));
            gen.writeArrayFieldStart("metrics");
            // Writes the top-level step metrics. Their nested levels are handled by the recursion
            // in writeMetrics.
            for (Metrics metric : metrics.getMetrics()) {
                writeMetrics(metric, gen, provider);
            }
            gen.writeEndArray();
            gen.writeEndObject();
        }

        /**
         * Recursive: each metric is written inside its parent's metrics array with the same
         * fields, so the JSON is as deep as the metric nesting.
         */
        private static void writeMetrics(final Metrics metrics, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartObject();
            gen.writeStringField("id", metrics.getId());
            gen.writeStringField("name", metrics.getName());
            gen.writeNumberField("dur", toMillis(metrics.getDuration(TimeUnit.NANOSECONDS)));
            // The counts and annotations maps go through the provider, which applies whatever
            // serializers the mapper has for their values.
            provider.defaultSerializeField("counts", metrics.getCounts(), gen);
            provider.defaultSerializeField("annotations", metrics.getAnnotations(), gen);
            // A leaf metric has no metrics key at all, rather than an empty array.
            if (!metrics.getNested().isEmpty()) {
                gen.writeArrayFieldStart("metrics");
                for (Metrics nested : metrics.getNested()) {
                    writeMetrics(nested, gen, provider);
                }
                gen.writeEndArray();
            }
            gen.writeEndObject();
        }

        private static double toMillis(final long nanos) {
            // Dividing by a double avoids integer division, which would drop the fraction; 1,500
            // ns gives 0.0015.
            return nanos / 1_000_000d;
        }
    }

    /**
     * An explanation is shown as its printed table.
     */
    static final class ImmutableExplanationJacksonSerializer extends StdSerializer<ImmutableExplanation> {
        ImmutableExplanationJacksonSerializer() {
            super(ImmutableExplanation.class);
        }

        @Override
        public void serialize(final ImmutableExplanation explanation, final JsonGenerator gen,
                              final SerializerProvider provider) throws IOException {
            // The printed explanation is a multi-line text written as one JSON string.
            gen.writeString(explanation.prettyPrint());
        }
    }

    static final class PathJacksonSerializer extends StdSerializer<Path> {
        PathJacksonSerializer() {
            super(Path.class);
        }

        @Override
        public void serialize(final Path path, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartObject();
            // Each entry of labels is the set of labels of the object at the same index in
            // objects, and an unlabelled step gives an empty array.
            provider.defaultSerializeField("labels", path.labels(), gen);
            provider.defaultSerializeField("objects", path.objects(), gen);
            gen.writeEndObject();
        }
    }

    static final class TinkerGraphJacksonSerializer extends StdSerializer<TinkerGraph> {
        TinkerGraphJacksonSerializer() {
            super(TinkerGraph.class);
        }

        @Override
        public void serialize(final TinkerGraph graph, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartObject();
            gen.writeArrayFieldStart("vertices");
            // Vertices are written first and then edges, each in the order the graph iterates
            // them, and each through the provider, so the mapper's vertex and edge serializers and
            // their normalize setting apply.
            Iterator<Vertex> vertices = graph.vertices();
            while (vertices.hasNext()) {
                provider.defaultSerializeValue(vertices.next(), gen);
            }
            gen.writeEndArray();
            gen.writeArrayFieldStart("edges");
            Iterator<Edge> edges = graph.edges();
            while (edges.hasNext()) {
                provider.defaultSerializeValue(edges.next(), gen);
            }
            gen.writeEndArray();
            gen.writeEndObject();
        }
    }

    /**
     * A tuple as the array of its components.
     */
    static final class CqlTupleJacksonSerializer extends StdSerializer<TupleValue> {
        CqlTupleJacksonSerializer() {
            super(TupleValue.class);
        }

        @Override
        public void serialize(final TupleValue tuple, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartArray();
            // The count comes from the tuple's type, so every position is written, and an unset
            // component is written as null; for example, a tuple<int,text> holding (1,'a') gives
            // [1,"a"].
            int size = tuple.getType().getComponentTypes().size();
            for (int i = 0; i < size; i++) {
                provider.defaultSerializeValue(tuple.getObject(i), gen);
            }
            gen.writeEndArray();
        }
    }

    /**
     * A user defined type value as an object of its fields.
     */
    static final class CqlUDTJacksonSerializer extends StdSerializer<UDTValue> {
        CqlUDTJacksonSerializer() {
            super(UDTValue.class);
        }

        @Override
        public void serialize(final UDTValue udt, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartObject();
            // Fields follow the order the UDT type declares them in, and each value goes through
            // the provider.
            for (String field : udt.getType().getFieldNames()) {
                provider.defaultSerializeField(field, udt.getObject(field), gen);
            }
            gen.writeEndObject();
        }
    }

    /**
     * Geometries (as well-known text), distances, durations and date ranges are written as their
     * CQL literal.
     */
    static class CqlLiteralJacksonSerializer<T> extends ToStringSerializerBase {
        /**
         * ToStringSerializerBase writes the result of valueToString as a JSON string. T only ties
         * each subclass to the class it handles.
         */
        CqlLiteralJacksonSerializer(final Class<T> type) {
            super(type);
        }

        @Override
        public String valueToString(final Object value) {
            return value.toString();
        }
    }

    /**
     * Each subclass only fixes its handled class, so that it can be registered for that type.
     */
    static final class CqlLineStringJacksonSerializer extends CqlLiteralJacksonSerializer<LineString> {
        CqlLineStringJacksonSerializer() {
            super(LineString.class);
        }
    }

    static final class CqlPointJacksonSerializer extends CqlLiteralJacksonSerializer<Point> {
        CqlPointJacksonSerializer() {
            super(Point.class);
        }
    }

    static final class CqlPolygonJacksonSerializer extends CqlLiteralJacksonSerializer<Polygon> {
        CqlPolygonJacksonSerializer() {
            super(Polygon.class);
        }
    }

    static final class CqlDistanceJacksonSerializer extends CqlLiteralJacksonSerializer<Distance> {
        CqlDistanceJacksonSerializer() {
            super(Distance.class);
        }
    }

    static final class CqlDurationJacksonSerializer extends CqlLiteralJacksonSerializer<Duration> {
        CqlDurationJacksonSerializer() {
            super(Duration.class);
        }
    }

    static final class CqlDateRangeJacksonSerializer extends CqlLiteralJacksonSerializer<DateRange> {
        CqlDateRangeJacksonSerializer() {
            super(DateRange.class);
        }
    }

    /**
     * A predicate as its name and value; "and" and "or" take the list of their predicates as value.
     */
    static final class CqlPJacksonSerializer extends StdSerializer<P> {
        CqlPJacksonSerializer() {
            super(P.class);
        }

        @Override
        public void serialize(final P p, final JsonGenerator gen, final SerializerProvider provider)
                throws IOException {
            gen.writeStartObject();
            // A connective is told apart by its simple class name: a name starting with And gives
            // "and", and any other gives "or".
            if (p instanceof ConnectiveP) {
                gen.writeStringField("predicate", p.getClass().getSimpleName().startsWith("And") ? "and" : "or");
                gen.writeArrayFieldStart("value");
                for (Object predicate : ((ConnectiveP<?>) p).getPredicates()) {
                    // Each child is written by the same method as its own object. For example,
                    // P.gt(1).and(P.lt(5)) gives
                    // {"predicate":"and","value":[{"predicate":"gt","value":1},{"predicate":"lt","value":5}]}.
                    serialize((P) predicate, gen, provider);
                }
                gen.writeEndArray();
            } else {
                // The bi-predicate's string, such as gt or within, becomes the predicate name. The
                // value goes through the provider, so a list value is written as an array.
                gen.writeStringField("predicate", p.getBiPredicate().toString());
                provider.defaultSerializeField("value", p.getValue(), gen);
            }
            gen.writeEndObject();
        }
    }

    /**
     * Writes only fields, without starting or ending an object, so the caller owns the enclosing
     * object.
     */
    static void writeVertexHead(final Vertex vertex, final JsonGenerator gen) throws IOException {
        gen.writeStringField("id", DSEGraphIdUtil.format(vertex));
        gen.writeStringField("label", vertex.label());
        gen.writeStringField("type", "vertex");
    }

    /**
     * "properties": each key with the list of its vertex properties (id, value and their own
     * properties); left out when the vertex has none.
     */
    static void writeVertexProperties(final Vertex vertex, final JsonGenerator gen, final SerializerProvider provider,
                                      final boolean normalize) throws IOException {
        // Groups multi-properties by key. TreeMap gives key order when normalizing, and
        // LinkedHashMap keeps the graph's order otherwise. For example, two email properties and
        // one name give {"email":[…,…],"name":[…]}.
        Map<String, List<VertexProperty<Object>>> byKey = normalize ? new TreeMap<>() : new LinkedHashMap<>();
        vertex.properties().forEachRemaining(property ->
                byKey.computeIfAbsent(property.key(), key -> new ArrayList<>()).add(property));
        // With no properties, no properties field is written at all.
        if (byKey.isEmpty()) {
            return;
        }
        gen.writeObjectFieldStart("properties");
        for (Map.Entry<String, List<VertexProperty<Object>>> entry : byKey.entrySet()) {
            List<VertexProperty<Object>> properties = entry.getValue();
            if (normalize) {
                // Sorting compares ids as strings, so an id of 10 sorts before 9.
                properties.sort(Comparator.comparing(property -> String.valueOf(property.id())));
            }
            gen.writeArrayFieldStart(entry.getKey());
            for (VertexProperty<Object> property : properties) {
                writeVertexProperty(property, gen, provider, normalize, false);
            }
            gen.writeEndArray();
        }
        gen.writeEndObject();
    }

    static void writeVertexProperty(final VertexProperty<?> property, final JsonGenerator gen,
                                    final SerializerProvider provider, final boolean normalize,
                                    final boolean includeLabel) throws IOException {
        gen.writeStartObject();
        // The id and value go through the provider, so each is written by whatever serializer
        // matches its runtime type.
        provider.defaultSerializeField("id", property.id(), gen);
        provider.defaultSerializeField("value", property.value(), gen);
        if (includeLabel) {
            gen.writeStringField("label", property.label());
        }
        // Meta-properties of the vertex property are written as a flat key-to-value map.
        writeElementProperties(property, gen, provider, normalize);
        gen.writeEndObject();
    }

    /**
     * "properties": key to value of the element's (single) properties; left out when there are
     * none.
     */
    static void writeElementProperties(final Element element, final JsonGenerator gen, final SerializerProvider provider,
                                       final boolean normalize) throws IOException {
        // A key that appears more than once keeps only its last value, because put overwrites.
        Map<String, Object> properties = normalize ? new TreeMap<>() : new LinkedHashMap<>();
        element.properties().forEachRemaining(property -> properties.put(property.key(), property.value()));
        if (!properties.isEmpty()) {
            // The map goes through the provider, so each value is written by the mapper's
            // registered serializers.
            provider.defaultSerializeField("properties", properties, gen);
        }
    }
}
