// Stand-in for the Minecraft server's connection to a player: keeps the packets sent in a tick.
package net.minecraft.server.v1_11_R1;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
	public final List<Packet> sent = new ArrayList<>();

	public void sendPacket(Packet packet) {
		sent.add(packet);
	}
}
