/*
 * Keeps one process-wide registry of format-specific serializers and uses it as an Akka
 * serializer. Each entity is written as a fixed 200-byte id header followed by the body its type's
 * serializer produces, and reading looks the header up to pick the deserializer. Two static maps
 * hold the state: one maps an exact class to the single serializer that writes it, and the other
 * maps an id to every serializer that can read. The constructor registers serializers it builds
 * itself, and after injection the @PostConstruct method registers the injected ones. Static flags
 * keep both steps to once per JVM, even if more instances are created.
 */
package com.datastax.studio.api.common.serialization;

import com.datastax.studio.connections.serialization.V1CQLSchemaChangedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionClosedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionConfigurationSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionCreatedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionDeletedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionErrorEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionOpenedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionStartedEventSerializer;
import com.datastax.studio.connections.serialization.V1ConnectionUpdatedEventSerializer;
import com.datastax.studio.connections.serialization.V1SparkSQLConnectionClosedEventSerializer;
import com.datastax.studio.connections.serialization.V1SparkSQLConnectionOpenedEventSerializer;
import com.datastax.studio.connections.serialization.V1SparkSqlSchemaChangedEventSerializer;
import com.datastax.studio.connections.serialization.V1SparkSqlStatusChangedEventSerializer;
import com.datastax.studio.history.serialization.V1HistoryCreatedSerializer;
import com.datastax.studio.history.serialization.V1HistoryMetadataSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellCodeUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellCreatedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellDeletedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionCanceledSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionCompletedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionFailedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionResetSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellExecutionStartedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellGremlinExecutionEngineUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellLanguageUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellSchemaUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellUpdatedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellViewSettingsUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCellViewTypeUpdatedSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookCreatedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookDeletedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookListSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookRevertedEventSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookSerializer;
import com.datastax.studio.notebook.serialization.V1NotebookUpdatedEventSerializer;
import com.datastax.studio.notebook.serialization.V1SaveRevisionEventSerializer;
import com.datastax.studio.notebook.serialization.V1SchemaChangedEventSerializer;
import com.datastax.studio.settings.serialization.V1CQLExecutionConfigurationCreatedEventSerializer;
import com.datastax.studio.settings.serialization.V1CQLExecutionConfigurationDeletedEventSerializer;
import com.datastax.studio.settings.serialization.V1CQLExecutionConfigurationUpdatedEventSerializer;
import com.datastax.studio.settings.serialization.V1InstanceSettingChangedEventSerializer;
import com.datastax.studio.settings.serialization.V1SettingsSerializer;
import com.google.common.collect.Lists;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

import scala.Option;

@Component
@Singleton
public class DefaultSerializerRegistry implements StudioSerializer {
    /**
     * Width of the id header in both toBinary and fromInputStream; bytes already written carry
     * exactly this many header bytes, so changing it makes them unreadable.
     */
    public static final int MAX_SERIALIZER_ID_BYTES                                           = 200;
    /**
     * These injected fields are still null while the constructor runs, which is why their
     * registration waits for configureSerializers instead of joining the constructor's list.
     */
    @Inject V1NotebookSerializer                                           v1NotebookSerializer;
    @Inject V1NotebookRevertedEventSerializer                              v1NotebookRevertedEventSerializer;
    @Inject V1NotebookCreatedEventSerializer                               v1NotebookCreatedEventSerializer;
    @Inject V1NotebookUpdatedEventSerializer                               v1NotebookUpdatedEventSerializer;
    @Inject V1NotebookCellExecutionCompletedSerializer                     v1NotebookCellExecutionCompletedSerializer;
    @Inject V1NotebookCellCreatedEventSerializer                           v1NotebookCellCreatedEventSerializer;
    @Inject V1NotebookCellUpdatedEventSerializer                           v1NotebookCellUpdatedEventSerializer;
    @Inject V1NotebookCellCodeUpdatedSerializer                            v1NotebookCellCodeUpdatedSerializer;
    @Inject V1NotebookCellLanguageUpdatedSerializer                        v1NotebookCellLanguageUpdatedSerializer;
    @Inject V1NotebookCellGremlinExecutionEngineUpdatedSerializer          v1NotebookCellGremlinExecutionEngineUpdatedSerializer;
    @Inject V1NotebookCellViewSettingsUpdatedSerializer                    v1NotebookCellViewSettingsUpdatedSerializer;
    @Inject V1NotebookCellViewTypeUpdatedSerializer                        v1NotebookCellViewTypeUpdatedSerializer;
    @Inject V1NotebookCellSchemaUpdatedSerializer                          v1NotebookCellSchemaUpdatedSerializer;
    @Inject V1NotebookListSerializer                                       v1NotebookListSerializer;
    @Inject V1SchemaChangedEventSerializer                                 v1SchemaChangedEventSerializer;

