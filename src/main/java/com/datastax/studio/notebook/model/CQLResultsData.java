/*
 * Converts the rows a driver ResultSet already holds into a JSON-serializable model in which each
 * row is a set of parallel per-column lists: names, type names, converted values, TTLs and
 * writetimes. buildCQLResults walks the buffered result rows and pairs each one, by position, with
 * the next row of an optional details result set. buildCQLRowData walks the column definitions and
 * calls toJavaType to convert each value recursively. getTtlValue and getWriteTime read the
 * matching "ttl(col)" and "writetime(col)" columns from the details row. All helpers are static
 * and share only the immutable mapper, pattern and type-name constants.
 */
package com.datastax.studio.notebook.model;

import com.datastax.driver.core.ColumnDefinitions;
import com.datastax.driver.core.DataType;
import com.datastax.driver.core.Duration;
import com.datastax.driver.core.LocalDate;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.TupleType;
import com.datastax.driver.core.TupleValue;
import com.datastax.driver.core.UDTValue;
import com.datastax.driver.core.UserType;
import com.datastax.driver.core.utils.Bytes;
import com.datastax.driver.dse.geometry.LineString;
import com.datastax.driver.dse.geometry.Point;
import com.datastax.driver.dse.geometry.Polygon;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.common.util.TimeNormalizerUtil;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Representation of a CQL Query in the results
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CQLResultsData {

  private static final Logger logger = LoggerFactory.getLogger(CQLResultsData.class);
  private static final ObjectMapper JSON_OBJECT_MAPPER = new ObjectMapper();
  /**
   * matches() must cover the whole column name, so a name such as "[json]" or one starting with
   * system, any character, then tojson counts, and that flag is applied to the column's value and
   * everything nested in it.
   */
  private static final Pattern TOJSON_PATTERN = Pattern.compile("\\[json\\]|system.tojson(.*)");

  /**
   * Stripped from custom type class names in getTypeName, e.g.
   * "org.apache.cassandra.db.marshal.PointType" is shown as "'PointType'".
   */
  private static final String CUSTOM_DATA_TYPE_CLASS_PREFIX = "org.apache.cassandra.db.marshal.";
  private static final String POLYGON_TYPE =
      "org.apache.cassandra.db.marshal.PolygonType";
  private static final String LINE_STRING_TYPE =
      "org.apache.cassandra.db.marshal.LineStringType";
  private static final String POINT_TYPE =
      "org.apache.cassandra.db.marshal.PointType";
  /**
   * Compared with startsWith rather than equality, so any class name beginning with this text is
   * treated as a vector.
   */
  private static final String VECTOR_TYPE =
      "org.apache.cassandra.db.marshal.VectorType";

  @JsonProperty("cqlRowData")
  private List<CQLRowData> cqlRowData;

  /**
   * Creator constructor for {@link CQLResultsData}
   * @param cqlRowData list of CQL Rows
   */
  @JsonCreator
  public CQLResultsData(@JsonProperty("cqlRowData") List<CQLRowData> cqlRowData) {
    // The list reference is stored as given and may be null when deserialized, which isEmpty
    // accounts for.
    this.cqlRowData = cqlRowData;
  }

  /**
   * Builds a {@code CQLResultsData} domain object for a CQL Query from an {@link
   * CQLExecutionResults}
   *
   * @param executionResults CQL Execution Results
   * @return {@link CQLResultsData}
   */
  @SuppressWarnings("unchecked")
  public static CQLResultsData buildCQLResults(CQLExecutionResults executionResults) {
    List<CQLRowData> rowData = new ArrayList<>();

    ResultSet resultSet = executionResults.getResultSet();
    // Rows already buffered by the driver; the loop stops after this many, so iteration ends
    // before the driver would fetch another page.
    int remaining = resultSet.getAvailableWithoutFetching();

    // With nothing buffered, an empty row list is returned rather than null.
    if (remaining > 0) {
      List<ColumnDefinitions.Definition> columnDefs = resultSet.getColumnDefinitions().asList();
      Iterator<Row> detailsIterator = null;

      ResultSet detailsResultSet = executionResults.getDetailsResultSet();
      // Details rows are matched to result rows only by position; once the details rows run out,
      // later rows get a null detailsRow, giving a TTL of Integer.MIN_VALUE and a writetime of 0.
      if (detailsResultSet != null) {
        detailsIterator = detailsResultSet.iterator();
      }

      for (Row row : resultSet) {
        Row detailsRow = null;
        if (detailsIterator != null && detailsIterator.hasNext()) {
          detailsRow = detailsIterator.next();
        }
        CQLRowData cqlRowData = buildCQLRowData(row, detailsRow, columnDefs);

        rowData.add(cqlRowData);

        // E.g. with 3 available rows, the count reaches 0 after the third row is added and the
        // loop ends.
        if (--remaining == 0) {
          break;
        }
      }
    }

    logger.debug("Returning rowData size: {} ", rowData.size());

    return new CQLResultsData(rowData);
  }

  /**
   * Builds {@code CQLRowData} model object for a CQL row
   *
   * @param resultRow CQL Query Result row
   * @param detailsRow CQL Query Result column ttl and writetime data (null / missing is ok)
   * @param columnDefs column information
   * @return {@link CQLResultsData.CQLRowData}
   */
  private static CQLRowData buildCQLRowData(
      Row resultRow, Row detailsRow, List<ColumnDefinitions.Definition> columnDefs) {
    List<String> colNames = new ArrayList<>();
    List<String> colTypes = new ArrayList<>();
    List<Object> colValues = new ArrayList<>();
    List<Integer> colTTL = new ArrayList<>();
    List<Long> colWritetime = new ArrayList<>();

    // The five lists grow together, so index i in each refers to the same column.
    for (int columnIndex = 0; columnIndex < columnDefs.size(); ++columnIndex) {
      ColumnDefinitions.Definition definition = columnDefs.get(columnIndex);
      logger.debug(
          "Building CQL row data for {}.{}, col:{}, type:{}",
          definition.getKeyspace(),
          definition.getTable(),
          definition.getName(),
          definition.getType());

      colNames.add(definition.getName());
      colTypes.add(getTypeName(definition.getType()));
      boolean isJson = TOJSON_PATTERN.matcher(definition.getName()).matches();
      // Values are read by column index, so duplicate column names still map to their own
      // positions.
      colValues.add(toJavaType(resultRow.getObject(columnIndex), definition.getType(), isJson));

      colTTL.add(getTtlValue(detailsRow, definition));
      colWritetime.add(getWriteTime(detailsRow, definition));
    }

    return new CQLRowData(colNames, colTypes, colValues, colTTL, colWritetime);
  }

  /**
   * Custom types render as their quoted class name minus the marshal prefix; every other type uses
   * the driver's own string form.
   */
  private static String getTypeName(DataType driverDataType) {
    if (DataType.Name.CUSTOM.equals(driverDataType.getName())) {
      String customTypeClassName = ((DataType.CustomType) driverDataType).getCustomTypeClassName();
      return String.format(
          "'%s'", StringUtils.substringAfter(customTypeClassName, CUSTOM_DATA_TYPE_CLASS_PREFIX));
    }

    return driverDataType.toString();
  }

  /**
   * Recursively map driver specific values to a java native type.
   *
   * @param driverValue driver specific value
   * @param driverDataType tuple data type
   * @param isJson is the value json
   * @return java type
   */
  public static Object toJavaType(Object driverValue, DataType driverDataType, boolean isJson) {
    logger.debug(
        "Driver data type:{}, driver value: {}, isJson: {}",
        driverDataType.getName(),
        driverValue,
        isJson);
    // A null value yields null for any type, before the type switch is reached.
    if (driverValue == null) {
      return null;
    }

    switch (driverDataType.getName()) {
      case LIST:
        {
          // Each element is converted recursively with the declared element type, so nested
          // collections and UDTs are handled to any depth.
          DataType listElementType = driverDataType.getTypeArguments().get(0);
          List<Object> list = new ArrayList<>();
          List<Object> driverList = (List) driverValue;
          driverList.forEach(value -> list.add(toJavaType(value, listElementType, isJson)));
          return list;
        }

      case MAP:
        {
          DataType mapKeyType = driverDataType.getTypeArguments().get(0);
          DataType mapValueType = driverDataType.getTypeArguments().get(1);
          // A HashMap is used, so the driver map's iteration order is not kept, unlike the UDT
          // branch below.
          Map<Object, Object> map = new HashMap<>();
          Map<Object, Object> driverMap = (Map) driverValue;
          driverMap.forEach(
              (k, v) ->
                  map.put(
                      toJavaType(k, mapKeyType, isJson), toJavaType(v, mapValueType, isJson)));
          return map;
        }

      case SET:
        {
          DataType setElementType = driverDataType.getTypeArguments().get(0);
          Set<Object> set = new HashSet<>();
          Set<Object> driverSet = (Set) driverValue;
          driverSet.forEach(value -> set.add(toJavaType(value, setElementType, isJson)));
          return set;
        }

      // For UDT values, use a LinkedHashMap to guarantee order.
      case UDT:
        {
          // Fields are visited in the order the user type declares them, and the escaped name is
          // used both to read the value and as the output key.
          final com.datastax.driver.core.UserType userType =
              (com.datastax.driver.core.UserType) driverDataType;
          Map<String, Object> udt = new LinkedHashMap<>();
          UDTValue driverUdt = (UDTValue) driverValue;
          userType.forEach(
              (field) -> {
                String driverFieldName = ModelUtil.escapeName(field.getName());
                Object driverFieldValue = driverUdt.getObject(driverFieldName);

                udt.put(driverFieldName, toJavaType(driverFieldValue, field.getType(), isJson));
              });
          return udt;
        }

      case TUPLE:
        {
          // Tuple components become a list in component order, each converted with its own
          // component type.
          List<DataType> tupleElementTypes = ((TupleType) driverDataType).getComponentTypes();
          List<Object> tuple = new ArrayList<>();
          TupleValue driverTuple = (TupleValue) driverValue;
          for (int index = 0; index < tupleElementTypes.size(); ++index) {
            Object driverFieldValue = driverTuple.getObject(index);
            tuple.add(
                toJavaType(driverFieldValue, tupleElementTypes.get(index), isJson));
          }

          return tuple;
        }

      case VARCHAR:
        {
          // Only VARCHAR values are parsed as JSON into plain Java maps, lists and scalars; if
          // parsing fails, the error is logged and the raw string is returned.
          if (isJson) {
          try {
            Object jsonJavaView = JSON_OBJECT_MAPPER.readValue((String)driverValue, Object.class);
            return jsonJavaView;
          } catch(IOException e) {
            logger.error(String.format("Error converting driver value to Json: %s", (String)driverValue), e);
          }
        }
        return driverValue;
      }

      case BLOB:
        // Rendered as a hex string, e.g. bytes 0x01 0xAB become "0x01ab".
        return Bytes.toHexString((ByteBuffer) driverValue);

      case DATE:
        // The driver LocalDate becomes a Date at its epoch milliseconds.
        return new Date(((LocalDate)driverValue).getMillisSinceEpoch());

      case DURATION:
        return ((Duration)driverValue).toString();

      case TIME:
        // TIME values arrive as nanoseconds since midnight.
        return nanosToTime((Long)driverValue);

      case CUSTOM:
      {
        // DSE CUSTOM Geo Types. Can't key on Enum, switch requires constant, so
        // requires strings.
        String customTypeClassName = ((DataType.CustomType)driverDataType).getCustomTypeClassName();
        switch (customTypeClassName) {
          case POINT_TYPE:
            Point p = (Point) driverValue;
            // Each geometry is rebuilt from its well-known binary form before toString renders it
            // as text.
            p = Point.fromWellKnownBinary(p.asWellKnownBinary());
            return p.toString();
          case LINE_STRING_TYPE:
            LineString ls = (LineString)driverValue;
            ls = LineString.fromWellKnownBinary(ls.asWellKnownBinary());
            return ls.toString();
          case POLYGON_TYPE:
            Polygon pg = (Polygon)driverValue;
            pg = Polygon.fromWellKnownBinary(pg.asWellKnownBinary());
            return pg.toString();
          default:
            // Vector Types are custom.
            if (customTypeClassName.startsWith(VECTOR_TYPE)) {
              return getVectorValue(driverValue);
            }

            // Other custom types are returned unchanged.
            return driverValue;
        }
      }

      // Scalar types are already plain Java values and pass through unchanged.
      case ASCII:
      case BIGINT:
      case BOOLEAN:
      case COUNTER:
      case DECIMAL:
      case DOUBLE:
      case FLOAT:
      case INET:
      case INT:
      case TEXT:
      case UUID:
      case VARINT:
      case TIMESTAMP:
      case TIMEUUID:
      case SMALLINT:
      case TINYINT:
        return driverValue;

      // An unsupported type is not thrown; the error message itself becomes the column value, so
      // the row still builds.
      default:
        String message =
                String.format(
                    "Received unsupported driver value of type %s",
                    driverDataType.getName());
        logger.error(message);

        return message;
    }
  }

  /**
   * asFloatBuffer reads the remaining bytes in the buffer's own byte order without moving the
   * original buffer; e.g. 12 remaining bytes give 3 floats, and any trailing bytes short of 4 are
   * ignored.
   */
  private static Object getVectorValue(Object driverValue) {
    // TODO: Handle types other than Floats.
    // The vector bytes are read as a sequence of floats.
    FloatBuffer floatBuffer = ((ByteBuffer) driverValue).asFloatBuffer();
    float[] floatArray = new float[floatBuffer.remaining()];
    floatBuffer.get(floatArray);

    // Returns a fixed-size list of boxed floats.
    List<Float> floatList = Arrays.asList(ArrayUtils.toObject(floatArray));

    return floatList;
  }

  private static Object nanosToTime(long nanosSinceMidnight) {
    // Formats as HH:mm:ss (UTC) followed by the nine-digit fraction of the second
    long millis = TimeUnit.NANOSECONDS.toMillis(nanosSinceMidnight);
    // UTC keeps the millisecond count since midnight from being shifted by the local offset when
    // it is formatted as a time of day.
    DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    String hourMinSec = dateFormat.format(millis);

    // Keeps only the sub-millisecond part, e.g. 3,723,456,789,012 ns gives millis 3,723,456, text
    // "01:02:03", and 789,012 ns left over.
    nanosSinceMidnight -= TimeUnit.MILLISECONDS.toNanos(millis);

    // Adds back the milliseconds within the current second: seconds 3723, millis 456, nanos
    // 456,789,012, giving "01:02:03.456789012".
    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
    millis -= TimeUnit.SECONDS.toMillis(seconds);
    nanosSinceMidnight += TimeUnit.MILLISECONDS.toNanos(millis);

    return String.format("%s.%09d", hourMinSec, nanosSinceMidnight);
  }

  /**
   * Returns Integer.MIN_VALUE when there is no details row or no ttl column, null when the value
   * is null or an empty list, the first list element for collection columns, and otherwise the
   * int.
   */
  private static Integer getTtlValue(Row row, ColumnDefinitions.Definition definition) {
    Integer ttl = Integer.MIN_VALUE;

    if (row == null) {
      return ttl;
    }

    // The details row must use exactly this column label, e.g. "ttl(age)" for a column named age.
    String ttlColumnName = String.format("ttl(%s)", definition.getName());

    if (row.getColumnDefinitions().contains(ttlColumnName)) {
      if (row.isNull(ttlColumnName)) {
        ttl = null;
      } else if (row.getColumnDefinitions().getType(ttlColumnName).isCollection()) {
        List<Integer> ttlList = row.getList(ttlColumnName, Integer.class);

        ttl = ttlList.isEmpty() ? null : ttlList.get(0);
      } else {
        ttl = row.getInt(ttlColumnName);
      }
    }

    return ttl;
  }

  /**
   * Any missing input, missing column or null value gives 0L without normalization; found values
   * go through TimeNormalizerUtil.toMicros.
   */
  private static Long getWriteTime(Row row, ColumnDefinitions.Definition definition) {
    if ((definition == null) || (definition.getName() == null) || (row == null)) {
      logger.debug("Writetime row detail or definition is null; returning 0L");
      return 0L;
    }

    String tsColumnName = String.format("writetime(%s)", definition.getName());

    long timestamp;
    if (!row.getColumnDefinitions().contains(tsColumnName)) {
      logger.debug("Writetime column definition for column {} not found; returning 0L",
                   tsColumnName);
      return 0L;
    } else if (row.isNull(tsColumnName)) {
      logger.debug("Writetime value at column {} is null; returning 0L", tsColumnName);
      return 0L;
    } else if (row.getColumnDefinitions().getType(tsColumnName).isCollection()) {
      logger.debug("Writetime data type for column {} is a collection.", tsColumnName);
      timestamp = getCollectionTimestampValue(row, tsColumnName);
    } else {
      timestamp = row.getLong(tsColumnName);
      logger.debug("Writetime long datatype timestamp {} for column: {}", timestamp, tsColumnName);
    }
    return TimeNormalizerUtil.toMicros(timestamp);
  }

  /**
   * Takes the first non-null element; an empty list or one holding only nulls gives 0L.
   */
  private static Long getCollectionTimestampValue(Row row, String tsColumnName) {
    logger.debug("Getting timestamp from collection for column: {}", tsColumnName);
    List<Long> tsList = row.getList(tsColumnName, Long.class);
    if (!tsList.isEmpty()) {
      for (Long v : tsList) {
        if (v != null) {
          logger.debug("Collection timestamp for Long value: {} found for column: {}",
                       v, tsColumnName);
          return v;
        }
      }
    }
    return 0L;
  }

  @JsonIgnore
  public List<CQLRowData> getCQLRowData() {
    return cqlRowData;
  }

  @JsonIgnore
  public boolean isEmpty() {
    return cqlRowData == null || cqlRowData.isEmpty();
  }

  /**
   * Representation of the data queried by a CQL Query in the results.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static final class CQLRowData {
    /**
     * All five lists are indexed by column position and serialize under the short names name,
     * type, value, ttl and writetime.
     */
    @JsonProperty("name")
    public List<String> columnNames;

    @JsonProperty("type")
    public List<String> columnTypes;

    @JsonProperty("value")
    public List<Object> columnValues;

    /**
     * An entry is Integer.MIN_VALUE when no TTL was requested, and null when the TTL value is null
     * or empty.
     */
    @JsonProperty("ttl")
    public List<Integer> columnTTLs;

    /**
     * An entry is 0 when no writetime was available.
     */
    @JsonProperty("writetime")
    public List<Long> columnWritetimes;

    @JsonCreator
    public CQLRowData(
        @JsonProperty("name") List<String> columnNames,
        @JsonProperty("type") List<String> columnTypes,
        @JsonProperty("value") List<Object> columnValues,
        @JsonProperty("ttl") List<Integer> columnTTLs,
        @JsonProperty("writetime") List<Long> columnWritetimes) {
      this.columnNames = columnNames;
      this.columnTypes = columnTypes;
      this.columnValues = columnValues;
      this.columnTTLs = columnTTLs;
      this.columnWritetimes = columnWritetimes;
    }
  }
}
