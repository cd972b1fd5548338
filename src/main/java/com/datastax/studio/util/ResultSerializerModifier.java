/*
 * Extends Jackson bean serialization. For Result and any subclass of it, changeProperties swaps
 * the writer of the property named value for MiscValueWriter. Every other property and every other
 * bean type is left as it was. At write time the wrapper looks at the result's type. A non-MISC
 * result or a null value goes through the original writer. A MISC value becomes a JSON string, or
 * an array of strings when it is a Collection.
 */
package com.datastax.studio.util;

import com.datastax.studio.notebook.model.Result;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Writes the values of a MISC result (values of a type with no JSON form of its own) as their
 * strings, so that a result of any type can be shown and stored; other results are written as
 * they are.
 */
public class ResultSerializerModifier extends BeanSerializerModifier {

    @Override
    public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BeanDescription beanDesc,
                                                     List<BeanPropertyWriter> beanProperties) {
        // Jackson calls this while building a type's serializer, not for each value, so this check
        // does not run on every write.
        if (!Result.class.isAssignableFrom(beanDesc.getBeanClass())) {
            return beanProperties;
        }
        return beanProperties.stream()
                .map(writer -> "value".equals(writer.getName()) ? new MiscValueWriter(writer) : writer)
                .collect(Collectors.toList());
    }

    private static final class MiscValueWriter extends BeanPropertyWriter {

        MiscValueWriter(BeanPropertyWriter base) {
            // The copy constructor keeps the base writer's name, accessor and settings, so only
            // serializeAsField behaves differently.
            super(base);
        }

        @Override
        public void serializeAsField(Object bean, JsonGenerator gen, SerializerProvider prov) throws Exception {
            Result result = (Result) bean;
            // The type is checked on every write, because MISC and other results share the same
            // bean class.
            if (result.getType() != Result.Type.MISC || result.getValue() == null) {
                super.serializeAsField(bean, gen, prov);
                return;
            }
            Object value = result.getValue();
            gen.writeFieldName(getName());
            // Each Collection item is written with String.valueOf, so a null item becomes "null";
            // for example, [1, x] is written as ["1","x"].
            if (value instanceof Collection) {
                gen.writeStartArray();
                for (Object item : (Collection<?>) value) {
                    gen.writeString(String.valueOf(item));
                }
                gen.writeEndArray();
            } else {
                // Anything that is not a Collection is written through its toString; a Map, for
                // example, becomes one string such as "{a=1}".
                gen.writeString(value.toString());
            }
        }
    }
}
