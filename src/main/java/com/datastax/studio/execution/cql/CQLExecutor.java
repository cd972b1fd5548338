/*
 * Runs the CQL of a notebook cell and turns the outcome into a notebook Result. execute parses the
 * code and, if a selection is given, keeps only the statements inside it. It then loads the cached
 * schema for the notebook's connection and builds a CQLExecutionRequest: USE and EXECUTE AS
 * statements are folded into the later statements, and a DESCRIBE is dropped unless it is the last
 * statement. The request is submitted through CQLClient and awaited. When the client returns no
 * results and the last statement is a DESCRIBE, the answer is built locally from the schema. With
 * tracing on, the driver's QueryTrace is turned into a timeline of events.
 */
package com.datastax.studio.execution.cql;

import com.datastax.driver.core.QueryTrace;
import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.SerializedCQLStatement;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.client.cql.CQLClient;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.SelectStatement;
import com.datastax.studio.ide.cql.cql.UseStatement;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.notebook.model.CQLResultsData;
import com.datastax.studio.notebook.model.CQLTraceData;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.schema.Keyspace;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.schema.SchemaEntity;
import com.datastax.studio.schema.Table;
import com.datastax.studio.settings.model.Settings;
import com.datastax.studio.settings.struct.CQLExecutionConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * CQL query execution against a Cassandra cluster using the DataStax driver.
 */
@Component
@Singleton
public class CQLExecutor {

    /**
     * These are prefixes matched with startsWith against trace event descriptions. An event from
     * the coordinator node that starts with one of them gets the role COORDINATOR, and any other
     * coordinator event gets BOTH. "Parsing " keeps its trailing space, so it matches text such as
     * "Parsing SELECT ..." only.
     */
    public static final List<String> COORDINATOR_ACTIVITIES = ImmutableList.<String>builder().add("Parsing ",
            "Preparing statement",
            "Determining replicas",
            "Sending message",
            "Message received",
            "Enqueuing request",
            "Processing response").build();

    private static final Logger logger = LoggerFactory.getLogger(CQLExecutor.class);
    /**
     * This is the starting value of every describe lookup. Each helper returns it unchanged when
     * the requested entity or keyspace is not found.
     */
    private static final String DEFAULT_DESCRIBE_STRING = "Could not find schema element to describe";
    /**
     * Returned for any DESCRIBE when the schema manager gave no schema, for example when the
     * notebook has no connection.
     */
    private static final String NO_SCHEMA_DESCRIBE_STRING = "Schema is not available";

    @Inject
    private CQLClient client;

    @Inject
    private Aggregates aggregates;

    @Inject
    private EventBus eventBus;

    @Inject
    private SchemaManager schemaManager;

    /**
     * Defaults to 0 when the property is absent. createExecutionRequest copies it into every
     * request as the overall timeout, and the request and client give it its meaning.
     */
    @Value("${executionTimeoutMs:0}")
    private int overallQueryTimeoutInMs;

    /**
     * When false, the selection offsets are ignored and the whole cell always runs.
     */
    @Value("${executeSelectionEnabled:true}")
    private boolean executeSelectionEnabled;

