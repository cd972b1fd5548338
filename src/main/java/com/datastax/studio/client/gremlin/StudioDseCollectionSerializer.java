/*
 * Converts driver tuple and UDT values to and from a JSON object of the form {cqlType,
 * type-specific definition fields, value: [...]} using the shaded Jackson streaming API.
 * serializeTuple and serializeUDT write the type description through the recursive
 * writeDefinition, then the component values in order, turning date and time values into java.time
 * objects when that package is available. readComplexType reverses this: readDefinition walks the
 * same token sequence, resolving tuple and UDT types through the cluster's schema metadata, and
 * the value array is then bound to a new driver value. Reading is strictly ordered, so the JSON
 * must keep the field order that writeDefinition produces.
 */
package com.datastax.studio.client.gremlin;

import com.datastax.driver.core.ClasspathUtil;
import com.datastax.driver.core.DataType;
import com.datastax.driver.core.IgnoreJDK6Requirement;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.LocalDate;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.TupleType;
import com.datastax.driver.core.TupleValue;
import com.datastax.driver.core.UDTValue;
import com.datastax.driver.core.UserType;
import com.datastax.driver.dse.DseCluster;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;

import org.apache.tinkerpop.shaded.jackson.core.JsonGenerator;
import org.apache.tinkerpop.shaded.jackson.core.JsonParser;
import org.apache.tinkerpop.shaded.jackson.core.JsonToken;

/**
 * Class that provides custom handling for serializing tuples, UDTs, and nested types with tuples and UDTs.
 */
class StudioDseCollectionSerializer {
    /**
     * JSON field names shared by the writer and the reader; a key spelled differently on one side
     * makes the reader's checks fail.
     */
    private static String KEYSPACE = "keyspace";
    private static String DEFINITION = "definition";
    private static String FIELD_NAME = "fieldName";
    private static String NAME = "name";
    private static String CQL_TYPE = "cqlType";
    private static String VALUE = "value";

    /**
     * Expects the parser to have already consumed the opening START_OBJECT and leaves it after the
     * matching END_OBJECT. The result type is chosen by the caller through an unchecked cast: a
     * TupleValue for tuples and a UDTValue for UDTs. Any other definition type throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T readComplexType(JsonParser jsonParser, DseCluster cluster)
            throws IOException {

        DataType dataType = readDefinition(jsonParser, cluster);
        // The definition must be followed directly by the "value" key; any other key makes
        // checkNextFieldName throw.
        checkNextFieldName(jsonParser, VALUE);

        checkNextToken(jsonParser, JsonToken.START_ARRAY);
        // readValueAs consumes the whole array, so the next token is the END_OBJECT of the
        // enclosing object.
        Object[] objects = jsonParser.readValueAs(Object[].class);
        checkNextToken(jsonParser, JsonToken.END_OBJECT);

        if (dataType instanceof TupleType) {
            TupleType tupleType = (TupleType) dataType;
            return (T) tupleType.newValue(objects);
        } else if (dataType instanceof UserType) {
            UserType userType = (UserType) dataType;
            UDTValue udt = userType.newValue();
            int i = 0;
            for (String fieldName : userType.getFieldNames()) {
                // Values are matched to fields by position, the same declaration order
                // serializeUDT writes them in. An array shorter than the field list throws
                // ArrayIndexOutOfBoundsException here.
                Object value = objects[i];
                // Null entries leave the field unset instead of asking the registry for a codec
                // for a null value.
                if (value != null) {
                    udt.set(
                            i,
                            value,
                            cluster.getConfiguration()
                                    .getCodecRegistry()
                                    .codecFor(
                                            userType.getFieldType(
                                                    Metadata.quoteIfNecessary(fieldName)),
                                            value));
                }
                i++;
            }
            return (T) udt;
        } else {
            throw new IllegalArgumentException("Don't know how to parse type: " + dataType);
        }
    }

    /**
     * Writes {"cqlType":"tuple","definition":[...],"value":[...]} with one value per component, in
     * component order.
     */
    public static void serializeTuple(TupleValue tupleValue, JsonGenerator generator)
            throws IOException {
        generator.writeStartObject();
        TupleType tupleType = tupleValue.getType();
        writeDefinition(generator, tupleType);
        generator.writeFieldName(VALUE);
        // The size passed to writeStartArray is only a hint to the generator; the loop below
        // writes exactly that many elements.
        generator.writeStartArray(tupleType.getComponentTypes().size());
        for (int count = 0; count < tupleType.getComponentTypes().size(); count++) {
            DataType.Name name = tupleType.getComponentTypes().get(count).getName();
            Object object = tupleValue.getObject(count);
            generator.writeObject(maybeConvertToJdk8Time(object, name));
        }
        generator.writeEndArray();
        generator.writeEndObject();
    }

