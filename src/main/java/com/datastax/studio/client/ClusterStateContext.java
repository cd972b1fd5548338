/*
 * Holds the current ClusterState and forwards each query, schema, host event and close call to it,
 * so behaviour changes by swapping state objects instead of branching here. States move the
 * context on through transition, which runs the old state's leave hook and then the new state's
 * enter hook. Driver session callbacks arrive through SessionListener. Host events go to the state
 * together with this context, while schema changes and disconnections fan out to the registered
 * StatelessClient listeners.
 */
package com.datastax.studio.client;

import com.datastax.driver.core.Host;
import com.datastax.studio.api.common.ListenersSet;
import com.datastax.studio.cassandra.CQLExecutionRequest;
import com.datastax.studio.cassandra.CQLExecutionResults;
import com.datastax.studio.cassandra.ClusterInfo;
import com.datastax.studio.cassandra.SessionListener;
import com.datastax.studio.client.gremlin.GraphResultsAndWarnings;
import com.datastax.studio.client.sparksql.SparkSqlExecutionRequest;
import com.datastax.studio.schema.Schema;

import java.sql.ResultSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterStateContext implements SessionListener {

    static final Logger logger = LoggerFactory.getLogger(ClusterStateContext.class);

    /**
     * Atomic so that concurrent transition calls race through compareAndSet and only one of them
     * wins for a given previous state.
     */
    private final AtomicReference<ClusterState> state = new AtomicReference<>();
    private final ListenersSet<StatelessClient.Listener> listeners = new ListenersSet<>();

    public ClusterStateContext(ClusterState state) {
        // The state is stored before enter runs, so anything enter does through this context
        // already reaches the new state.
        this.state.set(state);
        state.enter(this);
    }

    @Override
    public String toString() {
        return "ClusterStateContext{" +
                "state=" + state +
                '}';
    }

    /**
     * Succeeds only if the current state is still prevState. A caller holding a stale state gets
     * false and no hooks run. The new state is visible to other threads before leave and enter
     * finish, so delegating calls may reach it while its enter hook is still running.
     */
    public boolean transition(ClusterState prevState, ClusterState nextState) {
        if (state.compareAndSet(prevState, nextState)) {
            prevState.leave(this);
            nextState.enter(this);
            return true;
        }
        return false;
    }

    void register(StatelessClient.Listener listener) {
        listeners.add(listener);
    }

    void clusterDisconnected() {
        // Each listener is called inside its own try block, so an exception from one is logged and
        // the remaining listeners are still notified.
        listeners.forEach(l -> {
            try {
                l.onDisconnected();
            } catch (Exception e) {
                logger.error(String.format("Exception notifying listener %s that cluster connection closed", l), e);
            }
        });
    }


    public void gremlinDisconnected() {
        listeners.forEach(l -> {
            try {
                l.onGremlinDisconnected();
            } catch (Exception e) {
                logger.error(String.format("Exception notifying listener %s that gremlin connection disconnected", l), e);
            }
        });
    }



    @Override
    public void cassandraSchemaChanged() {
        listeners.forEach(l -> {
            try {
                l.onCQLSchemaChanged();
            } catch (Exception e) {
                logger.error(String.format("Exception notifying listener %s that CQL schema changed", l), e);
            }
        });
    }


    public Set<String> getQueryPermissionErrors() {
        return state.get().getQueryPermissionErrors();
    }

    /**
     * Host events pass this context so the current state can call transition on it.
     */
    @Override   public void hostUp(Host host)                           { state.get().hostUp(this, host); }
    @Override   public void hostDown(Host host)                         {   state.get().hostDown(this, host);  }
    @Override   public void hostFound(Host host)                        {  state.get().hostFound(this, host); }
    @Override   public void hostLost(Host host)                         {   state.get().hostLost(this, host);}

    public CompletableFuture<Void> validateClusterConfig()    {   return state.get().validateClusterConfig();   }

    public CompletableFuture<Optional<CQLExecutionResults>> submitCQLAsync(CQLExecutionRequest executionRequest) {
        return state.get().submitCQLAsync(executionRequest); }
    public CompletableFuture<Schema> getCQLSchema() {   return state.get().getCQLSchema();   }


    public CompletableFuture<String> getDSESearchResource(String keyspace, String table, boolean isPending, boolean isSchema)  { return state.get().getDSESearchResource(keyspace, table, isPending, isSchema);   }


    public CompletableFuture<ClusterInfo> getClusterNodeInfo() { return state.get().getClusterNodeInfo(); }

    public boolean isGraphEnabled() { return state.get().isGraphEnabled(); }
    public boolean isGraphConnected() { return state.get().isGraphConnected(); }

    public CompletableFuture<Optional<GraphResultsAndWarnings>> submitGremlinAsync(RequestMessage message) {  return state.get().submitGremlinAsync(message);   }

    /**
     * Drops the warnings and keeps only the results, and an empty Optional stays empty. The
     * mapping runs on the default async pool, not on the caller's thread.
     */
    public CompletableFuture<Optional<Iterable<Result>>> submitGremlinAsyncAndIgnoreWarnings(RequestMessage message) {
        return state.get().submitGremlinAsync(message)
                .thenApplyAsync(graw -> graw.isPresent() ? Optional.of(graw.get().getResults()) : Optional.empty());
    }

    public boolean isSparkSqlEnabled() { return state.get().isSparkSqlEnabled(); }
    public boolean isSparkSqlConnected() { return state.get().isSparkSqlConnected(); }

    public long getSparkSqlTimeOffset(){ return state.get().getSparkSqlTimeOffset();   }

    public CompletableFuture<Optional<ResultSet>> submitSparkSqlAsync(SparkSqlExecutionRequest executionRequest) {
        return state.get().submitSparkSqlAsync(executionRequest);
    }

    public CompletableFuture<Schema> getSparkSqlSchema() {
        return state.get().getSparkSqlSchema();
    }

    /**
     * Closing is handled by the current state, which receives this context in the same way the
     * host events do.
     */
    public CompletableFuture<Void> closeAsync() {
        return state.get().closeAsync(this);
    }
}