    /**
     * Execute CQL synchronously using the connection details associated with a notebook.
     */
    public Result execute(String notebookId, String code, Optional<Integer> selectionStart, Optional<Integer> selectionEnd,
            String cqlKeyspace, String selectedCqlExecutionConfiguration)
            throws ExecutionException, InterruptedException {

        // Resolved before any parsing, so an unknown configuration name fails with a forbidden
        // error and nothing is sent to the cluster.
        CQLExecutionConfiguration executionConfiguration = findExecutionConfiguration(selectedCqlExecutionConfiguration);

        logger.trace("Executing: \n" + code);

        // This is the total timer. It and the per-phase timers below are reported together in the
        // finally block.
        StopWatch sw = StopWatch.createStarted();
        StopWatch swParse = StopWatch.createStarted();
        // Parse CQL first to determine if there are statements we cannot yet execute
        List<ParsedCQLStatement> parsedCQLStatements = ParsedCQLStatement.fromString(code);
        swParse.stop();

        // A selection applies only when both offsets are present and differ. For example, start=5
        // and end=5 is a caret with no range, so every parsed statement is kept.
        if (executeSelectionEnabled && selectionStart.isPresent() && selectionEnd.isPresent()
                && !Objects.equals(selectionStart.get(), selectionEnd.get())) {
            parsedCQLStatements = parsedCQLStatements.stream()
                    .filter(parsedCQLStatement -> parsedCQLStatement.inSelection(selectionStart, selectionEnd)).collect(
                            Collectors.toList());
        }

        // Don't submit an empty entry -- because some statements are not executable, our driver will provide an error
        if (!containsExecutableStatements(parsedCQLStatements)) {
            // Returns early without fetching the schema or contacting the cluster when the list is
            // empty or holds only USE statements.
            return new Result(Collections.emptyList(), Result.Type.EMPTY, false);
        }

        // Schema is used to build the details query and to answer describe statements
        StopWatch swSchema = StopWatch.createStarted();
        // The connection id can be null, and so can the schema. createExecutionRequest and
        // createDescribeResult both check for a null schema.
        Schema schema = schemaManager.getCQLSchema(getConnectionForNotebook(notebookId));
        swSchema.stop();

        StopWatch swSerialize = StopWatch.createStarted();
        // This mutates the parsed statements, setting their keyspace and execute-as values, and it
        // also builds the optional details query for the last statement.
        CQLExecutionRequest executionRequest = createExecutionRequest(schema, parsedCQLStatements, cqlKeyspace);
        swSerialize.stop();
        // The chosen configuration overrides consistency, fetch size, tracing and per-statement
        // timeout after serialization, so createExecutionRequest never sees these values.
        executionRequest.setConsistencyLevel(executionConfiguration.consistencyLevel);
        executionRequest.setFetchSize(executionConfiguration.fetchSize);
        executionRequest.setTracingEnabled(executionConfiguration.trace);
        executionRequest.setTimeoutMs(executionConfiguration.timeoutMs);

        long start = System.currentTimeMillis();
        long duration = 0;
        try {
            // Blocks until the client finishes. Failures surface as ExecutionException or
            // InterruptedException to the caller, and the finally block still logs the timings,
            // with exec reported as 0.
            Optional<CQLExecutionResults> executionResults = client.submitCQLAsync(notebookId, executionRequest).get();
            Optional<DescribeStatement> maybeDescribeIsLastStatement = getDescribeIfLastStatement(parsedCQLStatements);

            // The schema refresh is requested only after the request completes, and only when
            // createExecutionRequest found user or role DDL.
            if (executionRequest.needsManualSchemaChange()) {
                scheduleCQLSchemaChangeNotification(notebookId);
            }

            // Measured after the schema refresh call, so the reported duration includes the time
            // that call took.
            duration = (System.currentTimeMillis() - start);

            Result clientResult = null;
            if (executionResults.isPresent()) {
                // Only the results path sets the duration. A locally built describe result is
                // returned without one.
                clientResult = createClientResult(executionResults.get()).setDuration(duration);
            } else if (maybeDescribeIsLastStatement.isPresent()) {
                // An empty result means the last statement was a describe statement
                clientResult = createDescribeResult(notebookId, schema, cqlKeyspace, maybeDescribeIsLastStatement.get());
            } else {
                // This should not happen
                throw new IllegalStateException("No result found from execution of last CQL statement");
            }

            // The trace is built from the request's last statement text and the trace of the
            // returned result set. It is skipped when that statement is a DESCRIBE.
            if (executionConfiguration.trace && !executionRequest.getLastStatement().isDescribe()) {
                clientResult.setCqlTraceData(createTraceData(executionRequest.getLastStatement().getCqlStatement(),
                        executionResults.get()));
            }

            return clientResult;
        } finally {
            sw.stop();
            logger.debug("Elapsed time for parse: {}, serialize: {}, schema: {}, exec: {}, total: {}",
                    swParse.toString(), swSerialize.toString(), swSchema.toString(),
                    DurationFormatUtils.formatDurationHMS(duration), sw.toString());
        }
    }

