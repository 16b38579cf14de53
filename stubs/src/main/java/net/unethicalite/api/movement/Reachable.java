// Stand-in for the bot API's reachability check, not the real one: a flag on each object.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;

public class Reachable
{
    public static boolean isInteractable(TileObject object)
    {
        return object.isReachable();
    }
}
