package com.datastax.studio.notebook.repository;

/**
 * Marks the repository that reads and writes notebooks as files.
 */
public interface NotebookRepository {
}
