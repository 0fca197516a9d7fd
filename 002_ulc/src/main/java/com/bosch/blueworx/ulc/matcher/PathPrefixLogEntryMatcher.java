package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

/**
 * Matches the path of an incident which starts with some characters. The string
 * "test" would match the path "test.java", "tester/MyTest.java", "test", but
 * not the string "abc/test".
 */
public class PathPrefixLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

    /**
     * Ignore the case when using "startsWith"
     */
    private final boolean ignoreCase;

    /**
     * @param filePath
     *            the text to match
     * @param ignoreCase
     *            whether to ignore the case
     */
    public PathPrefixLogEntryMatcher(String filePath, boolean ignoreCase) {
        super(filePath);
        this.ignoreCase = ignoreCase;
    }

    /**
     * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
     */
    @Override
    public boolean matches(IReadOnlyLogEntry entry) {
        if (entry == null) {
            return false;
        }
        // Backslashes become slashes on both sides, so prefix "src\main" matches path
        // "src/main/A.java".
        String compString = this.getCompareString().replaceAll("\\\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$
        for (String path : entry.getIncidentFilePaths()) {
            path = path.replaceAll("\\\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$
            String checkCompString = compString;
            String checkPath = path;
            // toLowerCase() uses the default locale.
            if (this.ignoreCase) {
                // use lowercase for comparison
                checkCompString = checkCompString.toLowerCase();
                checkPath = checkPath.toLowerCase();
            }
            if (checkPath.startsWith(checkCompString)
                    || StringMatcherUtil.match(checkCompString + "*", checkPath)) { //$NON-NLS-1$
                return true;
            }
        }
        return false;
    }

}
