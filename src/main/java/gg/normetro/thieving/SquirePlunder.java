package gg.normetro.thieving;

import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.thieving.overlay.PlunderInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import plunder.tasks.FindingMummyTask;
import plunder.tasks.LootSceptreTask;
import plunder.tasks.MoveToNextFloorTask;
import plunder.tasks.OpenDoorTask;
import plunder.tasks.PassingTrapTask;
import plunder.tasks.PlunderTracker;
import plunder.tasks.PlunderingChest;
import plunder.tasks.PlunderingSarcophagus;
import plunder.tasks.PlunderingUrns;
import plunder.tasks.ConsumingTask;
import plunder.tasks.StartMinigameTask;

@PluginDescriptor(
        name = "Squire Pyramid Plunder",
        enabledByDefault = false
)
public class SquirePlunder extends SquirePlugin
{
    private static final String startMessage = decrypt("", "");
    @Inject
    private EventBus eventBus;
    @Inject
    private PlunderInfoBox infoBox;
    @Inject
    private PlunderTracker tracker;
    @Getter
    private InventorySetup inventorySetup;
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private SquirePlunderConfig config;

    // DES decryption with a key taken from the first 8 bytes of the digest of the given key
    private static String decrypt(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    protected Class<?>[] tasks()
    {
        return new Class<?>[] {
                ConsumingTask.class,
                OpenDoorTask.class,
                StartMinigameTask.class,
                FindingMummyTask.class,
                LootSceptreTask.class,
                PassingTrapTask.class,
                PlunderingSarcophagus.class,
                PlunderingChest.class,
                PlunderingUrns.class,
                MoveToNextFloorTask.class
        };
    }

    protected void onStop()
    {
        eventBus.unregister(tracker);
        overlayManager.remove(infoBox);
    }

    protected void onStart()
    {
        eventBus.register(tracker);
        overlayManager.add(infoBox);
        System.out.println(startMessage);
        refreshInventorySetup();
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event)
    {
        refreshInventorySetup();
    }

    @Provides
    SquirePlunderConfig provideConfig(ConfigManager manager)
    {
        return manager.getConfig(SquirePlunderConfig.class);
    }

    private void refreshInventorySetup() {
        inventorySetup = new InventorySetup();
        if(config.foodAmount() != 0) {
            inventorySetup.add(config.foodID(), config.foodAmount());
        }
        if(config.antiAmount() != 0) {
            inventorySetup.add(i -> i.getName().startsWith(config.antiPoison()), config.antiAmount());
        }
    }
}
