// Stand-in for Minecraft's ClientLevel: a client-side level that records the particles it is given.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<ParticleOptions> particles = new ArrayList<>();

    public ClientLevel(long seed) {
        super(true, seed);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    public List<ParticleOptions> getParticles() {
        return particles;
    }
}
