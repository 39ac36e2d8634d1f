// Example host standing in for the game: it loads the mod, posts the game's events, ticks the world and takes typed player actions.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.example.chocobowhistles.ChocoboWhistlesMod;
import com.example.chocobowhistles.entity.ChocoboEntity;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.controllable.client.binding.ButtonBindings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Runs the mod without the game. The constructor makes fresh event buses, builds the mod and posts
 * its registration, attribute, payload, creative-tab and renderer events once; after that, one
 * server, level and player take typed commands. Each command ends with report(), which prints and
 * clears the level's event list.
 */
public final class ExampleHost {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final ServerPlayer player = new ServerPlayer(server, level);
    private final Map<Object, MobRenderer<?, ?>> renderers = new HashMap<>();
    private final PrintStream out;
    private Entity shownVehicle;

    /** Starts the game: loads the mod, then makes one level with one player at (0, 0, 0) facing yaw 0. */
    public ExampleHost(PrintStream out) {
        this.out = out;
        FMLEnvironment.dist = Dist.CLIENT;
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();
        new ChocoboWhistlesMod(modBus);
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        for (var tab : List.of(CreativeModeTabs.TOOLS_AND_UTILITIES, CreativeModeTabs.SPAWN_EGGS)) {
            BuildCreativeModeTabContentsEvent event = modBus.post(new BuildCreativeModeTabContentsEvent(tab));
            out.println("tab " + tab.location() + ": " + event.accepted.stream().map(DeferredRegister::idOf).toList());
        }
        var layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions()).layers;
        var context = new EntityRendererProvider.Context(layers);
        modBus.post(new EntityRenderersEvent.RegisterRenderers()).renderers
                .forEach((type, provider) -> renderers.put(type, provider.create(context)));
        var lang = ExampleHost.class.getResourceAsStream("/assets/chocobowhistles/lang/en_us.json");
        JsonParser.parseReader(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject()
                .entrySet().forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));

        server.getAllLevels().add(level);
        server.getPlayerList().getPlayers().add(player);
        level.getAllEntities().add(player);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = player;
        minecraft.options.keyJump.setDown(false);
        minecraft.getSoundManager().playing.clear();
        ButtonBindings.JUMP.setButtonDown(false);
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.run(line);
        }
    }

    /** Runs one command line; a wrong command or argument prints one line saying so. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "give" -> give(words[1]);
                case "use" -> use();
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        tick();
                    }
                }
                case "move" -> {
                    player.zza = Float.parseFloat(words[1]);
                    player.xxa = Float.parseFloat(words[2]);
                }
                case "sprint" -> player.setSprinting(onOff(words[1]));
                case "look" -> {
                    player.setYRot(Float.parseFloat(words[1]));
                    player.setXRot(Float.parseFloat(words[2]));
                }
                case "jump" -> Minecraft.getInstance().options.keyJump.setDown(onOff(words[1]));
                case "pad" -> ButtonBindings.JUMP.setButtonDown(onOff(words[1]));
                case "interact" -> interact();
                case "take" -> take(Integer.parseInt(words[1]));
                case "save" -> save();
                case "render" -> render();
                case "status" -> status();
                default -> out.println("unknown command: " + words[0]);
            }
        } catch (IndexOutOfBoundsException e) {
            out.println("missing or out-of-range argument for " + words[0]);
        } catch (IllegalArgumentException e) {
            out.println("bad argument for " + words[0] + ": " + e.getMessage());
        }
        report();
    }

    private static boolean onOff(String word) {
        if (!word.equals("on") && !word.equals("off")) {
            throw new IllegalArgumentException("expected on or off, got " + word);
        }
        return word.equals("on");
    }

    private void give(String name) {
        String id = name.contains(":") ? name : ChocoboWhistlesMod.MOD_ID + ":" + name;
        if (!(DeferredRegister.lookup(id) instanceof Item item)) {
            throw new IllegalArgumentException("no item " + id);
        }
        player.getInventory().items.set(player.getInventory().selected, new ItemStack(item));
        out.println("main hand: " + id);
    }

    private void use() {
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (stack.isEmpty()) {
            out.println("use: nothing in hand");
        } else if (player.getCooldowns().isOnCooldown(stack.getItem())) {
            out.println("use: on cooldown");
        } else {
            out.println("use: " + stack.getItem().use(level, player, InteractionHand.MAIN_HAND).result());
        }
    }

    /** One game tick: the server, then the client; a menu that is no longer valid closes. */
    public void tick() {
        // The game runs its integrated server on its own thread. Here the server tick and then the
        // client tick event run back to back, so client handlers see this tick's server changes.
        server.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (player.containerMenu != null && !player.containerMenu.stillValid(player)) {
            player.closeContainer();
            out.println("menu closed");
        }
        report();
    }

    /** Prints what happened since the last report: level events (repeats counted), mounts and dismounts. */
    private void report() {
        Map<String, Integer> counts = new TreeMap<>();
        level.events.forEach(event -> counts.merge(event, 1, Integer::sum));
        level.events.clear();
        counts.forEach((event, n) -> out.println(n > 1 ? event + " x" + n : event));
        if (player.getVehicle() != shownVehicle) {
            out.println(player.getVehicle() == null ? "dismounted" : "mounted " + player.getVehicle().getType());
            shownVehicle = player.getVehicle();
        }
    }

    private void interact() {
        Mob target = null;
        // The game interacts with the entity under the crosshair; this picks the nearest mob
        // within 5 blocks, whatever the player faces.
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof Mob mob && mob.distanceToSqr(player) <= 25.0
                    && (target == null || mob.distanceToSqr(player) < target.distanceToSqr(player))) {
                target = mob;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException("nothing within 5 blocks");
        }
        out.println("interact " + target.getType() + ": " + target.interact(player, InteractionHand.MAIN_HAND));
        if (player.containerMenu != null) {
            out.println("menu \"" + player.containerTitle.getString() + "\": "
                    + player.containerMenu.slots.stream().map(slot -> name(slot.getItem())).toList());
        }
    }

    private void take(int slot) {
        if (player.containerMenu == null) {
            throw new IllegalArgumentException("no menu is open");
        }
        out.println("took " + name(player.containerMenu.quickMoveStack(player, slot)));
    }

    /** Saves every entity but the player and loads each back as a new one, riders back on their mounts. */
    private void save() {
        Entity vehicle = player.getVehicle();
        Entity newVehicle = null;
        List<Entity> saved = level.getAllEntities().stream().filter(entity -> entity != player).toList();
        player.stopRiding();
        level.getAllEntities().removeAll(saved);
        for (Entity old : saved) {
            // The game writes saves to disk; here each entity is rebuilt at once from its tag, and
            // the new instances take the old ones' place in the level.
            CompoundTag tag = old.saveWithoutId(new CompoundTag());
            Entity loaded = old.getType().create(level);
            loaded.load(tag);
            level.getAllEntities().add(loaded);
            if (old == vehicle) {
                newVehicle = loaded;
            }
        }
        if (newVehicle != null) {
            player.startRiding(newVehicle, true);
        }
        shownVehicle = player.getVehicle();
        level.events.clear();
        out.println("saved and loaded " + saved.size() + " entities");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render() {
        for (Entity entity : level.getAllEntities()) {
            MobRenderer renderer = renderers.get(entity.getType());
            if (renderer != null) {
                PoseStack pose = new PoseStack();
                ResourceLocation texture = renderer.render((Mob) entity, 0.0f, pose);
                boolean exists = ExampleHost.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
                out.println("render " + entity.getType() + ": " + texture + (exists ? "" : " (missing)") + " scale " + pose.scaleX);
                renderer.getModel().root().children.forEach((name, part) -> printPart("  ", (String) name, (ModelPart) part));
            }
        }
    }

    private void printPart(String indent, String name, ModelPart part) {
        out.printf("%s%s %.3f %.3f %.3f%n", indent, name, part.xRot, part.yRot, part.zRot);
        part.children.forEach((child, childPart) -> printPart(indent + "  ", child, childPart));
    }

    private void status() {
        out.println("player at " + position(player) + " vehicle " + (player.getVehicle() == null ? "none" : player.getVehicle().getType())
                + " hand " + name(player.getItemInHand(InteractionHand.MAIN_HAND))
                + " inventory " + player.getInventory().items.stream().filter(stack -> !stack.isEmpty()).map(ExampleHost::name).toList()
                + " menu " + (player.containerTitle == null ? "none" : player.containerTitle.getString()));
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof ChocoboEntity chocobo) {
                out.println(entity.getType() + " at " + position(entity) + " velocity " + entity.getDeltaMovement()
                        + " onGround " + entity.onGround() + " owner " + (player.getUUID().equals(chocobo.getOwnerUuid()) ? "player" : chocobo.getOwnerUuid()) + " colour " + chocobo.getVariant()
                        + " airborne " + chocobo.isAirborne() + " dismissing " + chocobo.isDismissing()
                        + " passengers " + entity.getPassengers().size());
            }
        }
        out.println("playing " + Minecraft.getInstance().getSoundManager().playing.stream().map(sound -> sound.location().toString()).toList());
    }

    private static String position(Entity entity) {
        return String.format("(%.3f, %.3f, %.3f) yaw %.1f", entity.getX(), entity.getY(), entity.getZ(), entity.getYRot());
    }

    private static String name(ItemStack stack) {
        return stack.isEmpty() ? "empty" : DeferredRegister.idOf(stack.getItem());
    }
}
