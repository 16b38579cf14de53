// Stand-in for the bot API's NPC queries, not the real one.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
    public static NPC getNearest(int... ids)
    {
        return getNearest(npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
    }

    public static NPC getNearest(Predicate<NPC> filter)
    {
        return Players.nearest(Static.getClient().getNpcs(), filter);
    }
}
