// Stand-in for the client's world point, not the real one.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
    int x;
    int y;
    int plane;

    public int getRegionID()
    {
        return ((x >> 6) << 8) | (y >> 6);
    }

    public int distanceTo(WorldPoint other)
    {
        return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
    }
}
