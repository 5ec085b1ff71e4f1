/*
 * Draws coloured particle shapes around a Location. It builds one particle packet per point and
 * sends it to every online player who has the SheepPainting.Particle permission and is not in
 * plugin.toggleParticle. CircularEffect picks a form from the player's stored ParticleForm value,
 * or from the config default when none is stored. Forms 1 and 2 trace spirals whose radius and
 * angle come from plugin.t, which form 1 advances and both forms reset, so the animation carries
 * on across calls; form 3 plots a fixed bitmap. The two static helpers rotate an offset around the
 * Y axis and give a yaw-based horizontal vector for form 3.
 */
package de.miletix.main;

import net.minecraft.server.v1_11_R1.EnumParticle;
import net.minecraft.server.v1_11_R1.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.util.Vector;

public class ParticleManager implements Listener {
	public Main plugin;

	public ParticleManager(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Points are placed by adding offsets to the passed Location itself and subtracting them
	 * again. A stored ParticleForm that is not an integer makes Integer.valueOf throw, and any
	 * form other than 1, 2 or 3 draws nothing.
	 */
	public void CircularEffect(Player p, Location location, float red, float green, float blue, EnumParticle Particle, boolean v) {
		Location loc = location;
		int form = 1;
		if(plugin.sp.get(p, "ParticleForm") == null)
			form = plugin.getConfig().getInt("Particle.DefaultForm");
		else
			form = Integer.valueOf(plugin.sp.get(p, "ParticleForm"));
		switch (form) {
		case 1:

			// Advancing plugin.t by plugin.pi / 16 per call turns the arms. The radius 0.1 * (4 *
			// plugin.pi - plugin.t) shrinks from 0.4 * plugin.pi at t = 0 to zero at t = 4 *
			// plugin.pi.
			plugin.t = plugin.t + plugin.pi / 16;
			for (double phi = 0; phi <= 2 * plugin.pi; phi += plugin.pi / 2) {
				double x = 0.1 * (4 * plugin.pi - plugin.t) * Math.cos(plugin.t + phi);
				double z = 0.1 * (4 * plugin.pi - plugin.t) * Math.sin(plugin.t + phi);
				loc.add(x, plugin.y, z);
				// Colour channels are divided by 255 into the packet's offset fields, so red 255
				// gives 1.0 and red 0 gives 0.0; speed is 1 and count 0.
				PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(Particle, v, (float) loc.getX()
						, (float) loc.getY(), (float) loc.getZ(), red / 255, green / 255, blue / 255, 1, 0,
						0);
				for (Player all : Bukkit.getOnlinePlayers()) {
					if (all.hasPermission("SheepPainting.Particle"))
						if (!plugin.toggleParticle.contains(all))
							((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet);
				}
				loc.subtract(x, plugin.y, z);
				// Once plugin.t reaches 7 * plugin.pi it wraps to 0, so the spiral starts again at
				// full radius.
				if (plugin.t >= 7 * plugin.pi) {
					loc.add(x, plugin.y, z);
					plugin.t = 0;
					loc.subtract(x, plugin.y, z);
				}
				// From 4 * plugin.pi on, the radius factor is zero or negative, and each point's
				// packet is sent to eligible players a second time.
				if (plugin.t >= 4 * plugin.pi) {
					loc.add(x, plugin.y, z);
					for (Player all : Bukkit.getOnlinePlayers()) {
						if (all.hasPermission("SheepPainting.Particle") && !plugin.toggleParticle.contains(all)) {
							((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet);
						}
					}
					loc.subtract(x, plugin.y, z);
				}

			}

			break;

		case 2:
			// Steps of 0.1 * Math.PI around the full turn give a denser ring than form 1, using
			// the same radius formula; this case reads and resets plugin.t but never advances it.
			for (double t = 0; t < 2 * Math.PI; t += 0.1 * Math.PI) {
				double x = 0.1 * (4 * plugin.pi - plugin.t) * Math.cos(plugin.t + t);
				double z = 0.1 * (4 * plugin.pi - plugin.t) * Math.sin(plugin.t + t);
				loc.add(x, plugin.y, z);
				PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(Particle, v, (float) loc.getX()
						, (float) loc.getY(), (float) loc.getZ(), red / 255, green / 255, blue / 255, 1, 0,
						0);
				for (Player all : Bukkit.getOnlinePlayers()) {
					if (all.hasPermission("SheepPainting.Particle"))
						if (!plugin.toggleParticle.contains(all))
							((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet);
				}
				loc.subtract(x, plugin.y, z);
				if (plugin.t >= 7 * plugin.pi) {
					loc.add(x, plugin.y, z);
					plugin.t = 0;
				}
				if (plugin.t >= 4 * plugin.pi) {
					loc.add(x, plugin.y, z);
					for (Player all : Bukkit.getOnlinePlayers()) {
						if (all.hasPermission("SheepPainting.Particle") && !plugin.toggleParticle.contains(all)) {
							((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet);
						}
					}
					loc.subtract(x, plugin.y, z);
				}
			}
			break;
		case 3:
			boolean f = true;
			boolean o = false;
			// Rows run top to bottom and columns left to right, and each true cell becomes one
			// particle point.
			final boolean[][] format = { { o, o, o, o, o, o, o, o, o, o, o, o, o, o, o, o }, { o, o, o, f, o, o, o, o, o, o, o, o, f, o, o, o },
					{ o, o, f, f, o, o, o, o, o, o, o, o, f, f, o, o }, { o, f, f, f, f, o, o, o, o, o, o, f, f, f, f, o },
					{ o, f, o, o, f, o, o, o, o, o, o, f, o, o, f, o }, { o, o, f, o, f, f, o, o, o, o, f, f, o, f, o, o },
					{ o, o, o, f, f, f, f, o, o, f, f, f, f, o, o, o }, { o, o, o, o, f, f, f, f, f, f, f, f, o, o, o, o },
					{ o, o, o, o, o, f, f, f, f, f, f, o, o, o, o, o }, { o, o, o, o, o, o, f, f, f, f, o, o, o, o, o, o },
					{ o, o, o, o, o, f, f, o, o, f, f, o, o, o, o, o }, { o, o, o, o, f, f, f, o, o, f, f, f, o, o, o, o },
					{ o, o, o, o, f, f, o, o, o, o, f, f, o, o, o, o }, { o, o, o, o, f, o, o, o, o, o, o, f, o, o, o, o },
					{ o, o, o, o, o, o, o, o, o, o, o, o, o, o, o, o } };
			double space = 0.2;
			// Centres the 16 columns: with space 0.2, the first column sits 0.2 * 16 / 2 - 0.2 =
			// 1.4 blocks below the location's X.
			double X = location.getX() - space * format[0].length / 2 + space;
			double x = X;
			double y = location.clone().getY() + 2.8;
			double z = location.clone().getZ() - 2.5;
			// Angle handed to rotateAroundAxisY, taken from the yaw shifted by 180 and divided by
			// 60.
			double rotate = -((location.getYaw() + 180) / 60);

			for (int i = 0; i < format.length; i++) {
				for (int j = 0; j < format[i].length; j++) {
					if (format[i][j]) {
						Location target = location.clone();
						target.setX(x);
						target.setY(y);
						target.setZ(z);
						// The cell's offset from the location is turned around Y, then half of
						// getBackVector's horizontal vector, reversed, shifts the whole figure.
						Vector v1 = target.toVector().subtract(location.toVector());
						Vector v2 = getBackVector(location);
						v1 = rotateAroundAxisY(v1, rotate);
						v2.setY(0).multiply(-0.5);
						location.add(v1);
						location.add(v2);
						PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(Particle, v,
								(float) location.getX(), (float) location.getY(), (float) location.getZ(), red / 255, green / 255, blue / 255, 1,
								0, 0);
						// Each packet goes out three times to every eligible player.
						for (int k = 0; k < 3; k++) {
							for (Player all : Bukkit.getOnlinePlayers()) {
								if (all.hasPermission("SheepPainting.Particle"))
									if (!plugin.toggleParticle.contains(all))
										((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet);
							}
						}
						location.subtract(v2);
						location.subtract(v1);
					}
					x += space;
				}
				// Each following row sits 0.2 lower and 0.3 further along Z, which tilts the
				// figure.
				y -= space;
				z += 0.3f;
				x = X;
			}
			break;
		}

	}

	/**
	 * Rotates v in place about the Y axis by angle radians and returns the same object, so the
	 * caller's vector is changed.
	 */
	public static Vector rotateAroundAxisY(Vector v, double angle) {
	    double cos = Math.cos(angle);
	    double sin = Math.sin(angle);
	    double x = v.getX() * cos + v.getZ() * sin;
	    double z = v.getX() * -sin + v.getZ() * cos;
	    return v.setX(x).setZ(z);
	}
	
	/**
	 * Returns a horizontal vector of length about 1 pointing at yaw + 90 degrees; the float casts
	 * make its components approximate.
	 */
	public static Vector getBackVector(Location loc) {
	    float newZ = (float) (loc.getZ() + (1 * Math.sin(Math.toRadians(loc.getYaw() + 90))));
	    float newX = (float) (loc.getX() + (1 * Math.cos(Math.toRadians(loc.getYaw() + 90))));
	    return new Vector(newX - loc.getX(), 0, newZ - loc.getZ());
	}
}
