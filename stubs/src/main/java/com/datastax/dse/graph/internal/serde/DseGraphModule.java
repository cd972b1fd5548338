// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): GraphSON handling of the geometry
// types under the "dse" namespace ("dse:Point", "dse:LineString", "dse:Polygon", "dse:Distance"),
// each written as its well-known text.
package com.datastax.dse.graph.internal.serde;

import com.datastax.driver.dse.geometry.Distance;
import com.datastax.driver.dse.geometry.LineString;
import com.datastax.driver.dse.geometry.Point;
import com.datastax.driver.dse.geometry.Polygon;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tinkerpop.gremlin.structure.io.graphson.TinkerPopJacksonModule;
import org.apache.tinkerpop.shaded.jackson.core.JsonGenerator;
import org.apache.tinkerpop.shaded.jackson.core.JsonParser;
import org.apache.tinkerpop.shaded.jackson.databind.DeserializationContext;
import org.apache.tinkerpop.shaded.jackson.databind.SerializerProvider;
import org.apache.tinkerpop.shaded.jackson.databind.deser.std.StdDeserializer;
import org.apache.tinkerpop.shaded.jackson.databind.ser.std.StdScalarSerializer;

public class DseGraphModule extends TinkerPopJacksonModule {
    private static final long serialVersionUID = 1L;
    private static final Pattern DISTANCE = Pattern.compile("DISTANCE\\(\\((\\S+)\\s+(\\S+)\\)\\s+(\\S+)\\)");

    public DseGraphModule() {
        super("dse-graph");
        add(Point.class, Point::fromWellKnownText);
        add(LineString.class, LineString::fromWellKnownText);
        add(Polygon.class, Polygon::fromWellKnownText);
        add(Distance.class, DseGraphModule::distance);
    }

    private <T> void add(Class<T> type, Function<String, T> fromText) {
        addSerializer(type, new TextSerializer<>(type));
        addDeserializer(type, new TextDeserializer<>(type, fromText));
    }

    static Distance distance(String text) {
        Matcher m = DISTANCE.matcher(text.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("Invalid distance: " + text);
        }
        return new Distance(new Point(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))),
                Double.parseDouble(m.group(3)));
    }

    @Override
    public Map<Class, String> getTypeDefinitions() {
        Map<Class, String> types = new LinkedHashMap<>();
        types.put(Point.class, "Point");
        types.put(LineString.class, "LineString");
        types.put(Polygon.class, "Polygon");
        types.put(Distance.class, "Distance");
        return types;
    }

    @Override
    public String getTypeNamespace() {
        return "dse";
    }

    private static final class TextSerializer<T> extends StdScalarSerializer<T> {
        private static final long serialVersionUID = 1L;

        TextSerializer(Class<T> type) {
            super(type);
        }

        @Override
        public void serialize(T value, JsonGenerator gen, SerializerProvider provider) throws IOException {
            gen.writeString(value.toString());
        }
    }

    private static final class TextDeserializer<T> extends StdDeserializer<T> {
        private static final long serialVersionUID = 1L;
        private final transient Function<String, T> fromText;

        TextDeserializer(Class<T> type, Function<String, T> fromText) {
            super(type);
            this.fromText = fromText;
        }

        @Override
        public T deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            return fromText.apply(parser.getValueAsString());
        }
    }
}
