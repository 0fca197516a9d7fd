package com.bosch.blueworx.ulc.writer;

/**
 * A log writer that writes log data to a stream.
 *
 */
public interface IStreamLogWriter extends IAppendingLogWriter {}
