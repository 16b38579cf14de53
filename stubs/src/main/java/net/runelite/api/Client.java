// Stand-in for the game client, not the real one: holds the game state the plug-in reads and keeps,
// in order, what the plug-in does to the game. It does not play the game's answer.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Client
{
    /**
     * These are plain fields set by tests, where RuneLite's Client is an interface that reads this
     * state from the running game.
     */
    private final Map<Integer, Integer> varbits = new HashMap<>();
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final List<TileItem> tileItems = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final List<String> actions = new ArrayList<>();
    private Player localPlayer = new Player(new WorldPoint(0, 0, 0));
    private boolean runEnabled;
    private int runEnergy = 100;
    private int currentHealth = 99;
    private boolean poisoned;

    public int getVarbitValue(int varbit)
    {
        return varbits.getOrDefault(varbit, 0);
    }

    public void setVarbit(int varbit, int value)
    {
        varbits.put(varbit, value);
    }

    // Prints what the plug-in did to the game and keeps it
    public void record(String action)
    {
        System.out.println("> " + action);
        actions.add(action);
    }
}
