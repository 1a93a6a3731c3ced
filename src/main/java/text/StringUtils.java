/*
 * allMatch over no characters is true, so an empty string counts as blank; " \t" is blank and " a
 * " is not.
 */
package text;

public final class StringUtils {
    private StringUtils() {
    }

    // Empty or only white space
    public static boolean isBlank(String value) {
        return value.chars().allMatch(Character::isWhitespace);
    }
}
