// Stand-in for the client's scene entities, not the real ones: what NPCs, objects and items share.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public abstract class Interactable
{
    @Getter
    private final int id;
    @Getter
    private final String name;
    private final String[] actions;
    @Getter
    private final WorldPoint worldLocation;

    protected Interactable(int id, String name, WorldPoint worldLocation, String... actions)
    {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        // A fixed array of action slots, as in the game: the unused ones are null
        this.actions = Arrays.copyOf(actions, 5);
    }

    public boolean hasAction(String... names)
    {
        return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
    }

    /**
     * This only records the class, id and action with the client; unethicalite's interact sends a
     * menu action to the game.
     */
    public void interact(String action)
    {
        Static.getClient().record(getClass().getSimpleName() + " " + id + ": " + action);
    }
}
