/*
 * Runs Gremlin code from a notebook cell on a remote server and turns the returned objects into a
 * typed Result, optionally running only a selected substring of the cell. The public execute picks
 * the traversal source from the engine and calls the private execute. That method reads up to the
 * configured number of results and folds their kinds into one type. For vertex, edge or graph
 * results it then sends follow-up traversals through the same client to load element properties,
 * missing edge endpoints and edges between returned vertices. Asynchronous failures are unwrapped
 * into specific errors, and the notebook's schema is refreshed after every run, whether it
 * succeeded or failed.
 */
package com.datastax.studio.execution.gremlin;

import com.datastax.studio.api.common.errors.GraphNotSet;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.errors.StudioGremlinExecutionException;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.client.gremlin.GraphResultsAndWarnings;
import com.datastax.studio.client.gremlin.GremlinClient;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import io.netty.handler.codec.CorruptedFrameException;

import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.tinkerpop.gremlin.driver.exception.ResponseException;
import org.apache.tinkerpop.gremlin.process.traversal.Path;
import org.apache.tinkerpop.gremlin.process.traversal.util.ImmutableExplanation;
import org.apache.tinkerpop.gremlin.process.traversal.util.TraversalMetrics;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Property;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedEdge;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedVertex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

/**
 * Executes and deserializes Gremlin queries.
 */
@Component
@Singleton
@DependsOn("gremlinServerStandaloneRunner")
public class GremlinExecutor {

    private static final Logger logger = LoggerFactory.getLogger(GremlinExecutor.class);

    /**
     * Used to populate the neighborhood of a returned vertex set. For each vertex the outgoing
     * edges are loaded up to partitionScanEdgeLimit and filtered by target id in the script; when
     * the limit is hit, the filtering is done in the traversal instead.
     */
    private static final String populateNeighborhoodGroovy =
        "def res = [] as HashSet \n"
        + "for (currId in ids) {\n"
        + "    // First, try to load all outgoing edges\n"
        + "    edges = g.V(currId).outE().limit(partitionScanEdgeLimit).toList()\n"
        + "    // If we did not hit the limit, manually filter by 'out' vertex IDs\n"
        + "    if (edges.size() < partitionScanEdgeLimit) {\n"
        + "        edges.forEach{ e -> \n"
        + "            if (ids.contains(e.inVertex().id())) {\n"
        + "                res.add(e)\n"
        + "            } \n"
        + "        }\n"
        + "    }\n"
        + "    else {\n"
        + "        // If we hit the limit, assume we're dealing with a super node and filter in the traversal.\n"
        + "        // Note: This traversal will issue about size(ids) C* queries, so we do not want to run it for every ID.\n"
        + "        edges = g.V(currId).outE().filter(\n"
        + "                    inV().hasId(within(ids)) \n"
        + "                ).toList()\n"
        + "        res.addAll(edges)\n"
        + "    }\n"
        + "}\n"
        + "res";

    /**
     * The whole server message must match because matches() is used, and the bracketed group is
     * never read. A match means the variable 'g' is unbound for the notebook, and execute turns it
     * into GraphNotSet.
     */
    private static final Pattern NO_GRAPH_PATTERN = Pattern.compile("Variable 'g' in \\[(.*)\\] is unknown.");

    /**
     * Sends both the user's script and every follow-up population traversal in this class.
     */
    @Inject
    private GremlinClient client;

    /**
     * Decides whether the notebook's graph is a core graph, which selects the property-loading
     * path, and refreshes the notebook's schema after each execution.
     */
    @Inject
    private SchemaManager schemaManager;

    /**
     * When false, selection offsets are ignored and the whole cell code is sent.
     */
    @Value("${executeSelectionEnabled:true}")
    private boolean executeSelectionEnabled;

    /**
     * Traversal source for the REALTIME engine or a null engine, and for every follow-up
     * population query. The default "g" is replaced by the setter below when the property is
     * injected.
     */
    private String REAL_TIME_TRAVERSAL_SOURCE = "g";

