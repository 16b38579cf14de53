// Stand-in for the client's centred title, not the real one: a null text draws nothing.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
    private final Color color;
    private final String text;

    @Override
    public void render(Graphics2D graphics, int x, int y, int width)
    {
        if (text != null)
        {
            graphics.setColor(color);
            graphics.drawString(text, x + (width - graphics.getFontMetrics().stringWidth(text)) / 2, y);
        }
    }
}
