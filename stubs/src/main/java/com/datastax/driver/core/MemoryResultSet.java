// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): a result of the in-memory cluster,
// served a page (the fetch size) at a time.
package com.datastax.driver.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

final class MemoryResultSet implements ResultSet {
    private final ColumnDefinitions definitions;
    private final List<Object[]> rows;
    private final int fetchSize;
    private final ExecutionInfo executionInfo;
    private int next;
    private int pageEnd;

    MemoryResultSet(ColumnDefinitions definitions, List<Object[]> rows, int offset, int fetchSize, int statementHash,
                    Host host, QueryTrace trace) {
        this.definitions = definitions;
        this.rows = rows;
        this.fetchSize = fetchSize;
        this.next = Math.min(offset, rows.size());
        this.pageEnd = (int) Math.min((long) next + fetchSize, rows.size());
        this.executionInfo = new ExecutionInfo(host,
                pageEnd < rows.size() ? new PagingState(statementHash, pageEnd) : null, trace);
    }

    @Override
    public ColumnDefinitions getColumnDefinitions() {
        return definitions;
    }

    @Override
    public Row one() {
        if (isExhausted()) {
            return null;
        }
        if (next == pageEnd) {
            pageEnd = (int) Math.min((long) pageEnd + fetchSize, rows.size());
        }
        return new Row(definitions, rows.get(next++));
    }

    @Override
    public List<Row> all() {
        List<Row> all = new ArrayList<>();
        for (Row row : this) {
            all.add(row);
        }
        return all;
    }

    @Override
    public boolean isExhausted() {
        return next >= rows.size();
    }

    @Override
    public int getAvailableWithoutFetching() {
        return pageEnd - next;
    }

    @Override
    public boolean isFullyFetched() {
        return pageEnd >= rows.size();
    }

    @Override
    public ExecutionInfo getExecutionInfo() {
        return executionInfo;
    }

    @Override
    public boolean wasApplied() {
        int applied = definitions.findIndexOf("[applied]");
        return applied < 0 || rows.isEmpty() || Boolean.TRUE.equals(rows.get(0)[applied]);
    }

    @Override
    public Iterator<Row> iterator() {
        return new Iterator<Row>() {
            @Override
            public boolean hasNext() {
                return !isExhausted();
            }

            @Override
            public Row next() {
                if (isExhausted()) {
                    throw new NoSuchElementException();
                }
                return one();
            }
        };
    }
}
