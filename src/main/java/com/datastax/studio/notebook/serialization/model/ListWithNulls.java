package com.datastax.studio.notebook.serialization.model;

import io.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that keeps its null elements through protostuff, which drops nulls from lists: the
 * non-null elements are stored in order, with the positions of the nulls beside them.
 */
public class ListWithNulls<T> {

    @Tag(1)
    public final List<T> values;

    @Tag(2)
    public final List<Integer> nullIndexes;

    public ListWithNulls(List<T> list) {
        this.values = new ArrayList<>();
        this.nullIndexes = new ArrayList<>();
        int index = 0;
        for (T element : list) {
            if (element == null) {
                nullIndexes.add(index);
            } else {
                values.add(element);
            }
            index++;
        }
    }

    /**
     * The list as it was given, nulls included.
     */
    public List<T> toListWithNulls() {
        List<T> list = new ArrayList<>();
        if (values != null) {
            list.addAll(values);
        }
        if (nullIndexes != null) {
            // ascending order, so each null goes in at its original position
            for (Integer index : nullIndexes) {
                list.add(index, null);
            }
        }
        return list;
    }
}
