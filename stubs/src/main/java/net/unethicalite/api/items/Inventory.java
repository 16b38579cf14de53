// Stand-in for the bot API's inventory, not the real one: one item a slot.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
    private static List<Item> items()
    {
        return Static.getClient().getInventory();
    }

    public static Item getFirst(Predicate<Item> filter)
    {
        return items().stream().filter(filter).findFirst().orElse(null);
    }

    public static int getCount(int... ids)
    {
        return getCount(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static int getCount(Predicate<Item> filter)
    {
        return (int) items().stream().filter(filter).count();
    }

    public static boolean isFull()
    {
        return items().size() >= 28;
    }
}
