// Stand-in for the cluster's graph host (see README, "Stand-ins"): the Gremlin Server script imports under
// which id(), label(), key() and value() are the anonymous traversal steps (__.id() ...), as the studio's
// scripts use them, while id, label, key and value without parentheses stay the tokens T.id ... .
package standin.graph;

import org.apache.tinkerpop.gremlin.groovy.jsr223.GroovyCustomizer;
import org.apache.tinkerpop.gremlin.jsr223.AbstractGremlinPlugin;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.__;
import org.apache.tinkerpop.gremlin.structure.T;
import org.codehaus.groovy.control.customizers.ImportCustomizer;

public class GraphImportsPlugin extends AbstractGremlinPlugin {

    private static final GraphImportsPlugin INSTANCE = new GraphImportsPlugin();

    private GraphImportsPlugin() {
        super("standin.graph.imports", (GroovyCustomizer) GraphImportsPlugin::imports);
    }

    /** Gremlin Server loads a plugin named in its configuration through this. */
    public static GraphImportsPlugin instance() {
        return INSTANCE;
    }

    /**
     * The stock imports name each token of T and the step of the same name alike, and the token wins, so
     * id() calls T.id. These come after them: the name is the step, and the tokens are found among T's
     * members when no step fits (a name used without parentheses).
     */
    private static ImportCustomizer imports() {
        ImportCustomizer imports = new ImportCustomizer();
        for (T token : T.values()) {
            imports.addStaticImport(__.class.getName(), token.name());
        }
        imports.addStaticStars(T.class.getName());
        return imports;
    }
}
