/*
 * Builds a Spring context from only the actor, event bus, aggregate, history and serialization
 * beans over a temporary data directory, then drives a notebook list and a notebook through the
 * Aggregates interface. TestBeans adds a scheduler and a ConnectionRepository that does nothing.
 * The test creates a notebook and a cell, polls the history store until a revision for the cell
 * appears, then reaps the notebook and checks that getOrCreate rebuilds its name and cell.
 */
package com.datastax.studio.aggregates.integration.akka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.serialization.DefaultSerializerRegistry;
import com.datastax.studio.application.Actors;
import com.datastax.studio.application.EventuateEventBus;
import com.datastax.studio.conf.StudioConfiguration;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.persistence.ConnectionRepository;
import com.datastax.studio.history.FileHistoryStore;
import com.datastax.studio.history.HistoryMetadata;
import com.datastax.studio.history.HistoryRevisionTriggerType;
import com.datastax.studio.history.HistoryStore;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookCell;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.notebook.model.NotebookListAggregate;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.MapPropertySource;

/**
 * Aggregates reached through their interfaces run on actors: commands persist events that the
 * aggregate applies, a major change saves a history revision, and a reaped aggregate is rebuilt
 * from the event log.
 */
public class AkkaAggregatesTest {

    /**
     * A fresh folder per test becomes the data directory, so the event log starts empty each time.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AnnotationConfigApplicationContext context;

    /** Registered by hand, not annotated: the studio's component scan must not find it. */
    static class TestBeans {
        /**
         * Closing the context calls shutdownNow on this executor.
         */
        @Bean(destroyMethod = "shutdownNow")
        public ScheduledExecutorService scheduler() {
            return Executors.newSingleThreadScheduledExecutor();
        }

        /**
         * No connections: notebooks here have none.
         */
        @Bean
        public ConnectionRepository connectionRepository() {
            // A dynamic proxy whose every method returns null; a method with a primitive return
            // type would throw NullPointerException on unboxing, so this only works while the code
            // under test calls none.
            return (ConnectionRepository) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ConnectionRepository.class}, (proxy, method, args) -> null);
        }
    }

    @Before
    public void setUp() {
        context = new AnnotationConfigApplicationContext();
        // Added first so these two properties win over any other property source.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", Map.of(
                "userData.baseDirectory", folder.getRoot().getAbsolutePath(),
                "userData.akkaAskTimeoutSeconds", "10")));
        context.register(TestBeans.class, StudioConfiguration.class, DefaultSerializerRegistry.class, Actors.class,
                EventuateEventBus.class, AkkaAggregates.class, AggregateActor.class, FileHistoryStore.class,
                NotebookAggregate.class, NotebookListAggregate.class);
        context.scan("com.datastax.studio.notebook.serialization");
        // Must follow register and scan; until refresh, getBean fails.
        context.refresh();
    }

    @After
    public void tearDown() {
        // Closing the context stops its beans, the scheduler included.
        context.close();
    }

    @Test
    public void runsAggregatesOnActorsAndRebuildsThemFromTheLog() throws Exception {
        Aggregates aggregates = context.getBean(Aggregates.class);
        // The notebook list is one aggregate reached under its fixed singleton id.
        NotebookList list = aggregates.getOrCreate(NotebookList.class, NotebookList.SINGLETON_ID);
        list.createNotebook("r1", NotebookAggregate.builder().id("nb1").name("First").build(), false);
        assertEquals(Collections.singleton("nb1"), list.notebookIds());

        Notebook notebook = aggregates.getOrCreate(Notebook.class, "nb1");
        assertEquals("First", notebook.getName());
        notebook.addNotebookCell("r2", NotebookCell.builder().id("c1").language("cql").code("SELECT 1").build(),
                Optional.empty());
        assertEquals("SELECT 1", notebook.getNotebookCell("c1").get().getCode());

        HistoryStore historyStore = context.getBean(HistoryStore.class);
        Optional<HistoryMetadata> revision = Optional.empty();
        // Polls up to 50 times, 100 ms apart (about 5 seconds), because the revision is saved
        // after addNotebookCell has returned.
        for (int i = 0; i < 50 && !revision.isPresent(); i++) {
            Thread.sleep(100);
            revision = historyStore.latestHistory("nb1", true);
        }
        // Adding a cell is recorded as the revision's only trigger, and the saved revision holds
        // that one cell.
        assertEquals(Collections.singleton(HistoryRevisionTriggerType.CELL_CREATED.code), revision.get().revisionTriggerCodes);
        assertEquals(1, ((NotebookAggregate) revision.get().revision).getCells().size());

        // Reaping drops the live aggregate, so the next getOrCreate must rebuild it from the event
        // log.
        aggregates.reapAggregate("nb1");
        Notebook rebuilt = aggregates.getOrCreate(Notebook.class, "nb1");
        assertTrue(rebuilt.getNotebookCell("c1").isPresent());
        assertEquals("First", rebuilt.getName());
    }
}
