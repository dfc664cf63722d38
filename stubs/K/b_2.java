// Stand-in for AndroidX's view-model creation extras.
package K;

public abstract class b_2 {
}
