/*
 * Exposes REST endpoints for the CQL, Spark SQL and graph schemas of a connection, each as a
 * one-off JSON fetch and as a server-sent event stream. Every endpoint calls checkUserAccess with
 * the connection id before touching any schema. The fetch endpoints ask SchemaManager directly and
 * send an empty JSON object when it has no schema. The stream endpoints take a stream from the
 * matching stream manager and resume it from the client's Last-Event-ID header. The graph stream
 * endpoint also starts schema polling for its key before returning the stream.
 */
package com.datastax.studio.schema;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.http.Secured;
import com.datastax.studio.client.SchemaManager;
import com.datastax.studio.service.AbstractService;

import java.util.Collections;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.tinkerpop.gremlin.structure.Graph;
import org.glassfish.jersey.media.sse.EventOutput;
import org.hibernate.validator.constraints.NotEmpty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Path("")
public class SchemaService extends AbstractService {

  private static final Logger logger = LoggerFactory.getLogger(SchemaService.class);

  /**
   * Stream managers and SchemaManager are field-injected, so they are null until the container has
   * populated the component.
   */
  @Inject
  private GraphSchemaStreamManager graphSchemaStreamManager;

  @Inject
  private CQLSchemaStreamManager cqlSchemaStreamManager;

  @Inject
  private SparkSqlSchemaStreamManager sparkSqlSchemaStreamManager;

  @Inject
  private SchemaManager schemaManager;

  @GET
  @Secured
  @Path("/connections/{connectionId}/cql-schema")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getCQLSchema(final @PathParam("connectionId") String connectionId) {
    logger.info("RestApi[Get CQL schema] connectionID: {}", connectionId);
    // The access check runs outside the try block, so its failure is not rewritten into the
    // generic server error below.
    checkUserAccess(connectionId);
    try {
      Schema schema = schemaManager.getCQLSchema(connectionId);
      // A missing schema becomes an empty map, so the client receives {} rather than an empty
      // body.
      Object responseObject = (schema != null) ? schema : Collections.emptyMap();
      return Response.ok().entity(responseObject).build();
    } catch (Exception e) {
      logger.warn("Unable to obtain cql schema. ", e);
      throw StudioError.serverError("Error retrieving cql schema.");
    }
  }

  @GET
  @Secured
  @Path("/connections/{connectionId}/cql-schema/stream")
  @Produces("text/event-stream")
  public EventOutput schemaChanges(
      final @NotEmpty @PathParam("connectionId") String connectionId,
      @HeaderParam("Last-Event-ID") String lastEventId) {
    logger.info("RestApi[Get CQL schema stream] connectionID: {}", connectionId);
    checkUserAccess(connectionId);
    // The Last-Event-ID header may be null on a first connection; it is passed unchanged to events
    // for the stream manager to interpret.
    return cqlSchemaStreamManager.getOrCreateStream(connectionId).events(lastEventId);
  }

  @GET
  @Secured
  @Path("/connections/{connectionId}/spark-sql-schema")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getSparkSqlSchema(final @PathParam("connectionId") String connectionId) {
    logger.info("RestApi[Get Spark SQL schema] connectionID: {}", connectionId);
    checkUserAccess(connectionId);
    try {
      // Uses the IfPresent lookup, so the Spark SQL schema comes back null when none is held yet,
      // and the endpoint answers {} in that case.
      Schema schema = schemaManager.getSparkSqlSchemaIfPresent(connectionId);
      Object responseObject = (schema != null) ? schema : Collections.emptyMap();
      return Response.ok().entity(responseObject).build();
    } catch (Exception e) {
      logger.warn("Unable to obtain Spark SQL schema. ", e);
      throw StudioError.serverError("Error retrieving Spark SQL schema.");
    }
  }

  @GET
  @Secured
  @Path("/connections/{connectionId}/spark-sql-schema/stream")
  @Produces("text/event-stream")
  public EventOutput SparkSqlSchemaChanges(
      final @NotEmpty @PathParam("connectionId") String connectionId,
      @HeaderParam("Last-Event-ID") String lastEventId) {
    logger.info("RestApi[Get Spark SQL schema stream] connectionID: {}", connectionId);
    checkUserAccess(connectionId);
    // Streams are keyed by the bare connection id, matching the id that
    // SparkSqlSchemaStreamProvider compares against events.
    return sparkSqlSchemaStreamManager.getOrCreateStream(connectionId).events(lastEventId);
  }

  /**
   * Gets the graph schema of the given graph on a connection, or an empty object if none is
   * known yet.
   */
  @GET
  @Secured
  @Path("/connections/{connectionId}/schema")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getGraphSchema(
      final @PathParam("connectionId") String connectionId,
      @QueryParam("graphName") final String graphName) {
    logger.info(
        "RestApi[Get Graph schema] connectionID: {}, graphName: {}", connectionId, graphName);
    checkUserAccess(connectionId);
    try {
      // The graph name comes from an optional query parameter and may be null; it is passed to
      // SchemaManager unchanged.
      Graph schema = schemaManager.getGraphSchemaIfPresent(connectionId, graphName);
      Object responseObject = (schema != null)
          ? schema
          : Collections.emptyMap();
      return Response.ok().entity(responseObject).build();
    } catch (Exception e) {
      // The message names both graph and connection and is used for the log and for the error
      // returned to the client.
      String message =
          String.format("Unable to obtain graph schema %s on connection %s.", graphName, connectionId);
      logger.warn(message, e);
      throw StudioError.serverError(message);
    }
  }

  @GET
  @Secured
  @Path("/connections/{connectionId}/schema/stream")
  @Produces("text/event-stream")
  public EventOutput graphSchemaChanges(
      final @NotEmpty @PathParam("connectionId") String connectionId,
      @HeaderParam("Last-Event-ID") String lastEventId,
      @QueryParam("graphName") final String graphName) {
    logger.info(
        "RestApi[Get Graph schema stream] connectionID: {}, graphName: {}", connectionId, graphName);
    checkUserAccess(connectionId);

    // The key is built with the same helper that GraphSchemaStreamProvider uses on SchemaChanged
    // events, so the stream and its events agree on the key.
    String graphSchemaKey = SchemaManager.createGraphSchemaKey(connectionId, graphName);
    logger.debug("Graph stream requested for connection: {}, graph: {}, starting graph polling", connectionId, graphName);
    // Polling starts on every stream request, before the stream is obtained. This lets
    // SchemaManager produce the schema changes the stream will broadcast.
    schemaManager.initGraphSchemaPolling(graphSchemaKey);
    return graphSchemaStreamManager.getOrCreateStream(graphSchemaKey).events(lastEventId);
  }
}
