/*
 * Adds a console appender with a millisecond time pattern to the root logger only when it has
 * none, so repeated calls never add a second appender. The DEBUG level is set again on every call.
 */
package com.belvavex.btlibrary.utils.log;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Sets up log4j once, before ULog writes its first message.
 */
public class Log4jConfigure {

    public static void configure() {
        Logger root = Logger.getRootLogger();
        if (!root.getAllAppenders().hasMoreElements()) {
            root.addAppender(new ConsoleAppender(new PatternLayout("%d{HH:mm:ss.SSS} %-5p [%c] %m%n")));
        }
        root.setLevel(Level.DEBUG);
    }
}
