package gg.normetro.thieving.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.thieving.SquirePlunder;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import plunder.tasks.PlunderTracker;

public class PlunderInfoBox extends OverlayPanel
{
    private static final String TITLE_TEXT = desDecrypt("", "");
    private static final String INFO_LABEL = desDecrypt("", "");
    private static final String INFO_VALUE = digestKeyDecrypt("", "");
    private static final String RUNTIME_LABEL = xorDecode("", "");
    private static final String ROOM_LABEL = digestKeyDecrypt("", "");
    private static final String TASK_LABEL = digestKeyDecrypt("", "");
    private final SquirePlunder plugin;
    private final PlunderTracker tracker;

    private final TaskManager taskManager;

    @Inject
    private PlunderInfoBox(SquirePlunder plugin, PlunderTracker tracker)
    {
        this.plugin = plugin;
        taskManager = plugin.getManager();
        this.tracker = tracker;
        setPosition(OverlayPosition.BOTTOM_LEFT);
        setPriority(OverlayPriority.LOW);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_YELLOW).text(TITLE_TEXT).build());
        panelComponent.getChildren().add(LineComponent.builder().left(INFO_LABEL).right(INFO_VALUE).build());
        panelComponent.getChildren().add(LineComponent.builder().left(RUNTIME_LABEL).right(Time.format(duration)).build());
        panelComponent.getChildren().add(LineComponent.builder().left(ROOM_LABEL).right(String.valueOf(tracker.getRoomIndex())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(TASK_LABEL).right(taskManager.getCurrentTask()).build());
        panelComponent.setPreferredSize(new Dimension(258 + 20, 0));
        return super.render(graphics);
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++)
        {
            char c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // Decrypts with the full digest of the given key as the secret key
    private static String digestKeyDecrypt(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    // DES decryption with a key taken from the first 8 bytes of the digest of the given key
    private static String desDecrypt(String encoded, String key)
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
}
