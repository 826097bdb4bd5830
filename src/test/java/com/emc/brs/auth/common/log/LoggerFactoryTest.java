/*
 * Logs through the app and audit loggers and checks the lines that LogCapture collects.
 */
package com.emc.brs.auth.common.log;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoggerFactoryTest {

    @Test
    void appAndAuditLoggersLogThroughLog4j() {
        // Touching LogCapture first runs its static block, so the appender is in place before
        // anything is logged.
        LogCapture.text();
        // The placeholders fill in order, giving "disk 1 of 2".
        LoggerFactory.getAppLogger(LoggerFactoryTest.class).warn("disk {} of {}", 1, 2);
        LoggerFactory.getAppLogger("named").error("failed", new IllegalStateException("boom"));
        LoggerFactory.getAuditLogger().info("user {} logged in", "alice");
        // Debug is below the INFO root level, so this message must not appear.
        LoggerFactory.getAppLogger("named").debug("hidden");

        String text = LogCapture.text();
        assertTrue(text.contains(LoggerFactoryTest.class.getName() + " WARN disk 1 of 2"), text);
        assertTrue(text.contains("named ERROR failed") && text.contains("IllegalStateException: boom"), text);
        assertTrue(text.contains("auditLogger INFO user alice logged in"), text);
        assertTrue(!text.contains("hidden"), text);
    }
}
