// Stand-in for the client's overlay panel, not the real one: draws its panel into a Graphics2D.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Setter;

import net.runelite.client.ui.overlay.components.PanelComponent;

@Setter
public abstract class OverlayPanel
{
    protected final PanelComponent panelComponent = new PanelComponent();
    private OverlayPosition position;
    private OverlayPriority priority;

    public Dimension render(Graphics2D graphics)
    {
        return panelComponent.render(graphics);
    }
}
