/*
 * Exposes REST endpoints for database connections: listing, reading, cloning, creating, editing,
 * testing, validating and deleting them, plus listing and creating graphs, handling notifications,
 * reading cluster info and closing live clients. Most endpoints first call secureGetConnection,
 * which loads the stored configuration from connectionRepository and runs checkUserAccess. Every
 * configuration sent back to a caller has its passwords masked, and some paths also empty its host
 * list. Create and edit open a client through clientFacade and stash it for reuse, while test and
 * validate open a throwaway client and close it in a finally block. Cloud JWT users are refused
 * clone, create, delete and close, and on edit they may change only the username and password.
 */
package com.datastax.studio.connections.service;

import com.codahale.metrics.annotation.Timed;
import com.datastax.studio.api.common.errors.ErrorCodes;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.http.Secured;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.client.ClientFacade;
import com.datastax.studio.client.StatelessClient;
import com.datastax.studio.connections.exceptions.InvalidConnectionException;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.FileConnectionRepository;
import com.datastax.studio.notifications.model.Notification;
import com.datastax.studio.service.AbstractService;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.driver.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Provide access to connections entity
 */
@Component
@Path("/")
public class ConnectionService extends AbstractService
{
    private static final Logger logger = LoggerFactory.getLogger(ConnectionService.class);
    protected @Inject ClientFacade clientFacade;

    @GET @Timed @Path("health") @Produces(MediaType.APPLICATION_JSON)
    public Response healthCheck()
    {
        logger.info("RestApi[Health check]");
        return Response.ok().build();
    }

    /**
     * A cloud JWT user gets a one-element list holding only the connection from
     * getOrCreateJwtUserConnection, with passwords masked and hosts emptied. Any other caller gets
     * every stored connection with passwords masked and hosts kept.
     */
    @GET
    @Secured
    @Timed
    @Path("connections")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConnections()
    {
        logger.info("RestApi[List connections]");

        // JwtUser should only pull back it's own JWT Connections --  most of a cloud connection gets stripped
        if (isCloudJwtUser())
        {
            // ImmutableList.of wraps the single connection so that both branches use the same
            // stream-and-map shape.
            List<ConnectionConfiguration> maskedConnections = ImmutableList.of(getOrCreateJwtUserConnection()).stream()
                    .map(connection -> ConnectionConfiguration.builder(connection)
                            .maskPasswords()
                            .connectionHosts(Collections.emptyList())
                            .build())
                    .collect(Collectors.toList());

            return Response.ok(maskedConnections).build();
        }

        // Non-JWT based connections should pull back list we know about
        List<ConnectionConfiguration> maskedConnections = connectionRepository.getConnections().stream()
            .map(connection -> ConnectionConfiguration.builder(connection)
                    .maskPasswords()
                    .build())
            .collect(Collectors.toList());

        return Response.ok(maskedConnections).build();
    }

