/*
 * Serializes a star graph's center vertex to JSON with Jackson. serialize opens the object and
 * writes the vertex head through GraphSONSerializers. It then writes the out-edges before the
 * in-edges, then the vertex properties, and closes the object. writeEdges collects the vertex's
 * edges of one direction into a map keyed by label. Each edge is written as an object with its id,
 * the vertex at its other end and its properties. The normalize flag, fixed at construction, sorts
 * labels and edge ids instead of keeping read order, and is also handed to the property writers.
 */
package com.datastax.studio.util.graphson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.util.star.StarGraph;

/**
 * Writes the vertex of a star graph (GraphSON 1.0 adjacency form): the vertex with its
 * properties, and its edges of the wrapped direction grouped by label, as "outE" (each edge with
 * its inV) and "inE" (each with its outV). A null direction writes no edges.
 */
class StarGraphGraphSONSerializer extends StdSerializer<StarGraphGraphSONSerializer.DirectionalStarGraph> {

    /**
     * When true, labels and the edges under each label are written in sorted order, and property
     * writing gets the flag too.
     */
    private final boolean normalize;

    StarGraphGraphSONSerializer(final boolean normalize) {
        super(DirectionalStarGraph.class);
        this.normalize = normalize;
    }

    @Override
    public void serialize(final DirectionalStarGraph starGraph, final JsonGenerator gen,
                          final SerializerProvider provider) throws IOException {
        Vertex vertex = starGraph.starGraph.getStarVertex();
        gen.writeStartObject();
        GraphSONSerializers.writeVertexHead(vertex, gen);
        // BOTH passes this test and the next one, while a null direction passes neither, so no
        // edge field is written.
        if (starGraph.direction == Direction.OUT || starGraph.direction == Direction.BOTH) {
            writeEdges("outE", vertex, Direction.OUT, gen, provider);
        }
        if (starGraph.direction == Direction.IN || starGraph.direction == Direction.BOTH) {
            writeEdges("inE", vertex, Direction.IN, gen, provider);
        }
        GraphSONSerializers.writeVertexProperties(vertex, gen, provider, normalize);
        gen.writeEndObject();
    }

    private void writeEdges(final String field, final Vertex vertex, final Direction direction,
                            final JsonGenerator gen, final SerializerProvider provider) throws IOException {
        // A TreeMap orders labels alphabetically; a LinkedHashMap keeps the order in which each
        // label is first met in the edge iterator.
        Map<String, List<Edge>> byLabel = normalize ? new TreeMap<>() : new LinkedHashMap<>();
        vertex.edges(direction).forEachRemaining(edge ->
                byLabel.computeIfAbsent(edge.label(), label -> new ArrayList<>()).add(edge));
        // With no edges in this direction the field is left out entirely rather than written as an
        // empty object.
        if (byLabel.isEmpty()) {
            return;
        }
        gen.writeObjectFieldStart(field);
        for (Map.Entry<String, List<Edge>> entry : byLabel.entrySet()) {
            List<Edge> edges = entry.getValue();
            if (normalize) {
                // Ids are compared as strings, so an edge with id 10 comes before one with id 9.
                edges.sort(Comparator.comparing(edge -> String.valueOf(edge.id())));
            }
            gen.writeArrayFieldStart(entry.getKey());
            for (Edge edge : edges) {
                gen.writeStartObject();
                gen.writeStringField("id", String.valueOf(edge.id()));
                // The neighbour is the far end of the edge: the in-vertex of an out-edge, the
                // out-vertex of an in-edge.
                Vertex other = direction == Direction.OUT ? edge.inVertex() : edge.outVertex();
                gen.writeStringField(direction == Direction.OUT ? "inV" : "outV", DSEGraphIdUtil.format(other));
                GraphSONSerializers.writeElementProperties(edge, gen, provider, normalize);
                gen.writeEndObject();
            }
            gen.writeEndArray();
        }
        gen.writeEndObject();
    }

    /**
     * A star graph to be written with its edges of one direction (IN, OUT, BOTH), or none (null).
     */
    static final class DirectionalStarGraph {
        private final StarGraph starGraph;
        /**
         * Null means no edges are written; see serialize.
         */
        private final Direction direction;

        DirectionalStarGraph(final StarGraph starGraph, final Direction direction) {
            this.starGraph = starGraph;
            this.direction = direction;
        }
    }
}