    @Value("${traversalSources.realTimeTraversalSource:g}")
    private void setRealTimeTraversalSource(String ts) {
        REAL_TIME_TRAVERSAL_SOURCE = ts;
    }

    /**
     * Used only when the user's cell code runs on the ANALYTIC engine; follow-up population
     * queries still use the real-time source.
     */
    private String ANALYTIC_TRAVERSAL_SOURCE = "a";

    @Value("${traversalSources.analyticTraversalSource:a}")
    private void setAnalyticTraversalSource(String ts) {
        ANALYTIC_TRAVERSAL_SOURCE = ts;
    }

    /**
     * Upper bound on the values copied into a Result. For example, with a limit of 1000 and 1500
     * server results, 1000 values are kept and truncated becomes true.
     */
    private int RESULT_SIZE_LIMIT = 1000;

    @Value("${resultSizeLimit:1000}")
    private void setResultLimitSize(int resultLimitSize) {
      RESULT_SIZE_LIMIT = resultLimitSize;
    }

    /**
     * Passed to the neighborhood script as partitionScanEdgeLimit. Any vertex with at least this
     * many outgoing edges is filtered inside the traversal instead of in the script loop.
     */
    private int PARTITION_SCAN_EDGE_LIMIT = 25000;

    @Value("${partitionScanEdgeLimit:25000}")
    private void setPartitionScanEdgeLimit(int partitionScanEdgeLimit) {
      PARTITION_SCAN_EDGE_LIMIT = partitionScanEdgeLimit;
    }

    /**
     * Send a request to the server and deserialize properties from the results.
     */
    public Result execute(String notebookId,
                          String code,
                          Optional<Integer> selectionStart,
                          Optional<Integer> selectionEnd,
                          NotebookCell.GremlinExecutionEngine engine) throws ExecutionException, InterruptedException {
        // Stays 0 unless a selection is run; it is handed to StudioGremlinExecutionException
        // together with the server error.
        int lineOffset = 0;

        // A selection runs only when both ends are present and differ, so a collapsed cursor runs
        // the whole cell. substring needs 0 <= start <= end <= length. Example: code "a\nb\nc"
        // with selection 2..3 gives lineOffset 1 and runs "b".
        if(executeSelectionEnabled && selectionStart.isPresent() &&
                selectionEnd.isPresent() && !selectionStart.get().equals(selectionEnd.get())) {
            // determine line number offset
            lineOffset = lineNumberOffset(code, selectionStart.get());
            // execute only the selection
            code = code.substring(selectionStart.get(), selectionEnd.get());
        }

        logger.trace("Executing: \n" + code);
        // This is resolved before the try, so an unsupported engine throws invalidRequest without
        // reaching the schema refresh in finally.
        String traversalSource = getTraversalSource(engine);
        try {
            // The private execute blocks with join(), so asynchronous failures arrive here wrapped
            // in CompletionException.
            Result result = execute(notebookId, code, traversalSource);
            return result;
        } catch (CompletionException e) {
            // The rethrown exception appends a hint naming the maxResultSizeBytes setting and
            // keeps the CompletionException as its cause.
            if (e.getCause() instanceof CorruptedFrameException) {
                throw new CorruptedFrameException(e.getMessage() + " This parameter (\"maxResultSizeBytes\") can be configured in your Studio installation's configuration.yaml", e);
            } else if (e.getCause() instanceof ResponseException) {
                ResponseException re = (ResponseException) e.getCause();
                // A server error naming the unknown variable 'g' becomes GraphNotSet. Any other
                // server error is wrapped together with the selection's line offset.
                boolean noGraph = NO_GRAPH_PATTERN.matcher(re.getMessage()).matches();
                if (noGraph) {
                    throw new GraphNotSet();
                } else {
                    throw new StudioGremlinExecutionException(re, lineOffset);
                }
            } else {
                // Causes other than the two handled above propagate as the original
                // CompletionException.
                throw e;
            }
        } finally {
            // Runs on success and on every exception path out of the try block alike.
            schemaManager.refreshGraphSchemaByNotebook(notebookId);
        }
    }

