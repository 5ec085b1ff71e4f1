// Stand-in for the Minecraft server's player entity: its connection.
package net.minecraft.server.v1_11_R1;

public class EntityPlayer {
	public final PlayerConnection playerConnection = new PlayerConnection();
}
