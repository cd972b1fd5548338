/*
 * Supplies the Spark SQL schema stream provider and the "Spark SQL schema" type text to the
 * StreamManager base through its two overridden hooks. Spring and javax.inject each see one shared
 * instance, and that instance holds only the injected provider.
 */
package com.datastax.studio.schema;

import com.datastax.studio.streaming.StreamManager;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

/**
 * Keeps the Spark SQL schema streams, one per connection id.
 */
@Component
@Singleton
public class SparkSqlSchemaStreamManager extends StreamManager {

    private final SparkSqlSchemaStreamProvider streamProvider;

    @Inject
    public SparkSqlSchemaStreamManager(SparkSqlSchemaStreamProvider streamProvider) {
        this.streamProvider = streamProvider;
    }

    @Override
    protected String getStreamType() {
        // Fixed text handed to the base class as this manager's stream type.
        return "Spark SQL schema";
    }

    @Override
    protected StreamProvider getStreamProvider() {
        return streamProvider;
    }
}
