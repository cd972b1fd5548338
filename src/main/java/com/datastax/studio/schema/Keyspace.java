/*
 * Describes one keyspace: its name through SchemaEntity, flags for graph, Spark SQL and system
 * keyspaces, and lists of tables, views, functions, aggregates and user defined types. Jackson
 * builds it from the name alone and fills the rest through setters. Each list starts as an empty
 * list, so reading one before it is set gives an empty list, not null. getTable looks up a table
 * by exact name.
 */
package com.datastax.studio.schema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * A keyspace (or Spark SQL database) and what it holds. graphEngine names the graph engine of a
 * graph keyspace, null for others.
 */
public class Keyspace extends SchemaEntity {

    private String graphEngine;
    private boolean isSqlDatabase;
    private boolean isSystemKeyspace;
    /**
     * Collections.emptyList() cannot be added to, so lists must be replaced through setters.
     * Setting tables to null would make getTable throw.
     */
    private List<Table> tables = Collections.emptyList();
    private List<View> views = Collections.emptyList();
    /**
     * Functions and aggregates are kept in separate lists, although each CQLFunction also carries
     * its own isAggregate flag.
     */
    private List<CQLFunction> functions = Collections.emptyList();
    private List<CQLFunction> aggregates = Collections.emptyList();
    private List<CQLDataType> userDefinedTypes = Collections.emptyList();

    @JsonCreator
    public Keyspace(@JsonProperty("name") String name) {
        super(name);
    }

    /**
     * Linear scan with equals, so matching is case-sensitive. If names repeat the first table
     * wins, and an unknown name gives Optional.empty(). For example, with tables [users, Users],
     * getTable("Users") returns the second.
     */
    public Optional<Table> getTable(String name) {
        return tables.stream().filter(table -> table.getName().equals(name)).findFirst();
    }

    public String getGraphEngine() {
        return graphEngine;
    }

    public void setGraphEngine(String graphEngine) {
        this.graphEngine = graphEngine;
    }

    /**
     * The getter keeps the Is prefix, so Jackson names the properties isSqlDatabase and
     * isSystemKeyspace, matching the setters.
     */
    public boolean getIsSqlDatabase() {
        return isSqlDatabase;
    }

    public void setIsSqlDatabase(boolean isSqlDatabase) {
        this.isSqlDatabase = isSqlDatabase;
    }

    public boolean getIsSystemKeyspace() {
        return isSystemKeyspace;
    }

    public void setIsSystemKeyspace(boolean isSystemKeyspace) {
        this.isSystemKeyspace = isSystemKeyspace;
    }

    public List<Table> getTables() {
        return tables;
    }

    public void setTables(List<Table> tables) {
        this.tables = tables;
    }

    public List<View> getViews() {
        return views;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    public List<CQLFunction> getFunctions() {
        return functions;
    }

    public void setFunctions(List<CQLFunction> functions) {
        this.functions = functions;
    }

    public List<CQLFunction> getAggregates() {
        return aggregates;
    }

    public void setAggregates(List<CQLFunction> aggregates) {
        this.aggregates = aggregates;
    }

    public List<CQLDataType> getUserDefinedTypes() {
        return userDefinedTypes;
    }

    public void setUserDefinedTypes(List<CQLDataType> userDefinedTypes) {
        this.userDefinedTypes = userDefinedTypes;
    }
}
