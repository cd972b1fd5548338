package com.datastax.studio.api.common;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A set of listeners that may be notified (forEach) while other threads add or remove listeners:
 * each notification walks the listeners registered when it began.
 */
public class ListenersSet<T> extends CopyOnWriteArraySet<T> {
}
