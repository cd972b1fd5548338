package com.datastax.studio.execution;

import com.datastax.studio.notebook.CellExecutionManager;
import com.datastax.studio.notebook.model.NotebookCell;

import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.Future;

/**
 * Runs notebook cells of the languages it supports.
 */
public interface Executor {

    /**
     * The languages of the cells it can run.
     */
    Collection<String> supportedLanguages();

    /**
     * Starts running the code of the cell (only the selected part, if a selection is given) and
     * reports the outcome to the manager.
     *
     * @return the running execution; cancelling it interrupts it
     */
    Future<Void> executeCell(String notebookId, NotebookCell cell, Optional<Integer> selectionStart,
                             Optional<Integer> selectionEnd, CellExecutionManager manager);
}
