/*
 * Wraps a TinkerPop ResultSet so callers can iterate Gremlin results one row at a time, blocking
 * per row. An atomic reference holds the stream state, which starts as Streaming and moves once to
 * Completed or Failed; iteration and cancel delegate to the current state. While Streaming, each
 * read loads one row through a ResultLoader and runs onNext after every load attempt. End of
 * stream or an error switches the state by compare-and-set, so onDone runs at most once. Completed
 * yields no more rows, Failed rethrows its stored error on each read, and cancel fails the stream
 * and cancels loads in flight.
 */
package com.datastax.studio.client.gremlin;

import com.google.common.collect.MapMaker;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.apache.tinkerpop.gremlin.driver.Result;
import org.apache.tinkerpop.gremlin.driver.ResultSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supports iterating over query results from Gremlin as they arrive.
 */
public final class StreamingResultSet implements Iterable<Result> {
    private static final Logger logger = LoggerFactory.getLogger(StreamingResultSet.class);

    /**
     * Streams the results of the given result set one row at a time.
     *
     * @param onNext called each time a row has been loaded, whether the load succeeded or failed.
     * @param onDone called once when the stream completes or fails.
     */
    public static StreamingResultSet fromResultSet(
            ResultSet resultSet,
            Runnable onNext,
            Consumer<StreamingResultSet> onDone) {

        // The package-private constructor takes any ResultLoader; this factory supplies the one
        // backed by a TinkerPop ResultSet.
        ResultLoader loader = new ResultSetResultLoader(resultSet);
        return new StreamingResultSet(
                loader,
                onNext,
                onDone);
    }

    /**
     * Future contract: a present value is the next row, empty means the stream is exhausted, and
     * exceptional completion means failure.
     */
    interface ResultLoader {
        CompletableFuture<Optional<Result>> load();
    }

    private final static class ResultSetResultLoader implements ResultLoader {
        private final ResultSet resultSet;

        ResultSetResultLoader(ResultSet resultSet) {
            this.resultSet = resultSet;
        }

        @Override
        public CompletableFuture<Optional<Result>> load() {
            // some(1) asks for at most one result. handleAsync without an executor runs the
            // mapping on CompletableFuture's default async pool, not on the driver thread that
            // completed the batch.
            return resultSet.some(1)
                    .handleAsync((l, t) -> {
                        if (t != null) {
                            // Throwing inside the handler makes the returned future complete
                            // exceptionally with this error.
                            throwUnchecked(t);
                        } else if (!l.isEmpty()) {
                            return Optional.of(l.get(0));
                        }
                        // An empty batch marks the end of the result set.
                        return Optional.<Result>empty();
                    });
        }
    }

    private final Consumer<StreamingResultSet> onDone;
    private final Runnable onNext;
    /**
     * The state only ever leaves Streaming and never returns, so reads and cancel running on
     * different threads act on one consistent state.
     */
    private final AtomicReference<StreamState> stateRef;

    private interface StreamState {
        Result next();
        /**
         * Terminal states ignore cancel.
         */
        default void cancel() {};
    }

    /**
     * Shared terminal state: null from next tells the iterator there are no more rows.
     */
    private static final StreamState RESULT_STREAM_COMPLETED = new StreamState() {
        @Override
        public Result next() {
            return null;
        }
        @Override
        public String toString() {
            return "Completed";
        }
    };

    private static final class ResultStreamFailed implements StreamState {
        private final Throwable throwable;
        ResultStreamFailed(Throwable throwable) {
            this.throwable = throwable;
        }
        @Override
        public Result next() {
            // throwUnchecked always throws, so the assert and return only satisfy the compiler;
            // the same stored error is rethrown on every read.
            throwUnchecked(throwable);
            assert false;
            return null;
        }
        @Override
        public String toString() {
            return String.format("Failed(%s)", throwable.getClass());
        }
    }

    private static final class ResultStreamIsStreaming implements StreamState {
        private final StreamingResultSet stream;
        private final ResultLoader resultSetResultLoader;
        /**
         * Futures still loading are tracked so cancel can reach them. Guava weak keys compare by
         * identity and let a future drop out once nothing else refers to it.
         */
        private final Set<Future> pendingResults =
                Collections.newSetFromMap(new MapMaker()
                        .weakKeys()
                        .makeMap());

