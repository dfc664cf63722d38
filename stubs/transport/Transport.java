// Stand-in for the event runtime's class, under whose name the dispatcher logs.
package transport;

public final class Transport {
}
