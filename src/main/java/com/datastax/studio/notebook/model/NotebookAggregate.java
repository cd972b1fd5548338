/*
 * Models one notebook as an event-sourced aggregate. The command methods (updateNotebookCell,
 * addNotebookCell, deleteNotebookCell, resetRunningCells) check a request against the current
 * cells and publish an event on the EventBus. Each event type listed in the annotation has its own
 * private apply overload, which changes the stored state. Notebook and cell events are matched
 * against this id before they change anything, but the CQL configuration event is applied to any
 * notebook. The nested Builder and the copy helpers produce copies with their own cell list; these
 * are used for snapshots and edited versions.
 */
package com.datastax.studio.notebook.model;

import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.aggregates.StatefulAggregate;
import com.datastax.studio.aggregates.history.HistoryConfig;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.model.DefaultSettings;
import com.datastax.studio.api.common.model.Entity;
import com.datastax.studio.api.common.model.Views;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.ConnectionDeleted;
import com.datastax.studio.application.events.NotebookCellCodeUpdated;
import com.datastax.studio.application.events.NotebookCellCreated;
import com.datastax.studio.application.events.NotebookCellDeleted;
import com.datastax.studio.application.events.NotebookCellExecutionCancelled;
import com.datastax.studio.application.events.NotebookCellExecutionCompleted;
import com.datastax.studio.application.events.NotebookCellExecutionFailed;
import com.datastax.studio.application.events.NotebookCellExecutionReset;
import com.datastax.studio.application.events.NotebookCellExecutionStarted;
import com.datastax.studio.application.events.NotebookCellGremlinExecutionEngineUpdated;
import com.datastax.studio.application.events.NotebookCellLanguageUpdated;
import com.datastax.studio.application.events.NotebookCellSchemaUpdated;
import com.datastax.studio.application.events.NotebookCellUpdated;
import com.datastax.studio.application.events.NotebookCellViewSettingsUpdated;
import com.datastax.studio.application.events.NotebookCellViewTypeUpdated;
import com.datastax.studio.application.events.NotebookCreated;
import com.datastax.studio.application.events.NotebookDeleted;
import com.datastax.studio.application.events.NotebookReverted;
import com.datastax.studio.application.events.NotebookUpdated;
import com.datastax.studio.settings.event.CQLExecutionConfigurationDeleted;
import com.datastax.studio.settings.struct.CQLSettings;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonView;
import com.google.common.collect.Lists;

import java.time.Instant;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Defines notebook id, name and graph name.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@AggregateConfig(
      provides = Notebook.class,
      events = {
            NotebookCreated.class,
            NotebookDeleted.class,
            NotebookUpdated.class,
            NotebookCellUpdated.class,
            NotebookCellCodeUpdated.class,
            NotebookCellGremlinExecutionEngineUpdated.class,
            NotebookCellLanguageUpdated.class,
            NotebookCellSchemaUpdated.class,
            NotebookCellViewSettingsUpdated.class,
            NotebookCellViewTypeUpdated.class,
            NotebookCellCreated.class,
            NotebookCellDeleted.class,
            NotebookCellExecutionStarted.class,
            NotebookCellExecutionCompleted.class,
            NotebookCellExecutionFailed.class,
            NotebookCellExecutionReset.class,
            NotebookCellExecutionCancelled.class,
            NotebookReverted.class,
            CQLExecutionConfigurationDeleted.class,
            ConnectionDeleted.class
      },
      historyConfig =
            @HistoryConfig(

                  minorEvents = {
                        NotebookCellUpdated.class,
                        NotebookCellCodeUpdated.class,
                        NotebookCellGremlinExecutionEngineUpdated.class,
                        NotebookCellLanguageUpdated.class,
                        NotebookCellSchemaUpdated.class,
                        NotebookCellViewSettingsUpdated.class,
                        NotebookCellViewTypeUpdated.class
                  },

                  majorEvents = {
                        NotebookReverted.class,
                        NotebookCellCreated.class,
                        NotebookCellDeleted.class,
                        NotebookCellExecutionCompleted.class,
                        NotebookCellExecutionFailed.class
                  }
            )
)
@Component
@Scope("prototype")
public class NotebookAggregate extends Entity implements Notebook, StatefulAggregate {

