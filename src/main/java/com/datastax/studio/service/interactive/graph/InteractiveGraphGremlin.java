/*
 * Builds the Groovy scripts and bound parameters that Studio submits to the graph server for two
 * interactive-graph operations: expanding a vertex's neighbourhood, and counting the labels of a
 * vertex's adjacent edges. Each builder returns an immutable map with a "params" entry and a
 * "code" entry, and callers read those two keys to submit the request. Both scripts first try the
 * plain g source. If that throws, they probe the graph size against a shared scan limit. A graph
 * that reaches the limit is retried with 'ignore-unindexed'; a smaller one is retried on the
 * source bound as dev.
 */
package com.datastax.studio.service.interactive.graph;

import com.datastax.studio.util.graphson.DSEGraphIdUtil;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.Edge;

/**
 * Static-only holder; the Groovy scripts depend on the exact parameter names put into each params
 * map, so renaming a key on one side breaks the script.
 */
public class InteractiveGraphGremlin {
    /**
     * Bound as scanLimit in both scripts. If counting up to this many vertices returns exactly
     * this many, the graph is treated as large and the retry uses 'ignore-unindexed' on g instead
     * of dev.
     */
    private static final int GRAPH_SCAN_SIZE_LIMIT = 10000;
    
    /**
     * Sent to the script as its constant name and compared there against the literals 'NONE' and
     * 'SELECTED_LABELS', so renaming a constant changes script behaviour. NONE skips the second
     * edge pass. SELECTED_LABELS limits that pass to labelsToExpand, and ALL takes every edge
     * between the new vertices and the subgraph.
     */
    public static enum EdgePopulationStrategy {
        NONE, ALL, SELECTED_LABELS
    }
    
    /**
     * Groovy script expanding the neighborhood of the vertex targetId.
     * Returns a single list holding the new vertices followed by the new edges.
     */
    private static final String NEIGHBOURHOOD_EXPANSION_GROOVY =
                    "String[] labelsToExpand = labelsToExpand_in;\n" +
                    "String[] existingEdgeIds = existingEdgeIds_in;\n" +
                    "String[] existingVertexIds = existingVertexIds_in;\n" +
                    "def expansion = {source->\n" +
                    "    def t = source.V(targetId);\n" +
                    "    t = labelsToExpand == null ? t.bothE() : t.bothE(labelsToExpand);\n" +
                    "    // There is a DSE/TinkerPop bug that causes an exception to be thrown if you try to filter on an empty list, so make sure we dont do that.\n" +
                    "    t = existingEdgeIds.length == 0 ? t : t.has(id, without(existingEdgeIds));\n" +
                    "    // .dedup() because self-linking edges are emitted twice. as('e') to save this edge for later.\n" +
                    "    t = t.dedup().as('e').\n" +
                    "    //     Make sure this new edge doesn't put our vertex count over the new limit.\n" +
                    "        otherV().limit(newVertexLimit).as('v').\n" +
                    "    //     Didn't go over the limit, so store this edge.\n" +
                    "        select('e').store('edges').\n" +
                    "    //     ...and if the vertex is new, then save that too.\n" +
                    "        select('v').has(id, without(existingVertexIds)).store('vertices').\n" +
                    "    //     cap off the map of the vertices and edges.\n" +
                    "        cap('vertices', 'edges');\n" +
                    "    def newElements = t.next();\n" +
                    "    \n" +
                    "    if (!edgePopulationStrategy.equals('NONE') && !newElements['vertices'].isEmpty()) {\n" +
                    "        def allEdgeIds = existingEdgeIds as Set;\n" +
                    "        allEdgeIds.addAll(newElements['edges']*.id()*.toString());\n" +
                    "        def allVertexIds = new HashSet().plus(existingVertexIds*.toString()).plus(newElements['vertices']*.id()*.toString());\n" +
                    "        def newVerticesPlusTarget = newElements['vertices'].plus(g.V(targetId).next());\n" +
                    "    // For all newly retrieved vertices...\n" +
                    "        t = source.with('ignore-unindexed').V(newElements['vertices']*.id());\n" +
                    "        if (edgePopulationStrategy.equals('SELECTED_LABELS')) {\n" +
                    "    //         grab edges w/ a label matching the labelsToExpand\n" +
                    "            t = labelsToExpand == null ? t.bothE() : t.bothE(labelsToExpand);\n" +
                    "        } else {\n" +
                    "    //         grab all all common edges\n" +
                    "            t = t.bothE();\n" +
                    "        }\n" +
                    "    //     Filter out existing edges\n" +
                    "        t = t.has(id, without(allEdgeIds)).as('e').\n" +
                    "    //          Make sure other vertex is within the subgraph.\n" +
                    "            otherV().has(id, within(allVertexIds)).select('e');\n" +
                    "    //     Finally, add the populated edges to the subgraph.\n" +
                    "        newElements['edges'] = newElements['edges'].plus(t.toList());\n" +
                    "        }\n" +
                    "    newElements;\n" +
                    "}\n" +
                    "def newElements;\n" +
                    "try {\n" +
                    "   newElements = expansion.call(g)\n" +
                    "}\n" +
                    "catch(e) {\n" +
                    "   if(g.V().limit(scanLimit).count().next() == scanLimit) {\n" +
                    "     newElements = expansion.call(g.with('ignore-unindexed'));\n" +
                    "   }\n" +
                    "   else {\n" +
                    "     newElements = expansion.call(dev);  \n" +
                    "   }\n" +
                    "}\n" +
                    "// Pack the result into a single list so it can be iteratively streamed back to Studio\n" +
                    "def retList = new ArrayList();\n" +
                    "retList.addAll(newElements['vertices']);\n" +
                    "retList.addAll(newElements['edges']);\n" +
                    "retList;";

