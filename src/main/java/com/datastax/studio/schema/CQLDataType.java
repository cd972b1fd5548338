package com.datastax.studio.schema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A column, argument or field type. name is the base type ("map"), stringName the full type
 * ("map<int,text>"), functionParameterString the type as written in a function signature. A user
 * defined type (or a struct) also has a user type name and its fields' names and types; user
 * defined types of a keyspace are kept as CQLDataTypes named by the type.
 */
public class CQLDataType extends SchemaEntity {

    private String stringName;
    private String functionParameterString;
    private List<CQLDataType> typeArguments = Collections.emptyList();
    private boolean collection;
    private boolean frozen;
    private String userTypeName;
    private List<String> userTypeFieldNames = Collections.emptyList();
    private List<CQLDataType> userTypeFieldTypes = Collections.emptyList();

    @JsonCreator
    public CQLDataType(@JsonProperty("name") String name) {
        super(name);
        this.stringName = name;
        this.functionParameterString = name;
    }

    public String getStringName() {
        return stringName;
    }

    public void setStringName(String stringName) {
        this.stringName = stringName;
    }

    public String getFunctionParameterString() {
        return functionParameterString;
    }

    public void setFunctionParameterString(String functionParameterString) {
        this.functionParameterString = functionParameterString;
    }

    public List<CQLDataType> getTypeArguments() {
        return typeArguments;
    }

    public void setTypeArguments(List<CQLDataType> typeArguments) {
        this.typeArguments = typeArguments;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public List<String> getUserTypeFieldNames() {
        return userTypeFieldNames;
    }

    public void setUserTypeFieldNames(List<String> userTypeFieldNames) {
        this.userTypeFieldNames = userTypeFieldNames;
    }

    public List<CQLDataType> getUserTypeFieldTypes() {
        return userTypeFieldTypes;
    }

    public void setUserTypeFieldTypes(List<CQLDataType> userTypeFieldTypes) {
        this.userTypeFieldTypes = userTypeFieldTypes;
    }

    @Override
    public String toString() {
        return stringName;
    }
}