    @GET
    @Secured
    @Timed
    @Path("connections/{connectionId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConnection(@PathParam("connectionId") final String connectionId)
    {
        logger.info("RestApi[Get connection] connectionID: {}", connectionId);
        // The access check and the masking both happen inside secureGetAndMaskConnection.
        return Response.ok(secureGetAndMaskConnection(connectionId)).build();
    }

    /**
     * Copies a stored connection under a fresh random UUID and a name from
     * getUniqueConnectionName, then saves the copy. Unlike createConnection, it opens no client
     * for the copy.
     */
    @GET
    @Secured
    @Timed
    @Path("connections/clone/{connectionId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response cloneConnection(@PathParam("connectionId") final String connectionId)
    {
        if (isCloudJwtUser())
        {
            // The same 403 guard appears in create, delete and close, and it names the JWT user id
            // and preferred user name in the message.
            throw new StudioError(403, ErrorCodes.AccessDenied(), String.format("Access denied: '%s' (%s)", getJwtUserId(), getJwtPreferredUserName()));
        }

        logger.info("RestApi[Clone connection] connectionId: {}", connectionId);

        // This both loads the source connection and checks that the caller may read it; an empty
        // id fails here with InvalidConnectionException.
        ConnectionConfiguration existingConnection = secureGetConnection(connectionId);

        // Create a new connection based on the existing one
        String uniqueName = connectionRepository.getUniqueConnectionName(existingConnection.getName());
        ConnectionConfiguration newConnection = ConnectionConfiguration.builder(existingConnection)
            .id(UUID.randomUUID().toString())
            .name(uniqueName)
            .build();

        // Write the new connection out
        logger.debug("RestApi[Clone connection] Creating connection {}:{}",
            newConnection.getName(), newConnection.getId());
        connectionRepository.createConnection(newConnection, isCloudInstance());

        logger.debug("RestApi[Clone connection] Returning connection {}:{}",
            newConnection.getName(), newConnection.getId());
        // The reply is read back from the repository, so it shows the copy as stored rather than
        // the in-memory builder result.
        return Response.ok(secureGetAndMaskConnection(newConnection.getId())).build();
    }

    @POST
    @Secured
    @Timed
    @Path("connections")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createConnection(@HeaderParam("X-Request-ID") final String requestId, ConnectionConfiguration connection)
    {
        if (isCloudJwtUser())
        {
            throw new StudioError(403, ErrorCodes.AccessDenied(), String.format("Access denied: '%s' (%s)", getJwtUserId(), getJwtPreferredUserName()));
        }

        logger.info("RestApi[Create connection] reqID: {}, connectionName: {}",
            requestId, connection.getName());

        // Save a fresh connection configuration from the given one. Ensures studio
        // assigns the id instead of client provided one
        ConnectionConfiguration newConnection = ConnectionConfiguration.builder(connection)
            .id(UUID.randomUUID().toString())
            .build();

        logger.debug("RestApi[Create connection] Creating connection {}:{}",
            newConnection.getName(), newConnection.getId());
        // The connection is saved before connecting, and the connect step is handed the
        // repository's copy, so the client is built from what was actually stored.
        connectionRepository.createConnection(newConnection, isCloudInstance());

        // Connect on first access
        logger.debug("RestApi[Create connection] Opening connection {}:{}",
            newConnection.getName(), newConnection.getId());
        // connectAndStashClient catches every failure and returns null, so a connection that
        // cannot be reached is still created and returned with 200.
        connectAndStashClient(connectionRepository.get(newConnection.getId()));

        logger.debug("RestApi[Create connection] Returning connection {}:{}",
                newConnection.getName(), newConnection.getId());
        return Response.ok(secureGetAndMaskConnection(newConnection.getId())).build();
    }

    @PUT
    @Secured
    @Timed
    @Path("connections/{connectionId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response editConnection(
        @HeaderParam("X-Request-ID") final String requestId,
        @PathParam("connectionId") final String connectionId, ConnectionConfiguration connection)
    {
        logger.info("RestApi[Edit connection] reqID: {}, connectionName: {}, connectionID: {}",
            requestId, connection.getName(), connectionId);

        // Check the existing connection to ensure full access
        ConnectionConfiguration existingConnection = secureGetConnection(connection.getId());

        // Verify the given body corresponds to the correct url id
        validateNoMismatchBetweenPathAndId(connectionId, connection.getId());

        // Replace masked passwords with the stored un-masked ones.
        ConnectionConfiguration.Builder builder = ConnectionConfiguration.builder(connection)
                .unmaskWith(existingConnection, isCloudInstance());

        // Check to ensure JwtUsers  only update their username/password
        if (isCloudJwtUser())
        {
            // Only allow changes to the username/password
            ConnectionConfiguration unmaskedConnection = builder.build();
            // For cloud JWT users the builder restarts from the stored connection. It takes only
            // the username from the request, and the password from the build that has been through
            // unmaskWith, so a masked password sent back unchanged becomes the stored one.
            builder = ConnectionConfiguration.builder(existingConnection)
                .username(connection.getUsername())
                .password(unmaskedConnection.getPassword());
        }

        // clear notifications if relevant config changed.
        FileConnectionRepository.removeObsoleteNotifications(builder, connection, existingConnection);

        ConnectionConfiguration updatedConnection = builder.build();
        // The saved configuration is compared with the one from before the edit. A new stashed
        // client is opened only when requiresReconnect reports a change, and any failure to
        // connect is swallowed by connectAndStashClient.
        connectionRepository.editConnection(updatedConnection, isCloudInstance());
        if (updatedConnection.requiresReconnect(existingConnection))
            connectAndStashClient(updatedConnection);

        // Load from the previously edited connection configuration to ensure we have
        // any server side modifications
        trackEventSuccess("Studio - Database Connection Updated");
        // The reply is read again through the path id after the write.
        return Response.ok(secureGetAndMaskConnection(connectionId)).build();
    }

    /**
     * Builds a candidate configuration, checks it, opens a client that is not stashed, checks the
     * cluster setup and query permissions, and returns the request body with passwords masked and
     * the permission notifications attached. When the body carries an id, the caller must be able
     * to read the stored connection, and its passwords fill in any masked ones.
     */
    @POST
    @Secured
    @Timed
    @Path("testConnection")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response testConnection(ConnectionConfiguration connection)
    {
        logger.info("RestApi[Test connection] connectionName: {}, connectionID: {}",
            connection.getName(), connection.getId());

        StatelessClient client = null;
        try
        {
            ConnectionConfiguration.Builder builder = ConnectionConfiguration.builder(connection);
            if (!StringUtils.isEmpty(connection.getId()))
            {
                // Check to ensure the caller is allowed to read the connection object
                ConnectionConfiguration existing = secureGetConnection(connection.getId());

                // We unmask password only if the user hasn't modified it
                builder.unmaskWith(existing, isCloudInstance());
            }

            // This build still carries the id, so validateConnectionConfiguration sees the
            // connection as an existing one.
            ConnectionConfiguration testConnection = builder.build();

            // Verify connection configuration
            FileConnectionRepository.validateConnectionConfiguration(testConnection, true);

            // Open a separate client that is not stashed and is closed afterwards
            builder.id(null);
            builder.notifications(null);

            // Rebuilt after clearing id and notifications; only the client gets this version.
            testConnection = builder.build();
            client = clientFacade.connect(testConnection);

            // Validate the cluster configuration (Cluster, partitioner checks)
            client.validateClusterConfig().join();

            // Check if the user has permissions to objects/features in studio
            Map<String, Notification> testNotifications = clientFacade.validateQueryPermissions(client, testConnection, isCloudInstance());

            // The reply starts again from the raw request body rather than testConnection. Its id
            // is kept, its passwords are masked, and its notifications are replaced by the ones
            // just found, so stored passwords filled in by unmaskWith never leave the server.
            builder = ConnectionConfiguration.builder(connection).maskPasswords()
                .notifications(testNotifications);

            ConnectionConfiguration safeReturnConnection = builder.build();
            trackEventSuccess("Studio - Database Connection Tested");
            return Response.ok(safeReturnConnection).build();
        }
        catch (Exception e)
        {
            // The failure is recorded as an event and then rethrown unchanged; the finally block
            // still closes any client that was opened.
            trackEventFailed("Studio - Database Connection Tested");
            throw e;
        }
        finally
        {
            // Close the cassandra client
            if (client != null)
                client.closeAsync();
        }
    }


    /**
     * Validate that an existing connection works properly by re-running the new
     * connection validation logic.
     */
    @GET
    @Secured
    @Timed
    @Path("connections/{connectionId}/validate")
    @Produces(MediaType.APPLICATION_JSON)
    public Response validateExistingConnection(@PathParam("connectionId") final String connectionId)
    {
        // Runs the same checks as testConnection, but on the stored configuration directly, with
        // no unmasking and no clearing of the id. The permission notifications are discarded,
        // success returns 200 with an empty body, and no event is tracked either way.
        ConnectionConfiguration connection = secureGetConnection(connectionId);

        logger.info("RestApi[Validate existing connection] connectionName: {}, connectionID: {}",
            connection.getName(), connection.getId());

        StatelessClient client = null;
        try
        {
            FileConnectionRepository.validateConnectionConfiguration(connection, true);

            // Open a separate client that is not stashed and is closed afterwards
            client = clientFacade.connect(connection);

            // Validate the cluster configuration (Cluster, partitioner checks)
            client.validateClusterConfig().join();

            // Check if the user has permissions to objects/features in studio
            clientFacade.validateQueryPermissions(client, connection, isCloudInstance());

            return Response.ok().build();
        }
        finally
        {
            if (client != null)
                client.closeAsync();
        }
    }

    @DELETE
    @Secured
    @Timed
    @Path("connections/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteConnection(
        @HeaderParam("X-Request-ID") final String requestId,
        @PathParam("id") String connectionId)
    {
        if (isCloudJwtUser())
        {
            throw new StudioError(403, ErrorCodes.AccessDenied(), String.format("Access denied: '%s' (%s)", getJwtUserId(), getJwtPreferredUserName()));
        }

        logger.info("RestApi[Delete connection] reqID: {}, connectionID: {}",
            requestId, connectionId);

        // Verify the user is allowed to read the connection object
        secureGetConnection(connectionId);
        connectionRepository.delete(connectionId);
        // A successful delete answers 204 with no body.
        return Response.noContent().build();
    }

    /**
     * Get the graph list from the given connection.
     */
    @GET
    @Secured
    @Timed
    @Path("connections/{connectionId}/graphs")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getGraphs(final @PathParam("connectionId") String connectionId)
    {
        // Any exception while fetching, including one thrown by join, is only logged at debug
        // level, so the caller gets 200 with an empty list rather than an error.
        logger.info("RestApi[Get graphs] connectionID: {}", connectionId);
        ConnectionConfiguration connection = secureGetConnection(connectionId);

        List<String> graphs = new ArrayList<>();
        try
        {
            // join blocks until the graph query finishes; an empty Optional also leaves the list
            // empty, and each result is added as its string value.
            Optional<Iterable<Result>> maybeResult = clientFacade.getGraphs(connection).join();
            maybeResult.ifPresent((result) ->
            {
                result.forEach((r) -> graphs.add(r.getString()));
            });
        }
        catch(Exception ex)
        {
            // swallow exception and return empty graph list
            logger.debug("Exception loading graph names, returning empty list: {}", ex.getMessage());
        }

        return Response.ok(graphs).build();
    }

    /**
     * Create graph for specified connection.
     */
    @POST
    @Secured
    @Timed
    @Path("connections/{connectionId}/createGraph")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createGraph(final @PathParam("connectionId") String connectionId,
                                final @QueryParam("graphName") String graphName,
                                final @QueryParam("graphType") String graphType,
                                final @QueryParam("replicationStrategy") String replicationStrategy,
                                final @QueryParam("replicationFactor") Integer replicationFactor)
    {
        logger.info("RestApi[Create graph] connectionID: {}, graphName: {}, graphType: {}, strategy: {}, RF: {}",
                connectionId, graphName, graphType, replicationStrategy, replicationFactor);

        // The parameters are checked before the access check, so bad parameters fail with 400 even
        // for a connection the caller cannot read.
        validateCreateGraphParams(graphName, graphType, replicationStrategy, replicationFactor);
        ConnectionConfiguration connection = secureGetConnection(connectionId);

        Optional<Iterable<Result>> results;
        // The graph type is matched without regard to case. Classic graphs default a missing
        // replication factor to 1, while core graphs pass it through as given, since validation
        // has already required it for them.
        if ("classic".equalsIgnoreCase(graphType)) {
            results = clientFacade.createClassicGraph(connection, graphName, replicationStrategy,
                                                      (replicationFactor != null) ? replicationFactor : 1).join();
        }
        else {
            results = clientFacade.createCoreGraph(connection, graphName, replicationStrategy, replicationFactor).join();
        }

        try {
            // Reading the first result lets an error raised while iterating the results be caught
            // here and turned into a server error. The cause's message is used when there is one.
            // A failure thrown by join above is not wrapped this way.
            results.ifPresent(result -> Iterables.getFirst(result, null));
        } catch(Exception e) {
            throw StudioError.serverError((e.getCause() != null) ? e.getCause().getMessage() : e.getMessage());
        }

        return Response.ok().build();
    }

    /**
     * Get the notification for a given connection.
     */
    @GET
    @Secured
    @Timed
    @Path("connections/{connectionId}/notifications")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getNotifications(final @PathParam("connectionId") String connectionId)
    {
        logger.info("RestApi[Get notifications] connectionID: {}", connectionId);

        // Check that the caller is allowed to access the connection object
        secureGetConnection(connectionId);

        // Load the connection from the repository and attempt to connect
        ConnectionConfiguration existingConnection = secureGetConnection(connectionId);
        try
        {
            // The connect attempt only logs on failure: the full stack trace at trace level,
            // otherwise just the message at debug. The configuration is then read again, so the
            // notifications come from the repository's current copy.
            clientFacade.getOrCreateConnection(existingConnection);
        }
        catch (Exception e)
        {
            if (logger.isTraceEnabled())
                logger.trace("Error getting connection: {}", connectionId, e);
            else
                logger.debug("Error getting connection: {} : {}", connectionId, e.getMessage());
        }

        // Reread configuration and incorporate any notifications and return
        // information about the new connection to the front-end.
        ConnectionConfiguration updatedConnection = secureGetConnection(connectionId);
        // Only the notification map is returned, not the connection itself.
        Map<String, Notification> notifications = updatedConnection.getConnectionNotifications();
        return Response.ok(notifications).build();
    }

    /**
     * Reset the connection notifications
     */
    @PUT
    @Secured
    @Timed
    @Path("connections/{connectionId}/clearNotifications")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response resetConnectionNotifications(
        @HeaderParam("X-Request-ID") final String requestId,
        @PathParam("connectionId") final String connectionId)
    {
        logger.info("RestApi[Clear notifications] reqID: {}, connectionID: {}",
            requestId, connectionId);

        // Check that the caller can access the connection
        ConnectionConfiguration connectionConfiguration = secureGetConnection(connectionId);

        // Reset the notifications list and write the change directly to disk
        ConnectionConfiguration updatedConnection = ConnectionConfiguration.builder(connectionConfiguration)
            .notifications(null)
            .build();
        // The change is written through editConnectionNoValidate rather than editConnection, and
        // no client is reopened.
        connectionRepository.editConnectionNoValidate(updatedConnection, isCloudInstance());

        // Return the updated version of the connection
        return Response.ok(secureGetAndMaskConnection(connectionId)).build();
    }

    @GET
    @Secured
    @Timed
    @Path("connections/{connectionId}/clusterInfo")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getClusterInfo(@PathParam("connectionId") final String connectionId)
    {
        logger.info("RestApi[Get clusterInfo] connectionID: {}", connectionId);
        secureGetConnection(connectionId);
        // join blocks until the cluster info arrives, and the info is reported to
        // trackClusterInfoEvent before it is returned.
        ClusterInfo clusterInfo = clientFacade.getClusterInfo(connectionId).join();
        trackClusterInfoEvent(connectionId, clusterInfo);
        return Response.ok(clusterInfo).build();
    }

    @POST
    @Secured
    @Timed
    @Path("connections/{connectionId}/close")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response closeConnection(@PathParam("connectionId") final String connectionId)
    {
        if (isCloudJwtUser())
        {
            throw new StudioError(403, ErrorCodes.AccessDenied(), String.format("Access denied: '%s' (%s)", getJwtUserId(), getJwtPreferredUserName()));
        }

        logger.info("RestApi[Close Connection] connectionID: {}", connectionId);
        secureGetConnection(connectionId);
        // Only the live client is closed and removed; the stored configuration stays.
        clientFacade.closeAndRemoveClient(connectionId);
        return Response.ok().build();
    }

    /**
     * Opens a client and, when the result is non-null, stashes it in clientFacade under this
     * connection for later reuse. Any exception is logged at error level and null is returned, so
     * callers never see a failure to connect.
     */
    private StatelessClient connectAndStashClient(ConnectionConfiguration connection)
    {
        try
        {
            logger.debug("connectAndStashClient: opening connection {}:{}",
                connection.getName(), connection.getId());
            StatelessClient client = clientFacade.connect(connection);
            if (client != null)
            {
                logger.debug("connectAndStashClient: stashing connection {}:{}",
                    connection.getName(), connection.getId());
                clientFacade.stashConnection(connection, client);
            }
            return client;
        }
        catch (Exception e)
        {
            logger.error(String.format("Unexpected error in connectAndStashClient for %s:%s",
                connection.getName(), connection.getId()), e);
            return null;
        }
    }

    /**
     * On a cloud instance the host list is emptied for every caller, not only for JWT users.
     */
    private ConnectionConfiguration secureGetAndMaskConnection(String connectionId)
    {
        ConnectionConfiguration connectionConfiguration = secureGetConnection(connectionId);
        ConnectionConfiguration.Builder builder = ConnectionConfiguration.builder(connectionConfiguration)
                .maskPasswords();

        // Mask any CloudInstance hosts
        if (isCloudInstance())
        {
            builder.connectionHosts(Collections.emptyList());
        }

        return builder.build();
    }

    private ConnectionConfiguration secureGetConnection(String connectionId)
    {
        // A null or empty id is rejected before any repository lookup; checkUserAccess then
        // decides whether the caller may see the loaded configuration.
        if (StringUtils.isEmpty(connectionId))
            throw new InvalidConnectionException();

        // Verify the connectionID exists and the user can access the connection object
        ConnectionConfiguration connectionConfiguration = connectionRepository.get(connectionId);
        checkUserAccess(connectionConfiguration);
        return connectionConfiguration;
    }

    /**
     * The graph type is checked first, so a null type fails before the name is looked at. Names
     * may be up to 40 characters for classic graphs and up to 222 for core graphs. Strategy and
     * factor are optional for classic graphs but required for core graphs, and when given they
     * must be SimpleStrategy or NetworkTopologyStrategy (ignoring case) and at least 1. For
     * example, type "core", name "g", strategy "simplestrategy" and factor 0 pass every check
     * until the last one, then fail with 400.
     */
    private void validateCreateGraphParams(String graphName, String graphType, String replicationStrategy, Integer replicationFactor) {
        if (!"classic".equalsIgnoreCase(graphType) && !"core".equalsIgnoreCase(graphType)) {
            throw StudioError.invalidRequest(String.format("Bad request, graph type must be 'classic' or 'core', '%s' given", graphType));
        }
        if (StringUtils.isEmpty(graphName)) {
            throw StudioError.invalidRequest("Bad request, null or empty graph name");
        }
        if ("classic".equalsIgnoreCase(graphType) && graphName.length() > 40) {
            throw StudioError.invalidRequest(String.format("Graph name cannot be longer than 40 characters, '%s' given", graphName));
        }
        if ("core".equalsIgnoreCase(graphType) && graphName.length() > 222) {
            throw StudioError.invalidRequest(String.format("Graph name cannot be longer than 222 characters, '%s' given", graphName));
        }
        if (StringUtils.isEmpty(replicationStrategy)) {
            if ("core".equalsIgnoreCase(graphType)) {
                throw StudioError.invalidRequest("Bad request, replication strategy must be specified for 'core' graphs");
            }
        } else if (!"SimpleStrategy".equalsIgnoreCase(replicationStrategy) && !"NetworkTopologyStrategy".equalsIgnoreCase(replicationStrategy)) {
            throw StudioError.invalidRequest(String.format("Bad request, replication strategy must be 'SimpleStrategy' or 'NetworkTopologyStrategy', '%s' given", replicationStrategy));
        }
        if (replicationFactor == null) {
            if ("core".equalsIgnoreCase(graphType)) {
                throw StudioError.invalidRequest("Bad request, replication factor must be specified for 'core' graphs");
            }
        } else if (replicationFactor < 1) {
            throw StudioError.invalidRequest("Bad request, replication factor must be at least 1");
        }
    }
}