   private static final Logger logger = LoggerFactory.getLogger(NotebookAggregate.class);

   // Only set by injection. The copy helpers and the Builder never assign it, so aggregates made
   // through them have no bus. resetRunningCells checks it for null, while the other command
   // methods call it directly.
   @Inject
   private EventBus eventBus;

   // Fields tagged NotebookSummary form the summary JSON view, and cells appear only in the
   // NotebookDetails view. id and name are inherited from Entity. An empty connectionId means no
   // connection, and ConnectionDeleted empties it.
   @JsonView(Views.NotebookSummary.class)
   private volatile Optional<String> connectionId;

   @JsonView(Views.NotebookSummary.class)
   private volatile Optional<String> graphName;

   // A null value here is what makes exists() false. NotebookDeleted sets it back to null.
   @JsonView(Views.NotebookSummary.class)
   private volatile Instant created;

   // Set to the current time when a cell event is applied, and starts at EPOCH.
   @JsonView(Views.NotebookSummary.class)
   private volatile Instant lastUsed;

   @JsonView(Views.NotebookSummary.class)
   private volatile boolean favorite;

   @JsonView(Views.NotebookSummary.class)
   private volatile boolean tutorial;

   @JsonView(Views.NotebookSummary.class)
   private volatile DefaultSettings defaultSettings;

   // Holds the cells in notebook order. Every apply path assigns a new list instead of editing the
   // current one, so a view from getCells keeps the list it was taken from.
   @JsonView(Views.NotebookDetails.class)
   private volatile List<NotebookCell> cells;

   /**
    * Creates a default notebook entity instance with the given id.
    */
   public NotebookAggregate(String id) {
      // created stays null, so exists() is false until NotebookCreated is applied.
      this.id = id;
      this.connectionId = Optional.empty();
      this.graphName = Optional.empty();
      this.defaultSettings = new DefaultSettings(new LinkedHashMap<>());
      this.lastUsed = Instant.EPOCH;

      this.cells = new LinkedList<>();
   }

   // Used only by the Builder. Unlike the id constructor, it sets created to EPOCH, so a built
   // notebook without createdTime counts as existing.
   private NotebookAggregate() {
      this.connectionId = Optional.empty();
      this.graphName = Optional.empty();
      this.defaultSettings = new DefaultSettings(new LinkedHashMap<>());
      this.created = Instant.EPOCH;
      this.lastUsed = Instant.EPOCH;

      this.cells = new LinkedList<>();
   }

   // Jackson creator, which is also the path Builder.build goes through. It routes into copy, so
   // null Optionals become empty and the given cell list is copied into a new LinkedList instead
   // of being kept.
   @JsonCreator
   public NotebookAggregate(
         @JsonProperty("id") String id,
         @JsonProperty("name") String name,
         @JsonProperty("graphName") Optional<String> graphName,
         @JsonProperty("connectionId") Optional<String> connectionId,
         @JsonProperty("favorite") boolean favorite,
         @JsonProperty("tutorial") boolean tutorial,
         @JsonProperty("cells") List<NotebookCell> notebookCells,
         @JsonProperty("created") Instant createdTime,
         @JsonProperty("lastUsed") Instant lastUsedTime,
         @JsonProperty("defaultSettings") DefaultSettings defaultSettings
   ) {
      copy(
            this, id, connectionId, name, graphName, favorite, tutorial, notebookCells, createdTime, lastUsedTime, defaultSettings
      );
   }

   // Copy constructor. It throws IllegalArgumentException on null, and it shares the cell objects
   // but not the list.
   public NotebookAggregate(NotebookAggregate copyFrom) {
      copy(copyFrom, this);
   }

