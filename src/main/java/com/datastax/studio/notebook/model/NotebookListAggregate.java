/*
 * Keeps an in-memory map from notebook ID to notebook metadata with cells removed, and answers
 * list queries from it. Command methods check the request against the current map and publish an
 * event on the EventBus without touching the map. The private apply overloads, one for each event
 * type named in the AggregateConfig annotation, are what change it, and the two cell events only
 * refresh the owning notebook's last-used time. The map is also filled directly by the list
 * constructor and by rebuildNotebookList. Snapshot listing reads UUID-named directories under a
 * path taken from a system property.
 */
package com.datastax.studio.notebook.model;

import com.datastax.studio.aggregates.AggregateConfig;
import com.datastax.studio.aggregates.StatefulAggregate;
import com.datastax.studio.api.common.SortOrder;
import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.NotebookCellCreated;
import com.datastax.studio.application.events.NotebookCellUpdated;
import com.datastax.studio.application.events.NotebookCreated;
import com.datastax.studio.application.events.NotebookDeleted;
import com.datastax.studio.application.events.NotebookReverted;
import com.datastax.studio.application.events.NotebookUpdated;

import java.io.File;
import java.io.FileFilter;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Aggregate holding the list of all notebooks (without their cells)
 */
@AggregateConfig(provides = NotebookList.class, events = {
        NotebookCreated.class,
        NotebookUpdated.class,
        NotebookDeleted.class,
        NotebookCellUpdated.class,
        NotebookCellCreated.class,
        NotebookReverted.class
})
@Component
@Scope("prototype") // ensures new instance injected each time
public class NotebookListAggregate implements NotebookList, StatefulAggregate {

    private static final Logger logger = LoggerFactory.getLogger(NotebookListAggregate.class);

    // Keyed by notebook ID; every value goes in through updateState, so none holds cells, and a
    // later put for the same ID replaces the earlier one.
    private final Map<String, NotebookAggregate> notebooksIdToNotebookMap = new HashMap<>();


    // Receives each command's event; publishing does not itself change the map here.
    @Inject
    private EventBus eventBus;


    // The id argument is not stored; getId returns SINGLETON_ID regardless.
    public NotebookListAggregate(String id) {
    }
    
    // Seeds the map from the given aggregates with cells stripped; a null list leaves it empty,
    // and a repeated ID keeps the last entry.
    public NotebookListAggregate(List<NotebookAggregate> notebooks) {
    	if (notebooks != null) {
    		notebooks.forEach(s -> {
    			this.updateState(s);
    		});
    	}
    }

    @Override
    public Set<String> notebookIds(){
        // Returns the map's live key view, so it reflects later changes, and removing a key from
        // it removes that map entry.
        return notebooksIdToNotebookMap.keySet();
    }

    @Override
    public List<NotebookAggregate> getNotebooks(boolean favoritesFilter, boolean tutorialFilter, List<String> connectionNamesFilter, SortOrder lastUsedOrder, Integer limit) {
        // A null limit becomes Integer.MAX_VALUE, so there is no cap, while a negative limit makes
        // Stream.limit throw IllegalArgumentException; the returned list is unmodifiable.
        logger.debug("Received list notebooks command");
        // Filter names are lowercased here but compared with the connection ID as it is; a null or
        // empty list turns the connection filter off.
        final Set<String> connectionsSet = connectionNamesFilter == null ? null : connectionNamesFilter.stream().map(String::toLowerCase).collect(Collectors.toSet());
        // Keeps only existing notebooks, then only favorites or tutorials when those flags are
        // set, then those whose connection ID is in the set; a notebook with no connection ID is
        // dropped whenever the set is non-empty, because it holds no null.
        return Collections.unmodifiableList(notebooksIdToNotebookMap.values().stream()
                .filter(NotebookAggregate::exists)
                .filter((notebookAggregate -> !favoritesFilter || notebookAggregate.isFavorite()))
                .filter((notebookAggregate -> !tutorialFilter || notebookAggregate.isTutorial()))
                .filter((notebookAggregate -> connectionsSet == null || connectionsSet.size() <= 0 || connectionsSet.contains(notebookAggregate.getConnectionId().orElse(null))))
                .sorted(Comparator.nullsFirst((notebookAggregate, other) -> {
                    // With an order given, sorts by last-used time: ASC puts null first, then
                    // oldest, so t2, null, t1 with t1 < t2 becomes null, t1, t2; any other value
                    // puts newest first and nulls last, giving t2, t1, null.
                    if (lastUsedOrder != null) {
                        if (SortOrder.ASC.equals(lastUsedOrder)) {
                            return Objects.compare(notebookAggregate.getLastUsed(), other.getLastUsed(), Comparator.nullsFirst(Comparator.naturalOrder()));
                        } else {
                            return Objects.compare(notebookAggregate.getLastUsed(), other.getLastUsed(), Comparator.nullsLast(Comparator.reverseOrder()));
                        }
                    } else {
                        // With no order given, sorts ascending by creation time, with notebooks
                        // that have none first.
                        return Objects.compare(notebookAggregate.getCreated(), other.getCreated(), Comparator.nullsFirst(Comparator.naturalOrder()));
                    }
                }))
                .limit(limit != null ? limit : Integer.MAX_VALUE)
                .collect(Collectors.toList()));
    }


