package com.datastax.studio.application;

/**
 * A registration (of a listener, a stream subscriber...) that can be cancelled.
 */
@FunctionalInterface
public interface Registration {

  void cancel();
}
