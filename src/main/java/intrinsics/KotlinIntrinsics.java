/*
 * Static guards that throw NullPointerException, with a message naming what was null.
 */
package intrinsics;

/** The null checks that Kotlin puts in front of parameters and platform expressions. */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    /**
     * For example, checkParameterNotNull(null, "key") throws with a message ending in ": key".
     */
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * The message is the expression text followed by " must not be null".
     */
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Throws with no message at all.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