    /**
     * Looks at the statements left after the selection filter, not at the serialized request. A
     * null or empty list gives an empty Optional.
     */
    private Optional<DescribeStatement> getDescribeIfLastStatement(List<ParsedCQLStatement> parsedCQLStatements) {
        Optional<DescribeStatement> maybeDescribe = Optional.empty();
        if (parsedCQLStatements != null && parsedCQLStatements.size() > 0) {
            CqlStatement statement = parsedCQLStatements.get(parsedCQLStatements.size() - 1).getCqlStatement();
            if (statement instanceof DescribeStatement) {
                maybeDescribe = Optional.of((DescribeStatement) statement);
            }
        }
        return maybeDescribe;
    }

    /**
     * Branches are tried in order: cluster, explicit KEYSPACE form, all keyspaces, listing forms,
     * and then single-entity forms, which need the resolved keyspace. Anything unmatched or not
     * found yields DEFAULT_DESCRIBE_STRING.
     */
    private Result createDescribeResult(String notebookId, Schema associatedSchema, String defaultKeyspace, DescribeStatement describeStatement)
            throws ExecutionException, InterruptedException {
        if (associatedSchema == null) {
            return new Result(Lists.newArrayList(NO_SCHEMA_DESCRIBE_STRING), Result.Type.STRING, false);
        }

        // The keyspace comes from the statement itself, else from a function or aggregate
        // qualifier, else from the notebook default. It is stripped before the schema lookup.
        String keyspace = getKeyspaceFromDescribe(describeStatement, defaultKeyspace);
        Optional<Keyspace> maybeKeyspace = associatedSchema.getKeyspace(ModelUtil.stripName(keyspace));
        String describeString = DEFAULT_DESCRIBE_STRING;

        if (describeStatement.isDescribeCluster()) {
            describeString = describeCluster(associatedSchema);

        } else if (describeStatement.getKeyspaceKeyword() != null) {
            // describeKeyspace reads only the statement's own keyspace reference. It ignores the
            // default keyspace resolved above.
            describeString = describeKeyspace(associatedSchema, describeStatement, describeString);

        } else if (describeStatement.isDescribeAllKeyspaces()) {
            describeString = describeKeyspaces(associatedSchema);

        } else if (describeStatement.isDescribeAllTables() ||
                describeStatement.isDescribeAllFunctions() ||
                describeStatement.isDescribeAllAggregates() ||
                describeStatement.isDescribeAllTypes()) {
            // Listing schema elements of one keyspace, or of all keyspaces
            describeString = buildFullDescribe(describeStatement, associatedSchema, maybeKeyspace);

        } else if (maybeKeyspace.isPresent()) {
            if (describeStatement.getTable() != null) {
                String tableName = describeStatement.getTable().getName();
                if (describeStatement.isDescribeSearchIndex()) {
                    // The search index description is fetched from the cluster through the client
                    // and awaited here. It uses the unstripped keyspace name, unlike the schema
                    // lookup above.
                    describeString = client.getDSESearchResource(notebookId,
                            keyspace,
                            tableName,
                            describeStatement.isPending(),
                            describeStatement.isSchema()).get();
                } else {
                    describeString = describeSchemaEntity(tableName, maybeKeyspace.get().getTables(), describeString);
                }
            } else if (describeStatement.getView() != null) {
                describeString = describeSchemaEntity(describeStatement.getView().getName(), maybeKeyspace.get().getViews(),
                        describeString);
            } else if (describeStatement.isIndexDescribe()) {
                // Indexes are not keyed by table in the statement, so every table of the keyspace
                // is scanned for an index with the stripped name. The first table found supplies
                // the entity.
                Optional<Table> maybeTable = maybeKeyspace.get().getTables()
                        .stream()
                        .filter(t -> t.getIndexes().stream().anyMatch(
                                index -> Objects.equals(index.getName(), ModelUtil.stripName(describeStatement.getIndex().getName()))))
                        .findAny();
                if (maybeTable.isPresent()) {
                    describeString = describeSchemaEntity(describeStatement.getIndex().getName(), maybeTable.get().getIndexes(),
                            describeString);
                }
            } else if (describeStatement.getFunctionToDescribe() !=null) {
                describeString = describeSchemaEntity(describeStatement.getFunctionToDescribe().getName(), 
                        maybeKeyspace.get().getFunctions(), describeString);
            } else if (describeStatement.getAggregateToDescribe() !=null) {
                describeString = describeSchemaEntity(describeStatement.getAggregateToDescribe().getName(), 
                        maybeKeyspace.get().getAggregates(), describeString);
            } else if (describeStatement.getUserType() !=null) {
                describeString = describeSchemaEntity(describeStatement.getUserType().getName(), 
                        maybeKeyspace.get().getUserDefinedTypes(), describeString);
            }
        }

        return new Result(Lists.newArrayList(describeString), Result.Type.STRING, false);
    }

