// Stand-in for the client's NPC, not the real one.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Interactable
{
    @Getter
    @Setter
    private Player interacting;

    public NPC(int id, WorldPoint worldLocation)
    {
        super(id, null, worldLocation);
    }
}
