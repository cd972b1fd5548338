package com.meldelio.eventuate;

import java.util.function.Consumer;

/**
 * Receives the outcome of an asynchronous operation of an event-sourced actor (a write, a snapshot
 * save, a recovery). Handlers run on the actor's own thread.
 *
 * @param <T> the type of the successful result
 */
public interface ResultHandler<T> {

  void onSuccess(T result);

  void onFailure(Throwable cause);

  /**
   * A handler from two callbacks, the first for success, the second for failure.
   */
  static <T> ResultHandler<T> on(Consumer<T> success, Consumer<Throwable> failure) {
    return new ResultHandler<T>() {
      @Override
      public void onSuccess(T result) {
        success.accept(result);
      }

      @Override
      public void onFailure(Throwable cause) {
        failure.accept(cause);
      }
    };
  }
}