   // Returns a new list with the cell inserted at position, or appended when position is empty.
   // The input list is never modified, and a null input counts as empty. Example: [a, b] with
   // position 2 gives [a, b, cell], while position 3 or -1 makes LinkedList.add throw, which
   // becomes invalidRequest.
   private static List<NotebookCell> addCell(
         List<NotebookCell> cells, NotebookCell cell, Optional<Integer> position
   ) {
      List<NotebookCell> copy = null;
      if (cell == null) {
         throw StudioError.invalidRequest("Cannot add null cell to a notebook");
      }

      if (cells == null) {
         copy = Lists.newLinkedList();
      } else {
         copy = Lists.newLinkedList(cells);
      }

      validateNotebookCell(cell);

      if (position.isPresent()) {
         try {
            copy.add(position.get(), cell);
         } catch (IndexOutOfBoundsException iob) {
            throw StudioError.invalidRequest(
                  String.format("Requested invalid position: %d", position.get())
            );
         }
      } else {
         copy.add(cell);
      }
      return copy;
   }

   // A null cell passes silently, so callers that need a cell check for null first.
   // StringUtils.isEmpty rejects both a null and an empty id.
   protected static void validateNotebookCell(NotebookCell cell) {
      if (cell != null) {
         if (StringUtils.isEmpty(cell.getId())) {
            throw StudioError.invalidRequest(
                  "Cannot add a cell to a notebook that doesn't have an id"
            );
         }
      }
   }

   // Throws on a null source before the target is touched.
   private static void copy(NotebookAggregate from, NotebookAggregate to) {
      if (from == null) {
         throw new IllegalArgumentException("Cannot copy from null entity");
      }
      copy(
            to,
            from.id,
            from.connectionId,
            from.name,
            from.graphName,
            from.favorite,
            from.tutorial,
            from.cells,
            from.created,
            from.lastUsed,
            from.defaultSettings
      );
   }

   // Overwrites every state field of the target, but leaves its eventBus as it was.
   private static void copy(
         NotebookAggregate to,
         String id,
         Optional<String> connectionId,
         String name,
         Optional<String> graphName,
         boolean favorite,
         boolean tutorial,
         List<NotebookCell> cells,
         Instant created,
         Instant lastUsed,
         DefaultSettings defaultSettings

   ) {
      to.id = id;
      // A null Optional is stored as empty. NotebookDeleted relies on this when it passes null.
      to.connectionId = connectionId != null ? connectionId : Optional.empty();
      to.name = name;
      to.graphName = graphName != null ? graphName : Optional.empty();
      to.favorite = favorite;
      to.tutorial = tutorial;
      // Always a fresh list, so the target never shares its list with the source, although the
      // cell objects themselves are shared.
      to.cells = new LinkedList<>();
      if (cells != null) {
         to.cells.addAll(cells);
      }
      // Copied as given, null included, so a null created makes the target report exists() as
      // false.
      to.created = created;
      to.lastUsed = lastUsed;
      to.defaultSettings = defaultSettings;
   }

   public static Builder builder() {
      return new Builder();
   }

   public static Builder builder(NotebookAggregate notebook) {
      return new Builder(notebook);
   }

   @Override
   public boolean exists() {
      // Keyed on created alone. It is null after the id constructor and after NotebookDeleted, and
      // it is set when NotebookCreated or NotebookReverted copies a notebook in.
      return created != null;
   }

   @Override
   public boolean resetRunningCells() {
      // Only publishes one NotebookCellExecutionReset per RUNNING cell; the state changes later,
      // when those events are applied. Nothing is published without an eventBus, and the result is
      // true in every case.
      logger.debug("Received reset running cells command for notebookId={}", id);

      if (cells != null) {
         cells.forEach(cell -> {
            if (cell.getStatus() == NotebookCell.Status.RUNNING) {
               if (eventBus != null) {
                  eventBus.publish(new NotebookCellExecutionReset(id, cell.getId()));
               }
            }
         });
      }
      return true;
   }

   // Applies the resets directly instead of publishing them. Each reset replaces this.cells with a
   // new list, so forEach keeps walking the list it started on, while each later reset builds on
   // the latest this.cells.
   private void resetRunningCellsInternal() {
      if (cells != null) {
         cells.forEach(cell -> {
            if (cell.getStatus() == NotebookCell.Status.RUNNING) {
               apply(new NotebookCellExecutionReset(id, cell.getId()));
            }
         });
      }
   }

