/*
 * Builds application and audit loggers by wrapping a Log4j logger in DefaultLogger, so callers
 * depend only on the Logger interface.
 */
package com.emc.brs.auth.common.log;

import com.emc.brs.auth.common.log.impl.DefaultLogger;

import org.apache.logging.log4j.LogManager;

/**
 * 	Wrapper for the actual log manager.
 * 	Creates custom logger.
 */
public class LoggerFactory{

    public static Logger getAppLogger(String name) {
        return new DefaultLogger(LogManager.getLogger(name));
    }

    public static Logger getAppLogger(Class<?> clazz) {
        return new DefaultLogger(LogManager.getLogger(clazz));
    }

    /**
     * Each call returns a new wrapper around the Log4j logger named auditLogger.
     */
    public static Logger getAuditLogger() {
        return new DefaultLogger(LogManager.getLogger("auditLogger"));
    }
}
