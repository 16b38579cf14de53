// Stand-in for the client's item on the ground, not the real one.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileItem extends Interactable
{
    public TileItem(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }
}
