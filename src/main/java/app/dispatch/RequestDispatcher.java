/*
 * Holds the executor, store, retry scheduler, settings and guard for a Dispatcher, each set once
 * in the constructor and never reassigned.
 */
package app.dispatch;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import persistence.Settings;
import scheduling.RetryScheduler;
import storage.Store;
import sync.Guard;
import transport.Transport;

public final class RequestDispatcher implements Dispatcher {
  /**
   * The logger is named after Transport rather than this class, so its records appear under
   * Transport's name.
   */
  public static final Logger LOG = Logger.getLogger(Transport.class.getName());

  public final Executor executor;
  public final Store store;
  public final RetryScheduler cache;
  public final Settings settings;
  public final Guard session;

  public RequestDispatcher(
      Executor executor,
      Store store,
      RetryScheduler cache,
      Settings settings,
      Guard session) {
    this.executor = executor;
    this.store = store;
    this.cache = cache;
    this.settings = settings;
    this.session = session;
  }

}
