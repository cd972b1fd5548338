/*
 * Provides a JAX-RS resource under /interactiveGraph whose POST endpoints read and change the
 * working graph stored in a notebook cell's result. Each endpoint parses a JSON body, loads the
 * notebook through Aggregates and looks up the cell. It then takes the result's graph map, whose
 * "vertices" and "edges" keys hold sets of TinkerPop elements. Expansion and group count submit
 * scripts built by InteractiveGraphGremlin through GremlinClient on the real-time traversal source
 * and block on the reply. Expansion and removal change the cell's sets in place and then write the
 * cell back with updateNotebookCell, while group count only reads.
 */
package com.datastax.studio.service.interactive.graph;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.client.gremlin.GraphResultsAndWarnings;
import com.datastax.studio.client.gremlin.GremlinClient;
import com.datastax.studio.execution.gremlin.GremlinExecutor;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.util.graphson.DSEGraphIdUtil;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Path("/interactiveGraph")
@Singleton
public class InteractiveGraphService {

    private static final Logger logger = LoggerFactory.getLogger(InteractiveGraphService.class);

    /**
     * Key shared by executeExpansionTraversal, which fills it, and expandNeighborhood, which reads
     * it to persist the new elements.
     */
    private static final String NEW_SUBGRAPH = "newSubgraph";

    @Inject
    private Aggregates aggregates;
    
    @Inject
    private GremlinClient client;

    @Inject
    private SchemaManager schemaManager;

    @Inject
    private GremlinExecutor gremlinExecutor;

    private String REAL_TIME_TRAVERSAL_SOURCE = "g";
    private String ANALYTIC_TRAVERSAL_SOURCE = "a";
    /**
     * Per-request cap on new vertices; RESULT_SIZE_LIMIT caps the total vertices a cell graph may
     * hold. For example, with 980 vertices already present and limits of 50 and 1000, one
     * expansion may add min(50, 20) = 20 vertices.
     */
    private int NEW_VERTEX_LIMIT = 50;
    private int RESULT_SIZE_LIMIT = 1000;

    @Value("${traversalSources.realTimeTraversalSource:g}")
    private void setRealTimeTraversalSource(String ts) {
        this.REAL_TIME_TRAVERSAL_SOURCE = ts;
    }

    @Value("${traversalSources.analyticTraversalSource:a}")
    private void setAnalyticTraversalSource(String ts) {
        this.ANALYTIC_TRAVERSAL_SOURCE = ts;
    }

    @Value("${resultSizeLimit:1000}")
    private void setResultLimitSize(int resultLimitSize) {
        this.RESULT_SIZE_LIMIT = resultLimitSize;
    }

    @Value("${neighborhoodExpansionNewVertexLimit:50}")
    private void setNeighborhoodExpansionNewVertexLimit(int neighborhoodExpansionNewVertexLimit) {
        this.NEW_VERTEX_LIMIT = neighborhoodExpansionNewVertexLimit;
    }
    
