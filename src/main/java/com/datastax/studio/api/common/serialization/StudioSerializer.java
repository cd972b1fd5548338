package com.datastax.studio.api.common.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Akka serializer extended with a registry of versioned serializers, keyed both by type and by
 * format id.
 */
public interface StudioSerializer extends akka.serialization.Serializer {
        // Return current Serializer for type
        public <T> Serializer<T> getSerializerForType(Class<T> aClass);

        // Return serializer that can handle previous version
        public <T> Serializer<T> getSerializerByID(String formatID);

        // Configure a new version of a schema
        public <T> void registerReadWriteSerializer(Serializer<T> serializer);

        /**
         * Adds a reader for an older format id. It is only used for reading, never chosen for
         * writing.
         */
        public <T> void registerReadOnlySerializer(Serializer<T> serializer);

        /**
         * Reads a header-prefixed payload. size is passed through unchanged to the chosen
         * serializer.
         */
        public Object fromInputStream(InputStream in, long size) throws IOException;

    /**
     * @return list of all the known serialized types.
     */
    List<Class<?>> getAllTypesSerialized();

}
