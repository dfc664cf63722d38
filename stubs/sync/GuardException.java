// Stand-in for the event runtime's exception: the guard could not be taken.
package sync;

public final class GuardException extends Exception {
}