    /**
     * returns the edge label count for the adjacency of a vertex
     */
    @POST
    @Path("/adjacencyGroupCount")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Response adjacencyGroupCount(String reqBody) throws Exception {
        // A missing key makes getString throw before any lookup happens.
        final JSONObject req = new JSONObject(reqBody);
        final String notebookId = req.getString("notebookId");
        final String cellId = req.getString("cellId");
        final String vertexId = req.getString("vertexId");
        logger.info("RestApi[Adjacency group count] notebookID: {}, cellID: {}, vertexID: {}", notebookId, cellId, vertexId);

        // Get cell from notebook
        final Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        // The lookup is called getOrCreate, yet a null return is still mapped to a not-found
        // error.
        if (notebook == null) {
            throw StudioError.notFound("Notebook", notebookId);
        }

        final Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if (!maybeCell.isPresent()) {
            throw StudioError.notFound("Notebook Cell", cellId);
        }

        final NotebookCell cell = maybeCell.get();
        final Result cellResult = cell.getResult();
        // The raw Set types hold Vertex and Edge objects; later code casts each element.
        final Map<String, Set> cellResultGraph = cellResult.getGraph();
        if (cellResultGraph == null) {
            throw StudioError.serverError("Unable to load working graph from cell's result");
        }

        final long start = System.currentTimeMillis();
        try {
            // Blocks until the server replies; the elapsed time is logged in the finally block
            // even when the call throws.
            final Optional<GraphResultsAndWarnings> maybeGraw = getAdjacencyGroupCount(notebookId,
                                                                                       vertexId,
                                                                                       cellResultGraph);
            if (!maybeGraw.isPresent()) {
                throw StudioError.serverError("Unable to execute adjacency group count traversal.");
            }

            // The script ends with [edgeLabels], so the first result object is the label-to-count
            // map. An empty result set would make next() throw NoSuchElementException.
            final Map adjacencyGroupCount = (Map) maybeGraw.get()
                                                           .getResults()
                                                           .iterator()
                                                           .next()
                                                           .getObject();
            return Response.ok(adjacencyGroupCount).build();
        } finally {
            logger.debug("getAdjacencyGroupCount in {} millis", System.currentTimeMillis() - start);
        }
    }

    @POST
    @Path("/expandNeighborhood")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response expandNeighborhood(String reqBody) throws Exception {
        final JSONObject req = new JSONObject(reqBody);
        final String notebookId = req.getString("notebookId");
        final String cellId = req.getString("cellId");
        final String vertexId = req.getString("vertexId");
        List<String> labelsToExpand = new ArrayList<String>();
        final JSONArray ja = req.getJSONArray("labelsToExpand");
        logger.info("RestApi[Expand neighborhood] notebookID: {}, cellID: {}, vertexID: {}, labelsToExpand: {}", notebookId, cellId, vertexId, labelsToExpand);
        // The strings go to the script unchanged; an empty array means every label is expanded.
        for (int ii = 0; ii < ja.length(); ++ii)
            labelsToExpand.add(ja.getString(ii));
        // This must be a constant name of EdgePopulationStrategy. valueOf in
        // executeExpansionTraversal throws IllegalArgumentException for any other value, before
        // anything is persisted.
        final String edgePopulationStrategy = req.getString("edgePopulationStrategy");

        // Get cell from notebook
        final Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        if (notebook == null) {
            throw StudioError.notFound("Notebook", notebookId);
        }

        final Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if(!maybeCell.isPresent()) {
            throw StudioError.notFound("Notebook Cell", cellId);
        }

        final NotebookCell cell = maybeCell.get();
        final Result cellResult = cell.getResult();
        final Map<String, Set> cellResultGraph = cellResult.getGraph();
        if (cellResultGraph == null) {
            throw StudioError.serverError("Unable to load working graph from cell's result");
        }

        // Execute neighborhood expansion
        final Map<String, Object> expansionResult = executeExpansionTraversal(notebookId,
                                                                              vertexId,
                                                                              labelsToExpand,
                                                                              edgePopulationStrategy,
                                                                              cellResultGraph);

        // Update result graph with neighborhood expansion result
        persistNewResultGraph(notebook,
                              cell,
                              cellResult,
                              cellResultGraph,
                              (Map<String, Set>)expansionResult.get(NEW_SUBGRAPH));

        // The client receives only the newly added elements, not the merged graph.
        return Response.ok(expansionResult).build();
    }