    /**
     * Writes the same shape as serializeTuple, with the UDT's keyspace and name in the definition.
     * Values follow the field declaration order, which readComplexType relies on when it binds
     * them by position.
     */
    public static void serializeUDT(UDTValue udtValue, JsonGenerator generator)
            throws IOException {

        generator.writeStartObject();
        UserType userType = udtValue.getType();
        writeDefinition(generator, userType);
        generator.writeFieldName(VALUE);
        generator.writeStartArray(userType.size());
        for (String fieldName : userType.getFieldNames()) {
            // The quoted name is used for both the type lookup and getObject, so case-sensitive
            // field names resolve correctly.
            fieldName = Metadata.quoteIfNecessary(fieldName);

            DataType.Name name = userType.getFieldType(fieldName).getName();
            Object object = udtValue.getObject(fieldName);
            generator.writeObject(maybeConvertToJdk8Time(object, name));
        }
        generator.writeEndArray();
        generator.writeEndObject();
    }

    /**
     * Maps TIMESTAMP Date to Instant, DATE to java.time.LocalDate by epoch day (0 gives
     * 1970-01-01), and TIME nanoseconds of day to LocalTime (3600000000000 gives 01:00). Other
     * types, and every value when java.time is unavailable, are returned unchanged.
     */
    @IgnoreJDK6Requirement
    private static Object maybeConvertToJdk8Time(Object object, DataType.Name name) {
        if (object == null) {
            return null;
        }
        if (ClasspathUtil.isJavaTimeAvailable()) {
            switch (name) {
                case TIMESTAMP:
                    return ((Date) object).toInstant();
                case DATE:
                    return java.time.LocalDate.ofEpochDay(
                            ((LocalDate) object).getDaysSinceEpoch());
                case TIME:
                    return LocalTime.ofNanoOfDay((Long) object);
                default:
                    return object;
            }
        }
        return object;
    }

    /**
     * Reads one definition, starting at its "cqlType" key and stopping before its closing
     * END_OBJECT, which the caller consumes. Nested tuple, UDT, list, set and map definitions
     * recurse. A null cluster is accepted for the other types but rejected for tuples and UDTs.
     */
    private static DataType readDefinition(JsonParser jsonParser, DseCluster cluster)
            throws IOException {
        checkNextFieldName(jsonParser, CQL_TYPE);
        // Lower-casing makes the type match case-insensitive. A non-string cqlType value makes
        // nextTextValue return null, and the call throws NullPointerException.
        String type = jsonParser.nextTextValue().toLowerCase();
        if (type.equals("tuple")) {
            Preconditions.checkNotNull(
                    cluster, "Tuples not supported for deserialization if provided Cluster is null");
            checkNextFieldName(jsonParser, DEFINITION);
            checkNextToken(jsonParser, JsonToken.START_ARRAY);
            List<DataType> dataTypes = Lists.newArrayList();
            // Each component object is read until a token other than START_OBJECT appears. That
            // token, expected to be END_ARRAY, is consumed without a check.
            while (jsonParser.nextToken().ordinal() == JsonToken.START_OBJECT.ordinal()) {
                dataTypes.add(readDefinition(jsonParser, cluster));
                checkNextToken(jsonParser, JsonToken.END_OBJECT);
            }
            // Tuple types are built from the cluster metadata, which is why a cluster is required
            // for this branch.
            return cluster.getMetadata().newTupleType(dataTypes.toArray(new DataType[0]));
        } else if (type.equals("udt")) {
            Preconditions.checkNotNull(
                    cluster, "UDTs not supported for deserialization if provided Cluster is null");
            checkNextFieldName(jsonParser, KEYSPACE);
            String keyspace = jsonParser.nextTextValue();
            checkNextFieldName(jsonParser, NAME);
            String name = jsonParser.nextTextValue();
            checkNextFieldName(jsonParser, DEFINITION);
            // Identifiers are quoted before the schema lookups so that case-sensitive keyspace and
            // type names resolve.
            String cqlKeyspace = Metadata.quoteIfNecessary(keyspace);
            KeyspaceMetadata keyspaceMetadata =
                    cluster.getMetadata().getKeyspace(Metadata.quoteIfNecessary(keyspace));
            Preconditions.checkNotNull(
                    keyspaceMetadata, "Could not find keyspace " + cqlKeyspace + " in schema.");
            String cqlName = Metadata.quoteIfNecessary(name);
            UserType userType = keyspaceMetadata.getUserType(cqlName);
            Preconditions.checkNotNull(
                    userType,
                    "Could not find udt with name "
                            + cqlName
                            + " in keyspace "
                            + cqlKeyspace
                            + ".");
            checkNextToken(jsonParser, JsonToken.START_ARRAY);
            // Field definitions are skipped; the schema's user type is authoritative
            while (jsonParser.nextToken().ordinal() == JsonToken.START_OBJECT.ordinal()) {
                checkNextFieldName(jsonParser, FIELD_NAME);
                jsonParser.nextTextValue();
                // Nested definitions are still parsed recursively so the parser advances past
                // them, and an unknown nested type still throws here.
                readDefinition(jsonParser, cluster);
                checkNextToken(jsonParser, JsonToken.END_OBJECT);
            }
            return userType;
        } else if (type.equals("varchar")) {
            return DataType.varchar();
        } else if (type.equals("list") || type.equals("set")) {
            checkNextFieldName(jsonParser, DEFINITION);
            checkNextToken(jsonParser, JsonToken.START_ARRAY);
            checkNextToken(jsonParser, JsonToken.START_OBJECT);
            DataType innerType = readDefinition(jsonParser, cluster);
            checkNextToken(jsonParser, JsonToken.END_OBJECT);
            checkNextToken(jsonParser, JsonToken.END_ARRAY);
            // Lists and sets carry exactly one element definition, matching the single type
            // argument that writeDefinition writes.
            return type.equals("list") ? DataType.list(innerType) : DataType.set(innerType);
        } else if (type.equals("map")) {
            checkNextFieldName(jsonParser, DEFINITION);
            checkNextToken(jsonParser, JsonToken.START_ARRAY);
            checkNextToken(jsonParser, JsonToken.START_OBJECT);
            // Map definitions hold two objects, key type first and value type second, in the order
            // writeDefinition emits them.
            DataType keyType = readDefinition(jsonParser, cluster);
            checkNextToken(jsonParser, JsonToken.END_OBJECT);
            checkNextToken(jsonParser, JsonToken.START_OBJECT);
            DataType valueType = readDefinition(jsonParser, cluster);
            checkNextToken(jsonParser, JsonToken.END_OBJECT);
            checkNextToken(jsonParser, JsonToken.END_ARRAY);
            return DataType.map(keyType, valueType);
        } else if (type.equals("custom")) {
            // Custom types keep their class name under the "value" key inside the definition
            // object, as writeDefinition writes it.
            Preconditions.checkArgument(
                    jsonParser.nextFieldName().equals(VALUE), "Expected %s", VALUE);
            String customClassName = jsonParser.nextTextValue();
            return DataType.custom(customClassName);
        }

        // Remaining names are matched against the lower-cased primitive type names; for example
        // "int" resolves to the INT type and "timestamp" to TIMESTAMP.
        for (DataType dataType : DataType.allPrimitiveTypes()) {
            if (type.equals(dataType.getName().name().toLowerCase())) {
                return dataType;
            }
        }
        throw new IllegalArgumentException("Don't know how to read definition: " + type);
    }

