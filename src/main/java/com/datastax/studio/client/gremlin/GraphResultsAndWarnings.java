/*
 * Pairs Gremlin results that can be read at once with warnings that arrive later through a future.
 */
package com.datastax.studio.client.gremlin;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.apache.tinkerpop.gremlin.driver.Result;

public class GraphResultsAndWarnings {

    private final Iterable<Result> results;
    private final CompletableFuture<List<String>> warnings;

    public GraphResultsAndWarnings(Iterable<Result> results, CompletableFuture<List<String>> warnings) {
        this.results = results;
        this.warnings = warnings;
    }

    public Iterable<Result> getResults() {
        return results;
    }

    /**
     * Blocks until the warnings are available.
     */
    public Iterable<String> getWarnings() {
        // join blocks until the future finishes and rethrows a failure as an unchecked
        // CompletionException.
        return warnings.join();
    }
}
