// Stand-in for the client's overlay priorities, not the real ones.
package net.runelite.client.ui.overlay;

public enum OverlayPriority
{
    LOW
}
