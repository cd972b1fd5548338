/*
 * Serves the notebook REST endpoints under /notebooks. These cover creating, editing, deleting,
 * cloning, importing and exporting notebooks, managing cells and their execution, and reading,
 * reverting or pruning revision history. Every endpoint that targets an existing notebook first
 * calls secureGetNotebookAggregate, which loads the Notebook aggregate from the inherited
 * aggregates registry and runs checkUserAccess before any change. Notebook-level changes (create,
 * update, delete, revert, rebuild) go through the single NotebookList aggregate keyed
 * "notebook_list", while cell changes go straight to the Notebook aggregate. Cloud JWT users are
 * pinned to their own connection and never get tutorial notebooks, and on cloud instances added or
 * updated cells are limited to cql or markdown.
 */
package com.datastax.studio.notebook.service;

import com.datastax.studio.api.common.SortOrder;
import com.datastax.studio.api.common.errors.ErrorCodes;
import com.datastax.studio.api.common.errors.GraphNotConnected;
import com.datastax.studio.api.common.errors.GraphNotFound;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.errors.WorkloadNotAvailable;
import com.datastax.studio.api.common.http.PaginatedResponse;
import com.datastax.studio.api.common.http.Secured;
import com.datastax.studio.api.common.model.Views;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.SaveRevision;
import com.datastax.studio.cassandra.DSEWorkloads;
import com.datastax.studio.client.ClientFacade;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.FileConnectionRepository;
import com.datastax.studio.history.HistoryMetadata;
import com.datastax.studio.history.HistoryStore;
import com.datastax.studio.history.LatestHistoryStreamManager;
import com.datastax.studio.notebook.CellExecutionManager;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.notebook.repository.StaticNotebookFileManager;
import com.datastax.studio.service.AbstractService;
import com.datastax.studio.util.JacksonUtil;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.glassfish.jersey.media.sse.EventOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
@Path("/notebooks")
public class NotebookService extends AbstractService implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger logger = LoggerFactory.getLogger(NotebookService.class);

    /**
     * Used only by createRevision, which publishes a SaveRevision event here instead of writing
     * history itself.
     */
    @Inject
    private EventBus eventBus;

    /**
     * Source of the stored revisions read, edited and deleted by the history endpoints.
     */
    @Inject
    private HistoryStore historyStore;

    /**
     * Supplies the per-notebook server-sent-event streams returned by latestHistoryStream.
     */
    @Inject
    private LatestHistoryStreamManager latestHistoryStreamManager;

    /**
     * Cell execution manager. updateCell hands a cell here when an action is given, and the
     * cancelExecution endpoint calls it directly.
     */
    @Inject
    private CellExecutionManager notebookManager;

    /**
     * Used only to run the startup reset of running cells off the context-refresh thread.
     */
    @Inject
    private ScheduledExecutorService executorService;

    /**
     * Used by the private validateProperties for the cluster, permission and graph checks, each of
     * which returns a future that is joined.
     */
    @Inject
    private ClientFacade clientFacade;

    /**
     * Used by copyAsExample to save a notebook as an example.
     */
    @Inject
    private StaticNotebookFileManager staticNotebookFileManager;

    /**
     * Writes export archives, reads tar archives on import, and performs clones.
     */
    @Inject
    private NotebookImportExportManager importExportManager;

    @Inject
    private SchemaManager schemaManager;

    /**
     * Compared with the refreshed context's ID in onApplicationEvent, so only this service's own
     * context triggers the reset.
     */
    @Autowired
    private ApplicationContext applicationContext;

    /**
     * If true when the Spring context is refreshed all running cells in all notebooks
     * will be reset.
     */
    @Value("${userData.resetRunningNotebookCellsOnStartupEnabled:false}")
    private boolean resetRunningNotebookCellsOnStartupEnabled;

    // Replaces "blob" with "raw" in GitHub URLs so the raw file is fetched
    static String fixGitHubBlobPath(@QueryParam("url") String urlString) {
        urlString = urlString.replaceFirst("(^.*//github.com/.*/.*/)blob(/.*$)", "$1raw$2");
        return urlString;
    }

    static URI urlEncode(String urlString) throws URISyntaxException, MalformedURLException {
        URL url = new URL(urlString);
        URI uri = new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null);
        return uri;
    }

    /**
     * Spring delivers ContextRefreshedEvent for every refresh it publishes to this listener, which
     * can include other contexts in a hierarchy. The two ID checks below make the reset run at
     * most once per refresh of this service's own context.
     */
    @Override
    public void onApplicationEvent(final ContextRefreshedEvent contextRefreshedEvent) {

        if (applicationContext.getId() == null) {
            // contexts without an ID are ignored
            return;
        }

        if (!applicationContext.getId().equals(contextRefreshedEvent.getApplicationContext().getId())) {
            // ignore events from other Spring contexts
            return;
        }

        logger.info("onApplicationEvent resetRunningNotebookCellsOnStartupEnabled={}",
                resetRunningNotebookCellsOnStartupEnabled);

        // The work is queued on the executor, so the refresh callback returns at once. Each ID in
        // the notebook list is loaded, its running cells are reset, and the notebook is then
        // passed to reapAggregate. The aggregates are therefore handled one at a time rather than
        // all kept loaded together.
        if (resetRunningNotebookCellsOnStartupEnabled) {
            logger.info("Resetting running cells in notebooks");
            executorService.execute(() ->
                aggregates.getOrCreate(NotebookList.class, "notebook_list")
                    .notebookIds()
                    .forEach(id -> {
                        logger.debug("Reset running cells in notebook: {}", id);
                        aggregates.getOrCreate(Notebook.class, id).resetRunningCells();
                        aggregates.reapAggregate(id);
                    })
            );
        }
    }

    /**
     * Returns a tar download whose body is written lazily. The StreamingOutput lambda only runs
     * when the container writes the response, so an error inside writeExportFileToOutputStream
     * surfaces after the 200 status and headers have been chosen. The include flags are forwarded
     * unchanged to the export manager.
     */
    @GET
    @Secured
    @Path("/export/{notebookID}")
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response exportNotebook(@PathParam("notebookID") String notebookID,
                                   @DefaultValue("true") @QueryParam("includeResults") boolean includeResults,
                                   @DefaultValue("false") @QueryParam("codeOnly") boolean codeOnly,
                                   @DefaultValue("false") @QueryParam("includeSchema") boolean includeSchema,
                                   @DefaultValue("false") @QueryParam("includeClusterTopology") boolean includeClusterTopology,
                                   @DefaultValue("true") @QueryParam("includeVersionInfo") boolean includeVersionInfo) {

        logger.info("RestApi[Export notebook] notebookID: {}, includeResults: {}, codeOnly: {}, includeSchema: {}, " +
                "includeCluster: {}, includeVersion: {}", notebookID, includeResults, codeOnly, includeSchema,
                includeClusterTopology, includeVersionInfo
        );

        // The access check runs before anything is streamed. The aggregate is used afterwards only
        // for its display name.
        Notebook notebook = secureGetNotebookAggregate(notebookID);

        StreamingOutput stream = output -> {
            importExportManager.writeExportFileToOutputStream(notebookID,
                    includeResults, codeOnly, includeSchema, includeClusterTopology, includeVersionInfo, output);
        };

        // The attachment file name comes from the notebook's display name, not its ID.
        String fileName = importExportManager.generateExportFileName(notebook.getName());

        // Success is recorded when the response is built, before any bytes are streamed.
        trackEventSuccess("Studio - Notebook Exported");
        return Response.ok(stream, "application/tar")
            .header("content-disposition", "attachment; filename = " + fileName)
            .build();
    }

    /**
     * Imports an uploaded archive, which may be a plain tar or wrapped in gzip or zip.
     * handleCompressedInputStream tells these apart from the first two bytes. Success is tracked
     * only when importFromTarInputStream returns an aggregate; a null return falls through to the
     * generic server error at the end.
     */
    @POST
    @Secured
    @Path("/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response importNotebook(@FormDataParam("file") InputStream fileInputStream,
                                   @FormDataParam("file") FormDataContentDisposition contentDispositionHeader,
                                   @HeaderParam("X-Request-ID") String requestId,
                                   @QueryParam("connectionId") String connectionId,
                                   @QueryParam("importCodeOnly") boolean importCodeOnly,
                                   @QueryParam("isTutorial") boolean isTutorial) {
        logger.info("RestApi[Import notebook] reqID: {}, connectionID: {}, importCodeOnly: {}",
            requestId, connectionId, importCodeOnly);

        // Cloud JWT users always import into their own connection, overriding the connectionId
        // query parameter, and never as a tutorial.
        if (isCloudJwtUser()) {
            ConnectionConfiguration connectionConfig = getOrCreateJwtUserConnection();
            connectionId = connectionConfig.getId();
            isTutorial = false;
        }

        InputStream inputStream;
        try {
            // An IOException here comes from reading the two signature bytes or from opening the
            // gzip or zip header.
            inputStream = handleCompressedInputStream(fileInputStream);
        } catch (IOException e) {
            logger.error("Unexpected error in input stream while importing notebook", e);
            trackEventFailed("Studio - Notebook Imported");
            throw StudioError.serverError(String.format("Unexpected error in input stream while importing notebook: %s", e.getMessage()));
        }

        try {
            NotebookAggregate notebookAggregate = importExportManager.importFromTarInputStream(inputStream, contentDispositionHeader, requestId,
                    connectionId, importCodeOnly, isTutorial);

            if (notebookAggregate != null) {
                trackEventSuccess("Studio - Notebook Imported");
                return Response.ok(notebookAggregate).build();
            }
        } catch (StudioError es) {
            trackEventFailed("Studio - Notebook Imported");
            throw es;
        }

        trackEventFailed("Studio - Notebook Imported");
        throw StudioError.serverError("Failed to import notebook from import file");
    }

    /**
     * Imports an archive fetched from a URL, and the order of steps matters. The GitHub
     * blob-to-raw rewrite runs before encoding. The scheme check then limits fetching to http and
     * https, so a file: or ftp: URL gets an invalid-request error. For cloud JWT users, every
     * address the host resolves to is checked before any connection is opened.
     */
    @POST
    @Secured
    @Path("/importUrl")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response importNotebook(@HeaderParam("X-Request-ID") String requestId,
                                   @QueryParam("url") String urlString,
                                   @QueryParam("connectionId") String connectionId,
                                   @QueryParam("importCodeOnly") boolean importCodeOnly,
                                   @QueryParam("isTutorial") boolean isTutorial) {
        logger.info("RestApi[Import notebook URL] reqID: {}, url: {}, connectionID: {}, importCodeOnly: {}, isTutorial: {}",
                requestId, urlString, connectionId, importCodeOnly, isTutorial);

        if (isCloudJwtUser()) {
            ConnectionConfiguration connectionConfig = getOrCreateJwtUserConnection();
            connectionId = connectionConfig.getId();
            isTutorial = false;
        }

        urlString = fixGitHubBlobPath(urlString);
        URI uri;
        try {
            uri = urlEncode(urlString);
        } catch (URISyntaxException | MalformedURLException e) {
            trackEventFailed("Studio - Notebook Imported");
            throw StudioError.invalidRequest(String.format("Invalid import URL: %s", e.getMessage()));
        }
        // uri.getScheme() is the protocol taken from URL, so it is never null here; urlEncode has
        // already failed for strings without one.
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            trackEventFailed("Studio - Notebook Imported");
            throw StudioError.invalidRequest(String.format("Invalid import URI scheme: %s", uri.getScheme()));
        }
        try {
            // A cloud user's import may not reach the studio's own machine or network.
            if (isCloudJwtUser()) {
                // All resolved addresses are checked, so a host with one public and one private
                // address is still refused. A host that does not resolve throws
                // UnknownHostException, which is reported below as an invalid request.
                for (InetAddress address : InetAddress.getAllByName(uri.getHost())) {
                    if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress() || address.isAnyLocalAddress()) {
                        throw StudioError.invalidRequest(String.format("Invalid import URL, internal address: %s", uri.getHost()));
                    }
                }
            }
            // try-with-resources closes the possibly decompressing stream after the import. The
            // URL string stands in as the file name the importer receives.
            try (InputStream inputStream = openInputStreamFromUri(uri)) {
                NotebookAggregate notebookAggregate = importExportManager
                    .importFromTarInputStream(inputStream,
                            FormDataContentDisposition.name("file").fileName(urlString).build(), requestId, connectionId, importCodeOnly, isTutorial);

                if (notebookAggregate != null) {
                    trackEventSuccess("Studio - Notebook Imported");
                    return Response.ok(notebookAggregate).build();
                }
            }
        } catch (UnknownHostException e) {
            trackEventFailed("Studio - Notebook Imported");
            throw StudioError.invalidRequest(String.format("Invalid import URL, unknown host: %s", e.getMessage()));
        } catch (FileNotFoundException e) {
            trackEventFailed("Studio - Notebook Imported");
            throw StudioError.serverError(String.format("Invalid import URL, file not found: %s", e.getMessage()));
        } catch (ConnectException e) {
            trackEventFailed("Studio - Notebook Imported");
            throw StudioError.serverError(String.format("Invalid import URL: %s", e.getMessage()));
        } catch (IOException e) {
            trackEventFailed("Studio - Notebook Imported");
            throw StudioError.serverError( e.getCause() != null ? e.getCause().getMessage() : e.getMessage() );
        } catch (StudioError es) {
            trackEventFailed("Studio - Notebook Imported");
            throw es;
        }

        // Reached only when the importer returned null without throwing.
        trackEventFailed("Studio - Notebook Imported");
        throw StudioError.serverError("Failed to import notebook from url: " + urlString);
    }

    /**
     * Opens an HTTP(S) connection and returns the response body, decompressed when it starts with
     * a gzip or zip signature. getInputStream throws for connection failures and error statuses.
     * If decompression setup fails, the raw stream is closed before rethrowing, because the
     * caller's try-with-resources never receives it.
     */
    private InputStream openInputStreamFromUri(URI uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();   //NOSONAR
        // A redirect could lead a cloud user's import past the address check in importNotebook.
        connection.setInstanceFollowRedirects(!isCloudJwtUser());
        InputStream inputStream = connection.getInputStream();
        try {
            return handleCompressedInputStream(inputStream);
        } catch (IOException | RuntimeException e) {
            inputStream.close();
            throw e;
        }
    }

    /**
     * Peeks at the first two bytes and pushes them back, so the returned stream still starts at
     * byte zero; the pushback buffer size of 2 matches that. Input shorter than two bytes leaves
     * an unread slot at zero, which matches neither signature, so it is returned uncompressed.
     */
    private InputStream handleCompressedInputStream(InputStream inputStream) throws IOException {
        //Read header
        PushbackInputStream pb = new PushbackInputStream(inputStream, 2);
        byte[] signature = new byte[2];
        int len = pb.read(signature);
        if (len > 0) {
            // Only the bytes actually read are pushed back. On empty input len is -1 and nothing
            // is unread.
            pb.unread(signature, 0, len);
        }

        if (signature[0] == (byte) 0x1F && signature[1] == (byte) 0x8B) {
            // gzip signature
            return new GZIPInputStream(pb);
        } else if (signature[0] == (byte) 0x50 && signature[1] == (byte) 0x4B) {
            // zip signature
            ZipInputStream zipInputStream = new ZipInputStream(pb);
            // Positions the stream at the first entry's data, so only that entry is imported and
            // later entries are ignored. If the zip has no entries, getNextEntry returns null and
            // reads then yield no data.
            zipInputStream.getNextEntry();
            return zipInputStream;
        } else {
            // Not compressed
            return pb;
        }
    }

    /**
     * Clones through the import/export manager after the access check. An IOException is logged
     * and then, like a null result, becomes a generic server error with a failure event. A
     * StudioError or other runtime exception from the manager propagates without tracking.
     */
    @GET
    @Secured
    @Path("/clone/{notebookID}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response cloneNotebook(@HeaderParam("X-Request-ID") String requestId,
                                  @PathParam("notebookID") String notebookID,
                                  @DefaultValue("true") @QueryParam("includeResults") boolean includeResults,
                                  @DefaultValue("false") @QueryParam("codeOnly") boolean codeOnly) {
        logger.info("RestApi[Clone notebook] notebookID: {}, includeResults: {}, codeOnly: {}",
            notebookID, includeResults, codeOnly);

        secureGetNotebookAggregate(notebookID);

        NotebookAggregate notebookAggregate = null;
        try {
            notebookAggregate = importExportManager.cloneNotebook(requestId, notebookID, includeResults, codeOnly, null);
        } catch (IOException e) {
            logger.error("Unexpected exception cloning notebook", e);
        }

        if (notebookAggregate != null) {
            trackEventSuccess("Studio - Notebook Cloned");
            return Response.ok(notebookAggregate).build();
        }

        trackEventFailed("Studio - Notebook Cloned");
        throw StudioError.serverError("Failed to clone notebook " + notebookID);
    }

    /**
     * Creates a notebook from the posted aggregate and assigns a random UUID when no ID is given.
     * It always adds one blank cell: gremlin when a non-empty graph name is set, otherwise cql.
     * Both timestamps are set to now, and cloud JWT users are bound to their own connection with
     * tutorial off. The list aggregate registers the notebook, and the built aggregate, with any
     * generated IDs, is returned.
     */
    @POST
    @Secured
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response addNotebook(@HeaderParam("X-Request-ID") String requestId, NotebookAggregate notebook) {
        logger.info("RestApi[Add notebook] reqID: {}, name: {}, connectionID: {}", requestId,
            notebook.getName(), notebook.getConnectionId().orElse(""));

        if (notebook.getId() == null) {
            notebook = NotebookAggregate.builder(notebook)
                    .id(UUID.randomUUID().toString())
                    .build();
        }

        // create a default blank cell for new notebooks
        NotebookCell.Builder notebookCellBuilder = NotebookCell.builder()
                .id(UUID.randomUUID().toString()).code("")
                .language(notebook.getGraphName() != null && notebook.getGraphName().isPresent() &&
                        StringUtils.isNotEmpty(notebook.getGraphName().get())? "gremlin" : "cql");

        // On cloud instances the blank cell's CQL keyspace is preset to the default keyspace, or
        // null when there is none.
        if(isCloudInstance()) {
            final String defaultKeyspace = getDefaultCqlKeyspace().orElse(null);
            notebookCellBuilder.cqlKeyspace(defaultKeyspace);
        }

        final NotebookAggregate.Builder notebookBuilder = NotebookAggregate.builder(notebook)
                .addNotebookCell(notebookCellBuilder.build())
                .createdTime(Instant.now())
                .lastUsedTime(Instant.now());

        if (isCloudJwtUser()) {
            ConnectionConfiguration connectionConfig = getOrCreateJwtUserConnection();
            notebookBuilder.connectionId(connectionConfig.getId()).tutorial(false);
        }

        notebook = notebookBuilder.build();

        NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
        // The cloud flag is passed through so the list can apply its own cloud rules when creating
        // the notebook.
        notebookList.createNotebook(requestId, notebook, isCloudInstance());

        logger.info("RestApi[Add notebook] Returning notebook {}:{}", notebook.getName(), notebook.getId());

        trackEventSuccess("Studio - Notebook Created");
        return Response.ok(notebook).build();
    }

    /**
     * Deletion happens only after secureGetNotebookAggregate finds the notebook and
     * checkUserAccess accepts the caller. The list aggregate then performs the delete, and the
     * endpoint returns 204.
     */
    @DELETE
    @Secured
    @Path("/{notebookId}")
    public Response deleteNotebook(@HeaderParam("X-Request-ID") String requestId,
                                   @PathParam("notebookId") String notebookId) {
        logger.info("RestApi[Delete notebook] reqID: {}, notebookID: {}", requestId, notebookId);

        secureGetNotebookAggregate(notebookId);

        NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
        notebookList.deleteNotebook(requestId, notebookId);

        trackEventSuccess("Studio - Notebook Delete");
        return Response.noContent().build();
    }

    /**
     * Applies a partial JSON edit. The body is overlaid onto a copy of the current state, so
     * fields missing from the JSON keep their present values. The overlaid ID must still equal the
     * path ID, so a body cannot point the edit at another notebook. The response is reread from
     * the Notebook aggregate after the list applies the update.
     */
    @PUT
    @Secured
    @Path("/{notebookId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response editNotebook(@HeaderParam("X-Request-ID") String requestId,
                                 @PathParam("notebookId") String notebookId, String notebookJson) {
        logger.info("RestApi[Edit notebook] reqID: {}, notebookID: {}", requestId, notebookId);

        Notebook existing = secureGetNotebookAggregate(notebookId);

        // Overlay the edit JSON onto a copy of the existing notebook state
        NotebookAggregate notebookEdit = NotebookAggregate.builder(existing.getNotebookState()).build();
        notebookEdit = JacksonUtil.overlayJson(notebookJson, notebookEdit);
        validateNoMismatchBetweenPathAndId(notebookId, notebookEdit.getId());

        // This runs after the overlay, so for cloud JWT users any connectionId or tutorial value
        // in the JSON is replaced.
        if (isCloudJwtUser()) {
            final NotebookAggregate.Builder notebookBuilder = NotebookAggregate.builder(notebookEdit);
            notebookEdit = notebookBuilder
                    .connectionId(getOrCreateJwtUserConnection().getId())
                    .tutorial(false)
                    .build();
        }

        NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
        notebookList.updateNotebook(requestId, notebookId, notebookEdit, isCloudInstance());

        NotebookAggregate state = aggregates.getOrCreate(Notebook.class, notebookId).getNotebookState();
        return Response.ok(state).build();
    }

    /**
     * Clears result, status (set to UNKNOWN), associated error and message on every non-markdown
     * cell. It makes one updateNotebookCell call per cell with an empty position, so cells stay
     * where they are. The state returned is read after all updates.
     */
    @PUT
    @Secured
    @Path("/{notebookId}/clearCellResults")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response clearCellResults(@HeaderParam("X-Request-ID") String requestId,
                                     @PathParam("notebookId") String notebookId) {
        logger.info("RestApi[Clear cell results] reqID: {}, notebookID: {}", requestId, notebookId);

        Notebook notebook = secureGetNotebookAggregate(notebookId);
        notebook.getCells().stream()
                .filter(notebookCell -> !notebookCell.getLanguage().equals("markdown"))
                .forEach(notebookCell -> {
            notebook.updateNotebookCell(requestId, NotebookCell.builder(notebookCell)
                            .result(null)
                            .status(NotebookCell.Status.UNKNOWN)
                            .associatedError(null)
                            .message(null)
                            .build(),
                    Optional.empty());
        });

        NotebookAggregate state = aggregates.getOrCreate(Notebook.class, notebookId).getNotebookState();
        return Response.ok(state).build();
    }

    /**
     * Lists notebook summaries serialized with the NotebookSummary view, so only that view's
     * fields are sent. A limit of zero is rejected, while a null limit is passed through for the
     * list to handle. For cloud JWT users, any requested connections filter is replaced by their
     * own connection ID.
     */
    @GET
    @Secured
    @Produces(MediaType.APPLICATION_JSON)
    @JsonView(Views.NotebookSummary.class)
    public Response getNotebookSummaries(@QueryParam("favorites") boolean favoritesFilter,
                                         @QueryParam("connections") List<String> connectionNamesFilter,
                                         @QueryParam("lastUsed") SortOrder lastUsedOrder,
                                         @QueryParam("limit") Integer limit) {
        logger.info("RestApi[Get notebook summaries]");
        if (limit != null && limit == 0) {
            throw StudioError.invalidRequest("Limit of zero is invalid");
        }

        if (isCloudJwtUser()) {
            ConnectionConfiguration connectionConfig = getOrCreateJwtUserConnection();
            connectionNamesFilter = ImmutableList.of(connectionConfig.getId());
        }
        NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
        return Response.ok(notebookList.getNotebooks(favoritesFilter, false, connectionNamesFilter, lastUsedOrder, limit)).build();
    }

    /**
     * Returns one cell after the access check, or not found when the notebook has no cell with
     * that ID.
     */
    @GET
    @Secured
    @Path("/{notebookId}/cells/{cellId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getCell(@PathParam("notebookId") String notebookId,
                            @PathParam("cellId") String cellId) {
        Notebook notebook = secureGetNotebookAggregate(notebookId);
        Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if (!maybeCell.isPresent()) {
            logger.info("RestApi[Get cell] notebookID {}, cellID {}", notebookId, cellId);
            throw StudioError.notFound("Notebook Cell", cellId);
        }
        logger.info("RestApi[Get cell] notebookID: {}, cellID: {}, status: {}", notebookId, cellId, maybeCell.get().getStatus());
        return Response.ok(maybeCell.get()).build();
    }

    /**
     * A notebook that does not exist already yields not found from secureGetNotebookAggregate. Any
     * StudioError other than a 403 is rethrown as it is.
     */
    @GET
    @Secured
    @Path("/{notebookId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getNotebook(@PathParam("notebookId") String notebookId) {
        logger.info("RestApi[Get notebook] notebookID: {}", notebookId);

        Notebook notebook = null;
        try {
            notebook = secureGetNotebookAggregate(notebookId);
        } catch (StudioError e) {
            // Access denied: pretend the notebook doesn't exist
            if (e.status == Response.Status.FORBIDDEN.getStatusCode()) {
                throw StudioError.notFound("Notebook", notebookId);
            }
            // else rethrow original
            throw e;
        }

        NotebookAggregate aggregate = notebook.getNotebookState();
        return Response.ok(aggregate).build();
    }

    /**
     * Checks that the notebook's connection and graph are usable, and returns an empty 200 only
     * when every check passes. A failed check surfaces as the exception thrown by the private
     * overload.
     */
    @GET
    @Secured
    @Path("/{notebookId}/validateProperties")
    @Produces(MediaType.APPLICATION_JSON)
    public Response validateProperties(@PathParam("notebookId") String notebookId) {
        logger.info("RestApi[Validate properties] notebookID: {}", notebookId);

        Notebook notebook = secureGetNotebookAggregate(notebookId);
        ConnectionConfiguration connectionConfiguration = connectionRepository.get(notebook.getConnectionId().orElse(null));
        validateProperties(connectionConfiguration, notebook.getGraphName());
        return Response.ok().build();
    }

    /**
     * Validates in order: the stored configuration, the cluster configuration, and query
     * permissions. Then, only when the graph name is set and non-empty, it checks that the graph
     * workload is enabled, the graph is connected and the named graph exists. join() blocks on
     * each asynchronous check, so a failed future throws CompletionException here.
     */
    private void validateProperties(ConnectionConfiguration connectionConfiguration, Optional<String> maybeGraphName) {
        FileConnectionRepository.validateConnectionConfiguration(connectionConfiguration, false);
        clientFacade.validateClusterConfig(connectionConfiguration).join();
        clientFacade.validateQueryPermissions(connectionConfiguration, isCloudInstance());

        String graphName = maybeGraphName.orElse(null);
        if (!StringUtils.isEmpty(graphName)) {
            if (!clientFacade.isGraphEnabled(connectionConfiguration.getId()).join()) {
                throw new WorkloadNotAvailable(DSEWorkloads.DSEWorkload.GRAPH.toString());
            }

            if (!clientFacade.isGraphConnected(connectionConfiguration.getId()).join()) {
                throw new GraphNotConnected(graphName);
            }

            // Any failure of the existence check, including a failed future, becomes a server
            // error naming the graph. A false result is reported separately as GraphNotFound with
            // the connection name.
            final Boolean graphExists;
            try {
                graphExists = clientFacade.graphExists(connectionConfiguration, graphName).join();
            } catch (Exception e) {
                logger.error("Exception calling graphExists for: {}", connectionConfiguration.getName(), e);
                throw StudioError.serverError(String.format("Server returned an error response checking if graph '%s' exists", graphName));
            }
            if (!graphExists) {
                throw new GraphNotFound(graphName, connectionConfiguration.getName());
            }
        }
    }

    /**
     * Saves an existing notebook as an example through the static file manager. Cloud JWT users
     * are refused with 403 before the notebook is even looked up. StudioErrors, such as not found
     * or access denied from the lookup, pass through unchanged. Any other exception becomes a
     * generic server error.
     */
    @GET
    @Secured
    @Path("/{notebookId}/createExample")
    public Response copyAsExample(@PathParam("notebookId") String notebookId) {
        logger.info("RestApi[Create example] notebookID: {}", notebookId);

        if (isCloudJwtUser()) {
            throw new StudioError(Response.Status.FORBIDDEN.getStatusCode(), ErrorCodes.AccessDenied(),
                    String.format("Access denied: '%s' (%s)", getJwtUserId(), getJwtPreferredUserName()));
        }

        try {
            staticNotebookFileManager.createExampleNotebook( (NotebookAggregate) secureGetNotebookAggregate(notebookId) );
        } catch (StudioError es) {
            throw es;
        } catch (Exception ex) {
            logger.error("Unexpected exception creating new example", ex);
            throw StudioError.serverError("Unexpected exception creating new example");
        }

        return Response.ok().build();
    }

    /**
     * Rebuilds the notebook list from the IDs returned by getNotebookSnapshots. Each notebook is
     * loaded, and IDs whose aggregate comes back null are skipped with a warning. The set produced
     * by rebuildNotebookList is returned. Any exception during the rebuild is logged and turned
     * into a generic server error.
     */
    @GET
    @Secured
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/rebuildNotebookList")
    public Response rebuildNotebookList(@HeaderParam("X-Request-ID") String requestId) {

        // rebuild the notebook list from the notebook snapshots
        Set<String> newNotebookList = null;
        try {
            NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
            List<String> notebookIds = notebookList.getNotebookSnapshots();
            List<Notebook> notebooks = new ArrayList<>();
            notebookIds.forEach(id -> {
                final Notebook notebook = aggregates.getOrCreate(Notebook.class, id);
                if (notebook != null) {
                    notebooks.add(notebook);
                } else {
                    logger.warn("Notebook not found: {}", id);
                }
            });
            newNotebookList = notebookList.rebuildNotebookList(notebooks);
        } catch (Exception ex) {
            logger.error("Unexpected exception rebuilding notebook list", ex);
            throw StudioError.serverError("Unexpected exception rebuilding notebook list");
        }

        return Response.ok(newNotebookList).build();
    }

    /**
     * Adds a cell at an optional position; a null position is passed as empty for the aggregate to
     * decide. A posted cell without an ID gets a random UUID. The built cell, with its final ID
     * and language, is returned.
     */
    @POST
    @Secured
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{notebookId}/cells")
    public Response addNotebookCell(@HeaderParam("X-Request-ID") String requestId,
                                    @PathParam("notebookId") String notebookId, NotebookCell cell,
                                    @QueryParam("position") Integer position) {
        logger.info("RestApi[Add cell] reqID: {}, notebookID: {}, position: {}", requestId, notebookId, position);

        final NotebookCell.Builder notebookCellBuilder = NotebookCell.builder(cell);
        if (cell.getId() == null) {
            notebookCellBuilder.id(UUID.randomUUID().toString());
        }

        Notebook notebook = secureGetNotebookAggregate(notebookId);
        final int numberOfCells = notebook.getCells().size();
        // The first cell of an empty notebook takes its language from the notebook, gremlin for a
        // non-empty graph name and cql otherwise. This overrides whatever language was posted.
        if (numberOfCells == 0) {
            notebookCellBuilder.language(notebook.getGraphName() != null && notebook.getGraphName().isPresent() &&
                    StringUtils.isNotEmpty(notebook.getGraphName().get())? "gremlin" : "cql");
        }

        if(isCloudInstance()) {
            final String defaultKeyspace = getDefaultCqlKeyspace().orElse(null);
            notebookCellBuilder.cqlKeyspace(defaultKeyspace);

            // This checks the posted cell's language, not the value chosen above for a first cell.
            // A posted null language fails both equalsIgnoreCase checks and becomes cql. A posted
            // "cql" leaves any gremlin default from above in place.
            if (!"cql".equalsIgnoreCase(cell.getLanguage())
                    && !"markdown".equalsIgnoreCase(cell.getLanguage())) {
                notebookCellBuilder.language("cql");
            }
        }

        NotebookCell newNotebookCell = notebookCellBuilder.build();

        notebook.addNotebookCell(requestId, newNotebookCell, Optional.ofNullable(position));
        return Response.ok(newNotebookCell).build();
    }

    /**
     * Deletes one cell after the access check and returns 204.
     */
    @DELETE
    @Secured
    @Path("/{notebookId}/cells/{cellId}")
    public Response removeCell(@HeaderParam("X-Request-ID") String requestId,
                               @PathParam("notebookId") String notebookId,
                               @PathParam("cellId") String cellId) {
        logger.info("RestApi[Remove cell] reqID: {}, notebookID: {}, cellID: {}", requestId, notebookId, cellId);

        Notebook notebook = secureGetNotebookAggregate(notebookId);
        notebook.deleteNotebookCell(requestId, cellId);

        return Response.noContent().build();
    }

    /**
     * After the access check, asks the execution manager to cancel the cell's execution, and
     * returns 204 once cancelExecution returns.
     */
    @PUT
    @Secured
    @Path("/{notebookId}/cells/{cellId}/cancelExecution")
    public Response killGremlinSession(@HeaderParam("X-Request-ID") String requestId,
                               @PathParam("notebookId") String notebookId,
                               @PathParam("cellId") String cellId) {
        logger.info("RestApi[Cancel execution] reqID: {}, notebookID: {}, cellID: {}", requestId, notebookId, cellId);

        secureGetNotebookAggregate(notebookId);

        notebookManager.cancelExecution(notebookId, cellId);

        return Response.noContent().build();
    }

    /**
     * Overlays the JSON body onto a copy of the existing cell and checks that its ID still matches
     * the path. On cloud instances, languages other than cql and markdown become cql. With no
     * action the edit is saved at the optional position. With an action the cell goes to the
     * execution manager, its returned cell is sent back, and a cell-executed event is tracked.
     */
    @PUT
    @Secured
    @Path("/{notebookId}/cells/{cellId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateCell(@HeaderParam("X-Request-ID") String requestId,
                               @PathParam("notebookId") String notebookId,
                               @PathParam("cellId") String cellId,
                               String cellJson,
                               @QueryParam("action") String action,
                               @QueryParam("position") Integer position,
                               @QueryParam("selectionStart") Integer selectionStart,
                               @QueryParam("selectionEnd") Integer selectionEnd)
   {
        logger.info("RestApi[Update cell] reqID: {}, notebookID: {}, cellID: {}, action: {}",
            requestId, notebookId, cellId, action);

        Notebook notebook = secureGetNotebookAggregate(notebookId);

        Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);

        if (maybeCell.isPresent()) {
            NotebookCell notebookCellEdit = NotebookCell.builder(maybeCell.get()).build();
            notebookCellEdit = JacksonUtil.overlayJson(cellJson, notebookCellEdit);
            validateNoMismatchBetweenPathAndId(cellId, notebookCellEdit.getId());

            // Captured before the cloud rewrite below, so the tracking event records the language
            // after the overlay. For example, a gremlin cell on a cloud instance runs as cql but
            // is tracked as gremlin.
            String language = notebookCellEdit.getLanguage();
            if (isCloudInstance()
                    && !"cql".equalsIgnoreCase(language)
                    && !"markdown".equalsIgnoreCase(language)) {
                notebookCellEdit = NotebookCell.builder(notebookCellEdit).language("cql").build();
            }


            if (action == null) {
                notebook.updateNotebookCell(requestId, notebookCellEdit, Optional.ofNullable(position));
            } else {
                notebookCellEdit = notebookManager.modifyCellExecution(notebookId, notebookCellEdit, action,
                        Optional.ofNullable(selectionStart), Optional.ofNullable(selectionEnd));

                // Track the use of language for each cell
                trackNotebookCellExecutedEvent(language);
            }

            return Response.ok(notebookCellEdit).build();
        } else {
            throw StudioError.notFound("NotebookCell", cellId);
        }
    }

    /**
     * Returns the newest stored revision, with its data only when loadRevisionData is set. It
     * gives not found when the notebook has no history.
     */
    @GET
    @Secured
    @Path("{notebookId}/history/latestRevision")
    @Produces(MediaType.APPLICATION_JSON)
    public Response latestHistory(@QueryParam("loadRevisionData") boolean loadRevisionData,
                                  @PathParam("notebookId") String notebookId) {
        logger.info("RestApi[Latest revision] notebookID: {}, loadRevisionData: {}", notebookId, loadRevisionData);
        secureGetNotebookAggregate(notebookId);

        Optional<HistoryMetadata> latestHistory = historyStore.latestHistory(notebookId, loadRevisionData);
        if (!latestHistory.isPresent()) {
            throw StudioError.notFound("History", notebookId);
        }

        return Response.ok(latestHistory.get()).build();
    }

    // Return a HistoryMetadata wrapping the current Notebook aggregate without retrieving any history
    @GET
    @Secured
    @Path("{notebookId}/history/currentRevision")
    @Produces(MediaType.APPLICATION_JSON)
    public Response currentHistory(@PathParam("notebookId") String notebookId) {
        logger.info("RestApi[Current revision] notebookID: {}", notebookId);

        Notebook notebook = secureGetNotebookAggregate(notebookId);

        NotebookAggregate aggregate = notebook.getNotebookState();
        // Only the revision field is filled in. Revision number, created time, name, description
        // and trigger codes are null because no stored revision is read.
        HistoryMetadata currentRevision = new HistoryMetadata(null, null,aggregate,null,null,null);
        return Response.ok(currentRevision).build();
    }

    /**
     * Opens a server-sent-event stream of the latest revision. The Last-Event-ID header, which
     * clients resend when reconnecting to an event stream, is passed on to events().
     */
    @GET
    @Secured
    @Path("{notebookId}/history/latestRevision/stream")
    @Produces("text/event-stream")
    public EventOutput latestHistoryStream(@PathParam("notebookId") String notebookId,
                                           @HeaderParam("Last-Event-ID") String lastEventId) {

        logger.info("RestApi[Latest revision stream] notebookID: {}, lastEventID: {}", notebookId, lastEventId);
        secureGetNotebookAggregate(notebookId);

        return latestHistoryStreamManager.getOrCreateStream(notebookId).events(lastEventId);
    }

    /**
     * limit and start are primitive ints, so missing query parameters arrive as 0 and go to the
     * store unchanged.
     */
    @GET
    @Secured
    @Path("{notebookId}/history/revisions")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getHistory(@QueryParam("limit") int limit,
                               @QueryParam("start") int start,
                               @QueryParam("loadRevisionData") boolean loadRevisionData,
                               @PathParam("notebookId") String notebookId) {

        logger.info("RestApi[Get revisions] notebookID: {}, start: {}, limit: {}, loadRevisionData: {}",
            notebookId, start, limit, loadRevisionData);
        secureGetNotebookAggregate(notebookId);

        return Response.ok(historyStore.getHistory(notebookId, start, limit, loadRevisionData)).build();
    }

    /**
     * When revision data is loaded and the stored revision is a Notebook, a copy with running
     * cells reset is returned with the same metadata. A snapshot saved during execution therefore
     * does not show cells as running. In every other case the store is queried again and that
     * result is returned.
     */
    @GET
    @Secured
    @Path("{notebookId}/history/revisions/{revisionNumber}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getHistoryRevision(@HeaderParam("X-Request-ID") String requestId,
                                       @QueryParam("loadRevisionData") boolean loadRevisionData,
                                       @PathParam("notebookId") String notebookId,
                                       @PathParam("revisionNumber") Long revisionNumber) {
        logger.info("RestApi[Get revision] reqID: {}, notebookID: {}, revision#: {}, loadRevisionData: {}",
            requestId, notebookId, revisionNumber, loadRevisionData);
        secureGetNotebookAggregate(notebookId);

        HistoryMetadata historyMetadata = historyStore.getHistoryRevision(notebookId, revisionNumber, loadRevisionData);

        if (loadRevisionData) {
            if (historyMetadata.revision != null && historyMetadata.revision instanceof Notebook) {
                NotebookAggregate notebookRevision = ( (NotebookAggregate) historyMetadata.revision);
                NotebookAggregate resetRevision = NotebookAggregate.builder(notebookRevision).resetRunningCells().build();
                return Response.ok(new HistoryMetadata(historyMetadata.revisionNumber, historyMetadata.createdTime,
                    resetRevision, historyMetadata.revisionName, historyMetadata.revisionDescription, historyMetadata.revisionTriggerCodes )).build();
            }
        }

        return Response.ok(historyStore.getHistoryRevision(notebookId, revisionNumber, loadRevisionData)).build();
    }

    /**
     * Restores a stored revision. After the access check, the ID must also be in the notebook
     * list, because a loadable aggregate alone is not enough. The revision is then loaded with its
     * data and handed to the list aggregate's revertNotebook.
     */
    @PUT
    @Secured
    @Path("/{notebookId}/history/revisions/{revisionNumber}/revert")
    public Response revertToRevision(@HeaderParam("X-Request-ID") String requestId,
                                     @PathParam("notebookId") String notebookId,
                                     @PathParam("revisionNumber") Long revisionNumber) {

        logger.info("RestApi[Revert to revision] reqID: {}, notebookID: {}, revision#: {}",
            requestId, notebookId, revisionNumber);
        secureGetNotebookAggregate(notebookId);

        NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
        if (!notebookList.notebookIds().contains(notebookId)) {
            throw StudioError.notFound("Notebook", notebookId);
        }

        HistoryMetadata revision = historyStore.getHistoryRevision(notebookId, revisionNumber, true);
        notebookList.revertNotebook(requestId, (NotebookAggregate) revision.revision, isCloudInstance());

        return Response.ok().build();
    }

    /**
     * Parses the body as a flat string-to-string map; only revisionName and revisionDescription
     * are used, and a missing key passes null. Malformed JSON becomes a server error, with the
     * details only in the log.
     */
    @PUT
    @Secured
    @Path("/{notebookId}/history/revisions/{revisionNumber}/edit")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response editRevisionMetadata(@HeaderParam("X-Request-ID") String requestId,
                                         @PathParam("notebookId") String notebookId,
                                         @PathParam("revisionNumber") Long revisionNumber,
                                         String editJson) {

        logger.info("RestApi[Edit revision metadata] reqID: {}, notebookID: {}, revision#: {}",
            requestId, notebookId, revisionNumber);
        secureGetNotebookAggregate(notebookId);

        try {
            Map<String, String> map = JacksonUtil.jsonMapper().readValue(editJson, new TypeReference<Map<String, String>>() {
            });
            String revisionName = map.get("revisionName");
            String revisionDescription = map.get("revisionDescription");

            historyStore.editRevisionMetadata(notebookId, revisionNumber, revisionName, revisionDescription);
            return Response.ok().build();
        } catch (IOException e) {
            logger.error(String.format("IOException parsing revision edit request for notebook with id %s, revision %d", notebookId, revisionNumber), e);
            throw StudioError.serverError("Error parsing revision edit request.  Please see the logs");
        }
    }

    @DELETE
    @Secured
    @Path("{notebookId}/history/revisions/{revisionNumber}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteHistoryRevision(@HeaderParam("X-Request-ID") String requestId,
                                          @PathParam("notebookId") String notebookId,
                                          @PathParam("revisionNumber") Long revisionNumber) {
        logger.info("RestApi[Delete revision] reqID: {}, notebookID: {}, revision#: {}",
            requestId, notebookId, revisionNumber);
        secureGetNotebookAggregate(notebookId);

        historyStore.deleteHistoryRevision(notebookId, revisionNumber);
        return Response.noContent().build();
    }

    /**
     * Deletes the revisions listed in the JSON body and returns 204. A null body deletes nothing.
     */
    @POST
    @Secured
    @Path("{notebookId}/history/revisions")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response deleteHistoryRevisions(@HeaderParam("X-Request-ID") String requestId,
                                           @PathParam("notebookId") String notebookId,
                                           List<Long> revisionNumbers) {
        logger.info("RestApi[Delete revisions] reqID: {}, notebookID: {}, revisions: {}",
            requestId, notebookId, revisionNumbers);
        secureGetNotebookAggregate(notebookId);

        deleteRevisions(notebookId, revisionNumbers);

        return Response.noContent().build();
    }

    /**
     * Each revision number is deleted with its own call. An exception partway through stops the
     * loop and leaves the earlier deletions in place.
     */
    private void deleteRevisions(String notebookId, List<Long> revisionNumbers) {
        if (revisionNumbers != null) {
            revisionNumbers.forEach(revisionNumber -> historyStore.deleteHistoryRevision(notebookId, revisionNumber));
        }
    }

    /**
     * Collects every revision whose name is absent or empty across all history pages, then deletes
     * them only after paging ends, so the pages are not changed while they are being read. Pages
     * hold 1000 revisions starting at 1, and start advances by the limit each round: 1, 1001,
     * 2001.
     */
    @DELETE
    @Secured
    @Path("{notebookId}/history/revisions/unnamed")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteUnnamedRevisions(@HeaderParam("X-Request-ID") String requestId,
                                           @PathParam("notebookId") String notebookId) {
        logger.info("RestApi[Delete unnamed revisions] reqID: {}, notebookID: {}", requestId, notebookId);
        secureGetNotebookAggregate(notebookId);

        int start = 1;
        int limit = 1000;
        PaginatedResponse<HistoryMetadata> historyPage = historyStore.getHistory(notebookId, start, limit, false);
        List<Long> revisionsToDelete = Lists.newArrayList();
        do {
            // start is advanced before the current page is processed, ready for the next fetch.
            // The loop ends on a null page or on a page marked finalPage.
            start += limit;

            if (historyPage == null) {
                break;
            }

            historyPage.content.forEach(revision -> {
                // StringUtils.isEmpty treats only null and "" as empty, so a name of "  " keeps
                // its revision.
                if (!revision.revisionName.isPresent() || StringUtils.isEmpty(revision.revisionName.get())) {
                    revisionsToDelete.add(revision.revisionNumber);
                }
            });

            if (historyPage.finalPage) {
                break;
            }

            historyPage = historyStore.getHistory(notebookId, start, limit, false);
        } while (historyPage != null);

        deleteRevisions(notebookId, revisionsToDelete);

        return Response.noContent().build();
    }

    /**
     * Does not write history directly. It publishes SaveRevision on the event bus and returns 200
     * once publish returns, and the revision is saved by whatever handles that event.
     */
    @POST
    @Secured
    @Path("/{notebookId}/history/createRevision")
    public Response createRevision(@HeaderParam("X-Request-ID") String requestId,
                                   @PathParam("notebookId") String notebookId) {
        logger.info("RestApi[Create revision] reqID: {}, notebookID: {}", requestId, notebookId);
        secureGetNotebookAggregate(notebookId);

        eventBus.publish(new SaveRevision(notebookId));
        return Response.ok().build();
    }

    /**
     * Clears one cell's result, status, error and message, keeps its position, and returns the
     * cleared cell. Unlike clearCellResults, it also applies to markdown cells.
     */
    @PUT
    @Secured
    @Path("/{notebookId}/cells/{cellId}/clearResults")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response clearResults(@HeaderParam("X-Request-ID") String requestId,
                                 @PathParam("notebookId") String notebookId,
                                 @PathParam("cellId") String cellId) {
        logger.info("RestApi[Clear results] reqID: {}, notebookID: {}, cellID: {}",
            requestId, notebookId, cellId);

        Notebook notebook = secureGetNotebookAggregate(notebookId);

        Optional<NotebookCell> maybeCell = notebook.getNotebookCell(cellId);
        if (maybeCell.isPresent()) {
            NotebookCell notebookCell = NotebookCell.builder(maybeCell.get())
                    .result(null)
                    .status(NotebookCell.Status.UNKNOWN)
                    .associatedError(null)
                    .message(null)
                    .build();
            validateNoMismatchBetweenPathAndId(cellId, notebookCell.getId());
            notebook.updateNotebookCell(requestId, notebookCell, Optional.empty());
            return Response.ok(notebookCell).build();

        } else {
            throw StudioError.notFound("NotebookCell", cellId);
        }
    }

    /**
     * Shared guard for the notebook endpoints. It loads the aggregate through getOrCreate and
     * throws not found when that returns null, then runs checkUserAccess. getNotebook maps this
     * method's 403 to a 404.
     */
    private Notebook secureGetNotebookAggregate(String notebookId) {
        Notebook notebook = aggregates.getOrCreate(Notebook.class, notebookId);
        if (notebook == null) {
            throw StudioError.notFound("Notebook", notebookId);
        }

        checkUserAccess(notebook);

        return notebook;
    }
}
