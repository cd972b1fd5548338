/*
 * Sends usage events to Segment from a Spring singleton. When its own application context is
 * refreshed, it loads or creates a persistent client id in the user data directory. It then builds
 * a Segment client whose key depends on the analytics target (a system property first, then
 * configuration) and on whether the settings mark the instance as cloud. trackEvent falls back to
 * the client id when no user id is given, sends an identify message at most once a day per user
 * id, and enqueues the track message; trackEventPeriodically adds per-event throttling. Both
 * throttles share one timestamp map, and tracking does nothing until registration has built a
 * client.
 */
package com.datastax.studio.analytics;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.conf.StudioConfiguration;
import com.datastax.studio.settings.model.Settings;
import com.datastax.studio.util.FileUtil;
import com.segment.analytics.Analytics;
import com.segment.analytics.Callback;
import com.segment.analytics.Log;
import com.segment.analytics.messages.IdentifyMessage;
import com.segment.analytics.messages.Message;
import com.segment.analytics.messages.TrackMessage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
@Singleton
public class StudioAnalytics implements ApplicationListener<ContextRefreshedEvent> {
    public static final String CONTEXT_USER_AGENT = "userAgent";

    /**
     * Event names for the eventName argument of trackEvent and trackEventPeriodically; each is
     * sent unchanged as the track message's event name.
     */
    public static final String EVENT_NOTEBOOK_IMPORTED = "Studio - Notebook Imported";
    public static final String EVENT_NOTEBOOK_EXPORTED = "Studio - Notebook Exported";
    public static final String EVENT_NOTEBOOK_CELL_EXECUTED = "Studio - Notebook Cell Executed";
    public static final String EVENT_NOTEBOOK_CREATED = "Studio - Notebook Created";
    public static final String EVENT_NOTEBOOK_CLONED = "Studio - Notebook Cloned";
    public static final String EVENT_NOTEBOOK_DELETED = "Studio - Notebook Delete";
    public static final String EVENT_CONNECTION_UPDATED = "Studio - Database Connection Updated";
    public static final String EVENT_CONNECTION_TESTED = "Studio - Database Connection Tested";
    public static final String EVENT_CLUSTER_INFO = "Studio - Cluster Info";
    public static final String EVENT_SCHEMA_BROWSER_OPENED = "Studio - Schema Browser Opened";

    public static final String CELL_LANGUAGE = "studio_cell_language";

    public static final String OS_ARCH = "studio_os_arch";
    public static final String OS_NAME = "studio_os_name";
    public static final String OS_VERSION = "studio_os_version";
    public static final String JAVA_VERSION = "studio_java_version";
    public static final String STUDIO_VERSION = "studio_studio_version";

    public static final String STUDIO_COUNTRY = "studio_user_country";
    public static final String STUDIO_LANGUAGE = "studio_user_language";
    public static final String STUDIO_TIMEZONE = "studio_user_timezone";

    public static final String STUDIO_DSE_VERSION = "studio_cluster_dse_version";
    public static final String STUDIO_CASSANDRA_VERSION = "studio_cluster_cassandra_version";
    public static final String STUDIO_NUMBER_NODES = "studio_cluster_number_of_nodes";
    public static final String STUDIO_WORKLOADS = "studio_cluster_workloads";
    public static final String STUDIO_DSE_UUID = "studio_cluster_uuid";

    /**
     * One day in milliseconds (86,400,000); identify messages use it as their period, and callers
     * may pass it to trackEventPeriodically.
     */
    public static final Long DAILY_TRACKING = TimeUnit.DAYS.toMillis(1);

    public static final String EVENT_STATUS = "type";
    public static final String EVENT_STATUS_SUCCESS = "success";
    public static final String EVENT_STATUS_FAILURE = "failure";

    private static final Logger logger = LoggerFactory.getLogger(StudioAnalytics.class);

    /**
     * Recognized analytics target values, compared case-insensitively in getSegmentKey; any other
     * value leaves analytics unregistered.
     */
    private static final String SEGMENT_TARGET_DEV = "dev";
    private static final String SEGMENT_TARGET_PROD = "prod";

