// Stand-in for the game.
package net.minecraft.client.sounds;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    public final List<SimpleSoundInstance> playing = new ArrayList<>();

    public void play(SimpleSoundInstance sound) {
        if (!isKnown(sound.location())) {
            System.out.println("WARN: Unable to play unknown soundEvent: " + sound.location());
            return;
        }
        playing.add(sound);
    }

    public void stop(ResourceLocation id, SoundSource source) {
        playing.removeIf(sound -> sound.location().equals(id) && (source == null || sound.source() == source));
    }

    private static boolean isKnown(ResourceLocation id) {
        // Reads the namespace's sounds.json from the classpath on each call; the game loads sound
        // lists once per resource reload.
        InputStream in = SoundManager.class.getResourceAsStream("/assets/" + id.namespace() + "/sounds.json");
        if (in == null) {
            return false;
        }
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        return sounds.has(id.path());
    }
}
