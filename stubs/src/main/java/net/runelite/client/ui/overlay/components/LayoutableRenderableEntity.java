// Stand-in for the client's panel parts, not the real ones.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
    // Draws one line of the given width with its baseline at y
    void render(Graphics2D graphics, int x, int y, int width);
}