    private String getKeyspaceFromDescribe(DescribeStatement describeStatement, String defaultKeyspace) {
        // The mandatory keyspace reference wins over the optional one. When both are null, the
        // qualifier of a function or aggregate is tried next.
        KeyspaceEntity keyspace = describeStatement.getKeyspaceRef() != null ? describeStatement.getKeyspaceRef().getKeyspace() :
                describeStatement.getOptKeyspaceRef() != null ? describeStatement.getOptKeyspaceRef().getKeyspace() : null;
        if (keyspace == null) {
            if (describeStatement.getAggregateToDescribe() != null) {
                keyspace = describeStatement.getAggregateToDescribe().getKeyspace();
            } else if (describeStatement.getFunctionToDescribe() != null) {
                keyspace = describeStatement.getFunctionToDescribe().getKeyspace();
            }
        }
        // A null result means no keyspace was named anywhere, so the caller's default is used, and
        // that default itself may be null.
        return keyspace != null ? keyspace.getName() : defaultKeyspace;
    }

    private String describeSchemaEntity(String name, Collection<? extends SchemaEntity> entities, String describeString) {
        // Only the requested name is stripped, and it is compared case-sensitively with the stored
        // entity names. If several entities match, findAny may return any of them.
        Optional<? extends SchemaEntity> tee = entities.stream().filter(entity -> entity.getName().equals(ModelUtil.stripName(name))).findAny();
        if (tee.isPresent()) {
            describeString = tee.get().getDescribeStatement();
        }
        return describeString;
    }

    private String describeCluster(Schema associatedSchema) {
        String describeString;
        // For example, a schema named c1 with partitioner p gives "Cluster: c1\nPartitioner: p\n".
        describeString = "Cluster: " + associatedSchema.getName() + "\n"
                + "Partitioner: " + associatedSchema.getPartitioner() + "\n";
        return describeString;
    }

    private String describeKeyspace(Schema associatedSchema, DescribeStatement describeStatement, String describeString) {
        String keyspaceName = (describeStatement.getKeyspaceRef() != null) ? describeStatement.getKeyspaceRef().getKeyspace().getName() : null;
        Optional<Keyspace> maybeKeyspace = associatedSchema.getKeyspace(ModelUtil.stripName(keyspaceName));
        if (maybeKeyspace.isPresent()) {
            describeString = maybeKeyspace.get().getDescribeStatement();
        }
        return describeString;
    }

    private String describeKeyspaces(Schema associatedSchema) {
        StringBuilder builder = new StringBuilder();
        // Produces one escaped keyspace name per line, in the order the schema returns its
        // keyspaces.
        associatedSchema.getKeyspaces().stream().forEach(ks -> {
            builder.append(ModelUtil.escapeName(ks.getName()));
            builder.append("\n");
        });
        return builder.toString();
    }

    private String buildFullDescribe(DescribeStatement describeStatement, Schema associatedSchema,
            Optional<Keyspace> maybeKeyspace) {
        StringBuilder builder = new StringBuilder();
        if (maybeKeyspace.isPresent()) {
            buildFullDescribeWithinKeyspace(describeStatement, builder, maybeKeyspace.get());
        } else {
            associatedSchema.getKeyspaces().stream().forEach(ks -> {
                // Each keyspace gets a heading underlined with dashes of the same length. For
                // example, "Keyspace ks1" is 12 characters, so 12 dashes follow it; escaping can
                // lengthen the name and the underline with it.
                String keyspaceTitleChunk = "Keyspace ";
                keyspaceTitleChunk += ModelUtil.escapeName(ks.getName());
                builder.append(keyspaceTitleChunk);
                builder.append("\n");
                builder.append(StringUtils.repeat("-", keyspaceTitleChunk.length()));
                builder.append("\n");
                buildFullDescribeWithinKeyspace(describeStatement, builder, ks);
            });
        }

        return builder.toString();
    }

