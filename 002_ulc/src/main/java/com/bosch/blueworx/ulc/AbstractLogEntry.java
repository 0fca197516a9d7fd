/*
 * Base for read-only log entries: a subclass supplies the log level as raw text, and getLogLevel
 * parses it once and caches the result. Subclasses can overwrite that cache through
 * setLogLevelCache.
 */
package com.bosch.blueworx.ulc;

public abstract class AbstractLogEntry implements IReadOnlyLogEntry {

    private LogLevel cachedLogLevel = null;

    @Override
    public ILogEntry clone() {
        // Always throws, so a subclass that needs a modifiable copy must override clone.
        throw new RuntimeException();
    }

    @Override
    public LogLevel getLogLevel() {
        // The cache fills on the first call. If LogLevel.getLogLevel returns null, the text is
        // parsed again on every later call.
        if (this.cachedLogLevel == null) {
            final String loglvlStr = getLogLevelAsStringInternal();
            this.cachedLogLevel = LogLevel.getLogLevel(loglvlStr);
        }

        return this.cachedLogLevel;
    }

    @Override
    @Deprecated
    public final String getLogLevelAsString() {
        return getLogLevelAsStringInternal();
    }

    protected abstract String getLogLevelAsStringInternal();

    protected void setLogLevelCache(final LogLevel logLevel) {
        this.cachedLogLevel = logLevel;
    }
}
