/*
 * Handles whistle use on the server. If the player is steering a chocobo, they are dismounted and
 * the chocobo is sent away. Otherwise the code plays the whistle sound, sets a 40-tick item
 * cooldown and queues a summon of the whistle's variant, passing the same 40. A summon already
 * pending for the player's UUID blocks any new one. On the client the method only reports success.
 */
package com.example.chocobowhistles.item;

import com.example.chocobowhistles.ChocoboWhistlesMod;
import com.example.chocobowhistles.entity.ChocoboEntity;
import com.example.chocobowhistles.sound.ModSounds;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class WhistleItem extends Item {
    private final ChocoboVariant variant;

    public WhistleItem(ChocoboVariant variant, Properties properties) {
        super(properties);
        this.variant = variant;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        // Only the server side changes state. The client falls through to `sidedSuccess` with
        // `isClientSide` true.
        if (user instanceof ServerPlayer player) {
            // Using the whistle while riding one's own chocobo dismounts and sends it away
            if (user.getVehicle() instanceof ChocoboEntity chocobo
                && user.equals(chocobo.getControllingPassenger())) {
                user.stopRiding();
                chocobo.beginDismissal();
                return InteractionResultHolder.sidedSuccess(stack, false);
            }
            // A repeat use while a summon is queued fails early, with no cooldown, sound or second
            // summon.
            if (ChocoboWhistlesMod.hasPendingSummon(user.getUUID())) {
                return InteractionResultHolder.fail(stack);
            }
            player.getCooldowns().addCooldown(this, 40);
            // A null player sends the sound to everyone nearby, the user included.
            level.playSound(null, user.getX(), user.getY(), user.getZ(), ModSounds.SIFFLET.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            ChocoboWhistlesMod.queueSummon(player, 40, variant);
            return InteractionResultHolder.consume(stack);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    public enum ChocoboVariant {
        YELLOW,
        WHITE,
        BLACK
    }
}
