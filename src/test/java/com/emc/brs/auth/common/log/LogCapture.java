/*
 * A static block runs once, when the class is first used. It adds a writer appender to the Log4j 2
 * root logger and sets the root level to INFO, and text returns all output captured since then.
 */
package com.emc.brs.auth.common.log;

import java.io.StringWriter;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * Test helper: collects what Log4j 2 logs, as "logger level message" lines, from INFO up.
 */
public class LogCapture {

    /**
     * This is never cleared, so callers compare lengths to find new output.
     */
    private static final StringWriter OUT = new StringWriter();

    static {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        WriterAppender appender = WriterAppender.newBuilder().setName("capture").setTarget(OUT)
                .setLayout(PatternLayout.newBuilder().withPattern("%c %p %m%n").build()).build();
        appender.start();
        // The appender takes every level, which leaves the filtering to the root level set on the
        // next line.
        context.getConfiguration().getRootLogger().addAppender(appender, Level.ALL, null);
        Configurator.setRootLevel(Level.INFO);
    }

    public static String text() {
        return OUT.toString();
    }
}
