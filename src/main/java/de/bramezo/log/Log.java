/*
 * Wraps a java.util.logging Logger named after the given class's fully qualified name.
 */
package de.bramezo.log;

import java.util.logging.Logger;

public class Log
{
    private final Logger logger;

    private Log(Logger logger)
    {
        this.logger = logger;
    }

    public static Log getLogger(Class<?> type)
    {
        return new Log(Logger.getLogger(type.getName()));
    }
}
