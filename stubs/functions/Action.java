// Stand-in for Kotlin's Function0 as an action.
package functions;

public interface Action {
    Object call();
}
