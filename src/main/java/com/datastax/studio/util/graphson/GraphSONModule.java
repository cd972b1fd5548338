/*
 * Registers Jackson serializers that write TinkerPop graph elements, traversal results and
 * DataStax driver CQL and geometry values as GraphSON 1.0. Callers get a module through
 * `GraphSONModuleV1d0.build().create(normalize)`. The constructor registers every serializer, and
 * the `normalize` flag reaches only the edge, vertex, vertex-property and star-graph serializers.
 * The resulting module is then registered with a Jackson mapper.
 */
package com.datastax.studio.util.graphson;

import com.datastax.driver.core.Duration;
import com.datastax.driver.core.TupleValue;
import com.datastax.driver.core.UDTValue;
import com.datastax.driver.dse.geometry.Distance;
import com.datastax.driver.dse.geometry.LineString;
import com.datastax.driver.dse.geometry.Point;
import com.datastax.driver.dse.geometry.Polygon;
import com.datastax.driver.dse.search.DateRange;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.apache.tinkerpop.gremlin.process.traversal.P;
import org.apache.tinkerpop.gremlin.process.traversal.Path;
import org.apache.tinkerpop.gremlin.process.traversal.util.ImmutableExplanation;
import org.apache.tinkerpop.gremlin.process.traversal.util.TraversalMetrics;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Property;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;

/**
 * Subclasses of this class provide definitions for more specific GraphSON variations.
 */
abstract class GraphSONModule extends SimpleModule {

    /**
     * Create a new module.
     *
     * @param name a name for the module
     */
    GraphSONModule(final String name) {
        super(name);
    }

    /**
     * Creates GraphSON modules with their custom serializers.
     */
    interface GraphSONModuleBuilder {
        /**
         * Gets a new module with custom serializers.
         * @param normalize normalize maps, etc. if true
         */
        GraphSONModule create(final boolean normalize);
    }


    /**
     * GraphSON 1.0 variant; all its serializers are registered once in the constructor, so a
     * module instance is complete as soon as it exists.
     */
    static final class GraphSONModuleV1d0 extends GraphSONModule {

        /**
         * The fixed name "graphson-1.0" is the module name given to SimpleModule, whatever the
         * value of `normalize`.
         */
        protected GraphSONModuleV1d0(final boolean normalize) {
            super("graphson-1.0");

            // Only this serializer and the next two take the `normalize` flag; `Property` and the
            // traversal serializers below are built without it.
            addSerializer(Edge.class, new GraphSONSerializers.EdgeJacksonSerializer(normalize));
            addSerializer(Vertex.class, new GraphSONSerializers.VertexJacksonSerializer(normalize));
            addSerializer(VertexProperty.class, new GraphSONSerializers.VertexPropertyJacksonSerializer(normalize));
            addSerializer(Property.class, new GraphSONSerializers.PropertyJacksonSerializer());

            addSerializer(TraversalMetrics.class, new GraphSONSerializers.TraversalMetricsJacksonSerializer());
            addSerializer(ImmutableExplanation.class, new GraphSONSerializers.ImmutableExplanationJacksonSerializer());
            addSerializer(Path.class, new GraphSONSerializers.PathJacksonSerializer());

            // Star graphs are serialized through their `DirectionalStarGraph` wrapper with a
            // dedicated serializer, which also receives `normalize`.
            addSerializer(StarGraphGraphSONSerializer.DirectionalStarGraph.class, new StarGraphGraphSONSerializer(normalize));

            addSerializer(TinkerGraph.class, new GraphSONSerializers.TinkerGraphJacksonSerializer());

            // Dse serializers
            addSerializer(TupleValue.class, new GraphSONSerializers.CqlTupleJacksonSerializer());
            addSerializer(UDTValue.class, new GraphSONSerializers.CqlUDTJacksonSerializer());
            addSerializer(LineString.class, new GraphSONSerializers.CqlLineStringJacksonSerializer());
            addSerializer(Point.class, new GraphSONSerializers.CqlPointJacksonSerializer());
            addSerializer(Polygon.class, new GraphSONSerializers.CqlPolygonJacksonSerializer());
            addSerializer(Distance.class, new GraphSONSerializers.CqlDistanceJacksonSerializer());
            // The TinkerPop predicate type `P` is registered in the same group as the driver value
            // types.
            addSerializer(P.class, new GraphSONSerializers.CqlPJacksonSerializer());
            addSerializer(Duration.class, new GraphSONSerializers.CqlDurationJacksonSerializer());
            addSerializer(DateRange.class, new GraphSONSerializers.CqlDateRangeJacksonSerializer());
        }

        /**
         * Creates a builder for the {@link GraphSONModuleV1d0}.
         */
        public static Builder build() {
            // Every call returns a new, stateless builder.
            return new Builder();
        }

        /**
         * Builds GraphSON 1.0 modules.
         */
        static final class Builder implements GraphSONModuleBuilder {
            /**
             * Private so that builders are only obtained through `build()`.
             */
            private Builder() {
                // instances are obtained through build()
            }

            @Override
            public GraphSONModule create(final boolean normalize) {
                // `normalize` is taken per call and not kept by the builder, so one builder can
                // produce modules with either setting.
                return new GraphSONModuleV1d0(normalize);
            }
        }

    }
}
