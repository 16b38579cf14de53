// Stand-in for the client's tile object, not the real one.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

public class TileObject extends Interactable
{
    // Whether the player can reach it to interact
    @Getter
    @Setter
    private boolean reachable = true;

    public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }

    public int getActualId()
    {
        return getId();
    }
}
