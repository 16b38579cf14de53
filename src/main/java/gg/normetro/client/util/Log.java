/*
 * Static helper that writes a message at info level through this class's Lombok SLF4J logger.
 */
package gg.normetro.client.util;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class Log
{
    public static void info(String message)
    {
        log.info(message);
    }
}
