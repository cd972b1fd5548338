/*
 * Contract for the single list of notebook metadata: reading it with filters and ordering, and
 * commands that create, update, delete or revert notebooks, each taking a request ID and, where
 * names matter, whether duplicate names are allowed.
 */
package com.datastax.studio.notebook.model;

import com.datastax.studio.api.common.SortOrder;

import java.util.List;
import java.util.Set;

public interface NotebookList {
    String SINGLETON_ID = "notebook_list";

    Set<String> notebookIds();

    List<NotebookAggregate> getNotebooks(boolean favoritesFilter, boolean tutorialFilter, List<String> connectionNamesFilter, SortOrder lastUsedOrder, Integer limit);

    List<String> getNotebookSnapshots();

    Set<String> rebuildNotebookList(List<Notebook> notebooks);

    void createNotebook(String requestId, NotebookAggregate notebook, boolean allowDuplicateNames);

    void updateNotebook(String requestId, String id, NotebookAggregate aggregate, boolean allowDuplicateNames);

    void deleteNotebook(String requestId, String id);

    void revertNotebook(String requestId, NotebookAggregate revision, boolean allowDuplicateNames);
}