    /**
     * Counts the newline characters before selectionStart, which is the zero-based line on which
     * the selection begins. Example: "x\ny\nz" with start 4 has newlines at 1 and 3, both below 4,
     * giving 2.
     */
    private int lineNumberOffset(String code, int selectionStart) {
        if(code == null || code.isEmpty()) return 0;

        int lineOffset = 0;
        int startIndex = 0;
        boolean done = false;

        while(!done) {
            int nextNewlinePos = code.indexOf('\n', startIndex);
            // A newline exactly at selectionStart is not counted, because that newline still ends
            // the previous line.
            if (nextNewlinePos != -1 && nextNewlinePos < selectionStart) {
                lineOffset++;
                startIndex = nextNewlinePos + 1;
            } else {
                done = true;
            }
        }
        return lineOffset;
    }

    /**
     * Logs the exception's status code with its numeric value, plus the remote exception hierarchy
     * and stack trace, printing "None" when the server sent neither.
     */
    public void logGremlinResponseException(ResponseException re) {
        logger.error("{}:\n" +
                     "Status code: {} ({})\n" +
                     "Remote Exception Hierarchy: {}\n" +
                     "Remote Stack Trace:\n{}",
                re.getClass().getCanonicalName(),
                re.getResponseStatusCode(), re.getResponseStatusCode().getValue(),
                re.getRemoteExceptionHierarchy().orElse(ImmutableList.of("None")),
                re.getRemoteStackTrace().orElse("None"));
    }

    /**
     * Submits the code with no bindings and blocks until it completes. Returns null when the
     * client yields an empty Optional or a null result iterable.
     */
    private Result execute(String notebookId, String code, String traversalSource)
        throws InterruptedException, ExecutionException {
        // The stored duration is taken before the population queries run, so it covers submission
        // and reading results only.
        long start = System.currentTimeMillis();

        final Optional<GraphResultsAndWarnings> maybeResultsAndWarnings = client.submitGremlinAsync(notebookId, code, null, traversalSource).join();
        if(maybeResultsAndWarnings.isPresent()) {
            final GraphResultsAndWarnings resultsAndWarnings = maybeResultsAndWarnings.get();
            Iterable<org.apache.tinkerpop.gremlin.driver.Result> resultSet = resultsAndWarnings.getResults();
            if(null != resultSet) {
                Iterator<org.apache.tinkerpop.gremlin.driver.Result> it = resultSet.iterator();
                Result.Type type = Result.Type.EMPTY;
                List<Object> values = new ArrayList<>();
                int count = 0;
                // Reading stops after RESULT_SIZE_LIMIT values; any remaining results stay unread
                // in the iterator.
                for (; it.hasNext() && count < RESULT_SIZE_LIMIT; count++ ) {
                    Object cur = it.next().getObject();
                    values.add(cur);
                    // The type is folded value by value, so a single differing value changes the
                    // type of the whole Result.
                    type = handleType(type, cur);
                }
                long dur = System.currentTimeMillis() - start;
                // True only when the server produced more results than the limit allowed to be
                // read.
                boolean truncated = it.hasNext();
                Result result = new Result(values, type, truncated).setDuration(dur);

                result.setWarnings(resultsAndWarnings.getWarnings());

                // May send further traversals. Their time appears in the debug log below but not
                // in the stored duration.
                populateSubgraphIfNecessary(notebookId, type, values, result);

                logger.debug("Gremlin execution: {} ms", System.currentTimeMillis() - start);
                return result;
            }
        }
        return null;
    }

