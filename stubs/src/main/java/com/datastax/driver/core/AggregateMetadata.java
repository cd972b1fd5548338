// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a user-defined aggregate.
package com.datastax.driver.core;

import java.util.Collections;
import java.util.List;

public class AggregateMetadata {
    private final KeyspaceMetadata keyspace;
    private final String name;
    private final List<DataType> argumentTypes;
    private final String stateFuncSimpleName;
    private final DataType stateType;
    private final String finalFuncSimpleName;
    private final String initCond;
    private final DataType returnType;

    AggregateMetadata(KeyspaceMetadata keyspace, String name, List<DataType> argumentTypes, String stateFuncSimpleName,
                      DataType stateType, String finalFuncSimpleName, String initCond, DataType returnType) {
        this.keyspace = keyspace;
        this.name = name;
        this.argumentTypes = argumentTypes;
        this.stateFuncSimpleName = stateFuncSimpleName;
        this.stateType = stateType;
        this.finalFuncSimpleName = finalFuncSimpleName;
        this.initCond = initCond;
        this.returnType = returnType;
    }

    public KeyspaceMetadata getKeyspace() {
        return keyspace;
    }

    public String getSimpleName() {
        return name;
    }

    public String getSignature() {
        return Metadata.quoteIfNecessary(name) + "(" + FunctionMetadata.typesText(argumentTypes) + ")";
    }

    public List<DataType> getArgumentTypes() {
        return Collections.unmodifiableList(argumentTypes);
    }

    public String getStateFuncSimpleName() {
        return stateFuncSimpleName;
    }

    public DataType getStateType() {
        return stateType;
    }

    public String getFinalFuncSimpleName() {
        return finalFuncSimpleName;
    }

    /** The INITCOND as its CQL text, or null. */
    public String getInitCond() {
        // Gives back the INITCOND text exactly as the statement wrote it; the driver's own
        // AggregateMetadata returns the initial state as a Java value decoded with the state
        // type's codec instead.
        return initCond;
    }

    public DataType getReturnType() {
        return returnType;
    }

    public String asCQLQuery() {
        StringBuilder sb = new StringBuilder("CREATE AGGREGATE ").append(Metadata.quoteIfNecessary(keyspace.getName()))
                .append('.').append(getSignature()).append("\n    SFUNC ").append(Metadata.quoteIfNecessary(stateFuncSimpleName))
                .append("\n    STYPE ").append(stateType);
        if (finalFuncSimpleName != null) {
            sb.append("\n    FINALFUNC ").append(Metadata.quoteIfNecessary(finalFuncSimpleName));
        }
        if (initCond != null) {
            sb.append("\n    INITCOND ").append(initCond);
        }
        return sb.append(';').toString();
    }
}
