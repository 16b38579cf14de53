// Stand-in for the bot API's time helpers, not the real one.
package net.unethicalite.api.commons;

import java.time.Duration;

public class Time
{
    public static String format(Duration duration)
    {
        return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
    }
}
