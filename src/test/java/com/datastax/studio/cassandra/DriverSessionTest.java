package com.datastax.studio.cassandra;

import com.datastax.driver.core.ColumnDefinitions;
import com.datastax.driver.core.DataType;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.TableMetadata;
import com.datastax.driver.core.UDTValue;
import com.datastax.driver.core.VersionNumber;
import com.datastax.driver.core.exceptions.InvalidQueryException;
import com.datastax.driver.core.exceptions.NoHostAvailableException;
import com.datastax.driver.core.exceptions.SyntaxError;
import com.datastax.driver.core.exceptions.UnauthorizedException;
import com.datastax.studio.connections.model.ConnectionConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The studio's Session against the cluster on 127.0.0.1 (the in-memory cluster of stubs/).
 */
public class DriverSessionTest {
    /**
     * Also used in answersWithTheServersErrors to try an address that must not connect.
     */
    private static final SessionProvider provider = new SessionProvider();
    private static Session session;
    private static String keyspace;

    @BeforeClass
    public static void connect() {
        // join blocks until the session is ready or throws CompletionException.
        session = provider.createAsync(config("127.0.0.1")).join();
        // Dashes are removed because an unquoted CQL identifier may hold only letters, digits and
        // underscores.
        keyspace = "ks_" + UUID.randomUUID().toString().replace("-", "");
    }

    @AfterClass
    public static void close() {
        session.closeAsync().join();
    }

    private static ConnectionConfiguration config(String host) {
        return ConnectionConfiguration.builder().connectionHosts(Collections.singletonList(host)).port(9042).build();
    }

    private static ResultSet run(String... cql) {
        // Sends all statements as one list and blocks for the outcome, returning the result set it
        // carries.
        return session.executeCQLAsync(Arrays.asList(cql)).join().get().getResultSet();
    }

    /**
     * Expects the statements to fail; if they succeed, the AssertionError below reports the CQL.
     */
    private static Throwable failure(String cql) {
        try {
            run(cql);
        } catch (CompletionException e) {
            // the server's error, under the one naming the statement's line
            return e.getCause().getCause();
        }
        throw new AssertionError("no error for " + cql);
    }

    @Test
    public void createsInsertsAndReadsBackWithMetadata() {
        // Counts schema-change callbacks: the keyspace, type and table give 3, and the two inserts
        // add none.
        AtomicInteger schemaChanges = new AtomicInteger();
        session.register(new CountingListener(schemaChanges));
        run("CREATE KEYSPACE " + keyspace + " WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1}",
                "CREATE TYPE " + keyspace + ".address (street text, zip int)",
                "CREATE TABLE " + keyspace + ".users (id int, name text, tags set<text>, home frozen<address>, "
                        + "PRIMARY KEY (id, name)) WITH CLUSTERING ORDER BY (name DESC)",
                "INSERT INTO " + keyspace + ".users (id, name, tags, home) VALUES (1, 'ann', {'a', 'b'}, {street: 'Main', zip: 7})",
                "INSERT INTO " + keyspace + ".users (id, name) VALUES (1, 'bob') USING TTL 600");
        assertEquals(3, schemaChanges.get());

        ResultSet rows = run("SELECT name, tags, home, ttl(tags) FROM " + keyspace + ".users WHERE id = 1");
        // Two rows in partition 1; with name DESC, bob sorts before ann.
        assertEquals(2, rows.getAvailableWithoutFetching());
        ColumnDefinitions columns = rows.getColumnDefinitions();
        assertEquals(DataType.Name.VARCHAR, columns.getType("name").getName());
        assertEquals("set<text>", columns.getType("tags").toString());
        assertEquals(DataType.Name.UDT, columns.getType("home").getName());
        assertEquals(keyspace, columns.asList().get(0).getKeyspace());
        List<Row> all = rows.all();
        assertEquals("bob", all.get(0).getString("name"));
        Row ann = all.get(1);
        assertEquals(2, ann.getSet("tags", String.class).size());
        // Index 2 is home in the select list (name, tags, home), which comes back as a UDTValue
        // whose zip is 7.
        assertEquals(7, ((UDTValue) ann.getObject(2)).getObject("zip"));

        TableMetadata table = session.getDriverMetadata().getKeyspace(keyspace).getTable("users");
        assertEquals("id", table.getPartitionKey().get(0).getName());
        assertEquals("name", table.getClusteringColumns().get(0).getName());
        assertTrue(table.asCQLQuery().contains("WITH CLUSTERING ORDER BY (name DESC)"));
        KeyspaceMetadata ks = session.getDriverMetadata().getKeyspace(keyspace);
        assertNotNull(ks.getUserType("address"));
    }

