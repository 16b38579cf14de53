// Stand-in for the client's panel, not the real one: draws its children one a line inside the border.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PanelComponent
{
    @Getter
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    @Setter
    private Rectangle border = new Rectangle();
    @Setter
    private Dimension preferredSize = new Dimension();

    public Dimension render(Graphics2D graphics)
    {
        int lineHeight = graphics.getFontMetrics().getHeight();
        int y = border.y;
        for (LayoutableRenderableEntity child : children)
        {
            y += lineHeight;
            child.render(graphics, border.x, y, preferredSize.width - border.x - border.width);
        }
        return new Dimension(preferredSize.width, y + border.height);
    }
}
