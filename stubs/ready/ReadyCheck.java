// Stand-in for the splash screen's keep-on-screen condition.
package ready;

public interface ReadyCheck {
    boolean isPageReady();
}
