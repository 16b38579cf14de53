// Stand-in for the bot API's ground item queries, not the real one.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
    public static TileItem getNearest(Predicate<TileItem> filter)
    {
        return Players.nearest(Static.getClient().getTileItems(), filter);
    }
}
