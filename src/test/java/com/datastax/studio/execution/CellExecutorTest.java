package com.datastax.studio.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.execution.markdown.MarkdownExecutor;
import com.datastax.studio.notebook.CellExecutionManager;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.Result;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The cell executor runs a cell with its language's executor and reports the outcome.
 */
public class CellExecutorTest {

    private final CellExecutor executor = new CellExecutor();
    private final List<Object[]> reports = new ArrayList<>();
    private final CountDownLatch reported = new CountDownLatch(1);
    private final CellExecutionManager manager = new CellExecutionManager() {
        @Override
        public void setNotebookCellResult(String notebookId, String cellId, Result result, NotebookCell.Status status,
                                          Optional<StudioError> studioError, Throwable cause) {
            reports.add(new Object[]{cellId, result, status, studioError});
            reported.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        Field field = CellExecutor.class.getDeclaredField("markdownExecutor");
        field.setAccessible(true);
        field.set(executor, new MarkdownExecutor());
    }

    @After
    public void tearDown() {
        executor.shutdown();
    }

    private NotebookCell cell(String language, String code) {
        return NotebookCell.builder().id("c1").language(language).code(code).build();
    }

    @Test
    public void runsAMarkdownCellAndReportsItsResult() throws Exception {
        Future<Void> execution = executor.executeCell("nb", cell("markdown", "# Title"), Optional.empty(),
                Optional.empty(), manager);
        execution.get(10, TimeUnit.SECONDS);

        assertEquals(1, reports.size());
        assertEquals(NotebookCell.Status.SUCCESS, reports.get(0)[2]);
        Result result = (Result) reports.get(0)[1];
        assertEquals(Result.Type.HTML, result.getType());
        assertTrue(String.valueOf(result.getValue()).contains("Title"));
    }

    @Test
    public void reportsAnUnsupportedLanguageAsAnError() throws Exception {
        executor.executeCell("nb", cell("cobol", "x"), Optional.empty(), Optional.empty(), manager)
                .get(10, TimeUnit.SECONDS);

        assertEquals(NotebookCell.Status.ERROR, reports.get(0)[2]);
        assertEquals(400, ((Optional<StudioError>) reports.get(0)[3]).get().status);
        assertTrue(executor.supportedLanguages().contains("sparksql"));
    }
}
