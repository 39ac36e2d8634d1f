/*
 * Registers the two chocobo entity types in one deferred register under the mod ID. The builders
 * inside the suppliers run when the registry resolves them. Both types share a 1.10 × 1.85 hitbox,
 * a client tracking range of 10 chunks and a 2-tick update interval.
 */
package com.example.chocobowhistles.entity;

import com.example.chocobowhistles.ChocoboWhistlesMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    private ModEntities() {
    }

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, ChocoboWhistlesMod.MOD_ID);

    public static final DeferredHolder<EntityType<?>, EntityType<ChocoboEntity>> CHOCOBO = ENTITY_TYPES.register(
            "chocobo",
            () -> EntityType.Builder.of(ChocoboEntity::new, MobCategory.CREATURE)
                    .sized(1.10f, 1.85f)
                    .clientTrackingRange(10)
                    .updateInterval(2)
                    .passengerAttachments(new Vec3(0.0, 1.2125, -0.48))
                    .build(ChocoboWhistlesMod.id("chocobo").toString())
    );

    public static final DeferredHolder<EntityType<?>, EntityType<AlphaChocoboEntity>> ALPHA_CHOCOBO = ENTITY_TYPES.register(
            "alpha_chocobo",
            () -> EntityType.Builder.of(AlphaChocoboEntity::new, MobCategory.CREATURE)
                    .sized(1.10f, 1.85f)
                    .clientTrackingRange(10)
                    .updateInterval(2)
                    .build(ChocoboWhistlesMod.id("alpha_chocobo").toString())
    );

}
