/*
 * Turns a normalized graph schema into a compact TinkerGraph and compares such graphs. In the
 * input graph, vertex labels, property keys, indexes, partitions and edge incidences are vertices
 * linked by edges such as "of", "indexesBy", "partitionsBy" and "incident". denormalizeSchema
 * copies each vertex-label vertex into a new graph, keeping its id and attaching nested maps for
 * id properties, properties, indexes, partitions and TTL. It then turns each incident vertex into
 * a real edge between those copies. graphsEqual serializes two graphs to GraphSON and compares the
 * text, so a change in schema shows up as unequal output.
 */
package com.datastax.studio.schema;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.__;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.io.IoCore;
import org.apache.tinkerpop.gremlin.structure.io.Mapper;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerGraph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Denormalizes DSE graph schema into an Apache TinkerGraph and compares graphs, for ease of
 * comparing schema to each other, to catch when it changes.
 */
public class DSEGraphSchemaHandler {

  private static final String VERTEX_LABEL = "vertexLabel";
  private static final String NAME = "name";
  private static final String OF = "of";
  private static final String DATA_TYPE = "dataType";
  private static final String INCIDENT = "incident";
  private static final String PROPERTY_KEY = "propertyKey";
  private static final String CARDINALITY = "cardinality";
  private static final String INDEXES_BY = "indexesBy";
  private static final String EDGE_INDEX = "edgeIndex";
  private static final String TYPE = "type";
  private static final String MATCHES_ON = "matchesOn";
  private static final String EDGE_LABEL = "edgeLabel";
  private static final String PROPS = "props";
  private static final String INDEXES = "indexes";
  private static final String PARTITIONS_BY = "partitionsBy";
  private static final String PARTITIONS = "partitions";
  private static final String ID = "id";
  private static final String ID_PROPS = "idProps";
  private static final String TTL = "ttl";
  private static final String DIRECTIONALITY = "directionality";
  private static final String META_PROPS = "metaProps";
  private static final String PROPERTY_INDEX = "propertyIndex";
  private static final String PROP_NAME = "propName";

  private static final Logger logger = LoggerFactory.getLogger(DSEGraphSchemaHandler.class);

  /**
   * Compares two graphs using GraphSON serialization. If both graphs serialize to the same
   * output, they are considered equal. Two null graphs are equal; a serialization failure counts
   * as not equal.
   */
  public static boolean graphsEqual(Graph left, Graph right) {
    // Null is equal only to null; a single null side is unequal without serializing anything.
    if (left == null) {
      return right == null;
    } else if (right == null) {
      return false;
    }

    OutputStream leftOutputStream = new ByteArrayOutputStream();
    OutputStream rightOutputStream = new ByteArrayOutputStream();

    // Each graph gets a mapper built from its own GraphSON configuration.
    final Mapper leftMapper =
        left.io(IoCore.graphson()).mapper().create();
    final Mapper rightMapper =
        right.io(IoCore.graphson()).mapper().create();
    try {
      left.io(IoCore.graphson()).writer().mapper(leftMapper).create()
          .writeGraph(leftOutputStream, left);
      right.io(IoCore.graphson()).writer().mapper(rightMapper).create()
          .writeGraph(rightOutputStream, right);
    } catch (IOException e) {
      logger.error("Unexpected exception during graph serialization:", e);
      // A write failure is treated as "not equal" rather than propagated.
      return false;
    }

    // Equality is purely textual, so any difference in ids, labels, property values or their
    // serialized order makes the graphs unequal.
    return leftOutputStream.toString().equals(rightOutputStream.toString());
  }

  public static Graph denormalizeSchema(Graph schema) {
    final GraphTraversalSource in = schema.traversal();
    final Graph outSchema = TinkerGraph.open();
    final GraphTraversalSource out = outSchema.traversal();

    // Vertex labels must be copied first, because handleEdgeLabels finds edge endpoints by looking
    // up their ids in the output graph.
    handleVertexLabels(in, outSchema);
    handleEdgeLabels(in, out);

    return outSchema;
  }