    // Called by Spring after autowired dependencies are set
    // These depend on Spring autowiring
    @PostConstruct
    private void configureSerializers() {
        // The flag is static, so only the first instance's post-injection call registers; a repeat
        // would hit the duplicate-writer check in registerReadWriteSerializer and throw.
        if (!springSerializersRegistered) {
            // Notebook Serializers (Spring)
            registerReadWriteSerializer(v1NotebookSerializer);
            registerReadWriteSerializer(v1NotebookRevertedEventSerializer);
            registerReadWriteSerializer(v1NotebookCreatedEventSerializer);
            registerReadWriteSerializer(v1NotebookUpdatedEventSerializer);
            registerReadWriteSerializer(v1NotebookCellCreatedEventSerializer);
            registerReadWriteSerializer(v1NotebookCellExecutionCompletedSerializer);
            registerReadWriteSerializer(v1NotebookCellUpdatedEventSerializer);
            registerReadWriteSerializer(v1NotebookListSerializer);
            registerReadWriteSerializer(v1NotebookCellCodeUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellLanguageUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellGremlinExecutionEngineUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellViewSettingsUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellViewTypeUpdatedSerializer);
            registerReadWriteSerializer(v1NotebookCellSchemaUpdatedSerializer);
            registerReadWriteSerializer(v1SchemaChangedEventSerializer);
            // Set only after every registration above succeeds, so if one throws the flag stays
            // false.
            springSerializersRegistered = true;
        }
    }
    /**
     * Static, so every instance shares one registry. This map holds every serializer that can
     * read, keyed by id, including read-only ones; the next one holds only the current writer per
     * exact class.
     */
    private static Map<String,Serializer>               serializeIDToSerializerMap = new ConcurrentHashMap<>();
    private static Map<Class<?>,Serializer>             currentTypeSerializers     = new ConcurrentHashMap<>();
    /**
     * Guards the constructor's registrations the same way springSerializersRegistered guards the
     * injected ones, so a second instance does not trip the duplicate-writer check.
     */
    private static boolean                              nonSpringSerializersRegistered = false;
    private static boolean                              springSerializersRegistered = false;


