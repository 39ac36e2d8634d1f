/*
 * Registers the mod's items under its namespace: three whistles, one per chocobo variant, that
 * stack only to 1, and a spawn egg for the alpha chocobo entity. The holders are filled only after
 * the deferred register has run, so `get()` on them must come after registration.
 * `addToCreativeTab` and the stack helpers both call `get()`. The tab handler lists the whistles
 * under tools and utilities and the egg under spawn eggs.
 */
package com.example.chocobowhistles.item;

import com.example.chocobowhistles.ChocoboWhistlesMod;
import com.example.chocobowhistles.entity.ModEntities;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {
    }

    /**
     * Registry names below get this namespace, e.g. chocobowhistles:yellow_chocobo_whistle;
     * Networking uses the same MOD_ID.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, ChocoboWhistlesMod.MOD_ID);

    /**
     * Each whistle is bound to its variant when the item is built, and `stacksTo(1)` keeps every
     * whistle in its own slot.
     */
    public static final DeferredHolder<Item, WhistleItem> YELLOW_CHOCOBO_WHISTLE = ITEMS.register(
        "yellow_chocobo_whistle",
        () -> new WhistleItem(WhistleItem.ChocoboVariant.YELLOW, new Item.Properties().stacksTo(1))
    );

    public static final DeferredHolder<Item, WhistleItem> WHITE_CHOCOBO_WHISTLE = ITEMS.register(
        "white_chocobo_whistle",
        () -> new WhistleItem(WhistleItem.ChocoboVariant.WHITE, new Item.Properties().stacksTo(1))
    );

    public static final DeferredHolder<Item, WhistleItem> BLACK_CHOCOBO_WHISTLE = ITEMS.register(
        "black_chocobo_whistle",
        () -> new WhistleItem(WhistleItem.ChocoboVariant.BLACK, new Item.Properties().stacksTo(1))
    );

    /**
     * `DeferredSpawnEggItem` takes the entity type holder, so the egg can be built before
     * `ALPHA_CHOCOBO` is filled. The two ints are the egg's base and spot colours.
     */
    public static final DeferredHolder<Item, Item> ALPHA_CHOCOBO_SPAWN_EGG = ITEMS.register(
        "alpha_chocobo_spawn_egg",
        () -> new DeferredSpawnEggItem(
            ModEntities.ALPHA_CHOCOBO,
            0xF1E27C,
            0x8D5A22,
            new Item.Properties()
        )
    );

    /**
     * Runs once per tab being built. Each key is checked on its own, and tabs that match neither
     * are left unchanged.
     */
    public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(YELLOW_CHOCOBO_WHISTLE.get());
            event.accept(WHITE_CHOCOBO_WHISTLE.get());
            event.accept(BLACK_CHOCOBO_WHISTLE.get());
        }
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(ALPHA_CHOCOBO_SPAWN_EGG.get());
        }
    }

    /**
     * Each call builds a new stack with a count of 1, so callers can change it freely.
     */
    public static ItemStack yellowStack() {
        return new ItemStack(YELLOW_CHOCOBO_WHISTLE.get());
    }

    public static ItemStack whiteStack() {
        return new ItemStack(WHITE_CHOCOBO_WHISTLE.get());
    }

    public static ItemStack blackStack() {
        return new ItemStack(BLACK_CHOCOBO_WHISTLE.get());
    }
}
