// Stand-in for the bot API's object queries, not the real one.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
    public static TileObject getNearest(int... ids)
    {
        return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getActualId()));
    }

    public static TileObject getNearest(String... names)
    {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }

    public static TileObject getNearest(Predicate<TileObject> filter)
    {
        return Players.nearest(Static.getClient().getTileObjects(), filter);
    }

    public static List<TileObject> getAll(Predicate<TileObject> filter)
    {
        return Static.getClient().getTileObjects().stream().filter(filter).collect(Collectors.toList());
    }
}
