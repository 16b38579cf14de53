// Stand-in for starting the client, not the real one: loads the plug-in beside the guardian NPC, posts a
// few game ticks, prints what the plug-in did, writes its overlay to a PNG file and stops it.
package net.runelite.client;

import gg.normetro.thieving.SquirePlunder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayPanel;

public class Launcher
{
    public static void main(String[] args) throws Exception
    {
        PluginManager host = new PluginManager();
        Client client = host.getClient();
        client.getLocalPlayer().setWorldLocation(new WorldPoint(3289, 2802, 0));
        client.getNpcs().add(new NPC(1779, new WorldPoint(3290, 2802, 0)));
        for (int i = 0; i < 10; i++)
        {
            client.getInventory().add(new Item(379, "Lobster"));
        }
        client.getInventory().add(new Item(2446, "Antipoison(4)"));

        SquirePlunder plugin = host.startPlugin(SquirePlunder.class);
        System.out.println("Started " + plugin.getClass().getSimpleName());
        for (int tick = 1; tick <= 3; tick++)
        {
            host.getEventBus().post(new GameTick());
            System.out.println("Tick " + tick + ", current task: " + plugin.getManager().getCurrentTask());
        }

        BufferedImage image = new BufferedImage(300, 130, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.DARK_GRAY);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        for (OverlayPanel overlay : host.getOverlayManager().getOverlays())
        {
            overlay.render(graphics);
        }
        graphics.dispose();
        File file = new File("target/overlay.png");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        System.out.println("Overlay written to " + file);

        host.stopPlugin(plugin);
        System.out.println("Stopped " + plugin.getClass().getSimpleName());
    }
}
