// Stand-in for the event runtime's store guard type.
package sync;

public interface Guard {
}
