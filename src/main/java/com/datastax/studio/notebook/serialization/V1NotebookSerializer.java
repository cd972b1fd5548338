/*
 * Converts notebooks between the in-memory NotebookAggregate model and the V1NotebookModel form
 * that the ProtocolBuffersJsonSerializer base class reads and writes. Reading runs toCurrent, then
 * toCurrentCells, then toCurrentCell for each cell, which rebuilds view settings and results. Each
 * result value goes through the recursive dispatcher toCurrentResultValue, which rebuilds graphs
 * as TinkerGraph instances and also rebuilds traversal metrics, paths, CQL rows and nested
 * collections. Writing mirrors this through toSerialized, toSerializedCell and
 * toSerializedResultValue. The only state shared between calls is the configured result-size limit
 * and a ConnectionRepository fetched lazily from the Spring ApplicationContext that
 * setApplicationContext stores.
 */
package com.datastax.studio.notebook.serialization;

import com.datastax.driver.core.Duration;
import com.datastax.driver.core.TupleValue;
import com.datastax.driver.core.UDTValue;
import com.datastax.driver.dse.geometry.Distance;
import com.datastax.driver.dse.geometry.LineString;
import com.datastax.driver.dse.geometry.Point;
import com.datastax.driver.dse.geometry.Polygon;
import com.datastax.driver.dse.search.DateRange;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.api.common.serialization.V1DefaultSettingsMapper;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.notebook.model.CQLResultsData;
import com.datastax.studio.notebook.model.CQLTraceData;
import com.datastax.studio.notebook.model.DisplayTraversalMetrics;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.notebook.model.ViewSettings;
import com.datastax.studio.notebook.serialization.model.ListWithNulls;
import com.datastax.studio.notebook.serialization.model.V1NotebookModel;
import com.datastax.studio.settings.struct.CQLSettings;
import com.datastax.studio.util.JacksonUtil;
import com.datastax.studio.util.graphson.DSEGraphIdUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.collect.Lists;

import io.protostuff.ByteString;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.process.traversal.P;
import org.apache.tinkerpop.gremlin.process.traversal.Path;
import org.apache.tinkerpop.gremlin.process.traversal.step.util.MutablePath;
import org.apache.tinkerpop.gremlin.process.traversal.util.ImmutableExplanation;
import org.apache.tinkerpop.gremlin.process.traversal.util.Metrics;
import org.apache.tinkerpop.gremlin.process.traversal.util.MutableMetrics;
import org.apache.tinkerpop.gremlin.process.traversal.util.TraversalMetrics;
import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Property;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedProperty;
import org.apache.tinkerpop.gremlin.structure.util.detached.DetachedVertexProperty;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Component;

/**
 * Handles converting from the current in memory object structure to the
 * serialized form based on java Protocol Buffers.
 */
