// Stand-in for the client's settings change event, not the real one.
package net.runelite.client.events;

public class ConfigChanged
{
}
