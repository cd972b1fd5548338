package com.datastax.studio.application.events;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.settings.model.Settings;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Manager to handle periodic maintenance of the global event log. Each run collects the last
 * sequence number seen by each aggregate (the notebook list, settings and each notebook). If any of
 * them has no sequence number, the run is skipped; otherwise the lowest of the sequence numbers is
 * used to truncate the global event log.
 */
@Singleton
@Component
public class EventMaintenanceManager {
  private static final Logger logger = LoggerFactory.getLogger(EventMaintenanceManager.class);
  private final Aggregates aggregates;
  private final EventBus eventBus;

  @Inject
  public EventMaintenanceManager(Aggregates aggregates, EventBus eventBus) {
    this.aggregates = aggregates;
    this.eventBus = eventBus;
  }

  /**
   * Deletes the events of the global event log that all aggregates have already processed.
   */
  @Scheduled(initialDelay = 5 * 60 * 1000,
      fixedDelayString = "${userData.eventMaintenanceRunPeriod:3600000}")
  public void cleanup() {
    // First run is five minutes after startup; later runs start one hour (3600000 ms by default)
    // after the previous run finishes, since fixedDelay counts from completion.
    logger.debug("Starting aggregate event maintenance");
    // If find any aggregate that isn't associated with a sequence number, then we must skip the maintenance for this run.
    AtomicBoolean allHaveLastSequenceNumber = new AtomicBoolean(true);
    // First, process the aggregates that are not notebooks.
    Optional<Long> maybeNotebookListLastSequence = aggregates
        .makeCurrentWithEventsCacheIfIdle(NotebookList.class, "notebook_list");
    if (!maybeNotebookListLastSequence.isPresent()) {
      logger
          .warn("Could not find last sequence number associated with notebook list aggregate");
      allHaveLastSequenceNumber.set(false);
    }
    Optional<Long> maybeSettingsLastSequence = aggregates
        .makeCurrentWithEventsCacheIfIdle(Settings.class, "settings");
    if (!maybeSettingsLastSequence.isPresent()) {
      logger
          .warn("Could not find last sequence number associated with settings aggregate");
      allHaveLastSequenceNumber.set(false);
    }
    // A set, because only the minimum matters and equal sequence numbers need not be kept twice.
    Set<Long> sequences = Sets.newHashSet();
    maybeNotebookListLastSequence.ifPresent(sequences::add);
    maybeSettingsLastSequence.ifPresent(sequences::add);
    // Next, process each of the notebooks
    NotebookList notebookList = aggregates.getOrCreate(NotebookList.class, "notebook_list");
    // The flag is an AtomicBoolean because this lambda cannot assign a captured local variable.
    notebookList.notebookIds().forEach(id -> {
      logger.debug("Event maintenance for notebook: {}", id);
      Optional<Long> maybeLastSequenceSeen = aggregates.makeCurrentWithEventsNoCacheIfIdle(Notebook.class, id);
      if (!maybeLastSequenceSeen.isPresent()) {
        logger
            .warn("Could not find last sequence number associated with notebook: {}", id);
        allHaveLastSequenceNumber.set(false);
      }
      maybeLastSequenceSeen.ifPresent(sequences::add);
    });
    if (!allHaveLastSequenceNumber.get()) {
      logger.warn("Not all aggregates have a last sequence number associated with them; skipping "
                  + "this event maintenance run");
    } else {
      // Since all the aggregates have been processed, we can truncate the global event log. Only the min is
      // safe for us to truncate to as the others have not yet been processed.
      Long minSequenceProcessed = Collections.min(sequences);
      // sequences is never empty here, because this branch needs both the notebook list and
      // settings values, so Collections.min cannot throw. Example: notebook list 120, settings 95,
      // one notebook 110 deletes everything below 95.
      eventBus.deleteEventsLowerThan(minSequenceProcessed);
      logger.debug(
          "Successfully completed event maintenance for all aggregates to sequence number: {}",
          minSequenceProcessed);
    }
  }
}