   // An empty connectionId is compared as null. On a match, a copy with the connection cleared is
   // built and NotebookUpdated is applied directly. The clearing therefore goes through the same
   // field copying as a user update, without publishing anything.
   private void apply(ConnectionDeleted connectionDeletedEvent) {

      if (Objects
            .equals(getConnectionId().orElse(null), connectionDeletedEvent.connectionId)
      ) {
         logger.debug(
               "Received event: {}, for notebookId={}", connectionDeletedEvent, id
         );
         NotebookAggregate edited = NotebookAggregate.builder(this).connectionId(null).build();
         apply(new NotebookUpdated(connectionDeletedEvent.requestId, edited));
      }
   }

   // Any cell that selected the deleted configuration is switched to the default configuration's
   // name, and other cells are kept as they are. The result is a new list from Collectors.toList.
   private void apply(CQLExecutionConfigurationDeleted event) {
      logger.debug("Received event: {}", event);

      if (cells != null){
         this.cells = this.cells.stream()
               .map(cell -> {
                  if (!event.id.equals(cell.selectedCqlExecutionConfiguration)) {
                     return cell;
                  }

                  return NotebookCell.builder(cell)
                        .selectedCqlExecutionConfiguration(CQLSettings.getDefaultExecutionConfiguration().name)
                        .build();
               })
               .collect(Collectors.toList());
      }
   }

   // Marks the cell RUNNING and, through the nulls passed, clears any earlier message, error and
   // result.
   private void apply(NotebookCellExecutionStarted event) {
      logger.debug("Received event: {}", event);
      updateCellStatusIfThisNotebookId(
            event.notebookId, event.cellId,
            NotebookCell.Status.RUNNING, null,
            null, null
      );
   }

   private void apply(NotebookCellExecutionCompleted event) {
      logger.debug("Received event: {}", event);

      // A deserialization error marks the cell ERROR. That error is kept as the associated error,
      // and the result is stored in either case.
      NotebookCell.Status cellStatus = event.deserializationError == null
            ? NotebookCell.Status.SUCCESS : NotebookCell.Status.ERROR;

      updateCellStatusIfThisNotebookId(
            event.notebookId,
            event.cellId,
            cellStatus,
            null,
            event.deserializationError,
            event.result
      );
   }

   // Keeps the error text as the message and the StudioError as the associated error, and clears
   // the result.
   private void apply(NotebookCellExecutionFailed event) {
      logger.debug("Received event: {}", event);
      updateCellStatusIfThisNotebookId(
            event.notebookId, event.cellId,
            NotebookCell.Status.ERROR, event.error,
            event.studioError, null
      );
   }

   // Puts the cell into UNKNOWN and clears its message, error and result.
   private void apply(NotebookCellExecutionReset event) {
      logger.debug("Received event: {}", event);
      updateCellStatusIfThisNotebookId(
            event.notebookId,
            event.cellId,
            NotebookCell.Status.UNKNOWN,
            null,
            null,
            null
      );
   }

   // Puts the cell into CANCELLED and clears its message, error and result.
   private void apply(NotebookCellExecutionCancelled event) {
      logger.debug("Received event: {}", event);
      updateCellStatusIfThisNotebookId(
            event.notebookId,
            event.cellId,
            NotebookCell.Status.CANCELLED,
            null,
            null,
            null
      );
   }

   // Shared by the five execution events. It rebuilds the stored cell with the new status and
   // overwrites message, result and error together, so a null argument clears that field. The cell
   // keeps its index because no position is passed.
   private void updateCellStatusIfThisNotebookId(
         String notebookId,
         String cellId,
         NotebookCell.Status status,
         String message,
         StudioError studioError,
         Result result
   ) {
      // Events for other notebooks, and events arriving before creation or after deletion, leave
      // the state untouched.
      if (!id.equals(notebookId) || !exists()) {
         // Not about this notebook, or the notebook doesn't exist.
         return;
      }
      Optional<NotebookCell> maybeCell = getNotebookCell(cellId);
      // With assertions disabled, a missing cell is not caught here, and get() throws
      // NoSuchElementException instead.
      assert maybeCell.isPresent();
      this.cells = updateNotebookCell(
            NotebookCell.builder(maybeCell.get())
                  .status(status)
                  .message(message)
                  .result(result)
                  .associatedError(studioError)
                  .build(),
            Optional.empty()
      );
   }