  private static void handleVertexLabels(GraphTraversalSource in, Graph outSchema) {
    in.V().has(T.label, VERTEX_LABEL).forEachRemaining(
        vertexLabel -> {
          // The copy reuses the source vertex id so edges can later find it, and its label is the
          // schema name, not "vertexLabel".
          final Vertex v = outSchema.addVertex(
              T.id, vertexLabel.id(),
              T.label, vertexLabel.value(NAME)
          );

          addIdProperties(in, vertexLabel, v);
          addProperties(in, vertexLabel, v);
          addIndexes(in, vertexLabel, v);
          addPartitions(in, vertexLabel, v);

          // TTL is stored as whole seconds; for example, a Duration of 90 minutes becomes 5400. A
          // TTL value that is not a Duration throws ClassCastException.
          if (vertexLabel.properties(TTL).hasNext()) {
            v.property(TTL, ((Duration) vertexLabel.property(TTL).value()).getSeconds());
          }
        }
    );
  }

  private static void addPartitions(GraphTraversalSource in, Vertex vertexLabel, Vertex v) {
    // Keyed by partition name, each value holds the matched edge label name and the
    // directionality.
    Map<String, Map> partitionDefs = new HashMap<>();
    in.V(vertexLabel.id()).out(PARTITIONS_BY).forEachRemaining(
        partitionV -> {
          Map<String, Object> partitionDef = new HashMap<>();

          // next() throws NoSuchElementException if a partition vertex has no matchesOn target.
          String edgeLabelName = in.V(partitionV.id()).out(MATCHES_ON).next().value(NAME);
          partitionDef.put(EDGE_LABEL, edgeLabelName);
          partitionDef.put(DIRECTIONALITY, partitionV.value(DIRECTIONALITY));

          partitionDefs.put(partitionV.value(NAME), partitionDef);
        }
    );
    // With no partitions, the property is left off rather than set to an empty map; the index,
    // prop and id-prop maps follow the same rule.
    if (partitionDefs.size() > 0) {
      v.property(PARTITIONS, partitionDefs);
    }
  }

  private static void handleEdgeLabels(GraphTraversalSource in, GraphTraversalSource out) {
    // Each incident vertex describes one edge connection. Its incoming incident edge comes from
    // the edge's source vertex label, and its outgoing one goes to the target. Its "of" edge names
    // the edge label.
    in.V().has(T.label, INCIDENT).forEachRemaining(
        incident -> {
          // Only the first neighbour is taken with next(); a missing neighbour throws
          // NoSuchElementException.
          Object outVId = in.V(incident.id()).in(INCIDENT).next().id();
          Object inVId = in.V(incident.id()).out(INCIDENT).next().id();
          Vertex edgeLabel = in.V(incident.id()).out(OF).next();
          String edgeLabelName = edgeLabel.value(NAME);
          // The new edge is labelled with the edge label's name between the copied vertices. Both
          // endpoints must already exist in the output graph.
          Edge e = out.V(outVId).next().addEdge(edgeLabelName, out.V(inVId).next());
          // valueMap gives a list per key, so the first value is used. For example, a property key
          // named "weight" becomes the edge property weight, whose value is that key's data type.
          in.V(edgeLabel.id()).out(OF).hasLabel(PROPERTY_KEY).<List<String>>valueMap(NAME, DATA_TYPE)
              .forEachRemaining(m -> e.property(m.get(NAME).get(0), m.get(DATA_TYPE).get(0)));
          if (edgeLabel.properties(CARDINALITY).hasNext()) {
            e.property(CARDINALITY, edgeLabel.value(CARDINALITY));
          }
          if (edgeLabel.properties(TTL).hasNext()) {
            e.property(TTL, ((Duration) edgeLabel.property(TTL).value()).getSeconds());
          }
        }
    );
  }

  private static void addIdProperties(GraphTraversalSource in, Vertex vertexLabel, Vertex v) {
    // Maps each id property name to {type: dataType}.
    Map<String, Map> propDefs = new HashMap<>();
    // Put all ID properties in an ID properties object.
    in.V(vertexLabel.id()).outE(OF).has(ID, true).inV().has(T.label, PROPERTY_KEY)
        .forEachRemaining(
        pVertex -> {
          Map<String, Object> propDef = new HashMap<>();
          propDef.put(TYPE, pVertex.value(DATA_TYPE));
          propDefs.put(pVertex.value(NAME), propDef);
        }
    );
    if (propDefs.size() > 0) {
      v.property(ID_PROPS, propDefs);
    }
  }

