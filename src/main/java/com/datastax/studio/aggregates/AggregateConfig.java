package com.datastax.studio.aggregates;

import com.datastax.studio.aggregates.history.HistoryConfig;
import com.datastax.studio.application.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as the implementation of an aggregate: the interface it provides, the events it
 * applies, and which of those events save history revisions.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AggregateConfig {

  /**
   * The aggregate interface callers ask {@link Aggregates} for.
   */
  Class<?> provides();

  /**
   * The events passed to the aggregate's apply methods.
   */
  Class<? extends Event>[] events() default {};

  /**
   * The events that save history revisions; none by default.
   */
  HistoryConfig historyConfig() default @HistoryConfig;
}
