// Stand-in for the client's inventory item, not the real one.
package net.runelite.api;

public class Item extends Interactable
{
    public Item(int id, String name, String... actions)
    {
        super(id, name, null, actions);
    }
}
