/*
 * A Jackson module for TinkerPop's shaded GraphSON mapper that lets DSE driver TupleValue and
 * UDTValue values be written and read. Writing delegates to StudioDseCollectionSerializer's
 * serializeTuple and serializeUDT. Reading delegates to readComplexType with the DseCluster given
 * at construction and casts the result to the registered type. The type definitions under the
 * "dse" namespace name these types in typed GraphSON, where the ids become "dse:Tuple" and
 * "dse:UDT".
 */
package com.datastax.studio.client.gremlin;

import com.datastax.driver.core.TupleValue;
import com.datastax.driver.core.UDTValue;
import com.datastax.driver.dse.DseCluster;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Map;

import org.apache.tinkerpop.gremlin.structure.io.graphson.TinkerPopJacksonModule;
import org.apache.tinkerpop.shaded.jackson.core.JsonGenerator;
import org.apache.tinkerpop.shaded.jackson.core.JsonParser;
import org.apache.tinkerpop.shaded.jackson.databind.DeserializationContext;
import org.apache.tinkerpop.shaded.jackson.databind.SerializerProvider;
import org.apache.tinkerpop.shaded.jackson.databind.deser.std.StdDeserializer;
import org.apache.tinkerpop.shaded.jackson.databind.ser.std.StdScalarSerializer;

public class StudioDseCollectionModule extends TinkerPopJacksonModule {

    public StudioDseCollectionModule(DseCluster cluster) {
        // The name registered with Jackson for this module.
        super("studio-dse-driver-collections");
        addSerializer(TupleValue.class, new TupleValueJacksonSerializer());
        addSerializer(UDTValue.class, new UDTValueJacksonSerializer());
        // Only the deserializers receive the cluster, because readComplexType is called with it;
        // the serializers need only the value and the generator.
        addDeserializer(TupleValue.class, new TupleValueJacksonDeserializer(cluster));
        addDeserializer(UDTValue.class, new UDTValueJacksonDeserializer(cluster));
    }

    @Override
    public Map<Class, String> getTypeDefinitions() {
        // ImmutableMap.Builder rejects duplicate keys when built; the two keys here are distinct.
        ImmutableMap.Builder<Class, String> builder = ImmutableMap.builder();
        builder.put(TupleValue.class, "Tuple");
        builder.put(UDTValue.class, "UDT");
        return builder.build();
    }

    @Override
    public String getTypeNamespace() {
        return "dse";
    }

    /**
     * A non-static inner class, so each instance refers to its enclosing module. The scalar
     * serializer writes the whole value through serializeTuple and never uses the
     * SerializerProvider.
     */
    private final class TupleValueJacksonSerializer extends StdScalarSerializer<TupleValue> {
        /**
         * Jackson's standard serializers are Serializable, so each nested serializer fixes its own
         * serialVersionUID.
         */
        private static final long serialVersionUID = 8755117477232629113L;

        TupleValueJacksonSerializer() {
            super(TupleValue.class);
        }

        @Override
        public void serialize(TupleValue tupleValue, JsonGenerator jsonGenerator,
                SerializerProvider serializerProvider) throws IOException {
            StudioDseCollectionSerializer.serializeTuple(tupleValue, jsonGenerator);
        }
    }

    private final class TupleValueJacksonDeserializer extends StdDeserializer<TupleValue> {
        private static final long serialVersionUID = 5613748227899807041L;
        private final DseCluster cluster;

        TupleValueJacksonDeserializer(DseCluster cluster) {
            super(TupleValue.class);
            this.cluster = cluster;
        }

        @Override
        public TupleValue deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            // If readComplexType yields a value that is not a TupleValue, this cast throws
            // ClassCastException.
            return (TupleValue) StudioDseCollectionSerializer.readComplexType(jsonParser, cluster);
        }
    }

    private final class UDTValueJacksonSerializer extends StdScalarSerializer<UDTValue> {
        private static final long serialVersionUID = 6148683843187813600L;

        UDTValueJacksonSerializer() {
            super(UDTValue.class);
        }

        @Override
        public void serialize(UDTValue udtValue, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
            StudioDseCollectionSerializer.serializeUDT(udtValue, jsonGenerator);
        }
    }

    private final class UDTValueJacksonDeserializer extends StdDeserializer<UDTValue> {
        private static final long serialVersionUID = -3311931667452897754L;
        private final DseCluster cluster;

        UDTValueJacksonDeserializer(DseCluster cluster) {
            super(UDTValue.class);
            this.cluster = cluster;
        }

        @Override
        public UDTValue deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            // Same contract as the tuple deserializer: a value that is not a UDTValue fails the
            // cast with ClassCastException.
            return (UDTValue) StudioDseCollectionSerializer.readComplexType(jsonParser, cluster);
        }
    }
}