   // Replaces every field with the created notebook's fields, including its cells and created
   // time.
   private void apply(NotebookCreated created) {
      // Listen only to events about this id.
      if (id.equals(created.notebook.id)) {
         logger.debug("Received event: {}", created);
         copy(created.notebook, this);
      }
   }

   // Replaces all state with the revision and then resets its RUNNING cells to UNKNOWN. The resets
   // are skipped when the revision has no created time, because the status update requires
   // exists().
   private void apply(NotebookReverted reverted) {
      // Listen only to events about this id.
      if (id.equals(reverted.revision.id)) {
         logger.debug("Received event: {}", reverted);
         copy(reverted.revision, this);
         resetRunningCellsInternal();
      }
   }

   private void apply(NotebookDeleted deleted) {
      // Listen only to events about this id.
      if (id.equals(deleted.notebookId)) {
         logger.debug("Received event: {}", deleted);
         // Keeps only the id. created becomes null so exists() turns false, the Optionals become
         // empty, the cell list becomes empty, and name, lastUsed and defaultSettings become null.
         copy(this, id, null, null, null, false, false, null, null, null, null);
      }
   }

   // Copies only name, graph name, connection, favorite and default settings. Cells, tutorial,
   // created and lastUsed keep their current values.
   private void apply(NotebookUpdated updated) {
      // Listen only to events about this id.
      if (id.equals(updated.notebook.id)) {
         logger.debug("Received event: {}", updated);
         this.name = updated.notebook.name;
         this.graphName = updated.notebook.graphName;
         this.connectionId = updated.notebook.connectionId;
         this.favorite = updated.notebook.favorite;
         this.defaultSettings = updated.notebook.defaultSettings;
      }
   }

   @Override
   public void updateNotebookCell(NotebookCell cell) {
      // Keeps the cell at its current index and passes no request id.
      updateNotebookCell(null, cell, Optional.empty());
   }

   // Computes the new list without storing it, then publishes NotebookCellUpdated. It also
   // publishes one extra event for each field that differs from the stored cell with the same id:
   // code, language, schema, view type, view settings or Gremlin engine.
   @Override
   public void updateNotebookCell(String requestId, NotebookCell cell, Optional<Integer> position) {
      if (cell == null) {
         throw StudioError.invalidRequest("Cannot add null cell to notebook");
      }
      if (StringUtils.isEmpty(cell.getId())) {
         throw StudioError.invalidRequest("Cannot edit cell with no id");
      }
      logger.debug(
            "Received update cell command for notebookId={}, cellId={}", id, cell.getId()
      );

      // Throws notFound for an unknown id, or invalidRequest for a bad position, before anything
      // is published. The result is used only to find the cell's index.
      List<NotebookCell> newCellsState = updateNotebookCell(cell, position);
      // Publishing the resolved index makes replay reproduce this computation. Example: moving b
      // to 0 in [a, b, c] gives [b, a, c] and index 0, and the apply removes b and inserts it at 0
      // again. With no position, the current index is published.
      eventBus.publish(
            new NotebookCellUpdated(
                  requestId, id, cell, Optional.ofNullable(newCellsState.indexOf(cell))
            )
      );

      // Read from this.cells, which this method has not assigned, and compared field by field with
      // the incoming cell.
      Optional<NotebookCell> maybeOldCell = getNotebookCell(cell.getId());
      if (maybeOldCell.isPresent()) {
         NotebookCell oldCell = maybeOldCell.get();
         notifyCellCodeChanged(requestId, cell, oldCell);
         notifyCellLanguageChanged(requestId, cell, oldCell);
         notifySelectedSchemaChanged(requestId, cell, oldCell);
         notifyViewTypeChanged(requestId, cell, oldCell);
         notifyViewSettingsChanged(requestId, cell, oldCell);
         notifyGremlinExecutionEngineChanged(requestId, cell, oldCell);
      }
   }

