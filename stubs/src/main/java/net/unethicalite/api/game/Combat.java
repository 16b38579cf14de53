// Stand-in for the bot API's combat state, not the real one.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Combat
{
    public static int getCurrentHealth()
    {
        return Static.getClient().getCurrentHealth();
    }

    public static boolean isPoisoned()
    {
        return Static.getClient().isPoisoned();
    }
}
