/*
 * Rebuilds a parsed statement's text by copying slices of the original source and splicing a
 * "keyspace." prefix in at each recorded offset.
 */
package com.datastax.studio.ide.cql.serializer;

import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.ICompositeNode;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;
import org.eclipse.xtext.resource.SaveOptions;
import org.eclipse.xtext.serializer.impl.Serializer;

/**
 * Serializes a parsed statement as it was written, with the keyspaces added after parsing put before the names
 * they qualify ("t" becomes "ks".t). Anything else added after parsing, and objects made without parsing, are
 * serialized from the grammar.
 */
public class CqlSerializer extends Serializer {

    @Override
    public String serialize(EObject obj, SaveOptions options) {
        // An object that was never parsed has no source text to copy.
        ICompositeNode node = NodeModelUtils.getNode(obj);
        if (node == null) {
            return super.serialize(obj, options);
        }
        // Sorted by offset, so the splice loop below copies the text from left to right.
        Map<Integer, String> insertions = new TreeMap<>();
        TreeIterator<EObject> contents = obj.eAllContents();
        while (contents.hasNext()) {
            EObject added = contents.next();
            if (NodeModelUtils.getNode(added) != null) {
                continue;
            }
            // Skips the rest of the added object's subtree, so only the outermost added object is
            // looked at.
            contents.prune();
            String keyspace = added instanceof KeyspaceRef && ((KeyspaceRef) added).getKeyspace() != null
                    ? ((KeyspaceRef) added).getKeyspace().getName()
                    : added instanceof KeyspaceEntity ? ((KeyspaceEntity) added).getName() : null;
            ICompositeNode qualified = getQualifiedNode(added.eContainer());
            // One addition that cannot be placed sends the whole object to the grammar serializer,
            // so copied text and grammar output are never mixed.
            if (keyspace == null || qualified == null) {
                return super.serialize(obj, options);
            }
            insertions.put(qualified.getOffset(), keyspace + ".");
        }
        // Node offsets count from the start of the root text, so slices are taken from the root
        // text between this node's offset and its end offset.
        String text = node.getRootNode().getText();
        StringBuilder result = new StringBuilder();
        int position = node.getOffset();
        // Example: for "DESCRIBE TABLE t" at offset 0, with the table node at 15 and keyspace ks,
        // the loop appends "DESCRIBE TABLE " and then "ks.". The final append adds "t", giving
        // "DESCRIBE TABLE ks.t".
        for (Map.Entry<Integer, String> insertion : insertions.entrySet()) {
            result.append(text, position, insertion.getKey()).append(insertion.getValue());
            position = insertion.getKey();
        }
        return result.append(text, position, node.getEndOffset()).toString();
    }

    /**
     * The node of the name a keyspace goes before: a DESCRIBE's entity, else the name the container begins with.
     */
    private static ICompositeNode getQualifiedNode(EObject container) {
        // A DESCRIBE's own node starts at the DESCRIBE keyword, so the prefix goes before its
        // entity, checked in the order table, user type, index, view.
        if (container instanceof DescribeStatement) {
            DescribeStatement describe = (DescribeStatement) container;
            EObject entity = describe.getTable() != null ? describe.getTable()
                    : describe.getUserType() != null ? describe.getUserType()
                    : describe.getIndex() != null ? describe.getIndex() : describe.getView();
            return entity != null ? NodeModelUtils.getNode(entity) : null;
        }
        return container != null ? NodeModelUtils.getNode(container) : null;
    }
}