    /**
     * A null engine falls back to real-time; enum values other than REALTIME and ANALYTIC produce
     * an invalid-request error.
     */
    private String getTraversalSource(NotebookCell.GremlinExecutionEngine engine) {
        String traversalSource;
        if(engine == null) {
            traversalSource = REAL_TIME_TRAVERSAL_SOURCE;
        } else {
            switch(engine) {
                case REALTIME:
                    traversalSource = REAL_TIME_TRAVERSAL_SOURCE;
                    break;
                case ANALYTIC:
                    traversalSource = ANALYTIC_TRAVERSAL_SOURCE;
                    break;
                default:
                    throw StudioError.invalidRequest(String.format("Unsupported execution engine %s", engine));
            }
        }
        return traversalSource;
    }

    private void populateSubgraphIfNecessary(String notebookId, Result.Type type, List values, Result result)
        throws ExecutionException, InterruptedException {
        // Asked before the type is checked, so schemaManager is consulted for every non-null
        // result set.
        boolean isCoreGraph = schemaManager.isCoreGraph(notebookId);

        // Only uniform vertex or edge results get a graph; a heterogeneous list that contains
        // vertices gets none.
        if (type == Result.Type.VERTEX || type == Result.Type.EDGE) {
            populateSubgraph(notebookId, values, result, isCoreGraph);
        } else if (type == Result.Type.GRAPH) {
            // Only the properties of core graph elements have to be loaded separately
            Graph sg = ((Graph) values.get(0));
            // Only the first value's elements are collected, even if several graphs were returned.
            Set<Vertex> vs = new HashSet<>();
            Set<Edge> es = new HashSet<>();
            sg.vertices().forEachRemaining(vs::add);
            sg.edges().forEachRemaining(es::add);
            // For core graphs both sets are emptied and refilled in place with detached copies
            // carrying properties; other graphs keep the elements exactly as returned.
            if (isCoreGraph) {
                populateCoreVertexProperties(notebookId, vs);
                populateCoreEdgeProperties(notebookId, es);
            }
            // Uses the same "vertices"/"edges" map shape that populateSubgraph stores.
            result.setGraph(ImmutableMap.<String, Set>builder()
                    .put("vertices", vs)
                    .put("edges", es)
                    .build());
        }
    }

    /**
     * The first value sets the type, and any later value of a different type makes it
     * HETEROGENEOUS, which then sticks. Example: vertex, vertex, edge goes VERTEX, VERTEX,
     * HETEROGENEOUS. A null counts as NULL, so vertex followed by null is heterogeneous.
     */
    private Result.Type handleType(Result.Type type, Object cur) {
        if(type == Result.Type.HETEROGENEOUS) {
            return type;
        }
        Result.Type curType = getValueType(cur);
        if(type == Result.Type.EMPTY) {
            type = curType;
        } else if(type != curType) {
            type = Result.Type.HETEROGENEOUS;
        }
        return type;
    }

    /**
     * Checks run in order, so an object implementing several of these interfaces takes the first
     * match; Map is tested before Map.Entry and List. Temporal values and explanations are
     * reported as STRING, and anything unmatched is MISC.
     */
    private Result.Type getValueType(Object val) {
        if( val == null) {
            return Result.Type.NULL;
        } else if(val instanceof Graph) {
            return Result.Type.GRAPH;
        } else if(val instanceof Vertex) {
            return Result.Type.VERTEX;
        } else if(val instanceof Edge) {
            return Result.Type.EDGE;
        } else if(val instanceof Property) {
            return Result.Type.PROPERTY;
        } else if(val instanceof Number) {
            return Result.Type.NUMBER;
        } else if(val instanceof String) {
            return Result.Type.STRING;
        } else if(val instanceof java.util.Map){
            return  Result.Type.MAP;
        } else if(val instanceof java.util.Map.Entry){
            return  Result.Type.MAP_ENTRY;
        } else if(val instanceof java.util.List){
            return  Result.Type.LIST;
        } else if(val instanceof TraversalMetrics) {
            return Result.Type.PROFILE;
        } else if(val instanceof Path) {
            return  Result.Type.PATH;
        } else if(val instanceof TemporalAccessor) {
            return  Result.Type.STRING;
        } else if(val instanceof ImmutableExplanation) {
            return  Result.Type.STRING;
        }

        return Result.Type.MISC;
    }