    /**
     * Runs before injection, so it registers only serializers it can build with new.
     */
    public DefaultSerializerRegistry() {
        if (!nonSpringSerializersRegistered) {
            //SparkSQL Serializers (non-Spring)
            registerReadWriteSerializer(new V1SparkSqlStatusChangedEventSerializer());
            registerReadWriteSerializer(new V1SparkSqlSchemaChangedEventSerializer());
            //CQL Serializers (non-Spring)
            registerReadWriteSerializer(new V1CQLSchemaChangedEventSerializer());
            // Notebook Serializers (non-Spring)
            registerReadWriteSerializer(new V1NotebookCellExecutionStartedSerializer());
            registerReadWriteSerializer(new V1NotebookCellExecutionCanceledSerializer());
            registerReadWriteSerializer(new V1NotebookCellExecutionFailedSerializer());
            registerReadWriteSerializer(new V1NotebookCellExecutionResetSerializer());
            // Connection Serializers (non-Spring)
            registerReadWriteSerializer(new V1ConnectionStartedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionOpenedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionClosedEventSerializer());
            registerReadWriteSerializer(new V1SparkSQLConnectionClosedEventSerializer());
            registerReadWriteSerializer(new V1SparkSQLConnectionOpenedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionErrorEventSerializer());
            // Connection CRUD Serializers (non-Spring)
            registerReadWriteSerializer(new V1ConnectionCreatedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionUpdatedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionDeletedEventSerializer());
            registerReadWriteSerializer(new V1NotebookDeletedEventSerializer());
            registerReadWriteSerializer(new V1NotebookCellDeletedEventSerializer());
            registerReadWriteSerializer(new V1ConnectionConfigurationSerializer());
            // History Serializers (non-Spring)
            registerReadWriteSerializer(new V1HistoryCreatedSerializer());
            registerReadWriteSerializer(new V1SaveRevisionEventSerializer());
            registerReadWriteSerializer(new V1HistoryMetadataSerializer());
            // CQLExecutionConfiguration Serializers (non-Spring)
            registerReadWriteSerializer(new V1CQLExecutionConfigurationCreatedEventSerializer());
            registerReadWriteSerializer(new V1CQLExecutionConfigurationUpdatedEventSerializer());
            registerReadWriteSerializer(new V1CQLExecutionConfigurationDeletedEventSerializer());
            // Settings serializers (non-Spring)
            registerReadWriteSerializer(new V1InstanceSettingChangedEventSerializer());
            registerReadWriteSerializer(new V1SettingsSerializer());
            nonSpringSerializersRegistered = true;
        }
    }

    @Override
    public <T> Serializer<T> getSerializerForType(Class<T> aClass) {
        if( aClass == null ) {
            throw new IllegalArgumentException("Cannot request serializer will null class");
        }
        // Lookup is by exact class with no walk up the hierarchy, so a subclass of a registered
        // type fails here. The unchecked cast holds because registerReadWriteSerializer keys each
        // serializer by its own serializesType().
        Serializer<T> entitySerializer = (Serializer<T>) currentTypeSerializers.get(aClass);
        if( entitySerializer == null ) {
            throw new IllegalStateException(String.format("Could not find serializer for class: %s",aClass));
        }
        return entitySerializer;
    }

    /**
     * Returns the serializer registered under the given id, or null if there is none.
     * @param formatID the formatId of the serializer
     */
    @Override
    public <T> Serializer<T> getSerializerByID(String formatID) {
        // A null id is rejected, while an unknown id returns null and leaves the error to the
        // caller, as fromInputStream does.
        if( formatID == null ) {
            throw new IllegalStateException("Cannot get Serializer for null formatID");
        }
        return serializeIDToSerializerMap.get(formatID);
    }

    // Should be provided to add backwardly compatiable versions of serializers
    @Override
    public <T> void registerReadOnlySerializer(Serializer<T> serializer) {
        // Rejects any id already present, whether it came from a read-only or a read-write
        // registration.
        if( serializeIDToSerializerMap.get(serializer.id()) != null ) { //Only one reader per id
            throw new IllegalStateException(String.format("Multiple read-only serializers for id %s are not allowed",serializer.id()));
        }
        // Only the id map gets the entry, so this serializer can read bytes with its id but
        // toBinary never chooses it.
        serializeIDToSerializerMap.put(serializer.id(),serializer);
    }

    // Should be called in this class to provide current version of a serializer
    @Override
    public void registerReadWriteSerializer(Serializer serializer) {
        Class<?> serializes = serializer.serializesType();
        // Duplicates are checked by type only; the id is not checked here.
        if( currentTypeSerializers.get(serializes) != null ) { // Only one writer per class
            throw new IllegalStateException(String.format("Cannot have multiple writing serializers associated with type %s",serializer.serializesType()));
        }
        currentTypeSerializers.put(serializes,serializer);
        // An existing entry with the same id, including a read-only one, is replaced without
        // error.
        serializeIDToSerializerMap.put(serializer.id(),serializer);
    }

    /** Identifier key for the serializer.  Should be unique to the serializer within the classpath of the JVM */
    public int identifier() {
        // Akka uses this number to tag bytes written by this serializer and to route them back to
        // it on read.
        return 12345678;
    }