    /**
     * Create a notebook
     *
     * @param requestId unique ID of command
     * @param notebook the notebook object
     * @param allowDuplicateNames if duplicate names are allowed
     */
    @Override
    public void createNotebook(String requestId, NotebookAggregate notebook, boolean allowDuplicateNames) {
        logger.debug("Received create notebook command for: {}", notebook);
        // set the created time
        notebook = NotebookAggregate.builder(notebook).createdTime(Instant.now()).build();
        // The created time is set before validation. The null ID means any existing notebook with
        // the same name conflicts, so creating "Foo" while "Foo" exists fails unless duplicates
        // are allowed.
        validateNotebookName(notebook.getName(),null, allowDuplicateNames);
        // Rejects a null or empty name with an invalid-request error.
        validateNotebookHasMinimumRequirements(notebook);
        // The notebook enters the map only when the NotebookCreated event is applied.
        eventBus.publish(new NotebookCreated(requestId, notebook));
    }

    private void apply(NotebookCreated created) {
        logger.debug("Received event: {}", created);
        updateState(created.notebook);
    }
    
    private void updateState(NotebookAggregate state) {
    	// Stores a copy with cells cleared, replacing any entry with the same ID.
    	notebooksIdToNotebookMap.put(state.getId(), NotebookAggregate.builder(state).clearCells().build());
    }
    
    // Cell events touch the list only through the notebook's last-used time.
    private void apply(NotebookCellUpdated event) {
    	logger.debug("Received event: {}", event);
    	updateLastUsedTime(event.notebookId);
    }
    
    private void apply(NotebookCellCreated event) {
    	logger.debug("Received event: {}", event);
    	updateLastUsedTime(event.notebookId);
    }
    
    // Unknown IDs are ignored; the last-used time is the moment the event is applied, not a time
    // carried by the event.
    private void updateLastUsedTime(String notebookId) {
    	NotebookAggregate notebook = notebooksIdToNotebookMap.get(notebookId);
        if (null != notebook) {
        	updateState(NotebookAggregate.builder(notebook).lastUsedTime(Instant.now()).build());
        }        
    }

    @Override
    public void revertNotebook(String requestId, NotebookAggregate revision, boolean allowDuplicateNames) {
        // check required parameters
        if (revision == null) {
            throw new IllegalArgumentException("Cannot revert to a null revision");
        }
        if (revision.getId() == null) {
            throw new IllegalArgumentException("Cannot revert a notebook with a null revision id");
        }
        logger.debug("Received revert notebook command for: {}:{}", revision.getId(), revision.getName());
        // The revision's own ID is left out of the duplicate check, so keeping its current name
        // passes; this check runs before the existence check, so a clashing name is reported even
        // for an unknown ID.
        validateNotebookName(revision.getName(), revision.getId(), allowDuplicateNames);

        final NotebookAggregate existing = notebooksIdToNotebookMap.get(revision.getId());
        if (null != existing) {
            // When NotebookReverted is applied, the map takes the revision as sent, with cells
            // stripped.
            eventBus.publish(new NotebookReverted(requestId, revision));
        } else {
            throw StudioError.notFound("Notebook", revision.getId());
        }
    }

    private void apply(NotebookReverted reverted) {
        logger.debug("Received event: {}", reverted);
        updateState(reverted.revision);
    }

    @Override
    public void updateNotebook(String requestId, String notebookId, NotebookAggregate updated, boolean allowDuplicateNames) {
        logger.debug("Received update notebook command for: {}", notebookId);

        // Existence is checked first, so an unknown ID gives not-found even when the body's ID
        // differs.
        final NotebookAggregate existing = notebooksIdToNotebookMap.get(notebookId);
        if (null != existing) {
            // The ID in the body must equal the target ID; a changed ID is refused, not treated as
            // a move.
            if (Objects.equals(notebookId, updated.getId())) {
                validateNotebookName(updated.getName(), notebookId, allowDuplicateNames);

                eventBus.publish(new NotebookUpdated(requestId, updated));
            } else {
                throw StudioError.invalidRequest(String.format("The notebook ID cannot be modified"));
            }
        } else {
            throw StudioError.notFound("Notebook", notebookId);
        }
    }


