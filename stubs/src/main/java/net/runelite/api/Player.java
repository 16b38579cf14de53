// Stand-in for the client's player, not the real one.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player
{
    private WorldPoint worldLocation;
    private boolean moving;
    private int animation = -1;

    public Player(WorldPoint worldLocation)
    {
        this.worldLocation = worldLocation;
    }

    public boolean isAnimating()
    {
        return animation != -1;
    }
}