    private static final String SEGMENT_KEY_PROD_ASTRA = "YOUR_SEGMENT_KEY_PROD_ASTRA";

    private static final String SEGMENT_KEY_PROD_DESKTOP = "YOUR_SEGMENT_KEY_PROD_DESKTOP";

    private static final String SEGMENT_KEY_DEV = "YOUR_SEGMENT_KEY_DEV";

    /**
     * File name, under the base user data directory, that keeps the client id across restarts.
     */
    private static final String CLIENT_ID_FILE_NAME = "clientid";

    /**
     * System property name that, when set to non-blank text, overrides the configured analytics
     * target.
     */
    private static final String STUDIO_ANALYTICS_TARGET = "STUDIO_ANALYTICS_TARGET";

    @Autowired
    private ApplicationContext applicationContext;

    @Inject
    private Aggregates aggregates;

    @Inject
    private StudioConfiguration studioConfiguration;

    /**
     * Configured analytics target, defaulting to prod when the property is absent.
     */
    @Value("${analytics.analyticsTarget:prod}")
    private String studioConfigAnalyticsTarget;

    /**
     * Null until registerSegmentAnalytics builds a client with a non-empty key; analyticsEnabled
     * relies on this null check.
     */
    private Analytics segmentAnalytics;

    /**
     * Last tracked time in epoch milliseconds per throttle key: user ids for identify messages,
     * and event names (optionally with a qualifier) for periodic events.
     */
    private ConcurrentHashMap<String , Long> periodicEvents = new ConcurrentHashMap<>();
    /**
     * Starts as a fresh random UUID; getOrCreateClientIdFromFile replaces it with a valid id read
     * from file, or writes this value out when no file exists.
     */
    private String clientID = UUID.randomUUID().toString();

    /**
     * Routes the Segment client's own log output to this class's logger: ERROR and DEBUG map to
     * the same SLF4J levels, every other level to trace, after formatting with String.format.
     */
    private Log segmentLogger = new Log() {
        @Override
        public void print(Level level, String format, Object... args) {
            if (Level.ERROR == level) {
                logger.error(String.format(format, args));
            } else if (Level.DEBUG == level) {
                logger.debug(String.format(format, args));
            } else {
                logger.trace(String.format(format, args));
            }
        }

        @Override
        public void print(Level level, Throwable error, String format, Object... args) {
            if (Level.ERROR == level) {
                logger.error(String.format(format, args), error);
            } else if (Level.DEBUG == level) {
                logger.debug(String.format(format, args), error);
            } else {
                logger.trace(String.format(format, args), error);
            }
        }
    };

