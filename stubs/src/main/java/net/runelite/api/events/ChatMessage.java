// Stand-in for the client's ChatMessage event, not the real one.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ChatMessage
{
    String message;
}
