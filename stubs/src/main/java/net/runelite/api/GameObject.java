// Stand-in for the client's game object, not the real one.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
    /**
     * RuneLite's GameObject is an interface with no constructor; here it is built directly.
     */
    public GameObject(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }
}
