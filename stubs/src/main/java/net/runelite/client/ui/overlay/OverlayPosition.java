// Stand-in for the client's overlay positions, not the real ones.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
    BOTTOM_LEFT
}