    /**
     * Splits the results into vertices and edges, and each kept edge adds both of its endpoints to
     * edgeBasedVertices. For non-core graphs, only elements whose id is a Map are kept.
     */
    private void populateSubgraph(String notebookId, List vals, Result result, boolean isCoreGraph)
            throws ExecutionException, InterruptedException {
        long start = System.currentTimeMillis();
        Set<Vertex> vertices = new HashSet<>();
        Set<Vertex> edgeBasedVertices = new HashSet<>();
        Set<Edge> edges = new HashSet<>();
        for(Object it : vals) {
            if (it instanceof Vertex) {
                Vertex v = (Vertex) it;
                if(!isCoreGraph && !(v.id() instanceof Map)) {
                    continue;
                }
                vertices.add(v);
            } else if (it instanceof Edge) {
                Edge e = (Edge) it;
                if(!isCoreGraph && !(e.id() instanceof Map)) {
                    continue;
                }
                edgeBasedVertices.add(e.inVertex());
                edgeBasedVertices.add(e.outVertex());
                edges.add(e);
            }
        }
        // If every element was skipped, the result's graph stays unset and no queries are sent.
        if (vertices.isEmpty() && edgeBasedVertices.isEmpty()) return;

        // Vertices are reloaded first, so the endpoint step that follows compares endpoints
        // against the reloaded set and loads only the missing ones.
        if (isCoreGraph) {
            populateCoreVertexProperties(notebookId, vertices);
            populateCoreEdgeBasedVertexProps(notebookId, vertices, edgeBasedVertices);
            populateCoreEdgeProperties(notebookId, edges);
        } else {
            populateEdgeBasedVertexProps(notebookId, vertices, edgeBasedVertices);
        }

        // Edges between the returned vertices are added only for VERTEX results, not for EDGE
        // results.
        if (result.getType().equals(Result.Type.VERTEX)) {
            populateNeighborhood(notebookId, vertices, edges, isCoreGraph);
        }

        result.setGraph(ImmutableMap.<String, Set>builder()
                .put("vertices", vertices)
                .put("edges", edges)
                .build());
        // The anonymous class's enclosing method supplies the method name for the timing line.
        logger.debug(String.format("%s elapsed: %d ms", new Object() {
        }.getClass().getEnclosingMethod().getName(), System.currentTimeMillis() - start));
    }

    /**
     * Sends one projection traversal for the given ids and adds a DetachedVertex for each returned
     * row, with properties grouped by key into lists of id/value maps. An id that the server does
     * not return leaves no vertex. It uses get(), so failures surface as ExecutionException.
     */
    private void populateCoreVertexProperties(String notebookId, Set<Vertex> vertices, List<Object> vertexIds)
        throws ExecutionException, InterruptedException {
        long start = System.currentTimeMillis();

        String code = "g.V(ids.toArray()).project(\"id\",\"label\",\"properties\")"
                + ".by(id).by(label).by(properties().group().by(key).by(project(\"id\",\"value\")"
                + ".by(id).by(value().fold()).fold()))";

        java.util.Map<String, Object> params = new HashMap<>();
        params.put("ids", vertexIds);
        final Optional<GraphResultsAndWarnings> maybeResultsAndWarnings = client.submitGremlinAsync(notebookId, code, params, REAL_TIME_TRAVERSAL_SOURCE).get();
        if(maybeResultsAndWarnings.isPresent()) {
            Iterable<org.apache.tinkerpop.gremlin.driver.Result> result = maybeResultsAndWarnings.get().getResults();
            if (null != result) {
                result.forEach(it -> {
                    Map<String, Object> valueMapProps = (Map<String, Object>) it.getObject();
                    DetachedVertex v = new DetachedVertex(valueMapProps.get("id"), (String) valueMapProps.get("label"), (Map) valueMapProps.get("properties"));
                    vertices.add(v);
                });
            }
        }

        logger.debug(String.format("%s elapsed: %d ms", new Object() {
        }.getClass().getEnclosingMethod().getName(), System.currentTimeMillis() - start));
    }

