// Stand-in for the client's settings interface, not the real one.
package net.runelite.client.config;

public interface Config
{
}
