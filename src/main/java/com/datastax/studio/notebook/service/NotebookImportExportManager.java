/*
 * Exports notebooks as tar archives, imports them back, and clones a notebook by running both
 * steps in memory. Export reads the notebook's state once and writes entries in a fixed order: a
 * serialized binary copy unless code-only, a plain-text code listing always, then optional CQL and
 * graph schema, a cluster topology CSV and a version summary. Failures in the optional entries are
 * logged and skipped, while other failures abort with a server error. Import looks in the archive
 * for the binary entry or, failing that, the code listing. It then gives the notebook and each
 * cell fresh ids, resolves a connection, makes the name unique and registers the notebook in the
 * shared notebook list. Cloud-specific behaviour, such as name scoping and default keyspaces, is
 * driven by instance settings read through the aggregates store.
 */
package com.datastax.studio.notebook.service;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.errors.CodeOnlyImportFailed;
import com.datastax.studio.api.common.errors.FullImportFailed;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.serialization.StudioSerializer;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.cassandra.ClusterNodeInfo;
import com.datastax.studio.client.ClientFacade;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.common.util.StudioVersionUtil;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.execution.gremlin.GremlinExecutor;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.notebook.model.Result;
import com.datastax.studio.schema.Schema;
import com.datastax.studio.settings.model.Settings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Holds no per-request data, only injected collaborators and fixed formatting values, so one
 * shared instance serves every export and import.
 */
@Singleton
@Component
public class NotebookImportExportManager {
    private static final Logger logger = LoggerFactory.getLogger(NotebookImportExportManager.class);

    private final Aggregates aggregates;
    private final ConnectionRepository connectionRepository;
    private final StudioSerializer serializerRegistry;
    private final SchemaManager schemaManager;
    private final GremlinExecutor gremlinExecutor;
    private final ClientFacade clientFacade;

    /**
     * One factory serves both directions; callers cast the TAR streams it returns to the
     * tar-specific types to get entry sizes and getNextTarEntry.
     */
    private final ArchiveStreamFactory archiveStreamFactory = new ArchiveStreamFactory();

    public static final String CODE_ONLY_EXPORT_FILENAME = "code.txt";
    public static final String CQL_SCHEMA_EXPORT_FILENAME = "cql-schema.txt";
    public static final String GRAPH_SCHEMA_EXPORT_FILENAME = "graph-schema.txt";
    public static final String CLUSTER_TOPOLOGY_EXPORT_FILENAME = "cluster-topology.txt";
    public static final String VERSIONS_INFO_EXPORT_FILENAME = "versions-info.txt";
    public static final String FULL_EXPORT_FILENAME = "notebook.bin";
    /**
     * The zone is required because an Instant has no calendar fields to format without one; the
     * pattern uses only digits, hyphens and underscores so the stamp can sit in a file name.
     */
    private final DateTimeFormatter exportFileDateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH_mm_ss")
            .withZone(ZoneId.of("UTC"))
            .withLocale(Locale.getDefault());
    /**
     * Closing marker shared by both header lines; import strips it from the notebook name, and in
     * a cell header it only trails the last piece after splitting.
     */
    private final String END_DELIMITER = "--------------------";
    private final String START_CODE_ONLY_CELL_DELIMITER = "--------------------CELL";
    /**
     * Filled with the upper-cased language and a 1-based cell number, e.g. CQL and 3 give
     * --------------------CELL_CQL_3--------------------; import splits this on underscores and
     * takes piece 1 as the language.
     */
    private final String CODE_ONLY_CELL_DELIMITER_TEMPLATE =
            "--------------------CELL_%s_%d" + END_DELIMITER;
    private final String START_NOTEBOOK_INFO_DELIMITER = "--------------------NOTEBOOK_";
    /**
     * A notebook called Demo gives --------------------NOTEBOOK_Demo--------------------.
     */
    private final String NOTEBOOK_INFO_DELIMITER_TEMPLATE =
            START_NOTEBOOK_INFO_DELIMITER + "%s" + END_DELIMITER;

