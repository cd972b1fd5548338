package com.datastax.studio.notebook.model;

import com.datastax.studio.api.common.model.DefaultSettings;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

/**
 * Local notebook state where cells are addressed by id. Optional positions fall back to the
 * defaults given on each method: the end of the cells for add, the same spot for update.
 */
public interface Notebook
{
    /**
     * Sets all RUNNING cells to Notebook (local) state.
     */
    boolean resetRunningCells();

    /**
     * Updates Notebook (local) state, without full parentId and position.
     * Allowed to remove cell, thus executionInfo is nullable.
     * @param notebookCell modified notebook cell
     */
    void updateNotebookCell(NotebookCell notebookCell);

    /**
     * Updates Notebook (local) state for cell.
     * Allowed to remove cell, thus executionInfo is nullable.
     * @param requestId id of the request that makes the change
     * @param notebookCell modified notebook cell, valid for update.
     * @param position where to place updated cell. Default: same spot
     */
    void updateNotebookCell(String requestId, NotebookCell notebookCell, Optional<Integer> position);

    /**
     * Adds NotebookCell to Notebook (local) state at specified parent index or end of cells.
     * @param position where to place new cell. Default: end of cells.
     */
    void addNotebookCell(String requestId, NotebookCell notebookCell, Optional<Integer> position);

    /**
     * Deletes NotebookCell from the Notebook (local) state if it exists.
     * @param cellId id of cell to delete
     */
    void deleteNotebookCell(String requestId, String cellId);

    /**
     * @return notebook cells
     */
    List<NotebookCell> getCells();

    /**
     * Get the notebook (local) cell state for space Id
     * @param notebookCellId space id
     * @return notebook cell
     */
    Optional<NotebookCell> getNotebookCell(String notebookCellId);

    /**
     * @return connection Id
     */
    Optional<String> getConnectionId();

    /**
     * @return notebook name
     */
    String getName();

    /**
     * @return graph name
     */
    Optional<String> getGraphName();

    /**
     * @return instant of creation
     */
    Instant getCreated();

    /**
     * @return instant of last modification
     */
    Instant getLastUsed();

    /**
     * @return if notebook was marked as favorite
     */
    boolean isFavorite();

    /**
     * @return if notebook was marked as tutorial type
     */
    boolean isTutorial();

    /**
     * @return default settings for Notebook cells
     */
    DefaultSettings getDefaultSettings();

    /**
     * Unlike the single-value getters above, this returns the NotebookAggregate type rather than
     * one field.
     */
    NotebookAggregate getNotebookState();
}
