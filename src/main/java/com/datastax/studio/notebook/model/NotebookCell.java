/*
 * Holds one notebook cell as an immutable value that Jackson reads through the annotated
 * constructor and writes from the annotated fields. Getters are hidden from Jackson, so the
 * Optional-returning ones add nothing to the JSON. Null fields are left out of written JSON, and
 * unknown properties are skipped on read. The Builder is the other way to make a cell:
 * builder(from) seeds it with every value of an existing cell, a caller overrides some of them,
 * and build() passes them back through the same constructor.
 */
package com.datastax.studio.notebook.model;

import com.datastax.studio.api.common.errors.StudioError;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.Optional;

/**
 * One cell of a notebook: its code in a language, the settings it runs and shows with, and the
 * outcome of its last execution. Immutable; changed copies are made with {@link #builder(NotebookCell)}.
 * <p>
 * Cells are equal when their ids are, so a changed copy of a cell is found where the cell is.
 * Only the annotated fields are read and written as JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class NotebookCell {

    /**
     * Constant names match the stored (v1) ones.
     */
    public enum Status {
        /**
         * Jackson reads and writes enum constants by name by default, so renaming or removing one
         * makes stored cells that hold that name fail to read.
         */
        UNKNOWN,
        ERROR,
        CANCELLED,
        RUNNING,
        SUCCESS
    }

    /**
     * Runs a Gremlin cell on the real-time or the analytic traversal source.
     */
    public enum GremlinExecutionEngine {
        ANALYTIC,
        REALTIME
    }

    /**
     * How the result of the cell is shown.
     */
    public enum DataViewType {
        /**
         * Stored by name as well, so reordering these constants is harmless but renaming one is
         * not.
         */
        AREA,
        BAR,
        LINE,
        PIE,
        SCATTER,
        TABLE,
        RAW,
        GRAPH,
        PATH,
        TEXT
    }

    /**
     * The only field that equals and hashCode look at; two cells that both have a null id count as
     * equal.
     */
    @JsonProperty("id")
    private final String id;
    @JsonProperty("language")
    private final String language;
    @JsonProperty("code")
    private final String code;
    /**
     * The keyspace (or database) the cell runs in.
     */
    @JsonProperty("cqlKeyspace")
    private final String cqlKeyspace;
    /**
     * The name of the CQL execution configuration the cell runs with.
     */
    @JsonProperty("selectedCqlExecutionConfiguration")
    public final String selectedCqlExecutionConfiguration;
    @JsonProperty("status")
    private final Status status;
    /**
     * Set through Builder.message and written as msg.
     */
    @JsonProperty("msg")
    private final String msg;
    /**
     * Set through Builder.associatedError; getErrorDetails wraps it in an Optional that is empty
     * when no error was stored.
     */
    @JsonProperty("errorDetails")
    private final StudioError errorDetails;
    @JsonProperty("result")
    private final Result result;
    @JsonProperty("gremlinExecutionEngine")
    private final GremlinExecutionEngine gremlinExecutionEngine;
    @JsonProperty("dataViewType")
    private final DataViewType dataViewType;
    @JsonProperty("viewSettings")
    private final ViewSettings viewSettings;

    /**
     * Takes every value as given, with no checks; any JSON property that is missing arrives as
     * null, and that holds for the enum fields too, since they are object types.
     */
    @JsonCreator
    public NotebookCell(
            @JsonProperty("id") String id,
            @JsonProperty("language") String language,
            @JsonProperty("code") String code,
            @JsonProperty("cqlKeyspace") String cqlKeyspace,
            @JsonProperty("selectedCqlExecutionConfiguration") String selectedCqlExecutionConfiguration,
            @JsonProperty("status") Status status,
            @JsonProperty("msg") String msg,
            @JsonProperty("errorDetails") StudioError errorDetails,
            @JsonProperty("result") Result result,
            @JsonProperty("gremlinExecutionEngine") GremlinExecutionEngine gremlinExecutionEngine,
            @JsonProperty("dataViewType") DataViewType dataViewType,
            @JsonProperty("viewSettings") ViewSettings viewSettings) {
        this.id = id;
        this.language = language;
        this.code = code;
        this.cqlKeyspace = cqlKeyspace;
        this.selectedCqlExecutionConfiguration = selectedCqlExecutionConfiguration;
        this.status = status;
        this.msg = msg;
        this.errorDetails = errorDetails;
        this.result = result;
        this.gremlinExecutionEngine = gremlinExecutionEngine;
        this.dataViewType = dataViewType;
        this.viewSettings = viewSettings;
    }

    /**
     * Starts with every value null, so calling build() right away gives a cell with no id.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A builder starting from all the values of the given cell.
     */
    public static Builder builder(NotebookCell from) {
        // Copies every field, using the builder's own names for msg and errorDetails. A new field
        // must be added here, to the Builder, to build() and to the constructor, or copies made
        // this way drop it.
        return new Builder()
                .id(from.id)
                .language(from.language)
                .code(from.code)
                .cqlKeyspace(from.cqlKeyspace)
                .selectedCqlExecutionConfiguration(from.selectedCqlExecutionConfiguration)
                .status(from.status)
                .message(from.msg)
                .associatedError(from.errorDetails)
                .result(from.result)
                .gremlinExecutionEngine(from.gremlinExecutionEngine)
                .dataViewType(from.dataViewType)
                .viewSettings(from.viewSettings);
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getCode() {
        return code;
    }

    /**
     * Named for the schema but backed by cqlKeyspace; empty when no keyspace is set.
     */
    public Optional<String> getSelectedSchema() {
        return Optional.ofNullable(cqlKeyspace);
    }

    public Status getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Optional<StudioError> getErrorDetails() {
        return Optional.ofNullable(errorDetails);
    }

    public Result getResult() {
        return result;
    }

    public GremlinExecutionEngine getGremlinExecutionEngine() {
        return gremlinExecutionEngine;
    }

    public DataViewType getDataViewType() {
        return dataViewType;
    }

    public ViewSettings getViewSettings() {
        return viewSettings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // NotebookCell, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only ids are compared: a cell with changed code or result still equals the cell it was
        // copied from, so a set or map keyed by cells keeps just one of them.
        return Objects.equals(id, ((NotebookCell) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // Shows only id, language and status; code and result never appear.
        return String.format("NotebookCell(id=%s, language=%s, status=%s)", id, language, status);
    }

    /**
     * Mutable and reusable: each setter overwrites one value and returns this builder for
     * chaining. build() may be called more than once, each time making a new cell from the current
     * values.
     */
    public static class Builder {
        private String id;
        private String language;
        private String code;
        private String cqlKeyspace;
        private String selectedCqlExecutionConfiguration;
        private Status status;
        private String message;
        private StudioError associatedError;
        private Result result;
        private GremlinExecutionEngine gremlinExecutionEngine;
        private DataViewType dataViewType;
        private ViewSettings viewSettings;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder cqlKeyspace(String cqlKeyspace) {
            this.cqlKeyspace = cqlKeyspace;
            return this;
        }

        public Builder selectedCqlExecutionConfiguration(String selectedCqlExecutionConfiguration) {
            this.selectedCqlExecutionConfiguration = selectedCqlExecutionConfiguration;
            return this;
        }

        public Builder status(Status status) {
            this.status = status;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder associatedError(StudioError associatedError) {
            this.associatedError = associatedError;
            return this;
        }

        public Builder result(Result result) {
            this.result = result;
            return this;
        }

        public Builder gremlinExecutionEngine(GremlinExecutionEngine gremlinExecutionEngine) {
            this.gremlinExecutionEngine = gremlinExecutionEngine;
            return this;
        }

        public Builder dataViewType(DataViewType dataViewType) {
            this.dataViewType = dataViewType;
            return this;
        }

        public Builder viewSettings(ViewSettings viewSettings) {
            this.viewSettings = viewSettings;
            return this;
        }

        /**
         * Arguments are positional and must keep the constructor's order; the first five are all
         * Strings, so swapping any two of them would still compile.
         */
        public NotebookCell build() {
            return new NotebookCell(id, language, code, cqlKeyspace, selectedCqlExecutionConfiguration, status, message,
                    associatedError, result, gremlinExecutionEngine, dataViewType, viewSettings);
        }
    }
}
