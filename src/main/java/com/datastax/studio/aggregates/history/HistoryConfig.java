package com.datastax.studio.aggregates.history;

import com.datastax.studio.application.Event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The events that save a history revision of an aggregate: a major event saves one at once, minor
 * events are collected and saved together a while later.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface HistoryConfig {

  Class<? extends Event>[] minorEvents() default {};

  Class<? extends Event>[] majorEvents() default {};
}
