// Stand-in for the Minecraft server's packet type.
package net.minecraft.server.v1_11_R1;

public interface Packet {
}
