/*
 * Tests the GraphSON mapper Studio builds. A TinkerGraph is written as lists of vertices and edges
 * with ids as text, each edge naming its endpoints and its in-vertex's label. A detached vertex is
 * written the same as the attached one, map ids are formatted in key order, and TinkerPop
 * predicates are written as a name and a value.
 */
package com.datastax.studio.util.graphson;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.tinkerpop.gremlin.process.traversal.P;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedFactory;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;
import org.junit.Test;

public class GraphSONMapperTest {

    /**
     * One mapper for all tests, built with the default GraphSONMapper settings.
     */
    private final ObjectMapper mapper = GraphSONMapper.build().create().createMapper();

    @Test
    public void graphIsWrittenAsGraphSONWithTheIdsTheClientSendsBack() throws Exception {
        TinkerGraph graph = TinkerGraph.open();
        Vertex marko = graph.addVertex(T.id, 1, T.label, "person", "name", "marko");
        Vertex lop = graph.addVertex(T.id, 3, T.label, "software");
        marko.addEdge("created", lop, T.id, 9, "weight", 0.4);

        // Written and parsed back, so fields are checked as JSON nodes rather than as text.
        JsonNode json = mapper.readTree(mapper.writeValueAsString(graph));
        JsonNode vertex = json.get("vertices").get(0);
        // The integer id 1 comes out as text, so ids are compared with asText.
        assertEquals("1", vertex.get("id").asText());
        assertEquals("vertex", vertex.get("type").asText());
        // A vertex property is a list of value objects, whereas the edge's weight below is a plain
        // value.
        assertEquals("marko", vertex.get("properties").get("name").get(0).get("value").asText());
        JsonNode edge = json.get("edges").get(0);
        assertEquals("9", edge.get("id").asText());
        assertEquals("1", edge.get("outV").asText());
        assertEquals("3", edge.get("inV").asText());
        // The edge also carries its in-vertex's label, software for vertex 3.
        assertEquals("software", edge.get("inVLabel").asText());
        assertEquals(0.4, edge.get("properties").get("weight").asDouble(), 0);

        // Detached with its properties, the vertex must serialise exactly like the one in the
        // graph.
        JsonNode detached = mapper.readTree(mapper.writeValueAsString(DetachedFactory.detach(marko, true)));
        assertEquals(vertex, detached);
    }

    @Test
    public void mapIdsAreFormattedInKeyOrder() {
        Map<String, Object> id = new LinkedHashMap<>();
        id.put("~label", "person");
        id.put("community_id", 7);
        TinkerGraph graph = TinkerGraph.open();
        Vertex vertex = graph.addVertex(T.id, id);
        // The keys were put in as ~label then community_id but come out in key order, community_id
        // first.
        assertEquals("{community_id=7, ~label=person}", DSEGraphIdUtil.format(vertex));
    }

    @Test
    public void predicatesAreWrittenByNameAndValue() throws Exception {
        assertEquals("{\"predicate\":\"gt\",\"value\":3}", mapper.writeValueAsString(P.gt(3)));
        // A compound predicate nests: the value of and is the list of its parts, each written the
        // same way.
        assertEquals("{\"predicate\":\"and\",\"value\":[{\"predicate\":\"gt\",\"value\":1},{\"predicate\":\"lt\",\"value\":5}]}",
                mapper.writeValueAsString(P.gt(1).and(P.lt(5))));
    }
}