    private void buildFullDescribeWithinKeyspace(DescribeStatement describeStatement, StringBuilder builder, Keyspace ks) {
        // If both flags are set, aggregates are listed and functions are not. Each line is a
        // signature such as "avg(int, bigint)", with argument types in the order of the arguments
        // map, and a function with no arguments gives "f()".
        if (describeStatement.isDescribeAllAggregates() || describeStatement.isDescribeAllFunctions()) {
            (describeStatement.isDescribeAllAggregates() ? ks.getAggregates() : ks.getFunctions()).forEach(t -> {
                String functionName = t.getName();
                builder.append(functionName);
                builder.append("(");
                if (t.getArguments().size() > 0) {
                    List<String> types = Lists.newLinkedList();
                    t.getArguments().values().forEach(cqlDataType -> types.add(cqlDataType.getFunctionParameterString()));
                    builder.append(StringUtils.join(types, ", "));
                }
                builder.append(")");
                builder.append("\n");
                    });
        } else if (describeStatement.isDescribeAllTables()) {
            ks.getTables().forEach(t -> describeSchemaEntityName(builder, t));
        } else if (describeStatement.isDescribeAllTypes()) {
            ks.getUserDefinedTypes().forEach(t -> describeSchemaEntityName(builder, t));
        }
        // A blank line ends every keyspace section, which separates the sections when all
        // keyspaces are listed.
        builder.append("\n");
    }
    
    private void describeSchemaEntityName(StringBuilder builder, SchemaEntity t) {
        builder.append(ModelUtil.escapeName(t.getName()));
        builder.append("\n");
    }

    private void scheduleCQLSchemaChangeNotification(String notebookId) {
        // Refresh the schema of the notebook's connection, since the executed statements may have changed it
        String connectionId = getConnectionForNotebook(notebookId);
        if (connectionId != null) {
            schemaManager.updateCQLSchema(connectionId);
        }
    }

    private String getConnectionForNotebook(String notebookId) {
        // Returns null when no notebook aggregate comes back or when the notebook has no
        // connection id. Callers then skip the schema work that needs a connection.
        Notebook nb = aggregates.getOrCreate(Notebook.class, notebookId);
        if (nb != null) {
            return nb.getConnectionId().orElse(null);
        }
        return null;
    }

    private CQLExecutionConfiguration findExecutionConfiguration(String selectedCqlExecutionConfiguration) {
        // All configurations live in the single settings aggregate stored under the id "settings".
        // A missing name becomes a forbidden StudioError that names the requested configuration.
        return aggregates.getOrCreate(Settings.class, "settings")
                .findCqlExecutionConfig(selectedCqlExecutionConfiguration)
                .orElseThrow(() -> StudioError.forbidden(String.format("Invalid CQLExecutionConfiguration %s", selectedCqlExecutionConfiguration)));
    }

