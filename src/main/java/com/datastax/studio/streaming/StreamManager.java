/*
 * Keeps one stream per id, created on demand through a subclass-supplied provider, and closes
 * streams that stay idle. Each new stream gets a listener: going idle schedules removal and close
 * after 30 seconds, and going active cancels that pending termination. Both maps are concurrent,
 * and compute keeps at most one pending termination per id.
 */
package com.datastax.studio.streaming;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class StreamManager {
	
	private static final long STREAM_IDLE_TIMEOUT = 30 * 1000; // 30s
	private static final Logger logger = LoggerFactory.getLogger(StreamManager.class);
	
	@Inject
	private ScheduledExecutorService scheduler;
	private final Map<String, Stream> streams = new ConcurrentHashMap<String, Stream>();
	private final Map<String, ScheduledFuture> streamTerminations = new ConcurrentHashMap<String, ScheduledFuture>();
	
	
	protected void scheduleStreamTermination(String id) {
		logger.debug("Scheduling termination of {} stream {}", getStreamType(), id);
		// Any pending task is cancelled and replaced, so repeated idle signals restart the
		// 30-second countdown instead of stacking timers.
		streamTerminations.compute(id, (__, future) -> {
			// Cancel the existing termination if there is one
			if (future != null) {
				future.cancel(false);
			}
			
			// Schedule the stream termination
			return scheduler.schedule(() -> {
				// Remove and close the stream
				final Stream stream = streams.remove(id); 
				// The task clears its own entry so a later unschedule finds nothing to cancel;
				// because the stream was removed first, the next getOrCreateStream for this id
				// builds a fresh stream.
				streamTerminations.remove(id);
				if (stream != null) {
					stream.close();
				}
				logger.debug("Terminated {} stream {}", getStreamType(), id);
			}, STREAM_IDLE_TIMEOUT, TimeUnit.MILLISECONDS);
		});
	}
	
	
	protected abstract String getStreamType();
	
	
	protected void unscheduleStreamTermination(String id) {
		final ScheduledFuture future = streamTerminations.remove(id);
		if (future == null) {
			return;
		} 
		logger.debug("Cancelling scheduled termination of {} stream {}", getStreamType(), id);
		// cancel(false) does not interrupt a termination that is already running, so the stream
		// may still be closed.
		future.cancel(false);
	}
	
	
	public Stream getOrCreateStream(String id) {
		// The provider is called only when the id is absent, and the listener is attached before
		// the new stream is stored in the map.
		return streams.computeIfAbsent(id, (__) -> {
			logger.debug("Creating stream of type {} for id: {}", getStreamType(), id);
			final Stream stream = getStreamProvider().getStream(id);
			stream.register(new Stream.Listener() {
				@Override
				public void onIdle() {
					scheduleStreamTermination(id);
				}

				@Override
				public void onActive() {
					unscheduleStreamTermination(id);
				}
			});
			return stream;
		});
	}
	
	
	protected abstract StreamProvider getStreamProvider();
}