    /**
     * Called by the Segment client for each message: successes are logged at debug, failures at
     * error with the cause.
     */
    private Callback callback = new Callback() {
        @Override
        public void success(Message message) {
            logger.debug(message.toString());
        }

        @Override
        public void failure(Message message, Throwable throwable) {
            logger.error(String.format("Unable to upload: %s", message.toString()), throwable);
        }
    };

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        // A refresh event is published for each context in a hierarchy; comparing ids limits
        // initialization to this bean's own context, and a null id skips it entirely.
        if (applicationContext.getId() != null && applicationContext.getId().equals(contextRefreshedEvent.getApplicationContext().getId())) {
            try {
                logger.info("Initializing client id");
                // The client id is loaded before registration, so no event can be sent under the
                // random default when a valid id exists on file.
                getOrCreateClientIdFromFile();

                logger.info("Starting analytics registration");
                registerSegmentAnalytics(isCloudInstance());
            } catch (Throwable t) {
                logger.error("Unexpected error during initialization", t);
            }
        }
    }

    /**
     * Reads the isCloudInstance instance setting; a missing value counts as false, and
     * Boolean.valueOf turns any text other than a case-insensitive true into false.
     */
    private boolean isCloudInstance() {
        Settings settingsAgg = aggregates.getOrCreate(com.datastax.studio.settings.model.Settings.class, "settings");
        Optional<String> maybeCloudInstance = settingsAgg.getInstanceSetting("isCloudInstance");
        return maybeCloudInstance.map(Boolean::valueOf).orElse(false);
    }

    public void getOrCreateClientIdFromFile() {
        String baseDirectory = FileUtil.replaceHomeDirectoryReferences(studioConfiguration.getBaseUserDataDirectory());
        java.io.File clientIdFile = FileUtil.getFileOrDir(baseDirectory, CLIENT_ID_FILE_NAME);
        // Kept so the end of the method can tell whether the id came from the file or is still the
        // random default.
        String defaultClientId = clientID;
        String clientIdPath;
        try {
            // A canonical path failure is rethrown unchecked; from onApplicationEvent it is caught
            // and logged there, and registration is skipped.
            clientIdPath = clientIdFile.getCanonicalPath();
            logger.info(String.format("Using clientid file path: %s", clientIdPath));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (clientIdFile.exists()) { // Read from existing file
            logger.info(String.format("Reading existing clientid file: %s", clientIdPath));
            try (BufferedReader reader = new BufferedReader(new FileReader(clientIdFile))) {
                // Only the first line is used; surrounding whitespace is trimmed, and a value that
                // UUID.fromString rejects is logged and ignored, keeping the random id.
                String uuidString = reader.readLine();
                logger.info(String.format("Read clientid value '%s' from file %s", uuidString, clientIdPath));
                if (uuidString != null) {
                    try {
                        uuidString = uuidString.trim();
                        UUID.fromString(uuidString);
                        clientID = uuidString;
                    } catch (IllegalArgumentException iae) {
                        logger.error(String.format("Invalid clientid value '%s' read from file %s", uuidString, clientIdPath));
                    }
                } else {
                    // Reached when the file holds no characters at all; a file holding only a line
                    // break yields an empty string and takes the invalid-value path instead.
                    logger.warn(String.format("Empty clientid file %s", clientIdPath));
                }
            } catch (IOException e) {
                logger.error(String.format("Error reading file %s", clientIdPath), e);
            }
        } else { // Create a new client id file
            logger.info(String.format("Creating clientid file: %s", clientIdPath));
            try {
                // createNewFile returns false if the file appeared in the meantime; then nothing
                // is written and the random id stays in use for this run.
                if (clientIdFile.createNewFile()) {
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(clientIdFile))) {
                        //write it down
                        writer.write(clientID);
                        logger.info(String.format("Wrote clientid value '%s' to file %s", clientID, clientIdPath));
                    } catch (IOException e) {
                        logger.error(String.format("Error writing file %s", clientIdPath), e);
                    }
                }
            } catch (IOException e) {
                logger.error(String.format("Error creating file %s", clientIdPath), e);
            }
        }
        // Equality with the starting value means no valid id was read, whether a new file was
        // written or reading failed.
        if (clientID.equals(defaultClientId)) {
            logger.info(String.format("Using new clientid '%s'", clientID));
        } else {
            logger.info(String.format("Using clientid '%s' read from file %s", clientID, clientIdPath));
        }
    }

    private String getAnalyticsTarget() {
        // Example: a property value of " dev " is trimmed to dev and wins over the configured
        // target; an empty or blank property falls back to the configuration.
        String analyticsTarget = System.getProperty(STUDIO_ANALYTICS_TARGET);
        if (analyticsTarget != null && StringUtils.isNotEmpty(analyticsTarget.trim())) {
            return analyticsTarget.trim();
        } else {
            return studioConfigAnalyticsTarget;
        }
    }

    private String getSegmentKey(boolean isCloud) {
        final String analyticsTarget = getAnalyticsTarget();
        logger.info("Analytics target {}, isCloud {}", analyticsTarget, isCloud);
        // Example: target PROD with isCloud true selects the cloud prod key and with false the
        // desktop key; a target such as staging returns null, so registration is skipped.
        if (SEGMENT_TARGET_DEV.equalsIgnoreCase(analyticsTarget)) {
            return SEGMENT_KEY_DEV;
        } else if (SEGMENT_TARGET_PROD.equalsIgnoreCase(analyticsTarget)) {
            return isCloud ? SEGMENT_KEY_PROD_ASTRA : SEGMENT_KEY_PROD_DESKTOP;
        }
        return null;
    }

    public void registerSegmentAnalytics(boolean isCloud) {
        // Re-registration shuts the previous client down first, so at most one client exists; the
        // field stays null if the new key is empty.
        if (segmentAnalytics != null) {
            logger.info("Shutting down existing analytics registration");
            segmentAnalytics.shutdown();
            segmentAnalytics = null;
        }
        String segmentKey = getSegmentKey(isCloud);
        if (StringUtils.isNotEmpty(segmentKey)) {
            segmentAnalytics = Analytics.builder(segmentKey).log(segmentLogger).callback(callback).build();
            logger.info("Registered analytics target: " + getAnalyticsTarget());
        } else {
            logger.warn("Analytics key not found, skipping analytics registration");
        }
    }

    private boolean analyticsEnabled() {
        return segmentAnalytics != null;
    }

    private boolean shouldTrackPeriodicEvent(String eventId, Long timePeriodMillis) {
        // True when the event was not tracked within the given period; records the new time then.
        AtomicBoolean trackEventNow = new AtomicBoolean(false);
        periodicEvents.compute(eventId, (s, lastTimestamp) -> {
            long now = System.currentTimeMillis();
            if (lastTimestamp != null) {
                // Example: with last 1,000 and period 86,400,000, a send is allowed only once now
                // exceeds 86,401,000; an equal time is still throttled and keeps the old
                // timestamp.
                if (now > lastTimestamp + timePeriodMillis) {
                    trackEventNow.set(true);
                    return now;
                }
                return lastTimestamp;
            } else {
                trackEventNow.set(true);
                return now;
            }
        });
        return trackEventNow.get();
    }

    private void identifyUserIfNeeded(String userId, Map<String, Object> context, Map<String, Object> traits) {
        // The daily check runs last, so a disabled client or empty id records no timestamp; since
        // the map lives only in memory, each user is identified again after a restart.
        if (analyticsEnabled() && StringUtils.isNotEmpty(userId) && shouldTrackPeriodicEvent(userId,DAILY_TRACKING))  {
            IdentifyMessage.Builder messageBuilder = IdentifyMessage.builder().userId(userId);
            // Null or empty context and traits are simply not set on the builder.
            if (context != null && ! context.isEmpty()) {
                messageBuilder.context(context);
            }
            if (traits != null && ! traits.isEmpty()) {
                messageBuilder.traits(traits);
            }
            segmentAnalytics.enqueue(messageBuilder);
        }
    }

    public void trackEventPeriodically(final String eventName, final String eventQualifier, final Long timePeriodMillis,
                                       final String userId, final Map<String, Object> userTraits, final Map<String, Object> context, final Map<String, Object> eventProps) {
        // Example: eventName Studio - Cluster Info with qualifier abc is throttled under Studio -
        // Cluster Info:abc, so each qualifier has its own period while the sent name stays
        // unqualified.
        String uniqueEventName = (StringUtils.isNotEmpty(eventQualifier)? String.format("%s:%s", eventName, eventQualifier) : eventName);
        if (shouldTrackPeriodicEvent(uniqueEventName, timePeriodMillis)) {
            trackEvent(eventName, userId, userTraits, context, eventProps);
        }
    }

    public void trackEvent(String eventName, final String userId, final Map<String, Object> userTraits, Map<String, Object> context, Map<String, Object> eventProps) {
        if (analyticsEnabled()) {
            try {
                // A null or empty user id falls back to the client id, so anonymous usage from one
                // installation stays under one id.
                String segmentUserId = StringUtils.isNotEmpty(userId) ? userId : clientID;
                // Identify runs before the track message, so when it is due the user's traits are
                // enqueued ahead of the event.
                identifyUserIfNeeded(segmentUserId, context, userTraits);
                TrackMessage.Builder messageBuilder =
                        TrackMessage.builder(eventName)
                                .userId(segmentUserId);
                if (context != null && ! context.isEmpty()) {
                    messageBuilder.context(context);
                }
                if (eventProps != null && ! eventProps.isEmpty()) {
                    messageBuilder.properties(eventProps);
                }
                // enqueue hands the message to the Segment client's queue for later upload; the
                // result arrives through the callback.
                segmentAnalytics.enqueue(messageBuilder);
            } catch (Exception e) {
                logger.error(String.format("Exception tracking event: %s", eventName), e);
            }
        }
    }
}
