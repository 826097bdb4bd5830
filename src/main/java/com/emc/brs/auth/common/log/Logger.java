/*
 * Declares one enabled-check and five overloads for each of the debug, warn, info and error
 * levels. The overloads are a plain message, a varargs format, one- and two-argument formats, and
 * a message with a Throwable.
 */
package com.emc.brs.auth.common.log;

/**
 * Logging facade used by the auth code. Format strings take "{}" placeholders, filled from the
 * arguments in order.
 */
public interface Logger {

    /**
     * Test this before building costly arguments, because the format overloads defer only the
     * formatting, not the evaluation of their arguments.
     */
    boolean isDebugEnabled();

    void debug(String msg);

    void debug(String format, Object... arguments);

    void debug(String format, Object arg);

    void debug(String format, Object arg1, Object arg2);

    void debug(String msg, Throwable t);

    boolean isWarnEnabled();

    void warn(String msg);

    void warn(String format, Object... arguments);

    void warn(String format, Object arg);

    void warn(String format, Object arg1, Object arg2);

    void warn(String msg, Throwable t);

    boolean isInfoEnabled();

    void info(String msg);

    void info(String format, Object... arguments);

    void info(String format, Object arg);

    void info(String format, Object arg1, Object arg2);

    void info(String msg, Throwable t);

    boolean isErrorEnabled();

    void error(String msg);

    void error(String format, Object... arguments);

    void error(String format, Object arg);

    void error(String format, Object arg1, Object arg2);

    void error(String msg, Throwable t);
}