    @Test
    public void reportsDseHostVersionAndWorkloads() {
        // The real DSE version must be at least 6.8.0.
        assertTrue(MetadataUtil.getRealDSEVersion(session.getDriverMetadata()).compareTo(VersionNumber.parse("6.8.0")) >= 0);
        assertTrue(session.isDseCluster());
        assertTrue(session.isGraphEnabled());
        assertEquals(Collections.singletonList("127.0.0.1"), session.graphHosts());
        Map<String, String> graph = run("CALL DseClientTool.getAnalyticsGraphServer()").one()
                .getMap("result", String.class, String.class);
        assertEquals("127.0.0.1:8182", graph.get("location"));
        // A known host matches itself; an address that is not a cluster host gives an empty
        // result.
        assertEquals("127.0.0.1", session.matchingServerHost("127.0.0.1").get());
        assertFalse(session.matchingServerHost("10.9.9.9").isPresent());
    }

    @Test
    public void answersWithTheServersErrors() {
        // A typo, a missing keyspace and a drop of a system table each surface as the driver's own
        // exception type.
        assertTrue(failure("SELEC * FROM system.local") instanceof SyntaxError);
        assertTrue(failure("SELECT * FROM no_such_keyspace.t") instanceof InvalidQueryException);
        assertTrue(failure("DROP TABLE system.local") instanceof UnauthorizedException);
        try {
            provider.createAsync(config("192.0.2.1")).join();
            fail("an address not on this machine must not connect");
        } catch (CompletionException e) {
            assertTrue(e.getCause() instanceof NoHostAvailableException);
        }
    }

    @Test
    public void resumesAPagedResultFromItsPagingState() {
        run("CREATE KEYSPACE " + keyspace + "_p WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1}");
        // The batch puts three rows, c = 1, 2 and 3, into partition 0.
        run("CREATE TABLE " + keyspace + "_p.nums (k int, c int, PRIMARY KEY (k, c))",
                "BEGIN BATCH INSERT INTO " + keyspace + "_p.nums (k, c) VALUES (0, 1); "
                        + "INSERT INTO " + keyspace + "_p.nums (k, c) VALUES (0, 2); "
                        + "INSERT INTO " + keyspace + "_p.nums (k, c) VALUES (0, 3) APPLY BATCH");
        CQLExecutionRequest request = new CQLExecutionRequest(Collections.singletonList(
                new SerializedCQLStatement("SELECT c FROM " + keyspace + "_p.nums WHERE k = 0")));
        // With a fetch size of 2, the first page holds 2 of the 3 rows and carries a paging state.
        request.setFetchSize(2);
        ResultSet first = session.executeCQLAsync(request).join().get().getResultSet();
        assertEquals(2, first.getAvailableWithoutFetching());
        String pagingState = first.getExecutionInfo().getPagingState().toString();

        // The same request resumed from that state returns the remaining row, c = 3, and no
        // further paging state.
        request.setPagingState(pagingState);
        ResultSet second = session.executeCQLAsync(request).join().get().getResultSet();
        assertEquals(1, second.getAvailableWithoutFetching());
        assertEquals(3, second.one().getObject(0));
        assertNull(second.getExecutionInfo().getPagingState());
    }

    /**
     * Counts schema changes only; the host callbacks are left empty because no test checks them.
     */
    private static final class CountingListener implements SessionListener {
        private final AtomicInteger schemaChanges;

        CountingListener(AtomicInteger schemaChanges) {
            this.schemaChanges = schemaChanges;
        }

        @Override
        public void cassandraSchemaChanged() {
            schemaChanges.incrementAndGet();
        }

        @Override
        public void hostUp(com.datastax.driver.core.Host host) {
        }

        @Override
        public void hostDown(com.datastax.driver.core.Host host) {
        }

        @Override
        public void hostFound(com.datastax.driver.core.Host host) {
        }

        @Override
        public void hostLost(com.datastax.driver.core.Host host) {
        }
    }
}
