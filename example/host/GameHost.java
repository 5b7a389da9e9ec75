/*
 * Boots the mod once per JVM, then gives each instance its own server and one client, all wired
 * through the static MinecraftForge.EVENT_BUS. tick posts START and END player ticks for every
 * server player and the client's player, then the client tick pair, then ticks the open screen,
 * and opens a DeathScreen when that player dies. render turns the HUD event and the open screen
 * into an image.
 */
package host;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.example.downedmod.ClientEvents;
import com.example.downedmod.DownedHandler;
import com.example.downedmod.DownedMod;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;

// the host's part: loads the mod once as forge does, starts a server with one client and ticks the game
public class GameHost {
    /**
     * Static, so tests that each build a GameHost construct and subscribe the mod only once on the
     * shared bus.
     */
    private static boolean loaded;
    public final MinecraftServer server;
    public final Minecraft client = new Minecraft();
    /**
     * Aliveness after the previous tick, so the DeathScreen opens only on the alive-to-dead edge
     * and not on every tick the player stays dead.
     */
    private boolean clientAlive = true;

    public GameHost() {
        if (!loaded) {
            loaded = true;
            new DownedMod();
            // ClientEvents joins the bus only if its EventBusSubscriber annotation lists
            // Dist.CLIENT.
            Mod.EventBusSubscriber sub = ClientEvents.class.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(Dist.CLIENT))
                MinecraftForge.EVENT_BUS.register(ClientEvents.class);
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
        }
        // Comes after the loading block on purpose: this constructor posts RegisterCommandsEvent,
        // so the mod's commands exist only if its handler is already subscribed.
        server = new MinecraftServer();
    }

    // the client plays as this player
    public void connect(ServerPlayer player) {
        client.f_91074_ = new LocalPlayer(player);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // A copy, so the client's player can be appended without touching the server's list.
            List<Player> players = new ArrayList<>(server.m_6846_().players);
            if (client.f_91074_ != null)
                players.add(client.f_91074_);
            for (Player p : players) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                // The counter rises before END, so Finisher compares its end tick against the new
                // value. STANDING is reset every tick, so only a pose set during END survives, as
                // the crawl test expects.
                p.f_19797_++;
                p.m_20124_(Pose.STANDING);
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            if (client.f_91080_ != null)
                client.f_91080_.m_86600_();
            boolean alive = client.f_91074_ == null || client.f_91074_.m_6084_();
            // Opening goes through m_91152_, whose ScreenEvent.Opening lets handlers put another
            // screen in place of the DeathScreen.
            if (clientAlive && !alive)
                client.m_91152_(new DeathScreen());
            clientAlive = alive;
        }
    }

    // one frame of the client: the hud, then the open screen
    public BufferedImage render(float partialTick) {
        Window window = client.m_91268_();
        // A new ARGB image is all zero, so undrawn pixels stay transparent, which the tests' blank
        // check relies on.
        BufferedImage image = new BufferedImage(window.m_85445_(), window.m_85446_(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, g, partialTick));
        if (client.f_91080_ != null)
            client.f_91080_.m_88315_(g, 0, 0, partialTick);
        return image;
    }

    public static void main(String[] args) throws Exception {
        GameHost game = new GameHost();
        ServerPlayer alice = new ServerPlayer(game.server, "Alice");
        ServerPlayer bob = new ServerPlayer(game.server, "Bob");
        bob.m_6034_(1, 0, 0);
        Mob zombie = new Mob(game.server.level, "Zombie");
        zombie.m_6710_(alice);
        alice.m_6469_(new DamageSource(zombie), 30);
        System.out.println(alice.chat + " health " + alice.m_21223_() + ", zombie's target " + zombie.m_5448_());

        game.connect(bob);
        bob.shiftKeyDown = true;
        game.tick(100);
        ImageIO.write(game.render(0), "png", new File("target/revive-minigame.png"));
        game.client.f_91080_.m_7933_(GLFW.GLFW_KEY_R, 0, 0);
        for (ServerPlayer p : List.of(alice, bob))
            System.out.println(p.m_7755_().getString() + ": " + p.actionBar.get(p.actionBar.size() - 1));
        System.out.println("Alice downed " + DownedHandler.isDowned(alice) + ", Bob's clownfish " + bob.m_150109_().items.size());
    }
}
