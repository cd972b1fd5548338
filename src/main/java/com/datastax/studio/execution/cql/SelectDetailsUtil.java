package com.datastax.studio.execution.cql;

import com.datastax.studio.ide.cql.cql.CqlFactory;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.Function;
import com.datastax.studio.ide.cql.cql.SelectStatement;
import com.datastax.studio.ide.cql.cql.Selection;
import com.datastax.studio.ide.cql.cql.Selector;
import com.datastax.studio.ide.cql.cql.Term;
import com.datastax.studio.ide.cql.cql.TermToken;
import com.datastax.studio.ide.cql.util.ModelUtil;
import com.datastax.studio.schema.CQLDataType;
import com.datastax.studio.schema.Column;
import com.datastax.studio.schema.Table;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.xtext.resource.SaveOptions;

/**
 * The details query of a SELECT: the same statement selecting ttl(column) and writetime(column) of the selected
 * columns that are not key columns and have both, so that its rows pair with the SELECT's rows.
 */
final class SelectDetailsUtil {

    private SelectDetailsUtil() {
    }

    /**
     * Plain selections only (all columns or column names): JSON, DISTINCT, functions, aliases and GROUP BY change
     * the rows or their columns.
     */
    static boolean supportsDetailsQuery(CqlStatement statement) {
        if (!(statement instanceof SelectStatement)) {
            return false;
        }
        SelectStatement select = (SelectStatement) statement;
        if (select.isJson() || select.isDistinct() || select.getSelection() == null || select.getTable() == null) {
            return false;
        }
        for (Term clause : select.getClauses()) {
            if (clause instanceof TermToken && "GROUP".equalsIgnoreCase(((TermToken) clause).getValue())) {
                return false;
            }
        }
        return select.getSelection().isAll() || getSelectedColumns(select.getSelection()) != null;
    }

    /**
     * The serialized details query, or null when no selected column has a ttl and a writetime.
     */
    static String injectSelectorsAndSerialize(Table table, SelectStatement selectStatement) {
        List<String> columns = new ArrayList<>();
        Selection selection = selectStatement.getSelection();
        List<String> selected = selection.isAll() ? null : getSelectedColumns(selection);
        for (Column column : table.getColumns()) {
            boolean keyColumn = "partition_key".equals(column.getKind()) || "clustering".equals(column.getKind());
            // Counters and non-frozen collections and user types have no ttl or writetime.
            CQLDataType type = column.getCqlDataType();
            boolean noTimestamps = type != null && ("counter".equals(type.getName())
                    || ((type.isCollection() || type.getUserTypeName() != null) && !type.isFrozen()));
            if (!keyColumn && !noTimestamps && (selected == null || selected.contains(column.getName()))) {
                columns.add(column.getName());
            }
        }
        if (columns.isEmpty()) {
            return null;
        }
        Selection details = CqlFactory.eINSTANCE.createSelection();
        for (String column : columns) {
            details.getSelectors().add(selector("ttl", column));
            details.getSelectors().add(selector("writetime", column));
        }
        synchronized (SelectDetailsUtil.class) {
            selectStatement.setSelection(details);
            try {
                return CQLParserProvider.getSerializer()
                        .serialize(selectStatement, SaveOptions.newBuilder().noValidation().getOptions()).trim();
            } finally {
                selectStatement.setSelection(selection);
            }
        }
    }

    private static Selector selector(String function, String column) {
        TermToken argument = CqlFactory.eINSTANCE.createTermToken();
        argument.setValue(ModelUtil.escapeName(column));
        Function call = CqlFactory.eINSTANCE.createFunction();
        call.setName(function);
        call.getArgs().add(argument);
        Selector selector = CqlFactory.eINSTANCE.createSelector();
        selector.getTerms().add(call);
        return selector;
    }

    /**
     * The column names selected, or null when a selector is anything but a column name.
     */
    private static List<String> getSelectedColumns(Selection selection) {
        List<String> columns = new ArrayList<>();
        for (Selector selector : selection.getSelectors()) {
            if (selector.getAlias() != null || selector.getTerms().size() != 1
                    || !(selector.getTerms().get(0) instanceof TermToken)) {
                return null;
            }
            columns.add(ModelUtil.stripName(((TermToken) selector.getTerms().get(0)).getValue()));
        }
        return columns;
    }
}
