// Stand-in for the client's GameStateChanged event, not the real one.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.GameState;

@Value
public class GameStateChanged
{
    GameState gameState;
}