    /**
     * Writes the serializer id as a fixed-size header followed by the serialized entity.
     */
    @Override
    public byte[] toBinary(final Object o) {
        // Looks up the writer by the exact runtime class of o; a null o fails on getClass with a
        // NullPointerException.
        Serializer serializer = getSerializerForType(o.getClass());
        // The limit is on encoded bytes, not characters, using the platform default charset;
        // getBytes is called again below with the same charset, so the check and the copy agree.
        if( serializer.id().getBytes().length  > MAX_SERIALIZER_ID_BYTES ) {
            throw new IllegalStateException(String.format("Cannot write a serializer id > %d bytes",MAX_SERIALIZER_ID_BYTES));
        }
        // A new array is all zeros, so a shorter id leaves zero padding: an id of 10 bytes fills
        // positions 0 to 9 and positions 10 to 199 stay 0.
        byte[] headerBytes     = new byte[MAX_SERIALIZER_ID_BYTES];
        byte[] formatBytes  = serializer.id().getBytes();
        System.arraycopy(formatBytes,0,headerBytes,0,formatBytes.length);

        try (
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ) {
            // The header must come first because fromInputStream consumes exactly
            // MAX_SERIALIZER_ID_BYTES bytes before handing the rest of the stream to the
            // deserializer.
            byteArrayOutputStream.write(headerBytes);
            serializer.serialize(o,byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch( Exception ex ) {
            // Any failure, checked or not, leaves as a RuntimeException wrapping the cause, since
            // the overridden method declares no checked exceptions.
            throw new RuntimeException(ex);
        }
    }

    /**
     * If this is true than fromBinary with the manifest is used instead.  The serializer id header
     * written by toBinary is used to pick the deserializer.
     */
    @Override
    public boolean includeManifest() {
        return false;
    }

    @Override
    public Object fromBinary(byte[] bytes, Option<Class<?>> manifest) {
        // The manifest is ignored; the id header alone picks the deserializer.
        return fromBinary(bytes);
    }

    @Override
    public Object fromBinary(byte[] bytes) {
        try( InputStream inputStream = new ByteArrayInputStream(bytes) ) {
            // The size passed on is the whole array length, header included: a 250-byte array
            // gives the deserializer 250 even though 50 bytes remain after the header.
            return fromInputStream(inputStream,bytes.length);
        } catch( IOException ioe ) {
            throw new RuntimeException(ioe);
        }
    }

    @Override
    public Object fromInputStream(InputStream in, long size) throws IOException {
        // A single read call fills this buffer; a ByteArrayInputStream, as used by fromBinary,
        // returns all 200 bytes in one call when that many remain.
        byte[] manifestBytes = new byte[MAX_SERIALIZER_ID_BYTES];
        in.read(manifestBytes);
        // trim drops characters at or below space at both ends, which removes the zero padding
        // toBinary wrote, so a 10-byte id plus 190 zeros becomes the 10-character id again.
        // Decoding uses the platform default charset, matching the encoding in toBinary.
        String serializerID = new String(manifestBytes).trim();
        if( serializerID != null ) {
            Serializer serializer = this.getSerializerByID(serializerID);
            if( serializer != null ) {
                // The stream now stands just past the header, so the deserializer reads only the
                // body.
                return serializer.deserialize(in,size);
            } else {
                throw new IllegalStateException(String.format("Cannot deserialize with no registered serializer with id %s",serializerID));
            }
        } else {
            throw new IllegalStateException("No serializer id found in provided byte[]");
        }
    }

    @Override
    public List<Class<?>> getAllTypesSerialized() {
        List<Class<?>> ret = Lists.newArrayList();
        // Copies the keys into a new list, so callers can change the result without touching the
        // registry; only read-write types appear, not read-only ones.
        currentTypeSerializers.keySet().forEach(type -> ret.add(type));
        // An empty registry is reported as an error rather than as an empty list.
        if( ret.size() == 0 ) {
            throw new IllegalStateException("Cannot find serialized types via return type of `toSerialized`");
        } else {
            return ret;
        }
    }

    @Override
    public Object fromBinary(byte[] bytes, Class<?> clazz) {
        // The class argument is ignored just like the manifest; the header decides.
        return fromBinary(bytes);
    }
}