    /**
     * Serialize list of ParsedCQLStatements for execution, as well as the last details select statement.
     * <p>
     * Uses the schema to build the details select statement for the last statement.
     */
    CQLExecutionRequest createExecutionRequest(Schema schema, List<ParsedCQLStatement> parsedCQLStatements, String defaultKeyspace) {
        // Assumes a non-empty list. execute guarantees this through containsExecutableStatements,
        // and an empty list would throw here.
        ParsedCQLStatement lastStatement = parsedCQLStatements.get(parsedCQLStatements.size() - 1);
        // Track the effective keyspace and execute-as user or role across the statements
        String currentDefaultKeyspace = defaultKeyspace;
        String currentExecuteAs = null;
        List<SerializedCQLStatement> serializedCQLStatements = new ArrayList<>();
        for (ParsedCQLStatement parsedCQLStatement : parsedCQLStatements) {
            // Filter out use statements from the serialized request
            if (parsedCQLStatement.isCqlUseStatement()) {
                // A USE changes the keyspace only for the statements after it and is never sent.
                // For example, "USE a; SELECT ...; USE b; SELECT ..." runs the first SELECT in a
                // and the second in b.
                currentDefaultKeyspace = parsedCQLStatement.getUseStatementKeyspace();
                continue;
            }

            if (parsedCQLStatement.isExecuteAsStatement()) {
                // The user or role applies to every later statement until another EXECUTE AS
                // replaces it. The EXECUTE AS statement itself is not sent.
                currentExecuteAs = parsedCQLStatement.getExecuteAsStatementUserOrRole();
                continue;
            }

            // Filter out all describe statements that are followed by another statement
            if (parsedCQLStatement.getCqlStatement() instanceof DescribeStatement && lastStatement != parsedCQLStatement) {
                continue;
            }

            // Set on the parsed statement before serializing, so the serialized form carries the
            // keyspace and execute-as in effect at that point.
            parsedCQLStatement.setExplicitKeyspace(currentDefaultKeyspace);
            parsedCQLStatement.setExecuteAs(currentExecuteAs);
            SerializedCQLStatement serialized = SerializedCQLStatement.createFrom(parsedCQLStatement);
            serializedCQLStatements.add(serialized);
        }

        CQLExecutionRequest executionRequest = new CQLExecutionRequest(serializedCQLStatements);
        executionRequest.setOverallQueryTimeoutMs(overallQueryTimeoutInMs);
        // Create a separate details query for the last statement
        createDetailsSelectStatement(executionRequest, lastStatement, schema);
        // Statements with syntax errors are left out of the DDL check. USE, EXECUTE AS and
        // DESCRIBE statements are still checked.
        List<CqlStatement> cqlStatements = parsedCQLStatements.stream()
                .filter(parsedStmt -> !parsedStmt.isSyntaxError())
                .map(ParsedCQLStatement::getCqlStatement)
                .collect(Collectors.toList());
        // Check if there are any user or role DDL statements in the request
        if (ModelUtil.containsUserOrRoleDDL(cqlStatements)) {
            // This flag makes execute ask the schema manager to refresh the connection's schema
            // once the request completes.
            executionRequest.setManualSchemaChangeRequest(true);
        }
        return executionRequest;
    }

    /**
     * Creates an additional details statement for a select statement, if the given parsedCQLStatement exists and
     * supports a details select query.
     */
    private void createDetailsSelectStatement(CQLExecutionRequest executionRequest, ParsedCQLStatement parsedCQLStatement, Schema schema) {
        // Any missing piece here (schema, statement, keyspace, table or serialized text) means no
        // details statement is added, and the request runs without one.
        if (schema != null && parsedCQLStatement != null && parsedCQLStatement.supportsDetailsQuery()) {
            Optional<Keyspace> keyspace = schema.getKeyspace(parsedCQLStatement.getKeyspace());
            if (keyspace.isPresent()) {
                // This cast to SelectStatement relies on supportsDetailsQuery having been true.
                SelectStatement selectStatement = (SelectStatement) parsedCQLStatement.getCqlStatement();
                if (selectStatement != null && selectStatement.getTable() != null) {
                    // The table is looked up by the name exactly as written in the statement.
                    Optional<Table> table = keyspace.get().getTable(selectStatement.getTable().getTable().getName());
                    if (table.isPresent()) {
                        String detailsSelectStatement = SelectDetailsUtil.injectSelectorsAndSerialize(table.get(), selectStatement);
                        if (detailsSelectStatement != null) {
                            // The details query runs under the same execute-as user or role as the
                            // statement it describes.
                            executionRequest.setDetailsSelectStatement(new SerializedCQLStatement(detailsSelectStatement, parsedCQLStatement.getExecuteAs()));
                        }
                    }
                }
            }
        }
    }

    private Result createClientResult(CQLExecutionResults executionResults) {
        CQLResultsData cqlResultsData = CQLResultsData.buildCQLResults(executionResults);
        // The type is EMPTY when the built result data is empty and ROWS otherwise.
        Result.Type type = cqlResultsData.isEmpty() ? Result.Type.EMPTY : Result.Type.ROWS;
        return new Result(cqlResultsData.getCQLRowData(), type, false);
    }

    private CQLTraceData createTraceData(String cqlStatement, CQLExecutionResults executionResults) {
        QueryTrace queryTrace = getQueryTrace(executionResults);
        // A trace with no coordinator address gets an empty string here and in the synthetic
        // events.
        String coordinatorNodeAddress = "";
        if (queryTrace.getCoordinator() != null) {
            coordinatorNodeAddress = queryTrace.getCoordinator().getHostAddress();
        }
        return new CQLTraceData(getTraceID(executionResults), coordinatorNodeAddress, getTraceEvents(cqlStatement, queryTrace));
    }

