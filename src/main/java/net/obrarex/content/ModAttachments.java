/*
 * Declares the per-player narrative-state attachment. The state is created on first access, saved
 * through its codec and carried over to the respawned player on death.
 */
package net.obrarex.content;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.obrarex.ObraRex;
import net.obrarex.state.PlayerNarrativeState;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(
            NeoForgeRegistries.ATTACHMENT_TYPES,
            ObraRex.MODID
    );

    /**
     * PlayerNarrativeState::new supplies the default when a player has no saved state yet.
     * copyOnDeath keeps infection data across respawn.
     */
    public static final Supplier<AttachmentType<PlayerNarrativeState>> PLAYER_NARRATIVE_STATE = ATTACHMENT_TYPES.register(
            "player_narrative_state",
            () -> AttachmentType.builder(PlayerNarrativeState::new)
                    .serialize(PlayerNarrativeState.CODEC)
                    .copyOnDeath()
                    .build()
    );

    private ModAttachments() {
    }

    public static void register(IEventBus modBus) {
        ATTACHMENT_TYPES.register(modBus);
    }
}
