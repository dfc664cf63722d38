// Stand-in for the event runtime's backend that an upload attempt is for.
package transport;

public final class UploadTarget {
    public final String name;

    public UploadTarget(String name) {
        this.name = name;
    }
}
