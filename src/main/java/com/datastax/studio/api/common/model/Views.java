package com.datastax.studio.api.common.model;

/**
 * Serialization views
 */
public class Views {
    /**
     * View used for returning notebook summaries.
     */
    public static class NotebookSummary {}

    /**
     * View used for returning details of a single notebook.
     */
    public static class NotebookDetails extends NotebookSummary {}
}
