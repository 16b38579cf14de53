// Stand-in for the bot API's players, not the real one.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Interactable;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
    public static Player getLocal()
    {
        return Static.getClient().getLocalPlayer();
    }

    // The match nearest to the local player, or null
    static <T extends Interactable> T nearest(List<T> entities, Predicate<? super T> filter)
    {
        return entities.stream().filter(filter)
                .min(Comparator.comparingInt(entity -> entity.getWorldLocation().distanceTo(getLocal().getWorldLocation())))
                .orElse(null);
    }
}