    @POST
    @Path("/removeElements")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response removeElements(String reqBody) throws Exception {
        final JSONObject req = new JSONObject(reqBody);
        final String notebookId = req.getString("notebookId");
        final String cellId = req.getString("cellId");
        logger.info("RestApi[Remove elements] notebookID: {}, cellID: {}", notebookId, cellId);

        List<String> vertexIds = new ArrayList<String>();
        final JSONArray vja = req.getJSONArray("vertices");
        for (int ii = 0; ii < vja.length(); ++ii)
            vertexIds.add(vja.getString(ii));
        List<String> edgeIds = new ArrayList<String>();
        final JSONArray eja = req.getJSONArray("edges");
        for (int ii = 0; ii < eja.length(); ++ii)
            edgeIds.add(eja.getString(ii));

        // Get cell from notebook
        final Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        if (notebook == null) {
            throw StudioError.notFound("Notebook", notebookId);
        }
        
        final Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if(!maybeCell.isPresent()) {
            throw StudioError.notFound("Notebook Cell", cellId);
        }

        final NotebookCell cell = maybeCell.get();
        final Result cellResult = cell.getResult();
        final Map<String, Set> cellResultGraph = cellResult.getGraph();
        if (cellResultGraph == null) {
            throw StudioError.serverError("Unable to load working graph from cell's result");
        }

        // Update subgraph 
        Set<Object> removedEdges = removeElementsFromSubgraph(edgeIds, cellResultGraph, vertexIds);
                                                               
        // persist
        cellResult.setGraph(cellResultGraph);
        notebook.updateNotebookCell(NotebookCell.builder(cell)
                                    .result(cellResult)
                                    .build());
        return Response.ok(new ImmutableMap.Builder<String, Set<Object>>()
                           .put("removedEdges", removedEdges)
                           .build()).build();
    }

    /**
     * Vertices are matched by their DSEGraphIdUtil.format string and edges by id().toString(), so
     * callers must send ids in those forms. Each check is a linear List.contains, making the cost
     * proportional to set size times request size.
     */
    private Set<Object> removeElementsFromSubgraph(List<String> edgesToRemove,
                                                   Map<String, Set> cellResultGraph,
                                                   List<String> verticesToRemove) {
        // remove vertices
        Iterator<Vertex> v = cellResultGraph.get("vertices").iterator();
        while(v.hasNext()) {
            // Removal goes through Iterator.remove, because removing from the set directly while
            // iterating would throw ConcurrentModificationException.
            if (verticesToRemove.contains(DSEGraphIdUtil.format(v.next())))
                v.remove();
        }
                        
        // remove edges
        Set<Object> removedEdges = new HashSet<Object>();
        Iterator<Edge> it = cellResultGraph.get("edges").iterator();
        while(it.hasNext()) {
            Edge e = it.next();
            // An edge goes if it was named or if either endpoint was removed, so no edge is left
            // pointing at a missing vertex.
            if(edgesToRemove.contains(e.id().toString()) ||
               verticesToRemove.contains(DSEGraphIdUtil.format(e.inVertex())) ||
               verticesToRemove.contains(DSEGraphIdUtil.format(e.outVertex()))) {
                removedEdges.add(e.id().toString());
                it.remove();
            }
        }
        return removedEdges;
    }

    /**
     * Merges through addAll; any element already present under the Set's equality is not added
     * twice.
     */
    private void persistNewResultGraph(final Notebook notebook,
                                       final NotebookCell cell,
                                       final Result cellResult,
                                       final Map<String, Set> cellResultGraph,
                                       final Map<String, Set> expansionResult) {
        cellResultGraph.get("vertices").addAll(expansionResult.get("vertices"));
        cellResultGraph.get("edges").addAll(expansionResult.get("edges"));
        cellResult.setGraph(cellResultGraph);
        notebook.updateNotebookCell(NotebookCell.builder(cell)
                                                .result(cellResult)
                                                .build());
    }

