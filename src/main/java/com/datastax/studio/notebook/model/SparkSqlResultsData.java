/*
 * Turns the rows of a JDBC ResultSet into CQL-style row data for the notebook UI, plus a flag
 * saying whether rows were left out. buildResults walks the cursor up to a row limit and calls
 * buildSQLRowData once per row. buildSQLRowData reads each column's name, mapped type and
 * converted value. convertValue rewrites byte arrays as hex text and shifts SQL dates and
 * timestamps according to the timezone arguments. Jackson uses the annotated constructor to
 * rebuild instances from the two JSON properties, and the getters are left out of serialization.
 */
package com.datastax.studio.notebook.model;

import com.datastax.studio.client.sparksql.SparkSqlSchemaBuilder;
import com.datastax.studio.schema.CQLDataType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transform a spark sql results data into Studio results data
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SparkSqlResultsData {
    private static final Logger logger = LoggerFactory.getLogger(SparkSqlResultsData.class);

    @JsonProperty("cqlRowData")
    private List<CQLResultsData.CQLRowData> cqlRowData;

    @JsonProperty("truncated")
    private boolean truncated = false;

    @JsonCreator
    public SparkSqlResultsData(
        @JsonProperty("cqlRowData") List<CQLResultsData.CQLRowData> cqlRowData,
        @JsonProperty("truncated") boolean truncated) {
        this.cqlRowData = cqlRowData;
        this.truncated = truncated;
    }

    /**
     * Reads rows until the cursor runs out or the limit is reached. With limit 2 and three rows,
     * the third next() succeeds, the size check sees 2 >= 2, and the result is flagged truncated.
     * With exactly two rows, next() returns false and the flag stays false. A limit of 0 flags any
     * non-empty result and returns no rows.
     */
    public static SparkSqlResultsData buildResults(ResultSet resultSet, long timestampOffset, int resultSizeLimit, String databaseTimezone) {
        boolean truncated = false;
        List<CQLResultsData.CQLRowData> rowData = new ArrayList<>();
        try {
            while (resultSet.next()) {
                // The check comes after next(), so the flag is set only when a row beyond the
                // limit really exists.
                if (rowData.size() >= resultSizeLimit) {
                    truncated = true;
                    break;
                }
                CQLResultsData.CQLRowData sqlRowData = buildSQLRowData(resultSet, timestampOffset, databaseTimezone);
                rowData.add(sqlRowData);
            }
        } catch (SQLException e) {
            logger.error("Error processing result set", e);
            // Rows read before the failure are kept, and the partial result is reported as
            // truncated.
            truncated = true;
        }

        return new SparkSqlResultsData(rowData, truncated);
    }

    /**
     * Fills five parallel lists, one entry per column at the same index, so the CQLRowData lists
     * always have equal lengths.
     */
    private static CQLResultsData.CQLRowData buildSQLRowData(ResultSet resultSet, long timestampOffset, String databaseTimezone)
        throws SQLException {
        List<String> colNames = new ArrayList<>();
        List<String> colTypes = new ArrayList<>();
        List<Object> colValues = new ArrayList<>();
        List<Integer> colTTL = new ArrayList<>();
        List<Long> colWritetime = new ArrayList<>();

        int col = 0;
        ResultSetMetaData md = resultSet.getMetaData();
        // The post-increment compares the old value and then uses the 1-based JDBC index: with 2
        // columns the body runs for col 1 and col 2, then stops at 2 < 2.
        while (col++ < md.getColumnCount()) {
            colNames.add(md.getColumnName(col));

            // The Spark SQL type name is mapped to a CQL type, and only its string name is stored
            // for the UI.
            CQLDataType cqlDataType = SparkSqlSchemaBuilder.toCQLDataType(md.getColumnTypeName(col));
            colTypes.add(cqlDataType.getStringName());

            Object value = resultSet.getObject(col);
            value = convertValue(value, timestampOffset, databaseTimezone);
            colValues.add(value);

            // SQL results do not support TTL or writetime so set to "min value"
            colTTL.add(Integer.MIN_VALUE);
            colWritetime.add(Long.MIN_VALUE);
        }

        return new CQLResultsData.CQLRowData(colNames, colTypes, colValues, colTTL, colWritetime);
    }

    /**
     * Converts untyped JDBC values into explicit types that the UI can recognize and encode.
     *
     * @param value raw JDBC value
     * @return hex string if the value is a byte array, a java.util.Date for SQL dates and timestamps,
     * otherwise the original value
     */
    public static Object convertValue(Object value, long timestampOffset, String databaseTimezone) {
        if (value == null) {
            return value;
        }
        // Dispatch is on the exact canonical class name, so any other class, subclasses included,
        // is returned unchanged at the end.
        String canonicalName = value.getClass().getCanonicalName();
        if ("byte[]".equals(canonicalName)) {
            // Each byte becomes two lowercase hex digits, with negatives taken as unsigned: bytes
            // {10, -1} give "0x0aff".
            StringBuilder sb = new StringBuilder("0x");
            for (byte b : (byte[]) value) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } else if ("java.sql.Date".equals(canonicalName)) {
            Date sqlDate = (Date) value;

            // A timezone that is given but that ZoneId rejects means no adjustment. An empty or
            // valid zone both go on to the UTC reinterpretation below, and the zone's own value is
            // not used there.
            if(!StringUtils.isEmpty(databaseTimezone) && !isValidTimezoneId(databaseTimezone)) {
                logger.debug("No timezone adjustment, returning jdbc driver value {} = {} ms", sqlDate, sqlDate.getTime());
                return new java.util.Date(sqlDate.getTime());
            }

            // New formatters are built on every call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat localTimezoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String dateString = localTimezoneFormat.format(sqlDate);

            // With the adjustment based on timezone offset the expected result is silly.
            // Adjust the UTC timestamp with the timezone 0 offset.
            // That would be an equivalency in RDBMS terms :)

            SimpleDateFormat databaseTimezoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            // The wall-clock text from the JVM default zone is re-read as UTC. In a UTC+2 JVM, a
            // value shown as 00:00 is parsed as 00:00 UTC, which moves its millis forward two
            // hours.
            databaseTimezoneFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            try
            {
                java.util.Date databaseDate = databaseTimezoneFormat.parse(dateString);
                logger.debug("Adjusting sqlDate {} = {} ms with UTC, result {} = {} ms",
                        sqlDate, sqlDate.getTime(), databaseDate, databaseDate.getTime());
                return databaseDate;
            } catch(ParseException e) {
                logger.warn("Unable to parse timestamp string '{}', returning jdbc driver value {} = {}",
                        dateString, sqlDate, sqlDate.getTime(), e);
                return new java.util.Date(sqlDate.getTime());
            }

        } else if ("java.sql.Timestamp".equals(canonicalName)) {
            Timestamp sqlTimestamp = (Timestamp) value;

            // Long.MAX_VALUE acts as "no offset". A null or empty zone with a real offset
            // subtracts the offset: 10,000 ms with offset 3,000 becomes 7,000 ms. A null or empty
            // zone with no offset fails isValidTimezoneId and falls to the unadjusted branch.
            if(StringUtils.isEmpty(databaseTimezone) && timestampOffset != Long.MAX_VALUE) {
                // no database timezone known: adjust the result by the given timestamp offset

                long adjustedMillis = sqlTimestamp.getTime() - timestampOffset;
                java.util.Date databaseDate = new java.util.Date(adjustedMillis);

                logger.debug("Adjusting sqlTimestamp {} = {} ms by {} ms, result {} = {} ms",
                        sqlTimestamp, sqlTimestamp.getTime(), timestampOffset, databaseDate, databaseDate.getTime());
                return databaseDate;
            } else if(isValidTimezoneId(databaseTimezone)) {

                // Reinterprets the local wall clock in the database zone. With a UTC JVM and a
                // zone one hour ahead, a timestamp shown as 12:00 is parsed as 12:00 in that zone,
                // one hour earlier in epoch millis.
                SimpleDateFormat localTimezoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                String timestampString = localTimezoneFormat.format(sqlTimestamp);

                SimpleDateFormat databaseTimezoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                databaseTimezoneFormat.setTimeZone(TimeZone.getTimeZone(databaseTimezone));

                try {
                    java.util.Date databaseDate = databaseTimezoneFormat.parse(timestampString);
                    logger.debug("Adjusting sqlTimestamp {} = {} ms with TZ {} ms, result {} = {} ms",
                            sqlTimestamp, sqlTimestamp.getTime(), databaseTimezone, databaseDate, databaseDate.getTime());
                    return databaseDate;
                } catch(ParseException e) {
                    logger.warn("Unable to parse timestamp string '{}', returning jdbc driver value {} = {}",
                            timestampString, sqlTimestamp, sqlTimestamp.getTime(), e);
                    return new java.util.Date(sqlTimestamp.getTime());
                }
            } else {
                logger.debug("No timezone adjustment, returning jdbc driver value {} = {} ms", sqlTimestamp, sqlTimestamp.getTime());
                return new java.util.Date(sqlTimestamp.getTime());
            }
        }
        return value;
    }

    /**
     * Null, empty or malformed ids make ZoneId.of throw. The exception is caught here, so callers
     * only ever get false back.
     */
    private static boolean isValidTimezoneId(String id) {
        try {
            ZoneId.of(id);
            return true;
        } catch (Exception e) {
            logger.debug("Invalid timezone id value: {}", id);
        }
        return false;
    }

    @JsonIgnore
    public List<CQLResultsData.CQLRowData> getCQLRowData() {
        return cqlRowData;
    }

    @JsonIgnore
    public ArrayList<String> getFirstRowFirstColumnAsString() {
        // Always returns a one-element list. It holds "no data" when there is no first row or that
        // row has no columns. A null value becomes the text "null" through String.valueOf.
        if (cqlRowData.size() > 0 && cqlRowData.get(0).columnValues.size() > 0) {
            return Lists.newArrayList(String.valueOf(cqlRowData.get(0).columnValues.get(0)));
        }
        return Lists.newArrayList("no data");
    }

    @JsonIgnore
    public boolean isEmpty() {
        // Also treats a missing list as empty, which can happen when the list was absent from the
        // deserialized JSON.
        return cqlRowData == null || cqlRowData.isEmpty();
    }

    @JsonIgnore
    public boolean isTruncated() {
        return truncated;
    }
}
