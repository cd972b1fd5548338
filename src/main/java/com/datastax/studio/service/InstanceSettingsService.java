/*
 * Serves GET and POST at /settings/instance to read and write instance settings held in the
 * "settings" Settings aggregate. The static helpers give code without injection the same access
 * through static_aggregates. That field is captured from the first bean's @PostConstruct, so the
 * helpers do nothing useful before it runs. POST accepts only the names in SETTING_NAMES, and any
 * other keys are silently ignored.
 */
package com.datastax.studio.service;

import com.codahale.metrics.annotation.Timed;
import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.analytics.StudioAnalytics;
import com.datastax.studio.settings.model.Settings;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Path("/settings")
public class InstanceSettingsService {
    public static final String IS_CLOUD_INSTANCE = "isCloudInstance";
    public static final String DEFAULT_CQL_KEYSPACE = "defaultCqlKeyspace";
    public static final String CLOUD_CONNECTION_HOSTS = "cloudConnectionHosts";
    private final static Logger logger = LoggerFactory.getLogger(InstanceSettingsService.class);
    /**
     * Whitelist for POST; the loop walks this array rather than the payload, so keys are applied
     * in this fixed order.
     */
    private static final String [] SETTING_NAMES = {IS_CLOUD_INSTANCE, DEFAULT_CQL_KEYSPACE, CLOUD_CONNECTION_HOSTS};
    /**
     * Null until configureStaticAggregate runs. Until then, staticIsCloudInstance returns false
     * and setInstanceSettings is a no-op.
     */
    private static Aggregates static_aggregates = null;

    @Inject
    protected Aggregates aggregates;

    @Inject
    private StudioAnalytics studioAnalytics;

    /**
     * An absent setting gives false. Boolean.valueOf ignores case, so "TRUE" counts but "yes" does
     * not.
     */
    public static boolean staticIsCloudInstance() {
        if (static_aggregates != null) {
            Settings settingsAgg = static_aggregates.getOrCreate(Settings.class, "settings");
            Optional<String> maybeCloudInstance = settingsAgg.getInstanceSetting(InstanceSettingsService.IS_CLOUD_INSTANCE);
            return maybeCloudInstance.isPresent() ? Boolean.valueOf(maybeCloudInstance.get()) : false;
        }
        return false;
    }

    public static void setInstanceSettings(String propertyName, String propertyValue) {
        if (static_aggregates != null) {
            Settings settingsAgg = static_aggregates.getOrCreate(Settings.class, "settings");
            settingsAgg.setInstanceSetting(propertyName, propertyValue);
        }
    }

    @PostConstruct
    private void configureStaticAggregate() {
        // Only the first instance to initialize sets the shared reference; later instances keep
        // it.
        if (static_aggregates == null) {
            static_aggregates = aggregates;
        }
    }

    @GET
    @Timed
    @Path("/instance")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getInstanceSettings(@HeaderParam("X-Request-ID") String requestId,
                                @QueryParam("settingName") String propertyName) {
        logger.info("RestApi[Get instance property]: propertyName = {}", propertyName);
        Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
        // A null or empty settingName falls through to returning all instance settings.
        if (StringUtils.isNotEmpty(propertyName)) {
            Optional<String> value = settingsAgg.getInstanceSetting(propertyName);
            if (value.isPresent()) {
                return Response.ok(ImmutableMap.of(propertyName, value.get())).build();
            }
            // A missing setting still answers 200 with a null value. escapeJson keeps the name
            // from breaking the JSON; for example, a"b becomes {"a\"b": null}.
            String jsonStr = String.format("{\"%s\": null}", StringEscapeUtils.escapeJson(propertyName));
            return Response.ok(jsonStr).build();
        }

        return Response.ok(settingsAgg.instanceSettings()).build();
    }

    @POST
    @Timed
    @Path("/instance")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response setInstanceSettings(@HeaderParam("X-Request-ID") String requestId,
                        Map<String, String> settingsJson) {

        logger.info("RestApi[Set instance property]: properties = {}", settingsJson);
        if (settingsJson != null) {
            for (String propertyName : SETTING_NAMES) {
                if (settingsJson.containsKey(propertyName)) {
                    Settings settingsAgg = aggregates.getOrCreate(Settings.class, "settings");
                    if (IS_CLOUD_INSTANCE.equals(propertyName)) {
                        // Only the key's presence matters: the payload value is not read, so even
                        // "false" stores "true" and registers analytics.
                        settingsAgg.setInstanceSetting(IS_CLOUD_INSTANCE, "true");
                        studioAnalytics.registerSegmentAnalytics(true);
                    } else {
                        settingsAgg.setInstanceSetting(propertyName, settingsJson.get(propertyName));
                    }
                }
            }
        }

        // Responds 200 in every case, including a null body or no recognized keys.
        return Response.ok().build();
    }
}