    private static void writeDefinition(JsonGenerator generator, DataType type) throws IOException {
        // The written name is the lower-cased DataType.Name constant, for example "tuple", "udt",
        // "list" or "map", which are exactly the strings readDefinition branches on.
        generator.writeStringField(CQL_TYPE, type.getName().name().toLowerCase());
        if (type instanceof TupleType) {
            generator.writeFieldName(DEFINITION);
            TupleType tType = (TupleType) type;
            generator.writeStartArray(tType.getComponentTypes().size());
            for (DataType caType : tType.getComponentTypes()) {
                generator.writeStartObject();
                writeDefinition(generator, caType);
                generator.writeEndObject();
            }
            generator.writeEndArray();
        } else if (type instanceof UserType) {
            UserType userType = (UserType) type;
            // Keyspace and name are written unquoted; the reader quotes them before looking them
            // up. Field definitions follow, although the reader only skips over them.
            generator.writeStringField(KEYSPACE, userType.getKeyspace());
            generator.writeStringField(NAME, userType.getTypeName());
            generator.writeFieldName(DEFINITION);
            generator.writeStartArray(userType.getFieldNames().size());
            for (String fieldName : userType.getFieldNames()) {
                generator.writeStartObject();
                generator.writeStringField(FIELD_NAME, fieldName);
                writeDefinition(
                        generator, userType.getFieldType(Metadata.quoteIfNecessary(fieldName)));
                generator.writeEndObject();
            }
            generator.writeEndArray();
        } else if (type instanceof DataType.CollectionType) {
            generator.writeFieldName(DEFINITION);
            DataType.CollectionType cType = (DataType.CollectionType) type;
            generator.writeStartArray(cType.getTypeArguments().size());
            for (DataType caType : cType.getTypeArguments()) {
                generator.writeStartObject();
                writeDefinition(generator, caType);
                generator.writeEndObject();
            }
            generator.writeEndArray();
        } else if (type instanceof DataType.CustomType) {
            generator.writeStringField(
                    VALUE, ((DataType.CustomType) type).getCustomTypeClassName());
        }
    }

    /**
     * nextFieldName returns null when the next token is not a field name, so that case ends in a
     * NullPointerException rather than the IllegalArgumentException thrown for a wrong name.
     */
    private static void checkNextFieldName(JsonParser parser, String fieldName) throws IOException {
        Preconditions.checkArgument(parser.nextFieldName().equals(fieldName), "Expected %s", fieldName);
    }

    /**
     * Advances the parser one token and throws IllegalArgumentException naming the expected token
     * when the actual token differs.
     */
    private static void checkNextToken(JsonParser jsonParser, JsonToken expectedToken)
            throws IOException {
        Preconditions.checkArgument(
                jsonParser.nextToken().ordinal() == expectedToken.ordinal(), "Expected %s", expectedToken);
    }
}
