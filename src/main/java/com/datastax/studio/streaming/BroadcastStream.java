package com.datastax.studio.streaming;

import com.datastax.studio.api.common.ListenersSet;
import com.datastax.studio.application.Registration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.media.sse.EventOutput;
import org.glassfish.jersey.media.sse.OutboundEvent;
import org.glassfish.jersey.media.sse.SseBroadcaster;
import org.glassfish.jersey.server.BroadcasterListener;
import org.glassfish.jersey.server.ChunkedOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BroadcastStream<T> implements Stream {
	
	private static final long HEARTBEAT_INTERVAL = 10 * 1000; // 10s
	private static final int EVENTS_CACHE_SIZE = 128;
	private static final String SNAPSHOT_EVENT_NAME = "snapshot";
	private static final String HEARTBEAT_EVENT_NAME = "heartbeat";
	
	private static final Map EMPTY_OBJECT = new HashMap();
	/**
	 * Built once and shared; it has no ID and is never cached, so it can never serve as a replay
	 * position.
	 */
	private static final OutboundEvent HEARTBEAT_EVENT = createEvent(HEARTBEAT_EVENT_NAME, null, null);
	
	private final EventsCache cachedEvents = new EventsCache(EVENTS_CACHE_SIZE);
	private final SseBroadcaster broadcaster = new SseBroadcaster();
	private final ListenersSet<Listener> listeners = new ListenersSet<>();	
	private volatile Object snapshot = null;
	
	private final ScheduledExecutorService scheduler;
	private ScheduledFuture nextHeartbeat;
	/**
	 * Guarded by this instance's lock; nextHeartbeat is non-null exactly while this count is above
	 * zero.
	 */
	private int openConnections = 0;
	private static final Logger logger = LoggerFactory.getLogger(BroadcastStream.class);
	
	public BroadcastStream(ScheduledExecutorService scheduler) {
		this.scheduler = scheduler;
		
		// Register to the broadcaster to detect when the number of connections changes
		broadcaster.add(new BroadcasterListener<OutboundEvent>() {
			public void onException(ChunkedOutput<OutboundEvent> chunkedOutput, Exception exception) {}
			
			public void onClose(ChunkedOutput<OutboundEvent> chunkedOutput) {
				boolean notifyIdle = false;
				synchronized (BroadcastStream.this) {
					// The last connection closed, so stop heartbeats; listeners are notified after
					// the lock is released.
					if (--openConnections == 0) {
						notifyIdle = true;
						nextHeartbeat.cancel(false);
						nextHeartbeat = null;
					}
				}
				
				if (notifyIdle) {
					notifyIdle();
				}
			}
		});
	}

	
	
	@Override
	public EventOutput events(String lastEventId) {
		boolean notifyActive = false;
		EventOutput eventOutput = new EventOutput();
		synchronized (this) {
			List<OutboundEvent> unprocessedEvents = null;
			// With no ID, or one already pushed out of the cache, the client gets the full
			// snapshot; otherwise only the events after its ID are replayed.
			if (lastEventId != null) {
				unprocessedEvents = cachedEvents.from(lastEventId); 
			}
			
			if (unprocessedEvents == null) {
				try {					
					eventOutput.write(snapshotEvent());
				} catch (IOException e) {
					logger.error("Unexpected exception while writing snapshot event", e);
				}
			} else {
				unprocessedEvents.forEach(event -> {
					try {
						eventOutput.write(event);
					} catch (IOException e) {
						logger.error("Unexpected exception while replaying cached event", e);
					}
				});
			}
		
			// Replay and registration happen under the same lock as broadcast, so no event can
			// fall between them and none is sent twice.
			broadcaster.add(eventOutput);
			if (openConnections++ == 0) {
				notifyActive = true;
				// Schedule a first heartbeat message to be sent in the near future
				nextHeartbeat = scheduleHeartbeat();
			}
		}
		
		if (notifyActive) {
			notifyActive();
		}
		
		return eventOutput;
	}

	@Override
	public Registration register(Listener listener) {
		listeners.add(listener);
		return () -> listeners.remove(listener);
	}

	@Override
	public void close() {
		broadcaster.closeAll();
		listeners.clear();
	}

	
	public void replaceSnapshot(Object snapshot) {
		this.snapshot = snapshot;
	}
	
	
	public void broadcast(String eventName, Object event) {
		// We use UUID generation to create the event ID but another solution would be to maintain
		// and increase a counter.
		// Note that collision mustn't happen because the EventCache relies on the uniqueness of the ID
		String eventId = UUID.randomUUID().toString();
		OutboundEvent outboundEvent = createEvent(eventName, eventId, event);
		synchronized (this) {
			// The event is cached even with no connections, so a client that comes back with an
			// older ID is replayed what it missed.
			cachedEvents.add(eventId, outboundEvent);
			if (openConnections == 0) {
				// If no one is listening, the event is not sent.
				return;
			}
			// Delay the next heartbeat message, as we just sent a message
			rescheduleHeartbeat();
			
			// There are connected clients, propagate the event to them
			broadcaster.broadcast(outboundEvent);
		}
	}
	
	
	private void notifyIdle() {
		logger.debug("Broadcast stream went idle, notifying listeners");
		listeners.forEach(l -> {
			try {
				l.onIdle();
			} catch (Exception e) {
				logger.error("Unhandled exception while notifying {} of broadcast stream going idle", l, e);
			}
		});
	}
	
	
	private void notifyActive() {
		logger.debug("Broadcast stream went active, notifying listeners");
		listeners.forEach(l -> {
			try {
				l.onActive();
			} catch (Exception e) {
				logger.error("Unhandled exception while notifying {} of broadcast stream going active", l, e);
			}
		});
	}
	
	
	private OutboundEvent snapshotEvent() {
		// Tags the snapshot with the newest cached ID, so a reconnecting client resumes after it;
		// the ID is null before any event is cached.
		return createEvent(SNAPSHOT_EVENT_NAME, cachedEvents.lastEventId(), snapshot);
	}
	
	
	private static OutboundEvent createEvent(final String eventName, final String eventId, final Object eventData) {
		return new OutboundEvent.Builder()
				.name(eventName)
				.mediaType(MediaType.APPLICATION_JSON_TYPE)
				.data(eventData == null ? EMPTY_OBJECT : eventData)
				.id(eventId)
				.build();
	}
	
	
	private ScheduledFuture scheduleHeartbeat() {
		return scheduler.schedule(() -> {
			// The task replaces itself with a new 10 s timer; cancel(false) does not interrupt the
			// task that is already running.
			synchronized (this) {
				// Send another message and reschedule the next heart beat
				rescheduleHeartbeat();
				broadcaster.broadcast(HEARTBEAT_EVENT);
			}
		}, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
	}
	
	
	private void rescheduleHeartbeat() {
		nextHeartbeat.cancel(false);
		nextHeartbeat = scheduleHeartbeat();
	}
	
	
	/**
	 * Ring buffer holding the last capacity events in order; each new event overwrites the oldest
	 * one.
	 */
	private static final class EventsCache {
		private final OutboundEvent[] events;
		private final String[] idxToEventIds;
		private final Map<String, Integer> eventIdsToIdx;
		private final int capacity;
		private int head = 0;
		
		
		EventsCache(final int capacity) {
			this.capacity = capacity;
			events = new OutboundEvent[capacity];
			idxToEventIds = new String[capacity];
			eventIdsToIdx = new HashMap<>(capacity);
		}
		
		
		void add(final String eventId, final OutboundEvent event) {
			// Wipe the event ID of the old event at the position of the new event from our map
			eventIdsToIdx.remove(idxToEventIds[head]);
			// ... and similarly reserve that position for the new event ID
			eventIdsToIdx.put(eventId, head);
			
			// Insert the new ID at the head
			idxToEventIds[head] = eventId;
			// Insert the new event at the position of the new event ID
			events[head] = event;
			// Move the head forward
			head = (head + 1) % capacity;
		}
		
		
		/**
		 * Returns null for an unknown ID, and an empty list for the newest ID. Example with
		 * capacity 4, IDs e1..e5 added, head 1: from(e3) starts at slot 3 with count (1-3+4)%4=2,
		 * giving e4, e5.
		 */
		List<OutboundEvent> from(final String eventId) {
			Integer index = eventIdsToIdx.get(eventId);
			if (index == null) {
				// Can't find the requested position
				return null;
			}
			
			// Move just past that position
			index = (index + 1) % capacity;
			
			List<OutboundEvent> list = new ArrayList<>();
			for (int i = 0; i < ((head - index + capacity) % capacity); i++) {
				list.add(events[(index + i) % capacity]);
			}
			return list;
		}
		
		
		String lastEventId() {
			// The slot just before head holds the newest ID, or null if nothing was added.
			return idxToEventIds[(head - 1 + capacity) % capacity];
		}
	}
}
