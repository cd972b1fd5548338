// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): where a paged result resumes, as a
// string a client can keep (the statement's text hash and the next row's position).
package com.datastax.driver.core;

import com.datastax.driver.core.exceptions.PagingStateException;

public class PagingState {
    private final int statementHash;
    private final int offset;

    PagingState(int statementHash, int offset) {
        this.statementHash = statementHash;
        this.offset = offset;
    }

    public static PagingState fromString(String text) {
        String[] parts = text == null ? new String[0] : text.split("-");
        try {
            if (parts.length == 2) {
                return new PagingState((int) Long.parseLong(parts[0], 16), Integer.parseInt(parts[1], 16));
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new PagingStateException("Cannot deserialize paging state, invalid format: " + text);
    }

    int getStatementHash() {
        return statementHash;
    }

    int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return Integer.toHexString(statementHash) + "-" + Integer.toHexString(offset);
    }
}
