// Stand-in for the client's VarbitChanged event, not the real one.
package net.runelite.api.events;

import lombok.Value;

@Value
public class VarbitChanged
{
    int varpId;
}