    private List<CQLTraceData.CQLTraceEvent> getTraceEvents(String cqlStatement, QueryTrace queryTrace) {
        List<CQLTraceData.CQLTraceEvent> traceEvents = new ArrayList<>();

        // Track the end time of the trace events
        long endTime = TimeUnit.MILLISECONDS.toMicros(queryTrace.getStartedAt());
        long requestCompletedAt = endTime + queryTrace.getDurationMicros();

        // This synthetic first event marks the statement itself. Its elapsed value of 0 is a
        // placeholder that is overwritten once every event has been seen.
        traceEvents.add(new CQLTraceData.CQLTraceEvent(String.format("Execute %s",
                ModelUtil.removeCommentsAndWhitespace(cqlStatement)),
                TimeUnit.MILLISECONDS.toMicros(queryTrace.getStartedAt()),
                "COORDINATOR",
                queryTrace.getCoordinator() != null ? queryTrace.getCoordinator().getHostAddress() : "",
                0L,
                ""));

        InetAddress coordinatorNode = queryTrace.getCoordinator();

        for (QueryTrace.Event traceEvent : queryTrace.getEvents()) {
            long timestampMicros = TimeUnit.MILLISECONDS.toMicros(traceEvent.getTimestamp());
            int sourceElapsedMicros = traceEvent.getSourceElapsedMicros();
            // An event ends at its timestamp plus its elapsed time. For example, an event at
            // 1,000,000 µs with 800 µs elapsed ends at 1,000,800, which passes the start and so
            // becomes endTime.
            if ((timestampMicros + sourceElapsedMicros) > endTime) {
                endTime = timestampMicros + sourceElapsedMicros;
            }
            traceEvents.add(new CQLTraceData.CQLTraceEvent(
                    ModelUtil.removeCommentsAndWhitespace(traceEvent.getDescription()),
                    timestampMicros,
                    getSourceNodeRole(traceEvent, coordinatorNode),
                    traceEvent.getSource().getHostAddress(),
                    sourceElapsedMicros,
                    traceEvent.getThreadName()));
        }

        // Update the sourceElapsedMicros value of the first event to be the difference between the end time of the
        // last event and the timestamp of the first event
        traceEvents.get(0).sourceElapsedMicros = (endTime - traceEvents.get(0).timestampMicros);

        // Create a last event for the overall request time
        traceEvents.add(new CQLTraceData.CQLTraceEvent("Request complete",
                requestCompletedAt,
                "COORDINATOR",
                queryTrace.getCoordinator() != null ? queryTrace.getCoordinator().getHostAddress() : "",
                (endTime - requestCompletedAt),
                ""));

        return traceEvents;
    }

    private String getSourceNodeRole(QueryTrace.Event event, InetAddress coordinatorNode) {
        // Objects.equals tolerates a null coordinator. In that case every event with a non-null
        // source is classed as REPLICA.
        if (Objects.equals(coordinatorNode, event.getSource())) {
            // Each event will have the source node and the duration, let's special-case any trace event steps that we
            // know to be specific to the coordinator.
            if (activityIsForCoordinator(event.getDescription())) {
                return "COORDINATOR";
            }
            return "BOTH";
        }
        return "REPLICA";
    }

    boolean containsExecutableStatements(List<ParsedCQLStatement> parsedCQLStatements) {
        // Returns false for an empty list or one made only of USE statements. Any other statement,
        // including DESCRIBE or EXECUTE AS, makes it true.
        return !parsedCQLStatements.isEmpty() && !parsedCQLStatements.stream()
                .allMatch(parsedStmt -> parsedStmt.getCqlStatement() instanceof UseStatement);
    }

    private boolean activityIsForCoordinator(String activity) {
        // Matches by prefix, so extra text after a listed activity still counts as a coordinator
        // step.
        return COORDINATOR_ACTIVITIES.stream().anyMatch(activity::startsWith);
    }

    private String getTraceID(CQLExecutionResults executionResults) {
        // The trace id is the driver's UUID rendered as a string.
        return getQueryTrace(executionResults).getTraceId().toString();
    }

    private QueryTrace getQueryTrace(CQLExecutionResults executionResults) {
        // Reads the trace attached to the result set's execution info, which both the trace id and
        // the event timeline use.
        return executionResults.getResultSet().getExecutionInfo().getQueryTrace();
    }
}
