package app.dispatch;

/** A holder of what a dispatch needs. */
public interface Dispatcher {
}