    /**
     * Builds params and Gremlin query expanding the given vertex.
     */
    public static Map<String, Object> buildExpandNeighborhood(final Object targetId,
                                                              final Object[] existingVertexIds,
                                                              final Object[] existingEdgeIds,
                                                              final List<String> labelsToExpand,
                                                              final EdgePopulationStrategy edgePopulationStrategy,
                                                              final int newVertexLimit) {
        // Keys ending in _in are copied into typed String[] variables at the top of the script.
        Map<String, Object> params = new HashMap<>();
        // Ids are converted to strings because the script declares String[] and filters with
        // without(), so each id must match the server's string form. A null element here throws a
        // NullPointerException.
        params.put("existingVertexIds_in",
                   Arrays.stream(existingVertexIds).map((o) -> o.toString()).toArray());
        params.put("existingEdgeIds_in",
                   Arrays.stream(existingEdgeIds).map((o) -> o.toString()).toArray());
        // A null or empty list becomes null, which the script treats as "expand every label" by
        // calling bothE() with no arguments; for example, [] and null both expand all labels.
        params.put("labelsToExpand_in",
                   labelsToExpand == null || labelsToExpand.size() == 0
                   ? null
                   : labelsToExpand.toArray(new String[0]));
        params.put("targetId", targetId);
        params.put("edgePopulationStrategy", edgePopulationStrategy.toString());
        // The script applies this to otherV().limit(). It caps how many edge and neighbour pairs
        // are kept before existing vertices are filtered out, so fewer new vertices than this can
        // come back.
        params.put("newVertexLimit", newVertexLimit);
        params.put("scanLimit",GRAPH_SCAN_SIZE_LIMIT);

        // The returned map is immutable, but the params HashMap inside it is not.
        return ImmutableMap.<String, Object>builder()
                           .put("params", params)
                           .put("code", NEIGHBOURHOOD_EXPANSION_GROOVY)
                           .build();
    }
    
    /**
     * Returns a one-element list holding a map from edge label to count. The caller reads the
     * first result as that map. Edges already in the subgraph are excluded, and at most 1,000,000
     * edges are counted. In the large-graph fallback, every edge label the schema links to this
     * vertex's label is first set to 'unknown'. The retry then overwrites those entries with real
     * counts where it finds edges.
     */
    public static final String EDGE_GROUP_COUNT_GROOVY = 
        "def vertexLabel = g.V(vertexId).label().next()\n" + 
        "def edgeLabels = [:]\n" + 
        "def traversal = {source->source.V(vertexId)\n" + 
        "  .bothE()\n" + 
        "  .dedup()\n" + 
        "  .where(id()\n" + 
        "  .is(without(existingEdgeIds)))\n" + 
        "  .limit(1_000_000)\n" + 
        "  .groupCount()\n" + 
        "  .by(label())\n" + 
        "  .next()\n" + 
        "  .each {edgeLabels[it.key] = it.value}\n" + 
        "}\n" + 
        "try {\n" +
        "   traversal.call(g)\n" + 
        "}\n" + 
        "catch(e) {\n" +
        "   if(g.V().limit(scanLimit).count().next() == scanLimit) {\n" +
        "       schema.traversal().V()\n" + 
        "         .hasLabel('vertexLabel')\n" + 
        "         .has('name', vertexLabel)\n" + 
        "         .as('sourceVertexLabel')\n" + 
        "         .bothE('incident')\n" + 
        "         .inV()\n" + 
        "         .out('of')\n" + 
        "         .hasLabel('edgeLabel')\n" + 
        "         .values('name')\n" + 
        "         .each { edgeLabels[it] = 'unknown' }\n" + 
        "       traversal.call(g.with('ignore-unindexed'))\n" + 
        "   }\n" + 
        "   else {\n" + 
        "       traversal.call(dev)\n" + 
        "   }\n" + 
        "}\n" + 
        "[edgeLabels]";

    /**
     * Builds Tinkerpop traversal to groupCount the edges adjacent to the given vertexId.
     * Filters out edges within the given subgraph.
     */
    public static ImmutableMap<String, Object> buildAdjacencyGroupCount(String vertexId,
                                                                        Map<String, Set> cellResultGraph) {
        // Only the keys vertexId, scanLimit and existingEdgeIds are bound, matching the names the
        // script reads.
        Map<String, Object> params = new HashMap<>();
        
        params.put("vertexId", vertexId);
        // Only subgraph edges that touch vertexId are sent as exclusions, because only those can
        // appear in bothE() from that vertex. Endpoints are compared through DSEGraphIdUtil.format
        // against the vertexId string, and a missing "edges" key throws a NullPointerException.
        Object[] existingEdgeIds = cellResultGraph.get("edges").stream()
                        .filter(it -> {
                            Edge e = (Edge)it;
                            return DSEGraphIdUtil.format(e.inVertex()).equals(vertexId) ||
                            DSEGraphIdUtil.format(e.outVertex()).equals(vertexId);
                        })
                        .map(e -> ((Edge)e).id()).toArray();
        params.put("scanLimit", GRAPH_SCAN_SIZE_LIMIT);
        params.put("existingEdgeIds", existingEdgeIds);

        return ImmutableMap.<String, Object>builder()
                        .put("params", params)
                        .put("code", EDGE_GROUP_COUNT_GROOVY)
                        .build();
    }
}
