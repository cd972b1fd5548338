package com.datastax.studio.ide.spark.sql.serializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.eclipse.xtext.nodemodel.ILeafNode;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.serializer.sequencer.HiddenTokenSequencer;

/**
 * Writes the whitespace and comments of a parsed statement back as they were written, also next
 * to the tokens a statement gained (a database put before a name): the whitespace written after
 * the token before the new ones goes before them, once. Statements are parsed without a resource,
 * so an element outside any resource is not one that was deleted from the model (as the base
 * class takes it, moving its whitespace elsewhere).
 */
public class SparkSqlHiddenTokenSequencer extends HiddenTokenSequencer {

    private final Set<INode> written = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    protected boolean belongsToDeletedElement(INode node) {
        return false;
    }

    @Override
    protected List<INode> getHiddenNodesBetween(INode from, INode to) {
        if (from != null && to != null) {
            List<INode> hidden = super.getHiddenNodesBetween(from, to);
            if (hidden != null) {
                written.addAll(hidden);
            }
            return hidden;
        }
        List<INode> around = from != null ? hiddenLeavesAfter(from) : to != null ? hiddenLeavesBefore(to) : new ArrayList<>();
        around.removeIf(written::contains);
        written.addAll(around);
        return around.isEmpty() ? null : around;
    }

    private static List<INode> hiddenLeavesAfter(INode node) {
        List<INode> hidden = new ArrayList<>();
        for (ILeafNode leaf : node.getRootNode().getLeafNodes()) {
            if (leaf.getTotalOffset() >= node.getTotalEndOffset()) {
                if (!leaf.isHidden()) {
                    break;
                }
                hidden.add(leaf);
            }
        }
        return hidden;
    }

    private static List<INode> hiddenLeavesBefore(INode node) {
        List<INode> hidden = new ArrayList<>();
        for (ILeafNode leaf : node.getRootNode().getLeafNodes()) {
            if (leaf.getTotalOffset() >= node.getOffset()) {
                break;
            }
            if (leaf.isHidden()) {
                hidden.add(leaf);
            } else {
                hidden.clear();
            }
        }
        return hidden;
    }
}