    @Inject
    public NotebookImportExportManager(Aggregates aggregates,
                                       ConnectionRepository connectionRepository,
                                       StudioSerializer serializerRegistry,
                                       SchemaManager schemaManager,
                                       GremlinExecutor gremlinExecutor,
                                       ClientFacade clientFacade) {
        this.aggregates = aggregates;
        this.connectionRepository  = connectionRepository;
        this.serializerRegistry = serializerRegistry;
        this.schemaManager = schemaManager;
        this.gremlinExecutor = gremlinExecutor;
        this.clientFacade = clientFacade;
    }

    /**
     * Every character other than letters, digits, dot and hyphen becomes an underscore, then runs
     * of two or more underscores collapse to one, and a UTC timestamp and the .studio-nb.tar
     * suffix are appended; for example 'My  Notebook!' becomes My_Notebook_ before the timestamp.
     */
    public String generateExportFileName(String notebookName) {
        String truncatedName = notebookName.replaceAll("[^a-zA-Z0-9.-]","_");
        truncatedName = truncatedName.replaceAll("_[_]+","_");
        return String.format("%s_%s.studio-nb.tar", truncatedName, exportFileDateTimeFormatter.format(Instant.now()));
    }

    /**
     * Any exception from the notebook lookup, stream creation, the binary entry or the code entry,
     * including a missing notebook, is logged and rethrown as a generic server error. Schema,
     * topology and version problems are caught further down, and the archive is still produced
     * without those entries.
     */
    public void writeExportFileToOutputStream(String notebookID, boolean includeResults, boolean codeOnly,
                                              boolean includeSchema, boolean includeClusterTopology,
                                              boolean includeVersionInfo, OutputStream os) {
        try (TarArchiveOutputStream tarOS =
                (TarArchiveOutputStream) archiveStreamFactory.createArchiveOutputStream(ArchiveStreamFactory.TAR, os)) {
            // The state is read once and that one object feeds every entry, so the binary and text
            // entries describe the same cells.
            Notebook notebook = getNotebookAggregate(notebookID);
            NotebookAggregate stateCopy = notebook.getNotebookState();
            if (!codeOnly) {
                // Written first so that import, which returns as soon as it meets notebook.bin,
                // need not read past it.
                writeNotebookBinaryTarEntry(tarOS, includeResults, stateCopy);
            }
            // Written even for full exports, so the same archive can also be imported in code-only
            // mode.
            writeCodeOnlyTarEntry(tarOS, stateCopy);
            if (includeSchema) {
                writeSchemaTarEntries(tarOS, stateCopy);
            }
            // Stays null unless topology is requested, a connection is set and the lookup
            // succeeds; the version entry then has no cluster lines.
            ClusterInfo clusterInfo = null;
            String connectionID = stateCopy.getConnectionId().orElse(null);
            if (includeClusterTopology && (StringUtils.isNotEmpty(connectionID))) {
                try {
                    clusterInfo = writeClusterTopologyTarEntry(tarOS, connectionID);
                } catch (Exception ex) {
                    logger.warn("Caught exception writing cluster topology tar entry", ex);
                }
            }
            if (includeVersionInfo) {
                try {
                    writeVersionInfoTarEntry(tarOS, clusterInfo);
                } catch (Exception ex) {
                    logger.warn("Caught exception writing version-info tar entry", ex);
                }
            }
            // Closing the try resource after this writes the archive's end records.
            tarOS.flush();
        } catch (Exception e) {
            logger.error("Unexpected error creating export file", e);
            throw StudioError.serverError("Error creating export file.  Please see the logs for details");
        } finally {
            // Runs on success and failure alike; a flush error is only logged, so it does not
            // replace the server error thrown above.
            try {
                os.flush();
            } catch (IOException e) {
                logger.error("Unexpected error flushing export output stream: ", e);
            }
        }
    }

