// Stand-in for the client's game tick event, not the real one.
package net.runelite.api.events;

public class GameTick
{
}
