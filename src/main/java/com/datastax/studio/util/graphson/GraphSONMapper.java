package com.datastax.studio.util.graphson;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Makes the studio's JSON mapper: plain Jackson that writes graph elements, paths, traversal
 * metrics and explanations, and the driver's CQL and geometry values as GraphSON 1.0 (without type
 * information).
 */
public class GraphSONMapper {

    private final boolean normalize;

    private GraphSONMapper(boolean normalize) {
        this.normalize = normalize;
    }

    public static Builder build() {
        return new Builder();
    }

    public ObjectMapper createMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(GraphSONModule.GraphSONModuleV1d0.build().create(normalize));
        return mapper;
    }

    public static class Builder {

        private Builder() {
        }

        /**
         * A mapper that writes properties in the order the graph gives them.
         */
        public GraphSONMapper create() {
            return new GraphSONMapper(false);
        }
    }
}