  private static void addProperties(GraphTraversalSource in, Vertex vertexLabel, Vertex v) {
    // Non-id properties are those reached by "of" edges that lack id=true, including edges with no
    // id property at all.
    Map<String, Map> propDefs = new HashMap<>();
    // Put all non-ID properties in a properties object.
    in.V(vertexLabel.id()).outE(OF).not(__.has(ID, true)).inV().has(T.label, PROPERTY_KEY)
        .forEachRemaining(
        pVertex -> {
          Map<String, Object> propDef = new HashMap<>();
          propDef.put(TYPE, pVertex.value(DATA_TYPE));
          // Cardinality and TTL are added only when the property key has them, so their absence
          // stays visible in the output.
          if (pVertex.properties(CARDINALITY).hasNext()) {
            propDef.put(CARDINALITY, pVertex.property(CARDINALITY).value());
          }
          if (pVertex.properties(TTL).hasNext()) {
            propDef.put(TTL, ((Duration)pVertex.property(TTL).value()).getSeconds());
          }

          Map<String, Object> metaProps = new HashMap<>();
          // Meta-properties are property keys linked from this property key by "of". Each is
          // recorded by name with its name and type.
          in.V(pVertex).out(OF).hasLabel(PROPERTY_KEY).forEachRemaining(
              metaPropVertex -> {
                  Map<String, Object> metaPropDef = new HashMap<>();
                  String name = metaPropVertex.value(NAME);
                  metaPropDef.put(NAME, name);
                  metaPropDef.put(TYPE, metaPropVertex.value(DATA_TYPE));
                  metaProps.put(name, metaPropDef);
              }
          );
          if (metaProps.size() > 0) {
              propDef.put(META_PROPS, metaProps);
          }
          // A repeated property name overwrites the earlier entry.
          propDefs.put(pVertex.value(NAME), propDef);
        }
    );
    if (propDefs.size() > 0) {
      v.property(PROPS, propDefs);
    }
  }

  private static void addIndexes(GraphTraversalSource in, Vertex vertexLabel, Vertex v) {
    Map<String, Map> indexDefs = new HashMap<>();
    // Follows each indexesBy edge from the vertex label, and each index is stored under its name.
    in.V(vertexLabel.id()).out(INDEXES_BY).forEachRemaining(
        index -> {
          Map<String, Object> indexDef = new HashMap<>();
          String indexName = index.value(NAME);
          indexDef.put(NAME, indexName);

          // Get the edge label the edge index matches on.
          if (index.label().equals(EDGE_INDEX)) {
            // Edge indexes record the name of the edge label they match on; next() throws if none
            // is found.
            indexDef.put(TYPE, EDGE_INDEX);
            String edgeLabel = in.V(index.id()).out(MATCHES_ON)
                .hasLabel(EDGE_LABEL).<String>values(NAME).next();
            indexDef.put(EDGE_LABEL, edgeLabel);

          // Find indexed property key.
          } else if (index.label().equals(PROPERTY_INDEX)) {
            indexDef.put(TYPE, PROPERTY_INDEX);
            // Property indexes record the property key that points to the index through indexesBy.
            String vertexPropName = in.V(index.id()).in(INDEXES_BY).hasLabel(PROPERTY_KEY)
                    .<String>values(NAME).next();
            indexDef.put(PROP_NAME, vertexPropName);

          // Get index type.
          } else {
            // Other indexes take their type from their own "type" values. With several values the
            // last one is kept; with none, no type is set.
            index.values(TYPE).forEachRemaining(type -> indexDef.put(TYPE, type));
          }

          // Add indexed (collection) property names.
          Map<String, Map<String, String>> props = new HashMap<>();
          // Each "of" edge from the index names an indexed property. The optional type stored on
          // that edge is copied too.
          in.V(index.id()).outE(OF).forEachRemaining(
              ofE -> {
                Map<String, String> prop = new HashMap<>();
                String propName = ofE.inVertex().<String>values(NAME).next();
                prop.put(NAME, propName);
                if (ofE.properties(TYPE).hasNext()) {
                  prop.put(TYPE, ofE.<String>values(TYPE).next());
                }
                props.put(propName, prop);
              }
          );
          // Unlike the vertex-level maps, props is always set, even when empty.
          indexDef.put(PROPS, props);

          indexDefs.put(indexName, indexDef);
        }
    );
    if (indexDefs.size() > 0) {
      v.property(INDEXES, indexDefs);
    }
  }

}