    /**
     * Adds a Studio Version line when it is known and DSE and Cassandra Version lines when cluster
     * info was obtained; with neither, the entry is still written, empty.
     */
    private void writeVersionInfoTarEntry(TarArchiveOutputStream tarOS, ClusterInfo clusterInfo)
            throws IOException {
        TarArchiveEntry exportEntry = new TarArchiveEntry(VERSIONS_INFO_EXPORT_FILENAME);
        StringBuilder versions = new StringBuilder();
        String studioVersion = StudioVersionUtil.getStudioVersion();
        if (studioVersion != null) {
            versions.append("Studio Version: ");
            versions.append(studioVersion);
            versions.append('\n');
        }
        if (clusterInfo != null) {
            versions.append("DSE Version: ");
            versions.append(clusterInfo.dseVersion);
            versions.append('\n');
            versions.append("Cassandra Version: ");
            versions.append(clusterInfo.cassandraVersion);
            versions.append('\n');
        }

        String content = versions.toString();
        finishTarEntry(tarOS, exportEntry, content.getBytes());
    }

    /**
     * Joins the asynchronous cluster lookup and writes a CSV: a header row, then one row per node
     * with its workloads joined by underscores (Cassandra and Search give Cassandra_Search).
     * Errors are logged at debug level and swallowed. The info is returned, possibly null, even
     * when writing the entry failed, so the version entry can still use it.
     */
    private ClusterInfo writeClusterTopologyTarEntry(TarArchiveOutputStream tarOS,
                                                         String connectionID) {
        ClusterInfo clusterInfo = null;
        try {
            clusterInfo = clientFacade
                    .getClusterInfo(connectionID).join();
            if (clusterInfo != null && clusterInfo.clusterNodeInfoList != null) {
                List<ClusterNodeInfo> nodeInfos = clusterInfo.clusterNodeInfoList;
                TarArchiveEntry exportEntry = new TarArchiveEntry(CLUSTER_TOPOLOGY_EXPORT_FILENAME);
                StringBuilder topologyBuilder = new StringBuilder();
                topologyBuilder.append("hostname,inetaddress,workloads,datacenter,rack,state");
                topologyBuilder.append('\n');
                nodeInfos.forEach(clusterNodeInfo -> {
                    topologyBuilder.append(clusterNodeInfo.hostname);
                    topologyBuilder.append(',');
                    topologyBuilder.append(clusterNodeInfo.address);
                    topologyBuilder.append(',');
                    topologyBuilder.append(String.join("_", clusterNodeInfo.workloads));
                    topologyBuilder.append(',');
                    topologyBuilder.append(clusterNodeInfo.datacenter);
                    topologyBuilder.append(',');
                    topologyBuilder.append(clusterNodeInfo.rack);
                    topologyBuilder.append(',');
                    topologyBuilder.append(clusterNodeInfo.state);
                    topologyBuilder.append('\n');
                });
                finishTarEntry(tarOS, exportEntry, topologyBuilder.toString().getBytes());
            } else {
                logger.debug("Cannot export cluster topology, unable to get cluster info for: {}", connectionID);
            }
        } catch (Exception e) {
            logger.debug(String.format("Error looking up cluster topology for export for: %s", connectionID), e);
        }
        return clusterInfo;
    }

    /**
     * Both entries need a connection id, and the graph entry also needs a graph name on the
     * notebook; each has its own try, so a CQL failure does not stop the graph entry.
     */
    private void writeSchemaTarEntries(TarArchiveOutputStream tarOS, NotebookAggregate notebook) {

        String connectionId = notebook.getConnectionId().orElse(null);

        if (StringUtils.isNotEmpty(connectionId)) {
            try {
                writeCqlSchemaTarEntry(tarOS, connectionId);
            } catch (Exception ex) {
                logger.warn("Caught exception writing cql schema tar entry", ex);
            }
        }

        if (notebook.getGraphName().isPresent() && StringUtils.isNotEmpty(connectionId)) {
            try {
                writeGraphSchemaTarEntry(tarOS, notebook.getId());
            } catch (Exception ex) {
                logger.warn("Caught exception writing graph schema tar entry", ex);
            }
        }
    }

