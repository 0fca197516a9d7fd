package com.bosch.blueworx.ulc.matcher;

/**
 * Matcher which can wildcard characters
 */
public class StringMatcherUtil {

    /**
     * Checks if the string match the wilcard pattern. The '*' stands for any
     * character sequnces, '?' for an optional single character. Any other
     * charcters can be used.
     * @param wildcard
     *            the string which can take '*' as a wildcard
     * @param matchString
     *            the string which will be evalauted for a match
     * @return true if the string matches the wilcard string, else false
     */
    public static boolean match(String wildcard, String matchString) {
        String wildcardStr = wildcard;
        // A null pattern or null string never matches, not even the pattern "*".
        if (wildcardStr == null || matchString == null) {
            return false;
        }
        // change wildcard string to java regexp
        wildcardStr = getRegExp(wildcardStr);
        // String.matches needs the whole string to match. Only trimming matchString has an effect,
        // because the regexp always starts with '^' and ends with '$'. So "abc " in the pattern
        // does not match "abc ".
        if (matchString.trim().matches(wildcardStr.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Transforms the given string pattern to a regular expression. A '*' is
     * used as a wilcard and stands for arbitrary character sequences. A '?'
     * stands for an optional single character.
     * @param wildcard
     *            the string to change to regexp format
     * @return the new created regular expression string
     */
    public static String wildcardToRegexp(String wildcard) {
        // Public access to the same conversion match uses.
        return getRegExp(wildcard);
    }

    /**
     * escape (if necessary) and transform the wildcard string to regular
     * expression
     * @param wildcard
     *            the string to transform
     * @return the regular expression string
     */
    private static String getRegExp(String wildcard) {
        // Example: "a*b?.c" becomes "^a.*b.?\.c$".
        StringBuffer regExp = new StringBuffer(wildcard.length());
        regExp.append('^');

        for (int i = 0, is = wildcard.length(); i < is; i++) {
            char c = wildcard.charAt(i);
            switch (c) {
                case '*': // .*
                    regExp.append('.');
                    regExp.append('*');
                    break;
                // '?' allows zero or one character, so "ab?" matches both "ab" and "abc".
                case '?': // .?
                    regExp.append('.');
                    regExp.append('?');
                    break;
                // escape certain characters
                case '{':
                case '}':
                case '(':
                case ')':
                case '[':
                case ']':
                case '+':
                case '$':
                case '^':
                case '.':
                case '\\':
                case '|':
                    regExp.append('\\');
                    regExp.append(c);
                    break;
                default:
                    regExp.append(c);
            }
        }
        regExp.append('$');
        return regExp.toString();
    }

}
