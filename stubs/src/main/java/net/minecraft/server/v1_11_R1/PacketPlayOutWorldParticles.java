// Stand-in for the Minecraft server's particle packet; the stand-in server counts them by type. X and Z are kept.
package net.minecraft.server.v1_11_R1;

public class PacketPlayOutWorldParticles implements Packet {
	public final EnumParticle particle;
	public final float x;
	public final float z;

	public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z, float offsetX,
			float offsetY, float offsetZ, float speed, int count, int... data) {
		this.particle = particle;
		this.x = x;
		this.z = z;
	}
}