    /**
     * Runs schema.describe() on the notebook's graph through the realtime engine and stores the
     * first string of the result. Null, NULL-typed, non-string or empty results and execution
     * errors only produce a log line and no entry; just I/O errors from writing reach the caller.
     */
    private void writeGraphSchemaTarEntry(TarArchiveOutputStream tarOS, String notebookId)
            throws IOException {
        final String describeSchemaExec = "schema.describe()";
        try {
            Result result = gremlinExecutor.execute(notebookId, describeSchemaExec,
                    Optional.empty(),Optional.empty(), NotebookCell.GremlinExecutionEngine.REALTIME);
            if ((result != null) && (!result.getType().equals(Result.Type.NULL))) {
                if (!Result.Type.STRING.equals(result.getType())) {
                    logger.debug("Received unexpected type {} from `schema.describe()` execution",
                            result.getType());
                } else {
                    // A STRING result carries its value as a list of strings; only the first
                    // element is exported.
                    List<String> list = (List<String>) result.getValue();
                    if (list.size() > 0) {
                        TarArchiveEntry exportEntry =
                                new TarArchiveEntry(GRAPH_SCHEMA_EXPORT_FILENAME);
                        String describeOutput = list.get(0);
                        byte[] bytes = describeOutput.getBytes();
                        finishTarEntry(tarOS, exportEntry, bytes);
                    } else {
                        logger.debug("Result of graph `schema.describe()` was unexpectedly empty");
                    }
                }
            } else {
                logger.debug("Result of graph `schema.describe()` was unexpectedly null");
            }
        } catch (ExecutionException e) {
            logger.error("Execution error trying to load graph schema via `schema.describe()`: ", e);
        } catch (InterruptedException e) {
            logger.error("InterruptedException trying to load graph schema via `schema.describe()`: ", e);
            // Catching InterruptedException cleared the thread's interrupt flag; setting it again
            // lets code further up still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The size must be set before putArchiveEntry because it goes into the tar header, which is
     * why every caller builds the full byte array first; closeArchiveEntry then pads the data out
     * to the tar record boundary.
     */
    private void finishTarEntry(TarArchiveOutputStream tarOS, TarArchiveEntry exportEntry, byte[] bytes)
            throws IOException {
        exportEntry.setSize(bytes.length);
        tarOS.putArchiveEntry(exportEntry);
        tarOS.write(bytes);
        tarOS.flush();
        tarOS.closeArchiveEntry();
    }

    /**
     * Writes one describe statement per keyspace, each followed by a newline; a null schema writes
     * no entry.
     */
    private void writeCqlSchemaTarEntry(TarArchiveOutputStream tarOS, String connectionId)
            throws IOException {
        Schema cqlSchema = schemaManager.getCQLSchema(connectionId);
        if (cqlSchema != null) {
            TarArchiveEntry exportEntry = new TarArchiveEntry(CQL_SCHEMA_EXPORT_FILENAME);
            StringBuilder describeBuilder = new StringBuilder();
            cqlSchema.getKeyspaces().forEach(keyspace -> {
                describeBuilder.append(keyspace.getDescribeStatement());
                describeBuilder.append('\n');
            });
            // getBytes uses the platform default charset, as do the other text entries and the
            // code-only reader on import.
            byte[] bytes = describeBuilder.toString().getBytes();
            finishTarEntry(tarOS, exportEntry, bytes);
        } else {
            logger.debug("Received null cqlSchema for export.  Likely a connection to DSE could not be made");
        }
    }

    /**
     * Returns the new notebook after it is registered. A null connectionId means the connection
     * stored in the archive is used, and importCodeOnly forces the code.txt path even when
     * notebook.bin is present. Archive and I/O errors become a server error naming the uploaded
     * file; other exceptions, such as the invalid request for an archive with no import entries,
     * are not caught here.
     */
    public NotebookAggregate importFromTarInputStream(InputStream tarFileInputStream,
                                                      FormDataContentDisposition fileInfo,
                                                      String requestId,
                                                      String connectionId,
                                                      boolean importCodeOnly,
                                                      boolean isTutorial) {
        NotebookList notebookList = aggregates.getOrCreate(NotebookList.class,
                "notebook_list");

        try (TarArchiveInputStream tarArchiveInputStream =
                     (TarArchiveInputStream)archiveStreamFactory
                             .createArchiveInputStream(ArchiveStreamFactory.TAR,
                                     tarFileInputStream)
        ) {
            NotebookAggregate notebook = loadNotebookFromTar(importCodeOnly, tarArchiveInputStream);

            // Guards against the deserializer yielding null; the other failure paths in
            // loadNotebookFromTar throw instead.
            if (notebook == null) {
                String msg = String.format("Notebook could not be imported from file '%s'",
                        fileInfo.getFileName());
                logger.error(msg);
                throw StudioError.serverError(msg);
            }

            connectionId = getConnectionForImport(connectionId, notebook);

            List<String> connectionNamesFilter = null;

            // On cloud instances name clashes are checked only against notebooks on the same
            // connection; elsewhere no connection filter is passed.
            if (isCloudInstance() && connectionId  != null) {
                connectionNamesFilter = ImmutableList.of(connectionId);
            }

            List<NotebookAggregate> existing =
                    notebookList.getNotebooks(false, false, connectionNamesFilter, null, null);
            String notebookName = getUniqueNotebookNameForImport(notebook.getName(), existing);
            // A fresh id keeps the import from colliding with the exported notebook, which may
            // still exist, as it does when cloning.
            String notebookId = UUID.randomUUID().toString();

            // Fetched once for the per-cell configuration lookup, while isCloudInstance fetches
            // settings again on every call.
            final Settings settings =
                    aggregates.getOrCreate(Settings.class, "settings");

            // Imported cells get fresh ids; cells that were running at export time are marked unknown
            List<NotebookCell> uniqueCells = notebook.getCells().stream().map(notebookCell -> {
                NotebookCell.Builder notebookCellBuilder = NotebookCell.builder(notebookCell)
                        .id(UUID.randomUUID().toString())
                        .selectedCqlExecutionConfiguration(settings.lookupCqlExecutionConfig(
                                notebookCell.selectedCqlExecutionConfiguration
                        ));

                if (NotebookCell.Status.RUNNING.equals(notebookCell.getStatus())) {
                    notebookCellBuilder.status(NotebookCell.Status.UNKNOWN);
                }

                // On cloud, each cell's keyspace is overwritten with the configured default, or
                // set to null when none is configured.
                if (isCloudInstance()) {
                    notebookCellBuilder.cqlKeyspace(getDefaultCqlKeyspace().orElse(null));
                }

                return notebookCellBuilder.build();
            }).collect(Collectors.toList());

            // Copies the loaded notebook and replaces its name, connection, timestamps and id;
            // clearCells before addCells keeps the old cells, with their old ids, from staying
            // beside the new ones.
            notebook = NotebookAggregate.builder(notebook)
                    .name(notebookName)
                    .connectionId(connectionId)
                    .createdTime(Instant.now())
                    .lastUsedTime(Instant.now())
                    .id(notebookId)
                    .clearCells()
                    .addCells(uniqueCells)
                    .tutorial(isTutorial)
                    .build();

            notebookList.createNotebook(requestId, notebook, isCloudInstance());

            return notebook;
        } catch (ArchiveException | IOException e) {
            logger.error(String.format("Unexpected error importing notebook from file '%s'",
                    fileInfo.getFileName()), e);
            throw StudioError.serverError(String.format("Error importing notebook from file '%s': %s",
                    fileInfo.getFileName(), e.getMessage()));
        }
    }

    /**
     * True only when the isCloudInstance setting exists and Boolean.valueOf reads it as true,
     * which ignores case; any other text or a missing setting gives false.
     */
    protected boolean isCloudInstance()
    {
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        Optional<String> maybeCloudInstance =
                settingsAgg.getInstanceSetting("isCloudInstance");
        return maybeCloudInstance.isPresent()
                ? Boolean.valueOf(maybeCloudInstance.get())
                : false;
    }

    // Falls back to the notebook's own connection and drops the connection if it no longer exists
    private String getConnectionForImport(String connectionId, NotebookAggregate notebook) {
        String notebookConnectionId = notebook.getConnectionId().orElse(null);
        if (connectionId == null && StringUtils.isNotEmpty(notebookConnectionId)) {
            connectionId = notebookConnectionId;
        }
        // The repository call serves only as an existence check: a 404 drops the connection, so
        // the notebook is imported without one, and any other error aborts the import.
        if (connectionId != null) {
            try {
                connectionRepository.get(connectionId);
            } catch (StudioError maybeNotFoundError) {
                if (maybeNotFoundError.status == 404) {
                    connectionId = null;
                } else {
                    throw maybeNotFoundError;
                }
            }
        }
        return connectionId;
    }

    /**
     * Starts the search with the plain name and suffix counter 1.
     */
    private String getUniqueNotebookNameForImport(String notebookName,
                                                  List<NotebookAggregate> existing) {
        return getUniqueNotebookNameForImport(notebookName, notebookName, existing, 1);
    }

    /**
     * Compares notebookName with every existing name and, on a clash, recurses with originalName
     * plus the next counter. With Demo and Demo (1) taken, Demo clashes, Demo (1) clashes at depth
     * 2, and Demo (2) is returned at depth 3. Suffixes always build on the original name, so
     * importing a notebook named Demo (1) while that name exists gives Demo (1) (1).
     */
    private String getUniqueNotebookNameForImport(String originalName, String notebookName,
                                                  List<NotebookAggregate> existing, int depth) {
        boolean nameUnique = true;
        for (NotebookAggregate notebookAggregate : existing) {
            if (notebookName.equals(notebookAggregate.getName())) {
                nameUnique = false;
                break;
            }
        }
        if (!nameUnique) {
            String newNotebookName = originalName + " (" + depth + ")";
            return getUniqueNotebookNameForImport(originalName, newNotebookName, existing, depth + 1);
        } else {
            return notebookName;
        }
    }

    /**
     * Reads entries in archive order. Unless importCodeOnly is set, the first notebook.bin is
     * deserialized and returned at once. code.txt bytes are kept and used only if the loop ends
     * without that return. A notebook.bin that fails to load raises FullImportFailed without
     * trying code.txt, and an archive with neither entry is an invalid request.
     */
    private NotebookAggregate loadNotebookFromTar(boolean importCodeOnly,
                                                  TarArchiveInputStream tarArchiveInputStream)
            throws IOException {
        byte[] codeOnlyBytes = null;
        TarArchiveEntry entry;
        while((entry = tarArchiveInputStream.getNextTarEntry()) != null) {
            if(FULL_EXPORT_FILENAME.equals(entry.getName()) && !importCodeOnly) {
                try (ByteArrayInputStream byteArrayInputStream =
                             getTarEntryInputStream(tarArchiveInputStream, entry)) {
                    return (NotebookAggregate) serializerRegistry.fromInputStream(byteArrayInputStream,
                            entry.getSize());
                } catch (Exception ex) {
                    logger.error("Unexpected error importing notebook from notebook.bin", ex);
                    throw new FullImportFailed();
                }
            }
            if(CODE_ONLY_EXPORT_FILENAME.equals(entry.getName())) {
                // The tar stream yields only the current entry's data, so reading getSize() bytes
                // consumes exactly this file; a later code.txt entry would replace these bytes.
                codeOnlyBytes = IOUtils.toByteArray(tarArchiveInputStream, entry.getSize());
            }
        }

        if (codeOnlyBytes != null) {
            try {
                return getNotebookFromCodeOnlyBytes(codeOnlyBytes);
            } catch (Exception ex) {
                logger.error("Unexpected error importing notebook from code.txt", ex);
                throw new CodeOnlyImportFailed("Error importing notebook from code.txt, please see the logs");
            }
        } else {
            String msg = String.format("Tar file uploaded for import does not contain "
                    + "import files.  Expected files with names %s or %s, or both",
                            FULL_EXPORT_FILENAME, CODE_ONLY_EXPORT_FILENAME);
            throw StudioError.invalidRequest(msg);
        }
    }

    // Parses the code-only format: a notebook name delimiter line, then cell delimiter lines each followed by code
    private NotebookAggregate getNotebookFromCodeOnlyBytes(byte[] codeOnlyBytes) throws IOException {
        // Decodes with the platform default charset, the same one export uses in getBytes, so a
        // round trip on one JVM keeps non-ASCII text intact.
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(codeOnlyBytes);
             InputStreamReader isr = new InputStreamReader(inputStream);
             BufferedReader reader = new BufferedReader(isr)
        ) {
            NotebookAggregate.Builder notebookBuilder = NotebookAggregate.builder();
            // Kept when the listing has no notebook header line.
            notebookBuilder.name("Imported Notebook");
            StringBuilder nextCellCode = null;
            String nextLanguage = null;
            String nextLine;
            boolean firstLineInCell = false;
            while ((nextLine = reader.readLine()) != null) {
                if (nextLine.startsWith(START_NOTEBOOK_INFO_DELIMITER)) {
                    // Keeps what follows the prefix and strips the closing dashes, so
                    // --------------------NOTEBOOK_Demo-------------------- gives Demo.
                    String notebookName =
                            nextLine.substring(START_NOTEBOOK_INFO_DELIMITER.length());
                    notebookName = notebookName.replace(END_DELIMITER, "");
                    notebookBuilder.name(notebookName);
                } else  if (nextLine.startsWith(START_CODE_ONLY_CELL_DELIMITER)) {
                    firstLineInCell = true;
                    String[] cellInfo =
                            nextLine.split("_");
                    // nextLanguage always belongs to the cell being collected: the first header
                    // sets it directly, and each later header first flushes the pending cell with
                    // the old language and then switches to its own.
                    if (nextLanguage == null) {
                        nextLanguage = cellInfo[1];
                    }
                    if (nextCellCode != null) {
                        addNextCell(notebookBuilder, nextCellCode, nextLanguage);
                        nextLanguage = cellInfo[1];
                    }
                    nextCellCode = new StringBuilder();
                } else if (nextCellCode != null) {
                    // Lines are rejoined with a newline before each line except the first, which
                    // absorbs the newline export adds after each cell. Code a and b on two lines
                    // is written as a, b and a newline, and it reads back as the same two lines;
                    // code ending in a newline keeps it, and empty code comes back as an empty
                    // string.
                    if (!firstLineInCell) {
                        nextCellCode.append('\n');
                    }
                    nextCellCode.append(nextLine);
                    firstLineInCell = false;
                }
            }
            // Flushes the last cell, which has no following header to trigger it.
            if (nextCellCode != null) {
                addNextCell(notebookBuilder, nextCellCode, nextLanguage);
            }
            return notebookBuilder.build();
        }
    }

    /**
     * Lower-casing undoes the upper-casing in the code listing; on cloud the default keyspace is
     * applied, as in the full import path.
     */
    private void addNextCell(NotebookAggregate.Builder notebookBuilder,
                             StringBuilder nextCellCode, String nextLanguage) {
        String cellCode = nextCellCode.toString();
        NotebookCell.Builder notebookCellBuilder = NotebookCell.builder()
                .id(UUID.randomUUID().toString())
                .language(nextLanguage.toLowerCase())
                .code(cellCode);
        if (isCloudInstance()) {
            notebookCellBuilder.cqlKeyspace(getDefaultCqlKeyspace().orElse(null));
        }
        notebookBuilder.addNotebookCell(notebookCellBuilder.build());
    }

    /**
     * Buffers the whole entry in memory so the deserializer gets a stream that ends where the
     * entry ends.
     */
    private ByteArrayInputStream getTarEntryInputStream(
            TarArchiveInputStream tarArchiveInputStream, ArchiveEntry entry)
            throws IOException {
        byte[] bytes = IOUtils.toByteArray(tarArchiveInputStream, entry.getSize());
        return new ByteArrayInputStream(bytes);
    }

    /**
     * When includeResults is false, the local reference is swapped for a rebuilt aggregate whose
     * cells have their results cleared before serialization.
     */
    private void writeNotebookBinaryTarEntry(TarArchiveOutputStream tarOS, boolean includeResults,
                                             NotebookAggregate stateCopy) throws IOException {
        if (!includeResults) {
            stateCopy = clearCellResults(stateCopy);
        }
        byte[] notebookBytes = serializerRegistry.toBinary(stateCopy);
        TarArchiveEntry notebookBinaryEntry = new TarArchiveEntry(FULL_EXPORT_FILENAME);
        finishTarEntry(tarOS, notebookBinaryEntry, notebookBytes);
    }

    /**
     * Markdown cells are added as they are; every other cell is rebuilt with result, status and
     * associated error set to null. Cell order is kept, and a new aggregate is built from the old
     * one with the cleared cells in place of the originals.
     */
    private NotebookAggregate clearCellResults(NotebookAggregate stateCopy) {
        List<NotebookCell> cells = stateCopy.getCells();
        List<NotebookCell> resultFreeCells = Lists.newLinkedList();
        cells.forEach((notebookCell -> {
            if(!"markdown".equals(notebookCell.getLanguage())) {
                resultFreeCells.add(NotebookCell.builder(notebookCell)
                        .result(null).status(null)
                        .associatedError(null)
                        .build());
            } else {
                resultFreeCells.add(notebookCell);
            }
        }));

        stateCopy = NotebookAggregate.builder(stateCopy)
                .clearCells()
                .addCells(resultFreeCells)
                .build();
        return stateCopy;
    }

    /**
     * Writes the notebook header line, then for each cell a header with its upper-cased language
     * and a counter starting at 1, followed by the code and a newline. For a notebook Demo with
     * one CQL cell this gives the NOTEBOOK_Demo header, the CELL_CQL_1 header and the code.
     * getNotebookFromCodeOnlyBytes reads this format back.
     */
    private void writeCodeOnlyTarEntry(TarArchiveOutputStream tarOS, NotebookAggregate stateCopy)
            throws IOException {
        StringBuilder builder = new StringBuilder(String.format(
                NOTEBOOK_INFO_DELIMITER_TEMPLATE, stateCopy.getName()));
        builder.append('\n');
        // Serves as a counter the lambda can change, which a captured local int could not be.
        AtomicInteger cellNumber = new AtomicInteger(1);
        stateCopy.getCells().forEach(notebookCell -> {
            String cellLanguage = notebookCell.getLanguage().toUpperCase();
            builder.append(String.format(CODE_ONLY_CELL_DELIMITER_TEMPLATE, cellLanguage,
                    cellNumber.getAndIncrement()));
            builder.append('\n');
            builder.append(notebookCell.getCode());
            builder.append('\n');
        });
        TarArchiveEntry notebookBinaryEntry = new TarArchiveEntry(CODE_ONLY_EXPORT_FILENAME);
        byte[] content = builder.toString().getBytes();
        finishTarEntry(tarOS, notebookBinaryEntry, content);
    }

    /**
     * A null from getOrCreate becomes a not-found error; during export, the catch there rewraps it
     * as a server error.
     */
    private Notebook getNotebookAggregate(String notebookId) {
        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        if (notebook == null) {
            throw StudioError.notFound("Notebook", notebookId);
        }
        return notebook;
    }

    /**
     * Empty when the defaultCqlKeyspace instance setting is not configured.
     */
    private Optional<String> getDefaultCqlKeyspace() {
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        return settingsAgg.getInstanceSetting("defaultCqlKeyspace");
    }

    // Clones by exporting the notebook to an in-memory tar and importing it again
    public NotebookAggregate cloneNotebook(String requestId,
                                           String notebookID,
                                           boolean includeResults,
                                           boolean codeOnly,
                                           String importConnectionId) throws IOException {
        // Schema, topology and version entries are turned off because import ignores them. Import
        // always runs as a full import, so it uses notebook.bin when codeOnly is false and falls
        // back to code.txt when codeOnly left notebook.bin out. The file name passed to import
        // only appears in its error messages, and the clone is never marked as a tutorial.
        try (ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {
            writeExportFileToOutputStream(notebookID, includeResults, codeOnly, false, false, false,
                    outStream);
            try (ByteArrayInputStream inStream = new ByteArrayInputStream(outStream.toByteArray())) {
                final FormDataContentDisposition fileInfo = FormDataContentDisposition
                        .name("file")
                        .fileName("cloneNotebook: " + notebookID)
                        .build();
                return importFromTarInputStream(
                        inStream,
                        fileInfo,
                        requestId,
                        importConnectionId,
                        false,
                        false);
            }
        }
    }
}