    /**
     * Replaces the set's content in place: it collects the ids, clears the set, then refills it
     * from the server. Callers see the loaded vertices through the same set object.
     */
    public void populateCoreVertexProperties(String notebookId, Set<Vertex> vertices) throws ExecutionException, InterruptedException {
        if (vertices.size() == 0) return;

        List<Object> vertexIds = vertices.stream().map(Element::id).collect(Collectors.toList());
        vertices.clear();

        populateCoreVertexProperties(notebookId, vertices, vertexIds);
    }


    /**
     * Loads the properties of the edge endpoints that are not already among the given vertices
     * and adds them to the vertices.
     */
    private void populateCoreEdgeBasedVertexProps(String notebookId, Set<Vertex> vertices, Set<Vertex> edgeBasedVertices)
            throws ExecutionException, InterruptedException {
        // Nothing to load when no edge endpoints were collected.
        if (edgeBasedVertices.size() == 0) return;

        List<Object> vertexIds = new ArrayList<>();
        edgeBasedVertices.forEach(v -> {
            // Endpoints whose vertex is already in the set are skipped, so only missing vertices
            // are fetched.
            if(!vertices.contains(v)) {
                vertexIds.add(v.id());
            }
        });

        populateCoreVertexProperties(notebookId, vertices, vertexIds);
    }

    /**
     * Replaces the given edges with detached copies carrying the properties loaded by an additional traversal.
     */
    public void populateCoreEdgeProperties(String notebookId, Set<Edge> edges) throws ExecutionException, InterruptedException {
        // With no edges, the set is left untouched and no query is sent.
        if (edges.size() == 0) return;

        long start = System.currentTimeMillis();

        String code = "g.E(ids.toArray()).valueMap(true)";

        java.util.Map<String, Object> params = new HashMap<>();

        List<Object> edgeIds = edges.stream().map(Element::id).collect(Collectors.toList());
        params.put("ids", edgeIds);

        // Create id to inv/outV map for repopulation
        Map<Object, Edge> edgeIdValueMap = new HashMap<>();
        // The valueMap rows lack endpoints, so the original edges are indexed by id before the set
        // is cleared and refilled. The out and in vertex ids and labels are copied from them.
        edges.forEach(edge -> edgeIdValueMap.put(edge.id(), edge));
        edges.clear();

        final Optional<GraphResultsAndWarnings> maybeResultsAndWarnings = client.submitGremlinAsync(notebookId, code, params, REAL_TIME_TRAVERSAL_SOURCE).get();
        if(maybeResultsAndWarnings.isPresent()) {
            Iterable<org.apache.tinkerpop.gremlin.driver.Result> result = maybeResultsAndWarnings.get().getResults();
            if (null != result) {
                result.forEach(it -> {
                    Map<Object, Object> gremlinValueMapProps = (java.util.Map<Object, Object>) it.getObject();
                    Map<String, Object> valueMapProps = new HashMap<>();
                    // These defaults stay only if a row carries no T.id or T.label entry.
                    Object id = "";
                    String label = "";

                    Iterator<Map.Entry<Object, Object>> valMapIterator = gremlinValueMapProps.entrySet().iterator();
                    while(valMapIterator.hasNext()) {
                        Map.Entry<Object, Object> next = valMapIterator.next();
                        Object key = next.getKey();
                        // valueMap(true) mixes the T.id and T.label tokens with property-name
                        // keys. The tokens become the edge's id and label, and every other key is
                        // stringified into the property map.
                        if (key instanceof T && "id".equals(((T) key).name())) {
                            id = next.getValue();
                        } else if (key instanceof T && "label".equals(((T) key).name())) {
                            label = (String) next.getValue();
                        } else {
                            valueMapProps.put(key.toString(), next.getValue());
                        }
                    }
                    // The id returned by the server must equal, by equals and hashCode, the id of
                    // an edge that was sent, for the lookup to find the original.
                    Edge originalEdge = edgeIdValueMap.get(id);
                    edges.add(new DetachedEdge(id, label, valueMapProps,
                            originalEdge.outVertex().id(), originalEdge.outVertex().label(),
                            originalEdge.inVertex().id(), originalEdge.inVertex().label()));
                });
            }
        }
        logger.debug(String.format("%s elapsed: %d ms", new Object() {
        }.getClass().getEnclosingMethod().getName(), System.currentTimeMillis() - start));
    }


