// Stand-in for the cluster's graph host (see README, "Stand-ins"): the base class of the Gremlin Server's
// Groovy scripts, under which "schema" is the schema of the graph that the request aliases "g" to, and "g"
// without a graph is an unknown variable, as a cluster's graph host reports it.
package standin.graph;

import groovy.lang.Binding;
import groovy.lang.MissingPropertyException;
import groovy.lang.Script;

import org.apache.tinkerpop.gremlin.process.traversal.TraversalSource;

public abstract class GraphScript extends Script {

    private static final String SCHEMA = "schema";
    private static final String TRAVERSAL_SOURCE = "g";

    protected GraphScript() {
    }

    protected GraphScript(Binding binding) {
        super(binding);
    }

    /** A variable the script or its request binds comes first; "schema" is otherwise the schema of g's graph. */
    @Override
    public Object getProperty(String property) {
        try {
            return super.getProperty(property);
        } catch (MissingPropertyException e) {
            if (TRAVERSAL_SOURCE.equals(property)) {
                // No graph was chosen for the request: a cluster's graph host names the unknown variable.
                throw new MissingPropertyException(String.format("Variable '%s' in [%s] is unknown.", property,
                        getClass().getSimpleName()), property, getClass());
            }
            if (!SCHEMA.equals(property)) {
                throw e;
            }
            Object g;
            try {
                g = getBinding().getVariable(TRAVERSAL_SOURCE);
            } catch (MissingPropertyException noGraph) {
                throw e;
            }
            if (!(g instanceof TraversalSource)) {
                throw e;
            }
            return new GraphSchema(((TraversalSource) g).getGraph());
        }
    }
}
