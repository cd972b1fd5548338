// Stand-in for the cluster's graph host (see README, "Stand-ins"): the "system" graph API of the
// database cluster's Gremlin Server, as the studio's scripts call it: system.graphs(),
// system.graph(name).exists() and system.graph(name)[.replication(..).systemReplication(..)|
// .withReplication(..)][.ifNotExists()][.engine(Classic|Core)].create(). A graph keeps its data in a
// keyspace of its name (Classic graphs also in "<name>_system"), made in the cluster on this machine.
package standin.graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;
import com.datastax.driver.dse.DseCluster;

public class GraphSystem {

    /** The graph engines a graph is created with. */
    public enum Engine { Classic, Core }

    /** The cluster this graph host belongs to: the one on this machine's CQL port. */
    static final String CLUSTER_HOST = "127.0.0.1";
    static final int CLUSTER_PORT = 9042;

    private static final Pattern REPLICATION = Pattern.compile("^\\s*\\{(.*)}\\s*$");
    private static final Pattern REPLICATION_OPTION = Pattern.compile("\\s*'([^']+)'\\s*:\\s*(?:'([^']*)'|(\\d+))\\s*(,|$)");
    private static final String DEFAULT_REPLICATION = "{'class': 'SimpleStrategy', 'replication_factor': 1}";

    private final GraphHostManager manager;

    GraphSystem(GraphHostManager manager) {
        this.manager = manager;
    }

    /** The names of the graphs, in order. */
    public List<String> graphs() {
        return manager.getGraphNames().stream().sorted().collect(Collectors.toList());
    }

    public GraphBuilder graph(String name) {
        return new GraphBuilder(name);
    }

    /** One graph, to look up or to create. */
    public class GraphBuilder {
        private final String name;
        private Map<String, String> replication = replicationOf(DEFAULT_REPLICATION);
        private Map<String, String> systemReplication;
        private boolean ifNotExists;
        private Engine engine = Engine.Core;

        GraphBuilder(String name) {
            this.name = name;
        }

        public GraphBuilder replication(String replication) {
            this.replication = replicationOf(replication);
            return this;
        }

        public GraphBuilder withReplication(String replication) {
            return replication(replication);
        }

        /** The replication of a Classic graph's system keyspace; it defaults to the graph's own. */
        public GraphBuilder systemReplication(String replication) {
            this.systemReplication = replicationOf(replication);
            return this;
        }

        public GraphBuilder ifNotExists() {
            this.ifNotExists = true;
            return this;
        }

        public GraphBuilder engine(Engine engine) {
            this.engine = engine;
            return this;
        }

        public boolean exists() {
            return manager.getGraph(name) != null;
        }

        /** Creates the graph, or fails if it exists, unless ifNotExists() was called. */
        public void create() {
            synchronized (manager) {
                if (exists()) {
                    if (ifNotExists) {
                        return;
                    }
                    throw new IllegalArgumentException(String.format("Graph %s already exists", name));
                }
                try (Cluster cluster = DseCluster.builder().addContactPoints(CLUSTER_HOST).withPort(CLUSTER_PORT).build()) {
                    Session session = cluster.connect();
                    session.execute(createKeyspace(name, replication, engine));
                    if (engine == Engine.Classic) {
                        session.execute(createKeyspace(name + "_system",
                                systemReplication != null ? systemReplication : replication, null));
                    }
                }
                manager.putGraph(name, GraphHostManager.newGraph(engine));
            }
        }
    }

    private static String createKeyspace(String name, Map<String, String> replication, Engine engine) {
        List<String> options = new ArrayList<>();
        replication.forEach((key, value) -> options.add(String.format("'%s': '%s'", key, value)));
        return String.format("CREATE KEYSPACE IF NOT EXISTS \"%s\" WITH replication = {%s}%s", name.replace("\"", "\"\""),
                String.join(", ", options), engine == null ? "" : " AND graph_engine = '" + engine + "'");
    }

    /** Reads a replication map such as {'class': 'SimpleStrategy', 'replication_factor': 1}. */
    private static Map<String, String> replicationOf(String text) {
        Matcher body = REPLICATION.matcher(text);
        Map<String, String> replication = new LinkedHashMap<>();
        if (body.matches()) {
            Matcher option = REPLICATION_OPTION.matcher(body.group(1));
            int end = 0;
            while (end < body.group(1).length() && option.find(end) && option.start() == end) {
                replication.put(option.group(1), option.group(2) != null ? option.group(2) : option.group(3));
                end = option.end();
            }
            if (end < body.group(1).length()) {
                replication.clear();
            }
        }
        if (!replication.containsKey("class")) {
            throw new IllegalArgumentException(String.format("Invalid replication %s", text));
        }
        return replication;
    }
}