    /**
     * Executes the expandNeighborhood traversal.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map<String, Object> executeExpansionTraversal(String notebookId,
                                                          String vertexId,
                                                          List<String> labelsToExpand,
                                                          String edgePopulationStrategy,
                                                          Map<String, Set> workingGraph)
                                              throws InterruptedException, ExecutionException {
        // These ids feed both the exclusion filters in the script and the remaining-capacity
        // arithmetic below.
        final Object[] existingVertexIds = workingGraph.get("vertices").stream()
                        .map(v -> ((Vertex)v).id()).toArray();
        final Object[] existingEdgeIds = workingGraph.get("edges").stream()
                        .map(e -> ((Edge)e).id()).toArray();

        // Can be zero or negative when the cell graph is already at or above RESULT_SIZE_LIMIT;
        // for example, 1000 existing vertices with a limit of 1000 gives 0.
        final int newVertexLimit = Math.min(NEW_VERTEX_LIMIT,
                                            RESULT_SIZE_LIMIT - existingVertexIds.length);
        final Set<Vertex> newVertices = new HashSet<Vertex>();
        final Set<Edge> newEdges = new HashSet<Edge>();
        // The immutable map only holds references to the two HashSets, so results added to them
        // later in this method are visible through newSubgraph.
        final ImmutableMap<String, Set> newSubgraph = new ImmutableMap.Builder<String, Set>()
                        .put("vertices", newVertices)
                        .put("edges", newEdges)
                        .build();
        final ImmutableMap.Builder<String, Object> ret = new ImmutableMap.Builder<String, Object>()
                        .put(NEW_SUBGRAPH,newSubgraph);

        // limit has been reached
        if (newVertexLimit < 1) {
            ret.put("truncated", true);
            return ret.build();
        }

        final Map<String,Object> query = InteractiveGraphGremlin.buildExpandNeighborhood(vertexId,
                existingVertexIds,
                existingEdgeIds, labelsToExpand,
                InteractiveGraphGremlin.EdgePopulationStrategy.valueOf(edgePopulationStrategy),
                newVertexLimit);

        final long start = System.currentTimeMillis();
        try{
            // Blocks on the asynchronous submission; an empty Optional is turned into a server
            // error instead of an empty expansion.
            final Optional<GraphResultsAndWarnings> maybeGraw = (Optional) client.submitGremlinAsync(notebookId,
                                                                                    (String)query.get("code"),
                                                                                    (Map)query.get("params"),
                                                                                    REAL_TIME_TRAVERSAL_SOURCE)
                                                                .get();
            if (!maybeGraw.isPresent()) {
                throw StudioError.serverError("Unable to execute neighborhood expansion traversal.");
            }

            // The script returns vertices followed by edges in one list. Any result that is not a
            // Vertex is cast to Edge, so any other object type throws ClassCastException.
            maybeGraw.get()
                     .getResults()
                     .forEach(result -> {
                                  Object resultObj = result.getObject();
                                  if (resultObj instanceof Vertex) {
                                      Vertex v = (Vertex) resultObj;
                                      newVertices.add(v);
                                  } else {
                                      Edge e = (Edge) resultObj;
                                      newEdges. add(e);
                                  }
                              });

            // For core graphs, the new elements are passed to GremlinExecutor to fill in their
            // properties before they are stored and returned.
            if (this.schemaManager.isCoreGraph(notebookId)) {
                this.gremlinExecutor.populateCoreVertexProperties(notebookId, newVertices);
                this.gremlinExecutor.populateCoreEdgeProperties(notebookId, newEdges);
            }
            // Reaching the cap means more neighbours may exist. For example, with a limit of 20,
            // 20 new vertices sets truncated, while 19 does not.
            if(((Set)newSubgraph.get("vertices")).size() >= newVertexLimit)
                ret.put("truncated", true);
        } finally {
            logger.debug("executeExpansionTraversal in {} millis", System.currentTimeMillis() - start);
        }

        return ret.build();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private Optional<GraphResultsAndWarnings> getAdjacencyGroupCount(String notebookId,
                                 String vertexId,
                                 Map<String, Set> cellResultGraph)
                   throws InterruptedException, ExecutionException {

        // The exclusion list is derived from the cell graph inside the builder, so only edges
        // touching vertexId are sent.
        final ImmutableMap<String,Object> query =
            InteractiveGraphGremlin.buildAdjacencyGroupCount(vertexId, cellResultGraph);
        
        // Waits for the asynchronous call, and a failure surfaces as ExecutionException to
        // adjacencyGroupCount.
        return (Optional) client.submitGremlinAsync(notebookId,
                                    (String)query.get("code"),
                                    (Map)query.get("params"),
                                    REAL_TIME_TRAVERSAL_SOURCE)
            .get();
    }

}
