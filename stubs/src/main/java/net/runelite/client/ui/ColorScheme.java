// Stand-in for the client's colours, not the real ones.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme
{
    public static final Color BRAND_YELLOW = new Color(255, 200, 0);
}
