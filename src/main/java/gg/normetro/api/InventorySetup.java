/*
 * Keeps item filters with their wanted amounts in insertion order. Each add by id makes a new
 * lambda, so adding the same id twice gives two entries and does not replace the first amount.
 */
package gg.normetro.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import lombok.Getter;

import net.runelite.api.Item;

// The items the plug-in wants to carry, each with its amount
public class InventorySetup
{
    @Getter
    private final Map<Predicate<Item>, Integer> items = new LinkedHashMap<>();

    public void add(int id, int amount)
    {
        add(item -> item.getId() == id, amount);
    }

    public void add(Predicate<Item> filter, int amount)
    {
        items.put(filter, amount);
    }
}
