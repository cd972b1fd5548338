/*
 * Exposes the settings REST resource: a plain-text read of the caller's preferred user name, a
 * JSON read of all settings, and create, update and delete of CQL execution configurations. Each
 * settings endpoint asks Aggregates.getOrCreate for the aggregate stored under
 * Settings.SINGLETON_ID, so every caller reads and changes the same settings document. The service
 * keeps no settings state of its own. Writes go to the aggregate's command methods, and reads are
 * built from its query methods.
 */
package com.datastax.studio.settings;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.http.Secured;
import com.datastax.studio.service.AbstractService;
import com.datastax.studio.settings.command.CreateCQLExecutionConfiguration;
import com.datastax.studio.settings.command.UpdateCQLExecutionConfiguration;
import com.datastax.studio.settings.model.Settings;
import com.datastax.studio.settings.struct.CQLSettings;
import com.datastax.studio.settings.struct.LanguageSettings;
import com.datastax.studio.settings.struct.SettingsStruct;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Path("/settings")
public class SettingsService extends AbstractService {

    private static final Logger logger = LoggerFactory.getLogger(SettingsService.class);
    /**
     * Source of the Settings aggregate; every endpoint below asks it for the same SINGLETON_ID.
     */
    private final Aggregates aggregates;

    @Inject
    public SettingsService(Aggregates aggregates) {
        this.aggregates = aggregates;
    }

    @GET
    @Secured
    @Path("/user")
    @Produces(MediaType.TEXT_PLAIN)
    public Response getUser() {
        // No settings are read here; the body is only the value AbstractService derives for the
        // current request.
        return Response.ok(this.getJwtPreferredUserName()).build();
    }

    @GET
    @Secured
    @Produces(MediaType.APPLICATION_JSON)
    public Response allSettings() {
        logger.info("RestApi[Get CQL settings]");
        Settings settings = aggregates.getOrCreate(Settings.class, Settings.SINGLETON_ID);
        // Wraps the CQL configurations in CQLSettings and then LanguageSettings, and puts the
        // instance settings beside them; the aggregate returns both maps as read-only views.
        SettingsStruct settingsStruct = new SettingsStruct(
            new LanguageSettings(
                new CQLSettings(settings.allCqlExecutionConfigs())),
            settings.instanceSettings());
        return Response.ok(settingsStruct).build();
    }


    /*
    ***********************************************************
    Execution Configuration Resources
     ***********************************************************
     */

    @POST
    @Secured
    @Path("/languages/cql/executionConfigurations")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createCqlExecutionConfiguration(@NotNull @Valid CreateCQLExecutionConfiguration command) {
        logger.info("RestApi[Create CQL execution config] configName: {}", command.name);
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, Settings.SINGLETON_ID);
        // The aggregate makes a new random id and publishes a created event; it returns that id,
        // not the stored configuration.
        String id = settingsAgg.addCqlExecutionConfiguration(
                command.name,
                command.consistencyLevel,
                command.timeoutMs,
                command.fetchSize,
                command.trace);
        // Looks the new id up among the aggregate's configurations. The body is the Optional from
        // findFirst: it holds the matching map entry when the key is present and is empty when it
        // is not.
        return Response.ok(
            settingsAgg.allCqlExecutionConfigs()
                .entrySet()
                .stream()
                .filter(entry -> entry.getKey().equals(id))
                .findFirst())
            .build();
    }

    @PUT
    @Secured
    @Path("/languages/cql/executionConfigurations/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateCqlExecutionConfiguration(
            @PathParam("id") String id,
            @NotNull @Valid UpdateCQLExecutionConfiguration command) {
        logger.info("RestApi[Create CQL execution config] configName: {}, configID: {}", command.name, id);
        // The aggregate throws StudioError.notFound when the id is not one of its custom
        // configurations, and nothing here catches that error.
        aggregates.getOrCreate(Settings.class, Settings.SINGLETON_ID).updateCqlExecutionConfiguration(
                id,
                command.name,
                command.consistencyLevel,
                command.timeoutMs,
                command.fetchSize,
                command.trace);
        // Answers 200 with no body once the command returns without throwing.
        return Response.ok().build();
    }

    @DELETE
    @Secured
    @Path("/languages/cql/executionConfigurations/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response removeCqlExecutionConfiguration(@PathParam("id") String id) {
        logger.info("RestApi[Delete CQL execution config] configID: {}", id);
        // The same not-found rule applies as for update; a successful delete answers 204 No
        // Content.
        aggregates.getOrCreate(Settings.class, Settings.SINGLETON_ID).deleteCqlExecutionConfiguration(id);
        return Response.noContent().build();
    }

}