@Singleton
@Component
public class V1NotebookSerializer extends ProtocolBuffersJsonSerializer<NotebookAggregate, V1NotebookModel.Notebook>
        implements ApplicationContextAware {

    private static final Logger logger = LoggerFactory.getLogger(V1NotebookSerializer.class);
    /**
     * Written in place of an absent graph name, so the serialized field is not left null.
     * toCurrent maps it back to null. A field that is actually null on read is treated
     * differently: it triggers the connection lookup in migrateGraphNameIfNecessary.
     */
    private static final String NO_GRAPH_NAME_SET = "";

    // Notebook input size from which cell results are no longer loaded.
    // A value of 0 disables the limit.
    @Value("${loadNotebookResultsMaxNotebookSize:0}")
    private int LOAD_NOTEBOOK_RESULTS_MAX_NOTEBOOK_SIZE = 0;

    /**
     * One mapper instance serves both directions, for the notebook-level default settings.
     */
    private final V1DefaultSettingsMapper defaultSettingsMapper = new V1DefaultSettingsMapper();

    //Looked up lazily from the application context, it is only needed for serialized notebooks
    //that do not have a graph name set
    private ConnectionRepository connectionRepository;
    /**
     * Set by Spring through setApplicationContext. While it is null the repository lookup is
     * skipped, and migrateGraphNameIfNecessary then fails inside its try block and leaves the
     * graph name unset.
     */
    private ApplicationContext applicationContext;

    public V1NotebookSerializer() {
        // Hands the V1 model class to the base serializer so it knows which type to parse stored
        // data into.
        super(V1NotebookModel.Notebook.class);
    }

    @Override public String id() {
        return "json_notebook_v1";
    }

    @Override public Class serializesType() {
        return NotebookAggregate.class;
    }

    /**
     * Returns null for a null input; otherwise it copies the top-level fields, converts the cells
     * and may fill in the graph name from the connection. inputSize is only used to decide whether
     * cell results are loaded, and it is also logged.
     */
    @Override
    public NotebookAggregate toCurrent(V1NotebookModel.Notebook _notebook, long inputSize) {
        if (_notebook == null) {
            return null;
        }

        NotebookAggregate.Builder builder=NotebookAggregate.builder();
        // The sentinel graph name becomes null here, so the aggregate's getGraphName() is empty
        // for notebooks saved without one.
        builder.connectionId(_notebook.connectionId)
              .favorite(_notebook.favorite)
              .tutorial(_notebook.tutorial)
              .lastUsedTime(_notebook.lastUsed)
              .createdTime(_notebook.created)
              .id(_notebook.id)
              .name(_notebook.name)
              .graphName(NO_GRAPH_NAME_SET.equals(_notebook.graphName) ? null : _notebook.graphName)
              .defaultSettings(defaultSettingsMapper.toCurrent(_notebook.defaultSettings));

        // With a null cell list, no cells are added; toCurrentCells would otherwise throw.
        if (_notebook.cells!=null) {
            logger.debug("Loading notebook cells for notebook id: {}, name: {} with total size: {}", _notebook.id, _notebook.name, inputSize);
            builder.addCells(toCurrentCells(_notebook.cells, inputSize));
        }

        NotebookAggregate notebookAggregate = builder.build();
        // Tests the raw serialized field, not the converted value. A stored sentinel name
        // therefore skips the connection lookup even though the aggregate ends up with no graph
        // name.
        if(_notebook.graphName == null) {
          //only check connections when graph name does not exist
          notebookAggregate = migrateGraphNameIfNecessary(notebookAggregate);
        }

        return notebookAggregate;
    }

    /**
     * Returns a rebuilt copy that carries the connection's graph name, but only when the notebook
     * has a non-empty connection id, has no graph name, and the connection has a non-empty graph
     * name. In every other case, including any exception from the repository, it returns the same
     * notebook unchanged.
     */
    private NotebookAggregate migrateGraphNameIfNecessary(NotebookAggregate notebook) {
        // Must run first so connectionRepository is populated before the lookup below uses it.
        lookupConnectionRepositoryIfNecessary();
        String connectionId = notebook.getConnectionId().orElse(null);
        if(StringUtils.isNotEmpty(connectionId) && !notebook.getGraphName().isPresent()) {
            try {
                // Any failure here, including a repository that could not be fetched, is caught
                // below. The error is logged at debug and trace level only, so a failing
                // connection never stops a notebook from loading.
                ConnectionConfiguration connectionConfiguration = connectionRepository.get(connectionId);
                if(connectionConfiguration != null && StringUtils.isNotEmpty(connectionConfiguration.getGraphName())) {
                    // The aggregate is rebuilt from a copy builder rather than changed in place,
                    // and the new instance is what toCurrent returns.
                    notebook = NotebookAggregate.builder(notebook).graphName(connectionConfiguration.getGraphName()).build();
                }
            } catch (Exception e) {
                logger.debug("Unable to load connection {}", notebook.getConnectionId());
                logger.trace("Exception associated with connection loading error: ", e);
            }
        }

        return notebook;
    }

    /**
     * Checks the field before taking the lock and again inside it, so concurrent first readers
     * fetch the bean only once, and later calls skip the lock entirely.
     */
    private void lookupConnectionRepositoryIfNecessary() {
        if(connectionRepository == null && applicationContext != null) {
            synchronized (this) {
                if(connectionRepository == null) {
                    connectionRepository = applicationContext.getBean(ConnectionRepository.class);
                }
            }
        }
    }

    /**
     * Returns null for a null notebook. Each field is copied one to one, and the cells are
     * serialized in their list order.
     */
    @Override
    public V1NotebookModel.Notebook toSerialized(NotebookAggregate notebook) {
        if (notebook == null) {
            return null;
        }

        V1NotebookModel.Notebook _notebook = new V1NotebookModel.Notebook();
        
        _notebook.connectionId = notebook.getConnectionId().orElse(null);
        _notebook.created = notebook.getCreated();
        _notebook.lastUsed = notebook.getLastUsed();
        _notebook.favorite = notebook.isFavorite();
        _notebook.tutorial = notebook.isTutorial();
        _notebook.name = notebook.getName();
        // An absent graph name is written as the sentinel, which toCurrent turns back into an
        // absent name instead of starting the connection lookup.
        _notebook.graphName = notebook.getGraphName().orElse(NO_GRAPH_NAME_SET);
        _notebook.id = notebook.getId();
        _notebook.defaultSettings = defaultSettingsMapper.toSerialized(notebook.getDefaultSettings());
    
        if (notebook.getCells()!=null) {
            // A LinkedList keeps the cell order, and toCurrentCells reads it back in the same
            // order.
            _notebook.cells = notebook.getCells().stream().map(this::toSerializedCell)
                .collect(Collectors.toCollection(LinkedList::new));
        }
    
        return _notebook;
    }
    
    /**
     * A null list is rejected with IllegalArgumentException; toCurrent checks for null before
     * calling, so the check only matters for other callers.
     */
    private List<NotebookCell> toCurrentCells(List<V1NotebookModel.Notebook.NotebookCell> _cells, long inputSize) {
        if (_cells==null) {
            throw new IllegalArgumentException("Cannot convert null cells");
        }
        
        return _cells.stream()
            .map(_cell -> toCurrentCell(_cell, inputSize))
            .collect(Collectors.toCollection(LinkedList::new));
    }

    /**
     * Builds one cell from its stored form: identity and code fields, error details, execution
     * settings, enums, view settings and finally the result. The result step depends on the
     * configured size limit and on whether the result converts without error.
     */
    NotebookCell toCurrentCell(V1NotebookModel.Notebook.NotebookCell _cell, long inputSize) {
        NotebookCell.Builder builder=NotebookCell.builder();
        builder.id(_cell.id)
               .code(_cell.code)
               .cqlKeyspace(_cell.cqlKeyspace)
               .language(_cell.language)
               .message(_cell.msg);
        builder.associatedError(toCurrentErrorDetails(_cell.errorDetails));

        // Map legacy consistency level names to the current execution configurations
        if (_cell.selectedCqlExecutionConfiguration != null) {
            String selectedCqlExecutionConfiguration = _cell.selectedCqlExecutionConfiguration;
            // Only the four exact names below are rewritten; any other value, including names that
            // are already current, passes through unchanged. For example, "CL.QUORUM" becomes the
            // LOCAL_QUORUM configuration name, and "CL.ALL" becomes the LOCAL_ONE name.
            switch (selectedCqlExecutionConfiguration) {
            case "CL.ONE":
                selectedCqlExecutionConfiguration = CQLSettings.SystemSettings.LOCAL_ONE.configuration.name;
                break;
            case "CL.QUORUM":
                selectedCqlExecutionConfiguration = CQLSettings.SystemSettings.LOCAL_QUORUM.configuration.name;
                break;
            case "CL.ALL":
                selectedCqlExecutionConfiguration = CQLSettings.SystemSettings.LOCAL_ONE.configuration.name;
                break;
            case "CL.ONE.TRACE":
                selectedCqlExecutionConfiguration = CQLSettings.SystemSettings.LOCAL_QUORUM_TRACE.configuration.name;
                break;
            default:
                break;
            }

            // Set only when a value was stored, so the builder's own default applies to cells
            // without one.
            builder.selectedCqlExecutionConfiguration(selectedCqlExecutionConfiguration);
        }

        if (_cell.gremlinExecutionEngine!=null) {
            // Enum values are matched by constant name. A stored name that the current enum lacks
            // makes valueOf throw IllegalArgumentException, and nothing catches it here, so
            // loading the whole notebook fails.
            builder.gremlinExecutionEngine(NotebookCell.GremlinExecutionEngine.valueOf(
                _cell.gremlinExecutionEngine.name()));
        }
        
        if (_cell.status!=null) {
            builder.status(NotebookCell.Status.valueOf(_cell.status.name()));
        }
        
        if (_cell.dataViewType!=null) {
            builder.dataViewType(NotebookCell.DataViewType.valueOf(_cell.dataViewType.name()));
        }
        
        // View settings are always built, even when the chart or graph settings are null, so every
        // loaded cell has a non-null ViewSettings.
        ViewSettings.CodeSettings codeSettings = new ViewSettings.CodeSettings(_cell.cellCodeHidden);
        ViewSettings.ValidationSettings validationSettings = new ViewSettings.ValidationSettings(_cell.validationsEnabled);
        ViewSettings.ChartSettings chartSettings = toCurrentChartSettings(_cell.chartSettings);
        ViewSettings.GraphSettings graphSettings = toCurrentGraphSettings(_cell.graphSettings);
        ViewSettings viewSettings = new ViewSettings(chartSettings, graphSettings, codeSettings, validationSettings, _cell.cellHeight,
            _cell.editorHeight);
        builder.viewSettings(viewSettings);

        // Results are dropped for every cell once inputSize reaches the limit. With a limit of
        // 1000000, an input of 1000000 or 1500000 loads no results, while 999999 loads them all.
        if ( LOAD_NOTEBOOK_RESULTS_MAX_NOTEBOOK_SIZE > 0 &&
                inputSize >=  LOAD_NOTEBOOK_RESULTS_MAX_NOTEBOOK_SIZE) {
            logger.warn("Not loading cell result for cell {} because the input size is {} and the limit is {}", _cell.id, inputSize, LOAD_NOTEBOOK_RESULTS_MAX_NOTEBOOK_SIZE);
            builder.result(null);
        } else {
            // A failure while converting one cell's result affects only that cell. It is marked
            // ERROR, its stored error is replaced by a server error that carries the exception
            // message, and its result is cleared.
            try {
                builder.result(toCurrentResult(_cell.result));
            } catch(Exception ex) {
                logger.error("Error de-serializing cell result: ", ex);
                builder.status(NotebookCell.Status.ERROR);
                builder.associatedError(StudioError.serverError(String.format("Studio encountered an error when attempting to handle the result: %s", ex.getMessage())));
                builder.result(null);
            }
        }
        return builder.build();
    }
    
    /**
     * Copies the HTTP status, error code and message into a new StudioError; a null input gives a
     * null result.
     */
    StudioError toCurrentErrorDetails(V1NotebookModel.StudioError _errorDetails) {
        if (_errorDetails==null) {
            return null;
        }
        StudioError errorDetails = new StudioError(_errorDetails.httpStatusCode, _errorDetails.errorCode, _errorDetails.message);

        return errorDetails;
    }
    /**
     * Returns null when no graph settings were stored. Otherwise it converts the node positions,
     * the centred position and the optional controls config, whose color, size and style parts
     * each stay null when not stored.
     */
    ViewSettings.GraphSettings toCurrentGraphSettings(V1NotebookModel.Notebook.NotebookCell.GraphSettings _graphSettings) {
        if (_graphSettings == null) {
            return null;
        }

        // Convert the map values
        Map<String, ViewSettings.GraphSettings.XYPosition> positions = new LinkedHashMap<>();

        // Positions keep their stored order in a LinkedHashMap, and a missing positions map
        // becomes an empty map rather than null.
        if (_graphSettings.positions != null) {
            _graphSettings.positions.forEach((key, _coordinate) -> {
                ViewSettings.GraphSettings.XYPosition coordinate = new ViewSettings.GraphSettings.XYPosition(_coordinate.x, _coordinate.y);
                positions.put(key, coordinate);
            });
        }
        
        // Convert single value centered node position
        ViewSettings.GraphSettings.XYPosition position = null;
        if (_graphSettings.position != null) {
            position = new ViewSettings.GraphSettings.XYPosition(_graphSettings.position.x, _graphSettings.position.y);
        }

        // The controls config stays null when absent, and the serializer then writes no controls
        // config back either.
        ViewSettings.GraphSettings.GraphControlsConfig graphControlsConfig = null;
        if (_graphSettings.graphControlsConfig != null) {
            graphControlsConfig = new ViewSettings.GraphSettings.GraphControlsConfig();

            if (_graphSettings.graphControlsConfig.colorByConfig != null) {
                graphControlsConfig.colorByConfig = new ViewSettings.GraphSettings.GraphControlsConfig.ColorByConfig(
                    _graphSettings.graphControlsConfig.colorByConfig.colorBy, _graphSettings.graphControlsConfig.colorByConfig.scale);
            }

            if (_graphSettings.graphControlsConfig.sizeByConfig != null) {
                graphControlsConfig.sizeByConfig = new ViewSettings.GraphSettings.GraphControlsConfig.SizeByConfig(
                    _graphSettings.graphControlsConfig.sizeByConfig.sizeBy);
            }

            if (_graphSettings.graphControlsConfig.styleConfig != null) {
                graphControlsConfig.styleConfig = new ViewSettings.GraphSettings.GraphControlsConfig.StyleConfig(
                    _graphSettings.graphControlsConfig.styleConfig.edgeThickness,
                    _graphSettings.graphControlsConfig.styleConfig.vertexShape);
            }
        }

        return new ViewSettings.GraphSettings(_graphSettings.defaultLabelTemplate, _graphSettings.labelTemplates, positions, position,
                _graphSettings.requestId, _graphSettings.scale, graphControlsConfig);
    }

    /**
     * Returns null for a null stored result. Otherwise the value goes through the type dispatcher,
     * the result type is matched by enum name, and the stored sub-graph and trace data are
     * rebuilt.
     */
    Result toCurrentResult(V1NotebookModel.Notebook.NotebookCell.Result _result) {
        if (_result == null) {
            return null;
        }

        Object resultValue = toCurrentResultValue(_result.value);

        // A NULL result type is represented as a list holding a single null
        if (resultValue == null && V1NotebookModel.Notebook.NotebookCell.Result.Type.NULL.equals(_result.type)) {
            // This applies only when conversion produced null. A NULL-typed result whose value did
            // convert keeps that value, and a non-NULL type with a null value keeps null.
            List listWithNull = Lists.newArrayList();
            listWithNull.add(null);
            resultValue = listWithNull;
        }

        // A null stored type stays null instead of being passed to valueOf, which would throw.
        return new Result(resultValue, 
                _result.type != null ? Result.Type.valueOf(_result.type.name()) : null, 
                        _result.truncated, _result.duration, toCurrentSubGraphResult(_result.graph), _result.id, 
                        toCurrentCQLTraceData(_result.cqlTraceData), _result.warnings, _result.timestamp);
    }
    
    /**
     * Both axis lists are always non-null, because toCurrentAxisSettings returns an empty list for
     * missing input.
     */
    ViewSettings.ChartSettings toCurrentChartSettings(V1NotebookModel.Notebook.NotebookCell.ChartSettings _chartSettings) {
        if (_chartSettings==null) {
            return null;
        }

        List<ViewSettings.ChartSettings.AxisSetting> yAxisSettings = toCurrentAxisSettings(_chartSettings.yAxisSettings);
        List<ViewSettings.ChartSettings.AxisSetting> xAxisSettings = toCurrentAxisSettings(_chartSettings.xAxisSettings);

        return new ViewSettings.ChartSettings(xAxisSettings, yAxisSettings);
    }

    /**
     * Copies id, key and label for each axis entry in order; a null input gives an empty list.
     */
    private List<ViewSettings.ChartSettings.AxisSetting> toCurrentAxisSettings(List<V1NotebookModel.Notebook.NotebookCell.ChartSettings.AxisSetting> _axisSettings) {
        List<ViewSettings.ChartSettings.AxisSetting> axisSettings = new LinkedList<>();

        if (_axisSettings!=null) {
            _axisSettings.forEach(_axisSetting -> {
                ViewSettings.ChartSettings.AxisSetting axisSetting = new ViewSettings.ChartSettings.AxisSetting(_axisSetting.id , _axisSetting.key, _axisSetting.label);
                axisSettings.add(axisSetting);
            });
        }
        return axisSettings;
    }
    
    /**
     * Returns null when no trace was stored. Otherwise it copies the trace id and coordinator
     * address, and the events come back as a list that is never null.
     */
    private CQLTraceData toCurrentCQLTraceData(
            V1NotebookModel.Notebook.NotebookCell.Result.CQLTraceData _cqlTraceData) {
        if (_cqlTraceData==null) {
            return null;
        }
        
        return new CQLTraceData(
                _cqlTraceData.traceID, 
                _cqlTraceData.coordinatorNodeAddress, 
                toCurrentCQLTraceEvents(_cqlTraceData.traceEvents));
    }

    /**
     * A null event list gives an empty list, unlike toSerializedCQLTraceEvents, which needs a
     * non-null list.
     */
    private List<CQLTraceData.CQLTraceEvent> toCurrentCQLTraceEvents(
            List<V1NotebookModel.Notebook.NotebookCell.Result.CQLTraceEvent> _traceEvents) {
        List<CQLTraceData.CQLTraceEvent> traceEvents = new LinkedList<>();
        
        if (_traceEvents!=null) {
            _traceEvents.forEach(_event -> traceEvents.add(
                new CQLTraceData.CQLTraceEvent(
                        _event.description, 
                        _event.timestampMicros,
                        _event.sourceRole,
                        _event.sourceNode,
                        _event.sourceElapsedMicros,
                        _event.threadName)));
         
        }
        return traceEvents;
    }
    
    /**
     * Rebuilds the result's sub-graph map by loading the vertices and edges into a temporary
     * TinkerGraph and collecting them into sets under the keys "vertices" and "edges". If anything
     * throws, the error is logged and the map is returned as filled so far, which may be empty or
     * hold only the vertices.
     */
    private Map<String,Set> toCurrentSubGraphResult (V1NotebookModel.Graph _graph) {
        if (_graph==null) {
            return null;
        }
    
        Map<String,Set> subGraphMap = new LinkedHashMap<>();
    
        // Vertices are loaded before edges so that toCurrentEdge finds each endpoint by id instead
        // of creating a second copy. The graph is closed by try-with-resources once both sets are
        // collected.
        try (Graph graph = TinkerGraph.open()) {
            if (_graph.vertices!=null) {
                toCurrentVertices(_graph, graph);
            }
    
            if (_graph.edges!=null) {
                toCurrentEdges(_graph, graph);
            }
        
            Set<Vertex> vertices = new HashSet<>();
            graph.vertices().forEachRemaining(v->vertices.add(v));
            subGraphMap.put("vertices", vertices);
            
            Set<Edge> edges = new HashSet<>();
            graph.edges().forEachRemaining(e->edges.add(e));
            subGraphMap.put("edges", edges);
        } catch (Exception e) {
            logger.error("Error converting graph to serialized graph", e);
        }
        return subGraphMap;
    }

    /**
     * Edges without an out vertex are skipped. toSerializedEdge leaves that field unset when the
     * endpoint was not among the serialized vertices.
     */
    private void toCurrentEdges(V1NotebookModel.Graph _graph, Graph graph) {
        _graph.edges.values().forEach(_edge->{
            if (_edge.outVertex!=null) {
                toCurrentEdge(graph, _edge);
            }
        });
    }


    /**
     * Converts a serialized edge, reusing its vertices from the graph when they
     * already exist and adding them otherwise.
     * @param graph The graph to add the edge to, a temporary graph is used when null
     * @param _edge An edge in a graph
     * @return The created edge, or null when one of its vertices is missing
     */
    Edge toCurrentEdge(Graph graph, V1NotebookModel.Graph.Edge _edge) {
        Edge edge=null;
        Vertex inV=null;
        Vertex outV=null;

        boolean createdGraph = false;
        try {
            // With no graph given, a temporary graph holds the endpoints and the edge, and the
            // finally block closes it before the edge is returned.
            if (graph==null) {
                graph=TinkerGraph.open();
                createdGraph = true;
            }

            // Looking the endpoint up by id first makes edges that share a vertex reuse one
            // vertex. TinkerGraph throws when a vertex with an existing id is added again.
            if (_edge.inVertex!=null && _edge.inVertex.id!=null) {
                Iterator<Vertex> it=graph.vertices(_edge.inVertex.id);
                if (it.hasNext()) {
                    inV = it.next();
                }
                if (inV==null && _edge.inVertex!=null) {
                    inV = toCurrentVertex(graph, _edge.inVertex);
                }
            }

            if (_edge.outVertex!=null && _edge.outVertex.id!=null) {
                Iterator<Vertex> it=graph.vertices(_edge.outVertex.id);
                if (it.hasNext()) {
                    outV = it.next();
                }
                if (outV==null && _edge.outVertex!=null) {
                    outV = toCurrentVertex(graph, _edge.outVertex);
                }
            }

            if (outV!=null && inV!=null) {
                // The edge keeps its stored id through T.id. Edge property values are set as
                // stored, without going through toCurrentResultValue, unlike vertex property
                // values.
                edge=outV.addEdge(_edge.label, inV, T.id, _edge.id);
                if (_edge.properties!=null) {
                    Edge finalEdge = edge;
                    _edge.properties.values().forEach(_property -> finalEdge.property(_property.key, _property.value));
                }
            }

            // The edge is still null when either endpoint is missing or has no id; that case is
            // logged and null is returned.
            if (edge==null) {
                logger.error(String.format("Missing vertices to associate with edge with id: %s", _edge));
            }
        } finally {
            // Only a graph opened by this method is closed; a graph passed in by the caller stays
            // open.
            if (createdGraph) {
                try {
                    graph.close();
                } catch (Exception e) {
                    logger.error("Unexpected exception closing graph", e);
                }
            }
        }

        return edge;
    }

    /**
     * Adds every stored vertex to the given graph. A duplicate id among them makes TinkerGraph
     * throw, which ends the loading of the caller's whole sub-graph.
     */
    private void toCurrentVertices(V1NotebookModel.Graph _graph, Graph graph) {
        _graph.vertices.values().forEach(_vertex->{
            toCurrentVertex(graph, _vertex);
        });
    }

    /**
     * Adds one vertex with its stored label and id to the given graph, or to a temporary one that
     * is closed before returning when graph is null. Each property value goes through
     * toCurrentResultValue; a value that converts to null is skipped with a warning instead of
     * failing the vertex.
     */
    private Vertex toCurrentVertex(Graph graph, V1NotebookModel.Graph.Vertex _vertex) {
        Vertex vertex = null;
        boolean createdGraph = false;
        try {
            if (graph==null) {
                graph=TinkerGraph.open();
                createdGraph = true;
            }


            vertex = graph.addVertex(T.label, _vertex.label, T.id, _vertex.id);

            Vertex finalVertex = vertex;
            // The stored property list is iterated without a null check, so a serialized vertex
            // must carry a property list, even an empty one.
            _vertex.properties.forEach(_vertexProperty->{
                Object vertexPropertyValue = toCurrentResultValue(_vertexProperty.value);
                if (vertexPropertyValue!=null) {

                    // List cardinality keeps every value when a key repeats, for example two
                    // "name" properties. T.id keeps each property's stored id.
                    VertexProperty vertexProperty = finalVertex.property(VertexProperty.Cardinality.list,
                        _vertexProperty.key, vertexPropertyValue, T.id, _vertexProperty.id);

                    if (_vertexProperty.properties!=null) {
                        List<V1NotebookModel.Graph.Property> properties = _vertexProperty.properties;
                        properties.forEach(property-> {
                            // Meta-property values are attached as stored, without type
                            // conversion.
                            vertexProperty.property(property.key, property.value);
                        });
                    }

                } else {
                    logger.warn("Unable to deserialize vertex {}:{} property value for key {}: {}",
                        _vertex.label, _vertex.id, _vertexProperty.key, _vertexProperty.value);
                }
            });
        } finally {
            if(graph!=null && createdGraph){
                try {
                    graph.close();
                } catch (Exception e) {
                    logger.warn("Unexpected error closing graph", e);
                }
            }
        }

        return vertex;
    }

    /**
     * Writes one cell, mirroring toCurrentCell. Optional fields such as the error, enums, view
     * settings and result are written only when the in-memory cell has them, so they stay unset in
     * the serialized form otherwise.
     */
    V1NotebookModel.Notebook.NotebookCell toSerializedCell(NotebookCell cell) {
        V1NotebookModel.Notebook.NotebookCell _cell = new V1NotebookModel.Notebook.NotebookCell();

        _cell.code = cell.getCode();
        _cell.cqlKeyspace = cell.getSelectedSchema().orElse(null);
        _cell.id = cell.getId();
        _cell.language = cell.getLanguage();
        _cell.msg = cell.getMsg();
        // The execution configuration is read straight from the field and written unchanged; the
        // old consistency names are rewritten only when reading.
        _cell.selectedCqlExecutionConfiguration = cell.selectedCqlExecutionConfiguration;

        if (cell.getErrorDetails() != null && cell.getErrorDetails().isPresent()) {
            _cell.errorDetails = toSerializedErrorDetails(cell.getErrorDetails());
        }

        if (cell.getGremlinExecutionEngine()!=null) {
            _cell.gremlinExecutionEngine = V1NotebookModel.Notebook.NotebookCell.GremlinExecutionEngine.valueOf(
                cell.getGremlinExecutionEngine().name());
        }
        
        if (cell.getDataViewType()!=null) {
            _cell.dataViewType = V1NotebookModel.Notebook.NotebookCell.DataViewType.valueOf(cell.getDataViewType().name());
        }
        
        if (cell.getStatus()!=null) {
            _cell.status = V1NotebookModel.Notebook.NotebookCell.Status.valueOf(cell.getStatus().name());
        }

        if (cell.getViewSettings()!=null) {
            toSerializedViewSettings(cell.getViewSettings(), _cell);
        }

        if (cell.getResult()!=null) {
            _cell.result = toSerializedResult(cell.getResult());
        }
        return _cell;
    }

    /**
     * Converts the error only when the Optional is non-null and present, and returns null
     * otherwise. The code, status and message fields are copied across to the serialized error
     * type.
     */
    V1NotebookModel.StudioError toSerializedErrorDetails(Optional<StudioError> maybeErrorDetails) {
        if (maybeErrorDetails !=null && maybeErrorDetails.isPresent()) {
            StudioError errorDetails = maybeErrorDetails.get();
            V1NotebookModel.StudioError _errorDetails = new V1NotebookModel.StudioError();
            _errorDetails.errorCode = errorDetails.code;
            _errorDetails.httpStatusCode = errorDetails.status;
            _errorDetails.message = errorDetails.getMessage();
    
            return _errorDetails;
        }

        return null;
    }
    
    /**
     * Returns null for a null result. The value goes through toSerializedResultValue only when it
     * is non-null; the other fields are copied, or converted by their helpers, which return null
     * for null input.
     */
    V1NotebookModel.Notebook.NotebookCell.Result toSerializedResult(Result result) {
        if (result==null) {
            return null;
        }
        
        V1NotebookModel.Notebook.NotebookCell.Result _result = new V1NotebookModel.Notebook.NotebookCell.Result();

        if (result.getType()!=null) {
            // The enum is matched by constant name, so both enums must keep the same names for the
            // result type to round-trip.
            _result.type = V1NotebookModel.Notebook.NotebookCell.Result.Type.valueOf(result.getType().name());
        }
        _result.truncated = result.isTruncated();
        if (result.getValue()!=null) {
            _result.value = toSerializedResultValue(result.getValue());
        }
        _result.id = result.getId();
        _result.graph = toSerializedGraph(result.getGraph());
        _result.duration = result.getDuration();
        _result.cqlTraceData = toSerializedCQLTraceData(result.getCqlTraceData());
        _result.warnings = result.getWarnings();
        _result.timestamp  = result.getTimestamp();
        return _result;
    }
    
    /**
     * Recursive dispatcher that turns a stored value back into its in-memory type. The order of
     * the checks matters: model graph types come first, then maps, entries and collections, then
     * model metrics, paths and CQL rows, and last a pass-through for JDK classes and primitive
     * arrays. Null means the value could not be converted, and callers rely on that: toCurrentSet
     * drops such values, toCurrentMap logs and skips them, and toCurrentVertex warns.
     */
    private Object toCurrentResultValue(Object _resultValue) {
        if (_resultValue == null) {
            return null;
        }

        Object resultValue = null;
        if (_resultValue instanceof V1NotebookModel.Graph) {
            resultValue = toCurrentGraph((V1NotebookModel.Graph)_resultValue);
        } else if (_resultValue instanceof V1NotebookModel.Graph.Vertex) {
            // A null graph argument makes the vertex and edge converters use their own temporary
            // graph.
            resultValue = toCurrentVertex(null, (V1NotebookModel.Graph.Vertex)_resultValue);
        } else if (_resultValue instanceof V1NotebookModel.Graph.Edge) {
            resultValue = toCurrentEdge(null, (V1NotebookModel.Graph.Edge)_resultValue);
        } else if (_resultValue instanceof V1NotebookModel.Graph.Property) {
            resultValue = toCurrentProperty((V1NotebookModel.Graph.Property)_resultValue);
        } else if (_resultValue instanceof Direction) {
            resultValue = _resultValue;
        } else if (_resultValue instanceof T) {
            resultValue = _resultValue;
        } else if (_resultValue instanceof Map) {
            resultValue = toCurrentMap((Map)_resultValue);
        } else if (_resultValue instanceof Map.Entry) {
            resultValue = toCurrentMapEntry((Map.Entry)_resultValue);
        } else if (_resultValue instanceof Collection && !(_resultValue instanceof List) && !(_resultValue instanceof Set)) {
            logger.warn(String.format("Cannot map unsupported collection type: %s", _resultValue.getClass().getName()));
        } else if (_resultValue instanceof List) {
            resultValue = toCurrentList((List)_resultValue);
        } else if (_resultValue instanceof Set) {
            resultValue = toCurrentSet((Set)_resultValue);
        } else if (_resultValue instanceof ListWithNulls) {
            // The wrapper is unwrapped with its null entries kept, so positions inside the list
            // are preserved.
            resultValue = toCurrentList(((ListWithNulls<?>)_resultValue).toListWithNulls());
        } else if (_resultValue instanceof V1NotebookModel.Notebook.TraversalMetrics) {
            resultValue = toCurrentTraversalMetrics((V1NotebookModel.Notebook.TraversalMetrics)_resultValue);
        } else if (_resultValue instanceof V1NotebookModel.Notebook.Path) {
            resultValue = toCurrentPath((V1NotebookModel.Notebook.Path)_resultValue);
        } else if (_resultValue instanceof V1NotebookModel.Notebook.NotebookCell.Result.CQLResultsData) {
            resultValue = toCurrentCQLResultsData((V1NotebookModel.Notebook.NotebookCell.Result.CQLResultsData)_resultValue);
        } else if (_resultValue instanceof V1NotebookModel.Notebook.NotebookCell.Result.CQLRowData) {
            resultValue = toCurrentCQLRowData((V1NotebookModel.Notebook.NotebookCell.Result.CQLRowData)_resultValue);
        } else if (_resultValue.getClass().getName().startsWith("java")) {
            resultValue = _resultValue;
        } else if (_resultValue.getClass().isArray() && _resultValue.getClass().getComponentType().isPrimitive()) {
            resultValue = _resultValue;
        } else {
            logger.error(String.format("Received unsupported _result value type %s", _resultValue.getClass().getName()));
        }
        
        return resultValue;
    }
    
    /**
     * Rebuilds each top-level metric, keyed by its id in insertion order, and wraps them in
     * DisplayTraversalMetrics with the stored total duration. The stored metrics map is read
     * without a null check.
     */
    TraversalMetrics toCurrentTraversalMetrics(V1NotebookModel.Notebook.TraversalMetrics _traversalMetrics) {
        if (_traversalMetrics==null) {
            return null;
        }
        
        LinkedHashMap<String, Metrics> metricsMap = new LinkedHashMap<>();
        
        for (V1NotebookModel.Notebook.TraversalMetrics.Metrics _metric : _traversalMetrics.metrics.values()) {
            Metrics metrics=toCurrentMetrics(_metric);
            if (metrics!=null) {
                metricsMap.put(metrics.getId(), metrics);
            }
        }
        
        return new DisplayTraversalMetrics(metricsMap, _traversalMetrics.totalDuration);
    }
    
    /**
     * Durations are restored in nanoseconds, matching toSerializedMetrics. Nested metrics are
     * rebuilt recursively, and annotation values go through the dispatcher; any annotation that
     * converts to null is logged and left out.
     */
    private MutableMetrics toCurrentMetrics(V1NotebookModel.Notebook.TraversalMetrics.Metrics _metric) {
        if (_metric==null) {
            return null;
        }
        
        MutableMetrics metrics = new MutableMetrics(_metric.id, _metric.name);
        metrics.setDuration(_metric.duration, TimeUnit.NANOSECONDS);
        
        _metric.counts.forEach(metrics::setCount);
        
        _metric.nested.forEach((_key, _nestedMetrics) -> {
            metrics.addNested(toCurrentMetrics(_nestedMetrics));
        });
        
        _metric.annotations.forEach((_key, o) -> {
            Object annotationValue = toCurrentResultValue(o);
            if (annotationValue!=null) {
                metrics.setAnnotation(_key, annotationValue);
            } else {
                logger.error("Could not convert metric annotation value: NULL");
            }
        });
        
        return metrics;
    }
    
    /**
     * Objects and labels are read as parallel lists with the same index. The labels list must be
     * at least as long as the objects list, or get throws IndexOutOfBoundsException. Objects are
     * converted through the dispatcher and are added even when the result is null.
     */
    Path toCurrentPath(V1NotebookModel.Notebook.Path _path) {
        MutablePath path=(MutablePath)MutablePath.make();
        for (int index = 0; index < _path.objects.size(); index++) {
            path.extend(toCurrentResultValue(_path.objects.get(index)), _path.labels.get(index));
        }
        return path;
    }

    /**
     * Returns null for null input. The rows are copied into an ArrayList, and a null row list
     * gives an empty one.
     */
    CQLResultsData toCurrentCQLResultsData(V1NotebookModel.Notebook.NotebookCell.Result.CQLResultsData _cqlResultsData) {
        if (_cqlResultsData==null) {
            return null;
        }
        
        return new CQLResultsData(new ArrayList<>(toCurrentCQLRowData(_cqlResultsData.cqlRowData)));
    }
    
    private List<CQLResultsData.CQLRowData> toCurrentCQLRowData(
            List<V1NotebookModel.Notebook.NotebookCell.Result.CQLRowData> _cqlRowData) {
        List<CQLResultsData.CQLRowData> cqlRowData = new LinkedList<>();
        if (_cqlRowData!=null) {
            _cqlRowData.forEach(_row -> cqlRowData.add(toCurrentCQLRowData(_row)));
        }
        return cqlRowData;
    }

    /**
     * Each of the five column lists is unwrapped with its null entries kept and converted by
     * toCurrentList, which also keeps nulls. The columns therefore stay aligned by index; for
     * example, a null value in the second column still sits at index 1.
     */
    private CQLResultsData.CQLRowData toCurrentCQLRowData(V1NotebookModel.Notebook.NotebookCell.Result.CQLRowData _cqlRowData) {
        if (_cqlRowData==null) {
            return null;
        }
        
        return new CQLResultsData.CQLRowData(
                toCurrentList(_cqlRowData.columnNames.toListWithNulls()),
                toCurrentList(_cqlRowData.columnTypes.toListWithNulls()),
                toCurrentList(_cqlRowData.columnValues.toListWithNulls()),
                toCurrentList(_cqlRowData.columnTTLs.toListWithNulls()),
                toCurrentList(_cqlRowData.columnWritetimes.toListWithNulls()));
    }

    /**
     * Null elements, and elements that fail conversion, are kept as null, so the list keeps its
     * length and order. The input list must not be null.
     */
    List toCurrentList(List<?> _list) {
        List<Object> list = new LinkedList<>();
        _list.forEach(_o -> {
            Object listElement = toCurrentResultValue(_o);
            list.add(listElement);
        });
        return list;
    }

    /**
     * Unlike toCurrentList, elements that convert to null are dropped. Two elements that convert
     * to equal values collapse into one, while the LinkedHashSet keeps the first-seen order.
     */
    private Set toCurrentSet(Set<?> _set) {
        Set<Object> set = new LinkedHashSet<>();
        _set.forEach(_o -> {
            Object value = toCurrentResultValue(_o);
            if (value!=null) {
                set.add(value);
            }
        });
        return set;
    }

    /**
     * Both the key and the value go through the dispatcher; either may end up null, and the entry
     * is still built.
     */
    private AbstractMap.SimpleEntry<Object, Object> toCurrentMapEntry(Map.Entry<?,?> _mapEntry) {
        Object key = toCurrentResultValue(_mapEntry.getKey());
        Object value = toCurrentResultValue(_mapEntry.getValue());
        return new AbstractMap.SimpleEntry<>(key, value);
    }
    
    /**
     * An entry is dropped with an error when its key converts to null, or when a non-null value
     * converts to null; a value that was null to begin with is kept. For example, {"a": null}
     * stays a→null, while an entry whose value type is unsupported disappears.
     */
    private Map<Object, Object> toCurrentMap(Map<?,?> _map) {
        Map<Object, Object> map = new LinkedHashMap<>();
        _map.forEach((_key, _value) -> {
            Object key = toCurrentResultValue(_key);
            Object value = toCurrentResultValue(_value);
            if (key!=null) {
                if (value==null && _value!=null) {
                    logger.error(String.format("Could not convert Map serialized resultValue value type: %s", _value));
                } else {
                    map.put(key, value);
                }
            } else {
                logger.error(String.format("Could not convert Map serialized resultValue key type: %s", _key));
            }
        });
        return map;
    }
    
    /**
     * A vertex property keeps its id and its meta-properties, skipping those with a null key; a
     * plain property keeps only its key and value. Values are passed as stored, without going
     * through the dispatcher.
     */
    private Property toCurrentProperty(V1NotebookModel.Graph.Property<?> _property) {
        if (_property==null) {
            return null;
        }
        
        if (_property instanceof V1NotebookModel.Graph.VertexProperty) {
            
            Map<String,Object> metaProperties=new LinkedHashMap<>();
            V1NotebookModel.Graph.VertexProperty<?> _vertexProperty=(V1NotebookModel.Graph.VertexProperty<?>)_property;
            
            if (_vertexProperty.properties!=null) {
                _vertexProperty.properties.forEach(_prop->{
                    if (_prop.key!=null) {
                        metaProperties.put(_prop.key, _prop.value);
                    }
                });
            }
            
            return new DetachedVertexProperty(_vertexProperty.id, _vertexProperty.key, _vertexProperty.value,
                metaProperties);
        }
        
        return new DetachedProperty(_property.key, _property.value);
    }

    /**
     * Returns an open TinkerGraph that the caller owns, or null for null input. Vertices are
     * loaded before edges so that edges attach to the same vertex objects instead of creating
     * duplicates.
     */
    Graph toCurrentGraph(V1NotebookModel.Graph _graph) {
        if (_graph==null) {
            return null;
        }

        Graph graph = TinkerGraph.open();

        // Load Vertices
        if (_graph.vertices!=null) {
            _graph.vertices.values().forEach(_vertex -> toCurrentVertex(graph, _vertex));
        }

        // Load Edges
        if (_graph.edges!=null) {
            _graph.edges.values().forEach(_edge -> toCurrentEdge(graph, _edge));
        }

        return graph;
    }
    
    /**
     * Recursive dispatcher for writing values. Graph structures come before Property,
     * VertexProperty before the general Property, and Map before List and Set. Driver UDT and
     * tuple values are converted to Java types and then serialized recursively. Geometry,
     * predicates, durations, date ranges, explanations and exceptions are stored as their toString
     * text. An exact whitelist of simple types passes through unchanged, other JDK types are
     * written as JSON text, and anything else logs an error and returns null.
     */
    private Object toSerializedResultValue(Object resultValue) {
        if (resultValue==null) {
            return null;
        }
        
        Object _resultValue=null;
        
        if (resultValue instanceof Graph) {
            _resultValue = toSerializedGraph((Graph)resultValue);
        } else if (resultValue instanceof Vertex) {
            _resultValue = toSerializedVertex((Vertex)resultValue);
        } else if (resultValue instanceof Edge) {
            // With no graph given, the edge's endpoints are serialized in full inline instead of
            // being looked up among sibling vertices.
            _resultValue = toSerializedEdge(null, (Edge)resultValue);
        } else if (resultValue instanceof Property) {
            if (resultValue instanceof VertexProperty) {
                _resultValue = toSerializedVertexProperty((VertexProperty)resultValue);
            } else {
                _resultValue = toSerializedProperty((Property)resultValue);
            }
        } else if (resultValue instanceof Direction) {
            _resultValue = resultValue;
        } else if (resultValue instanceof T) {
            _resultValue = resultValue;
        } else if (resultValue instanceof Map) {
            _resultValue = toSerializedMap((Map)resultValue);
        } else if (resultValue instanceof List) {
            _resultValue = toSerializedList((List)resultValue);
        } else if (resultValue instanceof Set) {
            _resultValue = toSerializedSet((Set)resultValue);
        } else if (resultValue instanceof TraversalMetrics) {
            _resultValue = toSerializedTraversalMetrics((TraversalMetrics)resultValue);
        } else if (resultValue instanceof ImmutableExplanation) {
            _resultValue = ((ImmutableExplanation)resultValue).toString();
        } else if (resultValue instanceof Map.Entry) {
            _resultValue = toSerializedMapEntry((Map.Entry)resultValue);
        } else if (resultValue instanceof Path ) {
            _resultValue = toSerializedPath((Path)resultValue);
        } else if (resultValue instanceof CQLResultsData ) {
            _resultValue = toSerializedCQLResultsData((CQLResultsData)resultValue);
        } else if (resultValue instanceof CQLResultsData.CQLRowData ) {
            _resultValue = toSerializedCQLRowData((CQLResultsData.CQLRowData)resultValue);
        } else if (resultValue instanceof Exception) {
            // Exceptions are stored as text, so on reload the value comes back as a String, not an
            // exception.
            _resultValue = resultValue.toString();
        } else if (resultValue instanceof UDTValue) {
            UDTValue javaDriverValue = (UDTValue) resultValue;
            // The converted Java value is passed back through this method, so nested UDT or tuple
            // fields are handled by the same rules.
            Object udtValue = CQLResultsData.toJavaType (javaDriverValue, javaDriverValue.getType(), false);
            _resultValue = toSerializedResultValue(udtValue);
        } else if (resultValue instanceof TupleValue) {
            TupleValue javaDriverValue = (TupleValue) resultValue;
            Object tupleValue = CQLResultsData.toJavaType (javaDriverValue, javaDriverValue.getType(), false);
            _resultValue = toSerializedResultValue(tupleValue);
        } else if (resultValue instanceof LineString) {
            _resultValue = ((LineString) resultValue).toString();
        } else if (resultValue instanceof Point) {
            _resultValue = ((Point) resultValue).toString();
        } else if (resultValue instanceof Polygon) {
            _resultValue = ((Polygon) resultValue).toString();
        } else if (resultValue instanceof Distance) {
            _resultValue = ((Distance) resultValue).toString();
        } else if (resultValue instanceof P) {
            _resultValue = ((P) resultValue).toString();
        } else if (resultValue instanceof Duration) {
            _resultValue = ((Duration) resultValue).toString();
        } else if (resultValue instanceof DateRange) {
            _resultValue = ((DateRange) resultValue).toString();
        } else if (resultValue instanceof ListWithNulls) {
            // The wrapper is kept as it is, with no per-element conversion.
            _resultValue = resultValue;
        } else if (resultValue.getClass()==BigDecimal.class ||
                resultValue.getClass()==BigInteger.class ||
                resultValue.getClass()==byte[].class ||
                resultValue.getClass()==Byte.class ||
                resultValue.getClass()==ByteString.class ||
                resultValue.getClass()==Float.class ||
                resultValue.getClass()==Double.class ||
                resultValue.getClass()==Integer.class ||
                resultValue.getClass()==Long.class ||
                resultValue.getClass()==Short.class ||
                resultValue.getClass()==Date.class ||
                resultValue.getClass()==Character.class ||
                resultValue.getClass()==Boolean.class ||
                resultValue.getClass()==String.class ||
                resultValue.getClass().isEnum() ||
                resultValue.getClass().isPrimitive() ||
                (resultValue.getClass().isArray() && resultValue.getClass().getComponentType().isPrimitive())) {
            _resultValue = resultValue;
        } else if (resultValue.getClass().getName().startsWith("java")) {
            try {
                _resultValue = JacksonUtil.jsonMapper().writer().writeValueAsString(resultValue);
            } catch (JsonProcessingException e) {
                logger.warn("Unexpected error converting built in java value to a String using GraphSON: ", e);
                // default to string
                _resultValue = resultValue.toString();
            }
        } else {
            logger.error(String.format("Received unsupported result value type %s", resultValue.getClass().getName()));
        }

        return _resultValue;
    }
    
    /**
     * Returns null for null input. The total and per-step durations are written in nanoseconds,
     * and the top-level metrics are keyed by id in their index order, so two steps with the same
     * id keep only the last one.
     */
    V1NotebookModel.Notebook.TraversalMetrics toSerializedTraversalMetrics(TraversalMetrics traversalMetrics) {
        if (traversalMetrics==null) {
            return null;
        }
        
        V1NotebookModel.Notebook.TraversalMetrics _traversalMetrics=new V1NotebookModel.Notebook.TraversalMetrics();
        _traversalMetrics.totalDuration=traversalMetrics.getDuration(TimeUnit.NANOSECONDS);

        
        if (traversalMetrics.getMetrics()!=null) {
            for (int index = 0; index < traversalMetrics.getMetrics().size(); index++) {
                Metrics metrics = traversalMetrics.getMetrics(index);
                V1NotebookModel.Notebook.TraversalMetrics.Metrics _metrics = toSerializedMetrics(metrics);
                _traversalMetrics.metrics.put(_metrics.id, _metrics);
            }
        }
        
        return _traversalMetrics;
    }
    
    /**
     * Counts and annotations are copied as they are; annotation values do not go through
     * toSerializedResultValue, although toCurrentMetrics converts them on read. Nested metrics are
     * serialized recursively and keyed by id.
     */
    private V1NotebookModel.Notebook.TraversalMetrics.Metrics toSerializedMetrics(Metrics metrics) {
        if (metrics==null) {
            return null;
        }
        
        V1NotebookModel.Notebook.TraversalMetrics.Metrics _metrics = new V1NotebookModel.Notebook.TraversalMetrics.Metrics();
        _metrics.id=metrics.getId();
        _metrics.counts.putAll(metrics.getCounts());
        _metrics.duration=metrics.getDuration(TimeUnit.NANOSECONDS);
        _metrics.name=metrics.getName();
        if (metrics.getAnnotations()!=null) {
            metrics.getAnnotations().forEach(_metrics.annotations::put);
        }
        
        if (metrics.getNested()!=null) {
            for (Metrics nested : metrics.getNested()) {
                V1NotebookModel.Notebook.TraversalMetrics.Metrics _nested = toSerializedMetrics(nested);
                _metrics.nested.put(_nested.id, _nested);
            }
        }
        
        return _metrics;
    }
    
    /**
     * Null objects, and objects that fail conversion, are skipped together with their labels. If
     * the labels run out first, the path built so far is returned. For objects [v1, null, v2] with
     * labels [[a],[b],[c]], the result holds two objects labelled [a] and [c].
     */
    V1NotebookModel.Notebook.Path toSerializedPath(Path path) {
        if (path==null) {
            return null;
        }
        
        V1NotebookModel.Notebook.Path _path = new V1NotebookModel.Notebook.Path();
        if (path.objects()!=null) {
            for (int index = 0; index < path.objects().size(); index++) {
                Object o = path.objects().get(index);
                if (o != null) {
                    Object _o = toSerializedResultValue(path.objects().get(index));
                    if (_o != null) {
                        if (path.labels().size() <= index) {
                            logger.error("There are not as many path label lists as there are path objects");
                            return _path;
                        } else {
                            _path.labels.add(path.labels().get(index));
                            _path.objects.add(_o);
                        }
                    } else {
                        logger.error(String.format("Could not map Path object %s to a serialized representation", o));
                    }
                } else {
                    logger.warn("Came across null path element");
                }
            }
        }
        return _path;
    }
    
    /**
     * Returns null for null input. When row data is present, every row is converted; otherwise the
     * default row list of the new model object is kept.
     */
    V1NotebookModel.Notebook.NotebookCell.Result.CQLResultsData toSerializedCQLResultsData(CQLResultsData cqlResultsData) {
        if (cqlResultsData==null) {
            return null;
        }
        
        V1NotebookModel.Notebook.NotebookCell.Result.CQLResultsData _cqlResultsData=
            new V1NotebookModel.Notebook.NotebookCell.Result.CQLResultsData();
        if (cqlResultsData.getCQLRowData()!=null) {
            _cqlResultsData.cqlRowData = toSerializedCQLRowData(cqlResultsData.getCQLRowData());
        }
        
        return _cqlResultsData;
    }

    /**
     * The row list must be non-null; rows are converted in order into a LinkedList.
     */
    private List<V1NotebookModel.Notebook.NotebookCell.Result.CQLRowData> toSerializedCQLRowData(List<CQLResultsData.CQLRowData> cqlRowData) {
        List<V1NotebookModel.Notebook.NotebookCell.Result.CQLRowData> _cqlRowData = new LinkedList<>();
        cqlRowData.forEach(row -> _cqlRowData.add(toSerializedCQLRowData(row)));
        return _cqlRowData;
    }

    private V1NotebookModel.Notebook.NotebookCell.Result.CQLRowData toSerializedCQLRowData(CQLResultsData.CQLRowData cqlRowData) {
        // All five columns go through toSerializedList, which keeps null entries, so values stay
        // aligned with their column names by index.
        V1NotebookModel.Notebook.NotebookCell.Result.CQLRowData _cqlRowData = new V1NotebookModel.Notebook.NotebookCell.Result.CQLRowData();
        
        _cqlRowData.columnNames = toSerializedList(cqlRowData.columnNames);
        _cqlRowData.columnTypes = toSerializedList(cqlRowData.columnTypes);
        _cqlRowData.columnValues = toSerializedList(cqlRowData.columnValues);
        _cqlRowData.columnTTLs = toSerializedList(cqlRowData.columnTTLs);
        _cqlRowData.columnWritetimes = toSerializedList(cqlRowData.columnWritetimes);
        
        return _cqlRowData;
    }

    private Map.Entry toSerializedMapEntry(Map.Entry mapEntry) {
        Object _key = toSerializedResultValue(mapEntry.getKey());
        Object _value = toSerializedResultValue(mapEntry.getValue());
        return new AbstractMap.SimpleEntry<>(_key, _value);
    }

    <Type> ListWithNulls toSerializedList(List<Type> list) {
        // Unlike toSerializedSet, nulls are kept, and the ListWithNulls wrapper carries them
        // through so the reader can restore them by position.
        List<Object> _list = new LinkedList<>();
        list.forEach(o -> {
            Object listElement = toSerializedResultValue(o);
            _list.add(listElement);
        });
        return new ListWithNulls(_list);
    }

    /**
     * Unwraps the list with its nulls kept and serializes it again through toSerializedList.
     */
    private <Type> ListWithNulls toSerializedListWithNulls(ListWithNulls<Type> list) {
        return toSerializedList(list.toListWithNulls());
    }

    /**
     * Values that serialize to null are dropped, mirroring toCurrentSet.
     */
    private <Type> Set toSerializedSet(Set<Type> set) {
        Set<Object> _set = new LinkedHashSet<>();
        set.forEach(o -> {
            Object value = toSerializedResultValue(o);
            if (value!=null) {
                _set.add(value);
            }
        });
        return _set;
    }
    
    /**
     * Uses the same drop rules as toCurrentMap: a key that converts to null is dropped, and so is
     * a non-null value that converts to null, while an original null value is kept. The error
     * messages name the failing class instead of the value.
     */
    private <K,V> Map toSerializedMap(Map<K,V> map) {
        Map<Object, Object> _map = new LinkedHashMap<Object, Object>();
        
        map.forEach((key, value) -> {
            Object _key = toSerializedResultValue(key);
            Object _value = toSerializedResultValue(value);
            if (_key != null) {
                if (_value==null && value!=null) {
                    logger.error(String.format("Could not convert Map _resultValue value type: %s",
                        value.getClass().getName()));
                } else {
                    _map.put(_key, _value);
                }
            } else {
                logger.error(String.format("Could not convert Map _resultValue key type: %s",
                    key == null ? "null" : key.getClass().getName()));
            }
        });

        return _map;
    }

    /**
     * Vertices are serialized first, so toSerializedEdges can attach the already-built vertex
     * objects, looked up by formatted id, instead of repeating them inline.
     */
    V1NotebookModel.Graph toSerializedGraph(Graph graph) {
        if (graph==null) {
            return null;
        }
    
        V1NotebookModel.Graph _graph = new V1NotebookModel.Graph();
        _graph.vertices = toSerializedVertices(graph.vertices());
        _graph.edges = toSerializedEdges(_graph, graph.edges());
    
        return _graph;
    }
    
    /**
     * Returns null for a null iterator. Edges are keyed by their string id, so a later edge with
     * the same id replaces an earlier one.
     */
    private Map<String, V1NotebookModel.Graph.Edge> toSerializedEdges(V1NotebookModel.Graph _graph, Iterator<Edge> edges) {
        if (edges==null) {
            return null;
        }
    
        Map<String, V1NotebookModel.Graph.Edge> _edges = new LinkedHashMap<>();
        while (edges.hasNext()) {
            V1NotebookModel.Graph.Edge _edge=toSerializedEdge(_graph, edges.next());
            _edges.put(_edge.id, _edge);
        }


        return _edges;
    }

    /**
     * Vertices are keyed by the id that DSEGraphIdUtil.format gives, which is the same key
     * toSerializedEdge uses to find an edge's endpoints.
     */
    private Map<String, V1NotebookModel.Graph.Vertex> toSerializedVertices(Iterator<Vertex> vertices) {
        if (vertices==null) {
            return null;
        }

        Map<String, V1NotebookModel.Graph.Vertex> _vertices = new LinkedHashMap<>();
        while (vertices.hasNext()) {
            Vertex vertex = vertices.next();
            V1NotebookModel.Graph.Vertex _vertex=toSerializedVertex(vertex);
            _vertices.put(_vertex.id, _vertex);
        }

        return _vertices;
    }

    /**
     * Does nothing for null settings. The code and validation settings are read without null
     * checks, which toCurrentCell keeps true by always creating both.
     */
    void toSerializedViewSettings(ViewSettings viewSettings, V1NotebookModel.Notebook.NotebookCell _cell) {
        if (viewSettings != null) {
            _cell.cellCodeHidden = viewSettings.code.hidden;
            _cell.validationsEnabled = viewSettings.validations.enabled;
            _cell.chartSettings = toSerializedChartSettings(viewSettings.chart);
            _cell.graphSettings = toSerializedGraphSettings(viewSettings.graph);
            _cell.cellHeight = viewSettings.cellHeight;
            _cell.editorHeight = viewSettings.editorHeight;
        }
    }
    
    /**
     * Returns null for null input. Null position entries are skipped, and the controls config and
     * its color, size and style parts are written only when present, matching
     * toCurrentGraphSettings.
     */
    V1NotebookModel.Notebook.NotebookCell.GraphSettings toSerializedGraphSettings(ViewSettings.GraphSettings graphSettings) {
        if (graphSettings == null) {
            return null;
        }
        
        V1NotebookModel.Notebook.NotebookCell.GraphSettings _graphSettings = new V1NotebookModel.Notebook.NotebookCell.GraphSettings();
        _graphSettings.defaultLabelTemplate = graphSettings.defaultLabelTemplate;
        _graphSettings.labelTemplates = graphSettings.labelTemplates;
        _graphSettings.scale = graphSettings.scale;
        _graphSettings.requestId = graphSettings.requestId;
        // Setup centered node position
        if (graphSettings.position != null) {
            _graphSettings.position = new V1NotebookModel.Notebook.NotebookCell.GraphSettings.XYPosition();
            _graphSettings.position.x = graphSettings.position.x;
            _graphSettings.position.y = graphSettings.position.y;
        }
        // Setup all nodes positions
        if (graphSettings.positions != null) {
            graphSettings.positions.forEach((key, coordinate) -> {
                if (coordinate != null) {
                    V1NotebookModel.Notebook.NotebookCell.GraphSettings.XYPosition _coordinate = new V1NotebookModel.Notebook.NotebookCell.GraphSettings.XYPosition();
                    _coordinate.x = coordinate.x;
                    _coordinate.y = coordinate.y;
                    _graphSettings.positions.put(key, _coordinate);
                }
            });
        }
        
        // Setup graph controls
        if (graphSettings.graphControlsConfig != null) {
            _graphSettings.graphControlsConfig = new V1NotebookModel.Notebook.NotebookCell.GraphSettings.GraphControlsConfig();

            if (graphSettings.graphControlsConfig.colorByConfig != null) {
                _graphSettings.graphControlsConfig.colorByConfig = new V1NotebookModel.Notebook.NotebookCell.GraphSettings.GraphControlsConfig.ColorByConfig();
                _graphSettings.graphControlsConfig.colorByConfig.colorBy = graphSettings.graphControlsConfig.colorByConfig.colorBy;
                _graphSettings.graphControlsConfig.colorByConfig.scale = graphSettings.graphControlsConfig.colorByConfig.scale;
            }

            if (graphSettings.graphControlsConfig.sizeByConfig != null) {
                _graphSettings.graphControlsConfig.sizeByConfig = new V1NotebookModel.Notebook.NotebookCell.GraphSettings.GraphControlsConfig.SizeByConfig();
                _graphSettings.graphControlsConfig.sizeByConfig.sizeBy = graphSettings.graphControlsConfig.sizeByConfig.sizeBy;
            }

            if (graphSettings.graphControlsConfig.styleConfig != null) {
                _graphSettings.graphControlsConfig.styleConfig = new V1NotebookModel.Notebook.NotebookCell.GraphSettings.GraphControlsConfig.StyleConfig();
                _graphSettings.graphControlsConfig.styleConfig.edgeThickness = graphSettings.graphControlsConfig.styleConfig.edgeThickness;
                _graphSettings.graphControlsConfig.styleConfig.vertexShape = graphSettings.graphControlsConfig.styleConfig.vertexShape;
            }
        }
        
        return _graphSettings;
    }
    
    /**
     * Returns null for null input. Both axis lists are always written, possibly empty.
     */
    V1NotebookModel.Notebook.NotebookCell.ChartSettings toSerializedChartSettings(ViewSettings.ChartSettings chartSettings) {
        if (chartSettings==null) {
            return null;
        }

        List<V1NotebookModel.Notebook.NotebookCell.ChartSettings.AxisSetting> _yAxisSettings =
            toSerializedAxisSettings(chartSettings.yAxisSettings);
        List<V1NotebookModel.Notebook.NotebookCell.ChartSettings.AxisSetting> _xAxisSettings =
            toSerializedAxisSettings(chartSettings.xAxisSettings);

        V1NotebookModel.Notebook.NotebookCell.ChartSettings _chartSettings =
            new V1NotebookModel.Notebook.NotebookCell.ChartSettings();
        _chartSettings.yAxisSettings=_yAxisSettings;
        _chartSettings.xAxisSettings=_xAxisSettings;

        return _chartSettings;
    }

    /**
     * A null axis list gives an empty list; entries are copied field by field in order.
     */
    private List<V1NotebookModel.Notebook.NotebookCell.ChartSettings.AxisSetting> toSerializedAxisSettings(
            List<ViewSettings.ChartSettings.AxisSetting> axisSettings) {
        List<V1NotebookModel.Notebook.NotebookCell.ChartSettings.AxisSetting> _axisSettings = new LinkedList<>();

        if (axisSettings!=null) {
            axisSettings.forEach(axisSetting -> {
                V1NotebookModel.Notebook.NotebookCell.ChartSettings.AxisSetting _axisSetting =
                    new V1NotebookModel.Notebook.NotebookCell.ChartSettings.AxisSetting();
                _axisSetting.id = axisSetting.id;
                _axisSetting.key = axisSetting.key;
                _axisSetting.label = axisSetting.label;
                _axisSettings.add(_axisSetting);
            });
        }
        return _axisSettings;
    }
    
    /**
     * Returns null when there is no trace; otherwise the trace id, the coordinator address and the
     * events are copied.
     */
    private V1NotebookModel.Notebook.NotebookCell.Result.CQLTraceData toSerializedCQLTraceData(
            CQLTraceData cqlTraceData) {
        
        if (cqlTraceData==null) {
            return null;
        }
        
        V1NotebookModel.Notebook.NotebookCell.Result.CQLTraceData _cqlTraceData = 
                new V1NotebookModel.Notebook.NotebookCell.Result.CQLTraceData();
        _cqlTraceData.traceID = cqlTraceData.traceID;
        _cqlTraceData.coordinatorNodeAddress = cqlTraceData.coordinatorNodeAddress;
        _cqlTraceData.traceEvents = toSerializedCQLTraceEvents(cqlTraceData.traceEvents);
        
        return _cqlTraceData;
    }

    /**
     * The event list must be non-null here, while the reading side accepts null.
     */
    private List<V1NotebookModel.Notebook.NotebookCell.Result.CQLTraceEvent> toSerializedCQLTraceEvents(
            List<CQLTraceData.CQLTraceEvent> traceEvents) {
        List<V1NotebookModel.Notebook.NotebookCell.Result.CQLTraceEvent> _cqlTraceEvents = new LinkedList<>();
        
        traceEvents.forEach(event -> {
            V1NotebookModel.Notebook.NotebookCell.Result.CQLTraceEvent _event = 
                    new V1NotebookModel.Notebook.NotebookCell.Result.CQLTraceEvent();
            
            _event.description = event.description;
            _event.timestampMicros = event.timestampMicros;
            _event.sourceRole = event.sourceRole;
            _event.sourceNode = event.sourceNode;
            _event.sourceElapsedMicros = event.sourceElapsedMicros;
            _event.threadName = event.threadName;
            
            _cqlTraceEvents.add(_event);
        });
        
        return _cqlTraceEvents;
    }

    /**
     * Writes the sub-graph map built by toCurrentSubGraphResult. Entries in the "vertices" or
     * "edges" sets that are not Vertex or Edge instances are ignored without a log. Vertices go
     * first so that edges can link to them.
     */
    private V1NotebookModel.Graph toSerializedGraph(Map<String,Set> graph) {
        if (graph==null) {
            return null;
        }
        
        V1NotebookModel.Graph _graph = new V1NotebookModel.Graph();
        
        if (graph.get("vertices")!=null) {
            graph.get("vertices").forEach(o->{
                if (o instanceof Vertex) {
                    V1NotebookModel.Graph.Vertex _vertex = toSerializedVertex((Vertex)o);
                    _graph.vertices.put(_vertex.id, _vertex);
                } 
            });
        }
        
        if (graph.get("edges")!=null) {
            graph.get("edges").forEach(o->{
                if (o instanceof Edge) {
                    V1NotebookModel.Graph.Edge _edge = toSerializedEdge(_graph, (Edge)o);
                    _graph.edges.put(_edge.id, _edge);
                }
            });
        }
        
        return _graph;
    }
    
    /**
     * With a serialized graph given, each endpoint is looked up by its formatted id among the
     * vertices already written. If it is not found, the field stays unset, and toCurrentEdges
     * later skips the edge when the unset endpoint is the out vertex. Without a graph, both
     * endpoints are serialized in full.
     */
    private V1NotebookModel.Graph.Edge toSerializedEdge(V1NotebookModel.Graph _graph, Edge edge) {
        V1NotebookModel.Graph.Edge _edge = new V1NotebookModel.Graph.Edge();
        // The edge id uses toString, while vertex ids use DSEGraphIdUtil.format; toCurrentEdge
        // passes the stored string back as the edge id.
        _edge.id=edge.id().toString();
        _edge.label=edge.label();

        if (edge.keys()!=null) {
            toSerializedEdgeProperties(edge, _edge);
        }

        if (edge.inVertex()!=null) {
            V1NotebookModel.Graph.Vertex _vertex=null;
            if (_graph!=null) {
                _vertex=_graph.vertices.get(DSEGraphIdUtil.format(edge.inVertex()));
            } else {
                _vertex = toSerializedVertex(edge.inVertex());
            }

            if (_vertex != null) {
                _edge.inVertex = _vertex;
            }
        }

        if (edge.outVertex()!=null) {
            V1NotebookModel.Graph.Vertex _vertex=null;
            if (_graph!=null) {
                _vertex=_graph.vertices.get(DSEGraphIdUtil.format(edge.outVertex()));
            } else {
                _vertex = toSerializedVertex(edge.outVertex());
            }

            if (_vertex != null) {
                _edge.outVertex = _vertex;
            }
        }
        
        return _edge;
    }
    
    /**
     * Only present properties are written, and they are keyed by property key, so a repeated key
     * keeps only the last value. Values are written as they are, without toSerializedResultValue.
     */
    private void toSerializedEdgeProperties(Edge edge, V1NotebookModel.Graph.Edge _edge) { 
        Iterator<Property<Object>> it = edge.properties();
        while (it.hasNext()) {
            Property<Object> edgeProperty=it.next();
              
            if (edgeProperty.isPresent()) {
                V1NotebookModel.Graph.Property _edgeProperty = new V1NotebookModel.Graph.Property();
                _edgeProperty.key = edgeProperty.key();
                _edgeProperty.value = edgeProperty.value();
                _edge.properties.put(_edgeProperty.key, _edgeProperty);
            }
        }
    }

    /**
     * Combines the formatted id, every present property and the label into a new serialized
     * vertex.
     */
    private V1NotebookModel.Graph.Vertex toSerializedVertex(Vertex vertex) {
        V1NotebookModel.Graph.Vertex _vertex = new V1NotebookModel.Graph.Vertex();
        _vertex.id=DSEGraphIdUtil.format(vertex);
        toSerializedVertexProperties(vertex, _vertex);
        _vertex.label=vertex.label();
        return _vertex;
    }

    /**
     * All keys are requested explicitly. A key that holds several values, as allowed by the list
     * cardinality toCurrentVertex uses, yields one entry per value.
     */
    private void toSerializedVertexProperties(Vertex vertex, V1NotebookModel.Graph.Vertex _vertex) {
        Set<String> propertyKeys = vertex.keys();
        
        if (propertyKeys!=null) {
            Iterator<VertexProperty<Object>> it = vertex.properties(propertyKeys.toArray(new String[0]));
            while (it.hasNext()) {
                VertexProperty<Object> vertexProperty=it.next();
                  
                if (vertexProperty.isPresent()) {
                    V1NotebookModel.Graph.VertexProperty _vertexProperty=toSerializedVertexProperty(vertexProperty);
                    _vertex.properties.add(_vertexProperty);
                }
            }
        }
    }
    
    /**
     * Returns null for null input. The value goes through toSerializedResultValue, and present
     * meta-properties are added, while absent ones give null and are skipped.
     */
    private V1NotebookModel.Graph.VertexProperty<Object> toSerializedVertexProperty(VertexProperty<Object> vertexProperty) {
        if (vertexProperty==null) {
            return null;
        }
        
        V1NotebookModel.Graph.VertexProperty<Object> _vertexProperty = new V1NotebookModel.Graph.VertexProperty<>();
        
        _vertexProperty.id=vertexProperty.id().toString();
        _vertexProperty.key=vertexProperty.key();
        _vertexProperty.value=toSerializedResultValue(vertexProperty.value());
        _vertexProperty.label=vertexProperty.label();
        
        if (vertexProperty.keys()!=null) {
            Iterator<Property<Object>> it = vertexProperty.properties(vertexProperty.keys().toArray(new String[0]));
            while (it.hasNext()) {
                Property property=it.next();
                V1NotebookModel.Graph.Property _property=toSerializedProperty(property);
                if (_property!=null) {
                    _vertexProperty.properties.add(_property);
                }
            }
        }
        
        return _vertexProperty;
    }
    
    /**
     * Returns null for a property that is not present, and callers skip that null. Otherwise the
     * key and the raw value are copied.
     */
    private V1NotebookModel.Graph.Property toSerializedProperty(Property property) {
        V1NotebookModel.Graph.Property _property = null;
        if (property.isPresent()) {
            _property = new V1NotebookModel.Graph.Property();
            _property.key=property.key();
            _property.value=property.value();
        }
        
        return _property;
    }

    @Override
    public void setApplicationContext(@NonNull ApplicationContext applicationContext) throws BeansException {
        this.applicationContext =  applicationContext;
    }
}