    /**
     * Non-core path: the missing endpoints are fetched with a plain g.V and added as returned,
     * without a property projection.
     */
    private void populateEdgeBasedVertexProps(String notebookId, Set<Vertex> vertices, Set<Vertex> edgeBasedVertices)
            throws ExecutionException, InterruptedException {
        // Loads the edge endpoints that are not already among the given vertices
        if (edgeBasedVertices.size() == 0) return;

        long start = System.currentTimeMillis();

        String code = "g.V(ids.toArray())";

        java.util.Map<String, Object> params = new HashMap<>();

        List<Object> vertexIds = new ArrayList<>();
        edgeBasedVertices.forEach(v -> {
            if(!vertices.contains(v)) {
                vertexIds.add(v.id());
            }
        });

        params.put("ids", vertexIds);
        final Optional<GraphResultsAndWarnings> maybeResultsAndWarnings = client.submitGremlinAsync(notebookId, code, params, REAL_TIME_TRAVERSAL_SOURCE).get();
        if(maybeResultsAndWarnings.isPresent()) {
            Iterable<org.apache.tinkerpop.gremlin.driver.Result> result = maybeResultsAndWarnings.get().getResults();
            if (null != result) {
                result.forEach(it -> {
                    // getVertex treats the returned object as a Vertex.
                    Vertex v = it.getVertex();
                    vertices.add(v);
                });
            }
        }
        logger.debug(String.format("%s elapsed: %d ms", new Object() {
        }.getClass().getEnclosingMethod().getName(), System.currentTimeMillis() - start));
    }

    /**
     * Sends the vertex ids and the edge limit to the neighborhood script, which returns the
     * outgoing edges whose in-vertex is also among the ids. For core graphs those edges are
     * reloaded with properties before they are merged into edges.
     */
    private void populateNeighborhood(String notebookId, Set<Vertex> vertices, Set<Edge> edges, boolean isCoreGraph)
        throws ExecutionException, InterruptedException {
        long start = System.currentTimeMillis();
        java.util.Map<String, Object> params = new HashMap<>();


        // Collecting into a set removes duplicate ids, so the script's loop visits each vertex
        // once.
        Set<Object> vertexIds = new HashSet<>();
        vertices.forEach(v -> vertexIds.add(v.id()));

        params.put("ids", vertexIds);
        // Bound as a script variable and compared against each vertex's outgoing edge count inside
        // the Groovy loop.
        params.put("partitionScanEdgeLimit", PARTITION_SCAN_EDGE_LIMIT);
        final Optional<GraphResultsAndWarnings> maybeResultsAndWarnings =
                client.submitGremlinAsync(notebookId, populateNeighborhoodGroovy, params, REAL_TIME_TRAVERSAL_SOURCE).get();
        if(maybeResultsAndWarnings.isPresent()) {
            Set<Edge> newEdges = new HashSet<>();
            Iterable<org.apache.tinkerpop.gremlin.driver.Result> result = maybeResultsAndWarnings.get().getResults();
            if (null != result) {
                result.forEach(it -> newEdges.add(it.getEdge()));
                if (isCoreGraph) {
                    // Empties and refills newEdges in place with detached copies carrying
                    // properties.
                    populateCoreEdgeProperties(notebookId, newEdges);
                }
                // Edges already in the set from the original results merge with newly found ones
                // by set equality.
                edges.addAll(newEdges);
            }
        }
        logger.debug(String.format("%s elapsed: %d ms", new Object() {
        }.getClass().getEnclosingMethod().getName(), System.currentTimeMillis() - start));
    }
}