    private void apply(NotebookUpdated updated) {
        logger.debug("Received event: {}", updated);
        updateState(updated.notebook);
    }

    // Does nothing when duplicates are allowed. Otherwise it throws a conflict for the first
    // notebook, in HashMap order, whose name equals notebookName case-sensitively and whose ID
    // differs from notebookId. For example, with map {a: "Foo"}, updating a to "Foo" passes, while
    // creating "Foo" with a null notebookId conflicts.
    private void validateNotebookName(String notebookName, String notebookId, boolean allowDuplicateNames){
      // if the notebook names don't have to be unique. Early out
      if(!allowDuplicateNames){
          // does the notebook name already exist?
          notebooksIdToNotebookMap.forEach((id, existingNotebook) -> {
            if((notebookName.equals(existingNotebook.getName()) && !existingNotebook.getId().equals(notebookId))){
                throw StudioError.conflict(existingNotebook.getName(), existingNotebook.getId());
            }
          });
        }
    }

    private void validateNotebookHasMinimumRequirements(NotebookAggregate notebook){
        if(StringUtils.isEmpty(notebook.getName())) {
            throw StudioError.invalidRequest("Cannot construct Notebook with no name");
        }
    }

    @Override
    public void deleteNotebook(String requestId, String notebookId) {
        logger.debug("Received delete notebook command for: {}", notebookId);
        // Only IDs currently in the map can be deleted; removal happens when NotebookDeleted is
        // applied.
        if (notebooksIdToNotebookMap.containsKey(notebookId)) {
            eventBus.publish(new NotebookDeleted(requestId, notebookId));
        } else {
            throw StudioError.notFound("Notebook", notebookId);
        }
    }

    /**
     * Get notebook snapshots
     *
     * @return list of notebook ids
     */
    public List<String> getNotebookSnapshots() {
        logger.debug("Received get notebook snapshots command");
        // Snapshot IDs are the names of UUID-named subdirectories of the property's directory plus
        // "studio". A missing or unreadable directory gives an empty list, and the order follows
        // File.listFiles, which is unspecified.
        String directory = System.getProperty("eventuate.snapshot.filesystem.dir");
        String hashedDir = directory + File.separator + "studio";
        File[] listOfFiles = loadAllFromDirectory(hashedDir);
        Collection<File> files = Arrays.asList(listOfFiles);
        List<String> notebookIds = new ArrayList<>();
        files.forEach(file -> notebookIds.add(file.getName()));
        return notebookIds;
    }

    public Set<String> rebuildNotebookList(List<Notebook> notebooks) {
        logger.debug("Received rebuild notebook list command");
        // Merges into the current map without clearing it, so notebooks missing from the input
        // stay listed; the returned set is the live key view.
        notebooks.forEach(notebook -> {
           updateState(notebook.getNotebookState());
        });
        return notebooksIdToNotebookMap.keySet();
    }

    private File[] loadAllFromDirectory(String dataDirectory){
        File dataDir = new File(dataDirectory);
        File[] files = dataDir.listFiles(new UUIDDirectoryFilter());
        // listFiles returns null when the directory does not exist or cannot be read
        return files != null ? files : new File[0];
    }

    private void apply(NotebookDeleted deleted) {
        logger.debug("Received event: {}", deleted);
        // Removing an ID that is already gone does nothing.
        notebooksIdToNotebookMap.remove(deleted.notebookId);
    }

    @Override
    public String getId() {
        return SINGLETON_ID;
    }

    @Override
    public boolean exists() {
        // this is the singleton list does always exist
        return true;
    }

    // Accepts only non-hidden directories whose name parses as a UUID; a regular file or a
    // directory named "studio" is rejected.
    class UUIDDirectoryFilter implements FileFilter {
        public boolean accept(File file)
        {
            if(file.isDirectory() && !file.getName().startsWith(".")) {
                try {
                    validateFileName(file.getName());
                    return true;
                }
                catch (Exception ex){
                    return false;
                }
            }
            return false;
        }

        /**
         * UUID.fromString throws IllegalArgumentException on a malformed name, and accept catches
         * it to reject the entry.
         */
        private void validateFileName(String name){
            UUID.fromString(name);
        }
    }
}
