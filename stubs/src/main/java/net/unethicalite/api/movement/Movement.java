// Stand-in for the bot API's movement, not the real one: what the plug-in asks for is recorded on the client.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement
{
    public static boolean isRunEnabled()
    {
        return Static.getClient().isRunEnabled();
    }

    public static int getRunEnergy()
    {
        return Static.getClient().getRunEnergy();
    }

    public static void toggleRun()
    {
        Static.getClient().record("toggleRun");
    }

    public static boolean shouldWalk()
    {
        return !Players.getLocal().isMoving();
    }

    public static void walkTo(WorldPoint destination, boolean option)
    {
        Static.getClient().record("walkTo " + destination + " " + option);
    }
}