   // Each notify method compares a single field with Objects.equals. Two nulls count as equal, so
   // no event is published for them.
   private void notifyGremlinExecutionEngineChanged(
         String requestId, NotebookCell cell, NotebookCell oldCell
   ) {
      if (!Objects.equals(cell.getGremlinExecutionEngine(), oldCell.getGremlinExecutionEngine())) {
         eventBus.publish(new NotebookCellGremlinExecutionEngineUpdated(requestId, id, cell.getId()));
      }
   }

   private void notifyViewSettingsChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
      if (!Objects.equals(oldCell.getViewSettings(), cell.getViewSettings())) {
         eventBus
               .publish(new NotebookCellViewSettingsUpdated(requestId, id, cell.getId()));
      }
   }

   private void notifyViewTypeChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
      if (!Objects.equals(oldCell.getDataViewType(), cell.getDataViewType())) {
         eventBus
               .publish(new NotebookCellViewTypeUpdated(requestId, id, cell.getId()));
      }
   }

   private void notifySelectedSchemaChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
      if (!Objects.equals(oldCell.getSelectedSchema(), cell.getSelectedSchema())) {
         eventBus
               .publish(new NotebookCellSchemaUpdated(requestId, id, cell.getId()));
      }
   }

   private void notifyCellLanguageChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
      if (!Objects.equals(oldCell.getLanguage(), cell.getLanguage())) {
         eventBus
               .publish(new NotebookCellLanguageUpdated(requestId, id, cell.getId()));
      }
   }

   private void notifyCellCodeChanged(String requestId, NotebookCell cell, NotebookCell oldCell) {
      if (!Objects.equals(oldCell.getCode(), cell.getCode())) {
         eventBus
               .publish(new NotebookCellCodeUpdated(requestId, id, cell.getId()));
      }
   }

   // Returns a copy of the cells in which the stored cell is replaced and moved to positionOption,
   // or left at its index when no position is given. The position applies after the old entry is
   // removed. Example: updating b at 2 in [a, b, c] gives [a, c] and then [a, c, b], while
   // position 3 fails because only two entries remain.
   private List<NotebookCell> updateNotebookCell(
         NotebookCell cell, Optional<Integer> positionOption
   ) {
      Optional<NotebookCell> maybeCell = getNotebookCell(cell.getId());
      List<NotebookCell> newState =
            cells != null ? Lists.newLinkedList(cells) : Lists.newLinkedList();

      if (maybeCell.isPresent()) {
         validateNotebookCell(cell);
         int originalPosition = newState.indexOf(cell);
         int newPosition = originalPosition;

         if (positionOption.isPresent()) {
            newPosition = positionOption.get();
         }
         newState.remove(originalPosition);
         try {
            newState.add(newPosition, cell);
         } catch (IndexOutOfBoundsException iob) {
            throw StudioError.invalidRequest(
                  String.format("Requested invalid position: %d", newPosition)
            );
         }
      } else {
         throw StudioError.notFound("Notebook Cell", cell.getId());
      }

      return newState;
   }

   // These per-field events only record which field changed. NotebookCellUpdated carries the cell
   // itself, so these overloads have nothing to apply.
   private void apply(NotebookCellCodeUpdated update) {
      // no state change for this event
   }

   private void apply(NotebookCellLanguageUpdated update) {
      // no state change for this event
   }

   private void apply(NotebookCellViewSettingsUpdated update) {
      // no state change for this event
   }

   private void apply(NotebookCellViewTypeUpdated update) {
      // no state change for this event
   }

   private void apply(NotebookCellSchemaUpdated update) {
      // no state change for this event
   }

   private void apply(NotebookCellGremlinExecutionEngineUpdated update) {
      // no state change for this event
   }

   // Reuses the index the command published, and sets lastUsed to the time the event is applied.
   private void apply(NotebookCellUpdated notebookCellUpdated) {
      // Listen only to events about this id.
      if (id.equals(notebookCellUpdated.notebookId)) {
         logger.debug("Received event: {}", notebookCellUpdated);
         this.cells = updateNotebookCell(notebookCellUpdated.cell, notebookCellUpdated.position);
         this.lastUsed = Instant.now();
      }
   }

   @Override
   public void addNotebookCell(String requestId, NotebookCell cell, Optional<Integer> position) {
      logger.debug("Received add cell command for notebookId={}", id);
      // The returned list is discarded. The call only runs addCell's checks (null cell, blank id,
      // bad position), so a bad request throws before the event is published.
      addCell(this.cells, cell, position);

      eventBus.publish(
            new NotebookCellCreated(requestId, getId(), cell, position)
      );
   }

   // Inserts the cell at the event's position in a copy of the list and updates lastUsed.
   private void apply(NotebookCellCreated notebookCellCreated) {
      // Listen only to events about this id.
      if (id.equals(notebookCellCreated.notebookId)) {
         logger.debug("Received event: {}", notebookCellCreated);
         this.cells = addCell(this.cells, notebookCellCreated.cell, notebookCellCreated.position);
         this.lastUsed = Instant.now();
      }
   }

   @Override
   public void deleteNotebookCell(String requestId, String cellId) {
      logger.debug("Received delete cell command for notebookId={}, cellId={}", id, cellId);
      Optional<NotebookCell> maybeNotebookCell = getNotebookCell(cellId);
      if (!maybeNotebookCell.isPresent()) {
         throw StudioError.notFound("Notebook Cell", cellId);
      }
      // Dry run on a copy: it removes the cell from a built copy and discards the result, so that
      // validation runs before the event. This notebook's cells are not touched here.
      builder(this)
            .removeNotebookCell(getNotebookCell(cellId).get())
            .build();
      eventBus.publish(
            new NotebookCellDeleted(requestId, id, cellId)
      );
   }

   // Replaces cells with the list of a rebuilt copy that lacks the cell, wrapped unmodifiable by
   // getCells. Later apply paths copy before editing, so they accept that list. An unknown cell
   // makes get() throw NoSuchElementException, and lastUsed is left unchanged.
   private void apply(NotebookCellDeleted notebookCellDeleted) {
      // Listen only to events about this id.
      if (id.equals(notebookCellDeleted.notebookId)) {
         logger.debug("Received event: {}", notebookCellDeleted);
         this.cells =
               builder(this)
               .removeNotebookCell(getNotebookCell(notebookCellDeleted.cellId).get())
               .build().getCells();
      }
   }

   @Override
   public String toString() {
      // Leaves out name and cells.
      return "id=" + this.id + ", connectionId=" + this.connectionId +
             ", graphName=" + this.graphName;
   }

   @Override
   public List<NotebookCell> getCells() {
      // Read-only view of the current list. A view taken before an apply keeps showing the old
      // list, because apply paths assign new lists.
      return cells != null ? Collections.unmodifiableList(cells) : Collections.emptyList();
   }

   @Override
   public Optional<NotebookCell> getNotebookCell(String cellId) {
      // A null id is rejected rather than matching nothing. When several cells share an id,
      // findAny may return any of them.
      if (cellId == null) {
         throw new IllegalArgumentException("Cannot provide null cell id");
      }
      return cells != null ?
             cells.stream().filter(cell -> cellId.equals(cell.getId())).findAny() :
             Optional.empty();
   }

   @Override
   public Optional<String> getConnectionId() {
      return this.connectionId;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public Optional<String> getGraphName() {
      return graphName;
   }

   @Override
   public Instant getCreated() {
      return created;
   }

   @Override
   public Instant getLastUsed() {
      return lastUsed;
   }

   @Override
   public boolean isFavorite() {
      return favorite;
   }

   @Override
   public boolean isTutorial() {
      return tutorial;
   }

   @Override
   public DefaultSettings getDefaultSettings() {
      return defaultSettings;
   }

   @JsonIgnore
   @Override
   public NotebookAggregate getNotebookState() {
      // Snapshot through the Builder: a new aggregate with its own list and no eventBus, excluded
      // from JSON as a property.
      return builder(this).build();
   }

   // Edits a private working aggregate in place. build passes its fields through the JSON
   // constructor, so each built aggregate gets its own cell list and the builder stays usable
   // afterwards.
   public final static class Builder {

      private NotebookAggregate notebook;

      /**
       * Starts from the private constructor, so created is EPOCH unless createdTime changes it.
       */
      private Builder() {
         this.notebook = new NotebookAggregate();
      }

      /**
       * Copies every state field of copyFrom into the working aggregate, and throws
       * IllegalArgumentException on null.
       */
      private Builder(NotebookAggregate copyFrom) {
         this.notebook = new NotebookAggregate();
         NotebookAggregate.copy(copyFrom, notebook);
      }

      public Builder addNotebookCell(NotebookCell cell) {
         // Appends through addCell, so a null cell or a blank id throws invalidRequest.
         this.notebook.cells = addCell(this.notebook.cells, cell, Optional.empty());
         return this;
      }

      /**
       * A null list is ignored. Cells are appended in order, and the first invalid one throws with
       * the earlier ones already added.
       */
      public Builder addCells(List<NotebookCell> cells) {
         if (cells != null) {
            cells.forEach(this::addNotebookCell);
         }
         return this;
      }

      public Builder removeNotebookCell(NotebookCell cell) {
         // The id is checked only when a cell is given. Removal matches by NotebookCell.equals,
         // and a cell not in the list is ignored.
         NotebookAggregate.validateNotebookCell(cell);
         if (this.notebook.cells != null) {
            this.notebook.cells.remove(cell);
         }
         return this;
      }

      public Builder clearCells() {
         if (this.notebook.cells != null) {
            this.notebook.cells.clear();
         }
         return this;
      }

      public Builder lastUsedTime(Instant lastUsedTime) {
         this.notebook.lastUsed = lastUsedTime;
         return this;
      }

      public Builder createdTime(Instant createdTime) {
         this.notebook.created = createdTime;
         return this;
      }

      public Builder name(String name) {
         this.notebook.name = name;
         return this;
      }

      public Builder graphName(String name) {
         // A null name gives an empty Optional.
         this.notebook.graphName = Optional.ofNullable(name);
         return this;
      }

      public Builder id(String id) {
         this.notebook.id = id;
         return this;
      }

      public Builder connectionId(String connectionId) {
         // A null id gives an empty Optional; ConnectionDeleted clears the connection this way.
         this.notebook.connectionId = Optional.ofNullable(connectionId);
         return this;
      }

      public Builder favorite(boolean favorite) {
         this.notebook.favorite = favorite;
         return this;
      }

      public Builder tutorial(boolean tutorial) {
         this.notebook.tutorial = tutorial;
         return this;
      }

      public Builder defaultSettings(DefaultSettings defaultSettings) {
         this.notebook.defaultSettings = defaultSettings;
         return this;
      }

      public NotebookAggregate build() {
         return new NotebookAggregate(
               this.notebook.id,
               this.notebook.name,
               this.notebook.graphName,
               this.notebook.connectionId,
               this.notebook.favorite,
               this.notebook.tutorial,
               this.notebook.cells,
               this.notebook.created,
               this.notebook.lastUsed,
               this.notebook.defaultSettings
         );
      }

      /**
       * Sets the status of RUNNING cells to null, which is not the UNKNOWN status the reset
       * event's apply uses. Other cells are kept, and the list is rebuilt as a new LinkedList.
       */
      public Builder resetRunningCells() {
         if (this.notebook.cells != null) {
            this.notebook.cells = this.notebook.cells.stream()
                  .map(cell -> cell.getStatus() == NotebookCell.Status.RUNNING
                        ? NotebookCell.builder(cell).status(null).build() : cell
                  )
                  .collect(Collectors.toCollection(LinkedList::new));
         }
         return this;
      }
   }
}
