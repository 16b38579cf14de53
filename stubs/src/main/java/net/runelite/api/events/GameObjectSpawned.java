// Stand-in for the client's GameObjectSpawned event, not the real one.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.GameObject;

@Value
public class GameObjectSpawned
{
    GameObject gameObject;
}