        ResultStreamIsStreaming(StreamingResultSet stream, ResultLoader resultSetResultLoader) {
            this.stream = stream;
            this.resultSetResultLoader = resultSetResultLoader;
        }

        @Override
        public Result next() {
            Optional<Result> maybeResult;
            CompletableFuture<Optional<Result>> pendingResult = resultSetResultLoader.load();
            try {
                pendingResults.add(pendingResult);
                // join blocks this reader. Failures appear as CompletionException or
                // CancellationException and are handled by the catch below.
                maybeResult = pendingResult.join();
                // onNext runs after every successful load, including the one that finds the end.
                stream.loaded();
                if (maybeResult.isPresent()) {
                    return maybeResult.get();
                } else {
                    logger.trace("Result stream completed");
                    // An empty result moves the state to Completed and fires onDone; returning
                    // null makes hasNext false.
                    stream.done();
                    return null;
                }
            } catch (Throwable t) {
                // The failure path also runs onNext before recording the error, so each load
                // attempt gives exactly one onNext. The error is then rethrown to this caller, and
                // later reads get it again from the Failed state.
                stream.loaded();
                logger.trace("Result stream failed with an exception", t);
                stream.fail(t);
                throw t;
            } finally {
                // Removal in finally keeps the set limited to loads that are still waiting.
                pendingResults.remove(pendingResult);
            }
        }

        @Override
        public void cancel() {
            logger.debug("Result stream cancelled");
            // The stream fails before the futures are cancelled, so onDone sees the
            // CancellationException. A reader blocked in join then gets a CancellationException,
            // and its own fail call does nothing because the state is already Failed.
            stream.fail(
                    new CancellationException("Cell execution cancelled because the underlying connection was terminated"));
            pendingResults.forEach((f) -> f.cancel(true));
        }

        @Override
        public String toString() {
            return "Streaming";
        }
    }

    StreamingResultSet(
            ResultLoader resultSetResultLoader,
            Runnable onNext,
            Consumer<StreamingResultSet> onDone) {
        this.onNext = onNext;
        this.onDone = onDone;
        // The Streaming state needs a back-reference to this stream, so it is created here as the
        // initial state.
        stateRef = new AtomicReference<>(new ResultStreamIsStreaming(this, resultSetResultLoader));
    }

    private void loaded() {
        logger.trace("Result stream got next row");
        onNext.run();
    }

    private void fail(Throwable throwable) {
        StreamState prev = stateRef.get();
        // Only a Streaming state can fail. If another thread changes the state between get and
        // compareAndSet, the swap fails and onDone is not run a second time.
        if (prev instanceof ResultStreamIsStreaming) {
            if (stateRef.compareAndSet(prev, new ResultStreamFailed(throwable))) {
                onDone.accept(this);
            }
        }
    }

    private void done() {
        StreamState prev = stateRef.get();
        if (prev instanceof ResultStreamIsStreaming) {
            if (stateRef.compareAndSet(prev, RESULT_STREAM_COMPLETED)) {
                onDone.accept(this);
            }
        }
    }

    /**
     * Cancels the underlying query.
     */
    public void cancel() {
        // Delegates to the current state, so cancelling after completion or failure has no effect.
        stateRef.get()
                .cancel();
    }

    @Override
    public Iterator<Result> iterator() {
        // Each iterator has its own lookahead but shares stateRef, so several iterators consume
        // the same single stream rather than replaying it.
        return new Iterator<Result>() {
            private Result next;

            @Override
            public boolean hasNext() {
                // The loaded row is cached so repeated hasNext calls load nothing more; hasNext,
                // hasNext, next loads exactly one row.
                if (next == null) {
                    next = stateRef.get()
                            .next();
                }
                return next != null;
            }

            @Override
            public Result next() {
                try {
                    // Calling next without hasNext loads through hasNext. The finally clears the
                    // cache on both return and throw, so the following call loads a fresh row.
                    if (next == null && !hasNext()) {
                        throw new NoSuchElementException();
                    }
                    return next;

                } finally {
                    next = null;
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T extends Exception> void castAndThrowUnchecked(Throwable toThrow) throws T {
        throw (T) toThrow; // rely on vacuous cast
    }

    private static void throwUnchecked(Throwable ex) {
        StreamingResultSet.<RuntimeException>castAndThrowUnchecked(ex);
    }
}
