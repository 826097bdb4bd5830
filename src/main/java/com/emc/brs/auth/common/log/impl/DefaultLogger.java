package com.emc.brs.auth.common.log.impl;

import com.emc.brs.auth.common.log.Logger;

/**
 * 	Default logging implementation.
 */
public class DefaultLogger implements Logger
{
	// log4j related logger
	private org.apache.logging.log4j.Logger _loggerImpl;	

	// Creates a default logger based on Log4j logger implementation.
	public DefaultLogger(org.apache.logging.log4j.Logger log4j2Logger) {
		// A null is rejected here so that every later method can delegate without a null check.
		if (log4j2Logger == null) {
			throw new IllegalArgumentException("logger implementation cannot be null");
		}
		_loggerImpl = log4j2Logger;
	}

	/**
	 * Checks if debug log level is enabled.
	 * 
	 * <p>This function returns true if the DEBUG log level is enabled, otherwise false.</p> 
	 * 
	 * @return {@code true} if log level is DEBUG, {@code false} otherwise
	 */
	@Override
	public boolean isDebugEnabled() {
		// Callers can test this before building costly messages. The format overloads already
		// leave formatting to Log4j, which skips it when the level is off.
		return _loggerImpl.isDebugEnabled();
	}

	@Override
	public void debug(String msg) {
		_loggerImpl.debug(msg);
	}

	/**
	 * Log4j fills the "{}" placeholders in format from arguments in order. If the last argument is
	 * a Throwable with no placeholder left, Log4j logs it as the exception.
	 */
	@Override
	public void debug(String format, Object... arguments) {
		_loggerImpl.debug(format, arguments);
	}

	/**
	 * The one- and two-argument overloads avoid allocating a varargs array on each call.
	 */
	@Override
	public void debug(String format, Object arg) {
		_loggerImpl.debug(format, arg);
	}

	@Override
	public void debug(String format, Object arg1, Object arg2) {
		_loggerImpl.debug(format, arg1, arg2);
	}

	/**
	 * This form logs t together with its stack trace.
	 */
	@Override
	public void debug(String msg, Throwable t) {
		_loggerImpl.debug(msg, t);
	}

	/**
	 * Checks if warn log level is enabled.
	 * 
	 * <p>This function returns true if the WARN log level is enabled, otherwise false.</p> 
	 * 
	 * @return {@code true} if log level is WARN, {@code false} otherwise
	 */
	@Override
	public boolean isWarnEnabled() {
		return _loggerImpl.isWarnEnabled();
	}

	@Override
	public void warn(String msg) {
		_loggerImpl.warn(msg);
	}

	@Override
	public void warn(String format, Object... arguments) {
		_loggerImpl.warn(format, arguments);
	}

	@Override
	public void warn(String format, Object arg) {
		_loggerImpl.warn(format, arg);
	}

	@Override
	public void warn(String format, Object arg1, Object arg2) {
		_loggerImpl.warn(format, arg1, arg2);
	}

	@Override
	public void warn(String msg, Throwable t) {
		_loggerImpl.warn(msg, t);
	}

	/**
	 * Checks if info log level is enabled.
	 * 
	 * <p>This function returns true if the INFO log level is enabled, otherwise false.</p> 
	 * 
	 * @return {@code true} if log level is INFO, {@code false} otherwise
	 */
	@Override
	public boolean isInfoEnabled() {
		return _loggerImpl.isInfoEnabled();
	}

	@Override
	public void info(String msg) {
		_loggerImpl.info(msg);
	}

	@Override
	public void info(String format, Object... arguments) {
		_loggerImpl.info(format, arguments);
	}

	@Override
	public void info(String format, Object arg) {
		_loggerImpl.info(format, arg);
	}

	@Override
	public void info(String format, Object arg1, Object arg2) {
		_loggerImpl.info(format, arg1, arg2);
	}

	@Override
	public void info(String msg, Throwable t) {
		_loggerImpl.info(msg, t);
	}

	/**
	 * Checks if error log level is enabled.
	 * 
	 * <p>This function returns true if the ERROR log level is enabled, otherwise false.</p> 
	 * 
	 * @return {@code true} if log level is ERROR, {@code false} otherwise
	 */
	@Override
	public boolean isErrorEnabled() {
		return _loggerImpl.isErrorEnabled();
	}

	@Override
	public void error(String msg) {
		_loggerImpl.error(msg);
	}

	@Override
	public void error(String format, Object... arguments) {
		_loggerImpl.error(format, arguments);
	}

	@Override
	public void error(String format, Object arg) {
		_loggerImpl.error(format, arg);
	}

	@Override
	public void error(String format, Object arg1, Object arg2) {
		_loggerImpl.error(format, arg1, arg2);
	}

	@Override
	public void error(String msg, Throwable t) {
		_loggerImpl.error(msg, t);
	}
}
