/*
 * Exercises the notebook aggregate without an actor. Its private eventBus field is replaced by a
 * bus that only records what is published, and events are applied by calling its private apply
 * overloads through reflection. Commands go through run, which applies the events that command
 * published, in order, so state changes only through applied events. Each test starts from a
 * notebook made by applying a NotebookCreated event, then checks cell order, published event types
 * and cell status.
 */
package com.datastax.studio.notebook.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.application.Event;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.EventListener;
import com.datastax.studio.application.Registration;
import com.datastax.studio.application.events.NotebookCellCodeUpdated;
import com.datastax.studio.application.events.NotebookCellCreated;
import com.datastax.studio.application.events.NotebookCellDeleted;
import com.datastax.studio.application.events.NotebookCellExecutionCompleted;
import com.datastax.studio.application.events.NotebookCellExecutionFailed;
import com.datastax.studio.application.events.NotebookCellExecutionStarted;
import com.datastax.studio.application.events.NotebookCellUpdated;
import com.datastax.studio.application.events.NotebookCreated;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/**
 * A notebook aggregate's commands publish cell events, and applying those events changes its cells,
 * as the aggregate actor does it.
 */
public class NotebookAggregateTest {

    /**
     * Rebuilt before each test, since every test mutates it.
     */
    private NotebookAggregate notebook;
    /**
     * Every event published by the aggregate's commands, in publish order; tests clear it to look
     * at one command's events.
     */
    private final List<Event> published = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        notebook = new NotebookAggregate("nb1");
        // Only publish is expected; register and deleteEventsLowerThan throw, so any call to them
        // fails the test.
        EventBus bus = new EventBus() {
            @Override
            public <E extends Event> Registration register(Class<E> type, EventListener<? super E> listener) {
                throw new UnsupportedOperationException();
            }

            @Override
            public <E extends Event> void publish(E event) {
                // applied once the command is done, as the actor applies persisted events
                published.add(event);
            }

            @Override
            public void deleteEventsLowerThan(Long sequenceNumber) {
                throw new UnsupportedOperationException();
            }
        };
        // The bus is put in by reflection, so this name must match the aggregate's field.
        Field field = NotebookAggregate.class.getDeclaredField("eventBus");
        field.setAccessible(true);
        field.set(notebook, bus);
        // Applied directly rather than through a command, so published starts each test empty.
        apply(new NotebookCreated("r0", NotebookAggregate.builder().id("nb1").name("nb").build()));
    }

    private void apply(Event event) {
        try {
            // The overload is looked up by the event's runtime class; an event type with no apply
            // method of its own ends in NoSuchMethodException, rethrown as an AssertionError.
            Method apply = NotebookAggregate.class.getDeclaredMethod("apply", event.getClass());
            apply.setAccessible(true);
            apply.invoke(notebook, event);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs a command, then applies the events it published.
     */
    private void run(Runnable command) {
        // Marks where this command's events begin, so events from earlier commands are not applied
        // again.
        int from = published.size();
        command.run();
        // The sublist is copied because it is a view of published; if applying an event published
        // more, iterating the view would throw ConcurrentModificationException.
        new ArrayList<>(published.subList(from, published.size())).forEach(this::apply);
    }

    private static NotebookCell cell(String id, String code) {
        return NotebookCell.builder().id(id).language("cql").code(code).build();
    }

    private List<String> cellIds() {
        return notebook.getCells().stream().map(NotebookCell::getId).collect(Collectors.toList());
    }

    @Test
    public void addsCellsAtTheRequestedPosition() {
        run(() -> notebook.addNotebookCell("r1", cell("a", "1"), Optional.empty()));
        run(() -> notebook.addNotebookCell("r2", cell("b", "2"), Optional.empty()));
        // Position 0 inserts before a, while an empty position appends, giving c, a, b.
        run(() -> notebook.addNotebookCell("r3", cell("c", "3"), Optional.of(0)));

        assertEquals(List.of("c", "a", "b"), cellIds());
        // One NotebookCellCreated per command, each carrying the notebook id nb1 as its entity id.
        assertEquals(3, published.size());
        assertTrue(published.stream().allMatch(e -> e instanceof NotebookCellCreated
                && "nb1".equals(((NotebookCellCreated) e).entityId())));
    }

    @Test
    public void rejectsAnInvalidPositionBeforePublishing() {
        try {
            // The notebook has no cells, so position 1 is out of range and the command throws
            // status 400 before publishing anything.
            notebook.addNotebookCell("r1", cell("a", "1"), Optional.of(1));
            fail();
        } catch (StudioError e) {
            assertEquals(400, e.status);
        }
        assertTrue(published.isEmpty());
    }

    @Test
    public void updatingACellMovesItAndPublishesOnlyWhatChanged() {
        run(() -> notebook.addNotebookCell("r1", cell("a", "1"), Optional.empty()));
        run(() -> notebook.addNotebookCell("r2", cell("b", "2"), Optional.empty()));
        // Cleared so that only the update's events are counted below.
        published.clear();

        // One command changes both the position and the code of a; these come out as two events,
        // the cell update first and then the code update.
        run(() -> notebook.updateNotebookCell("r3", cell("a", "changed"), Optional.of(1)));

        // Moving a to position 1 of a, b leaves b, a.
        assertEquals(List.of("b", "a"), cellIds());
        assertEquals("changed", notebook.getNotebookCell("a").get().getCode());
        assertEquals(2, published.size());
        assertTrue(published.get(0) instanceof NotebookCellUpdated);
        assertTrue(published.get(1) instanceof NotebookCellCodeUpdated);
    }

    @Test
    public void executionEventsSetTheCellStatusOfThisNotebookOnly() {
        run(() -> notebook.addNotebookCell("r1", cell("a", "1"), Optional.empty()));

        // Execution events are applied directly, not through run.
        apply(new NotebookCellExecutionStarted("nb1", "a"));
        assertEquals(NotebookCell.Status.RUNNING, notebook.getNotebookCell("a").get().getStatus());

        Result result = new Result("done", Result.Type.STRING, false);
        apply(new NotebookCellExecutionCompleted("nb1", "a", result));
        assertEquals(NotebookCell.Status.SUCCESS, notebook.getNotebookCell("a").get().getStatus());
        assertEquals(result, notebook.getNotebookCell("a").get().getResult());

        // The event names notebook other, not nb1, so it is ignored and the cell stays SUCCESS.
        apply(new NotebookCellExecutionFailed("other", "a", "boom", null));
        assertEquals(NotebookCell.Status.SUCCESS, notebook.getNotebookCell("a").get().getStatus());

        // Both the message and the error details land on the cell; serverError carries status 500.
        apply(new NotebookCellExecutionFailed("nb1", "a", "boom", StudioError.serverError("boom")));
        NotebookCell failed = notebook.getNotebookCell("a").get();
        assertEquals(NotebookCell.Status.ERROR, failed.getStatus());
        assertEquals("boom", failed.getMsg());
        assertEquals(500, failed.getErrorDetails().get().status);
    }

    @Test
    public void deletesACellAndRejectsAnUnknownOne() {
        run(() -> notebook.addNotebookCell("r1", cell("a", "1"), Optional.empty()));
        run(() -> notebook.addNotebookCell("r2", cell("b", "2"), Optional.empty()));

        // Deleting a leaves b, and the last published event is the deletion.
        run(() -> notebook.deleteNotebookCell("r3", "a"));
        assertEquals(List.of("b"), cellIds());
        assertTrue(published.get(published.size() - 1) instanceof NotebookCellDeleted);

        try {
            // a is already gone, so deleting it again throws with status 404.
            notebook.deleteNotebookCell("r4", "a");
            fail();
        } catch (StudioError e) {
            assertEquals(404, e.status);
        }
    }
}
