// Stand-in for the client's ItemSpawned event, not the real one.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.TileItem;

@Value
public class ItemSpawned
{
    TileItem item;
}
