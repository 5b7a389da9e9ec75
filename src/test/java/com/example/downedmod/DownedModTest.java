/*
 * Exercises the mod end to end through GameHost. JUnit builds a new instance per test, so every
 * test gets a fresh server, Alice, Bob and a zombie, while the mod stays loaded from the first
 * host. Helpers down a player, place Bob sneaking beside Alice, run /downedmod subcommands and aim
 * the minigame needle through private screen fields. Assertions then check health, effects, poses,
 * screens and action-bar and chat text.
 */
package com.example.downedmod;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import host.GameHost;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

// each test plays on a new server of the host, which loads the mod once
class DownedModTest {
    /**
     * Action-bar text a hitter gets when their hit on a downed player starts no execution.
     */
    private static final String HINT = "Schleiche mit einem Schwert oder einer Slasher-Waffe, um ihn hinzurichten.";
    private final GameHost game = new GameHost();
    private final ServerPlayer alice = new ServerPlayer(game.server, "Alice");
    private final ServerPlayer bob = new ServerPlayer(game.server, "Bob");
    private final Mob zombie = new Mob(game.server.level, "Zombie");

    // a zombie's lethal hit
    private void down(ServerPlayer p) {
        // The zombie targets p first so tests can see the downing clear its target; the 30-point
        // hit is lethal, yet lethalHitDownsThePlayer shows health left at 1.
        zombie.m_6710_(p);
        p.m_6469_(new DamageSource(zombie), 30);
    }

    private void helpAlice() {
        // 1.5 blocks is within helping range; helpDecaysAndEndsBeyondRange shows that 6 is not.
        bob.m_6034_(1.5, 0, 0);
        bob.shiftKeyDown = true;
    }

    private int command(ServerPlayer p, String words) throws CommandSyntaxException {
        // The stub dispatcher matches literal words only and throws CommandSyntaxException for an
        // unknown one.
        return game.server.commands.execute("downedmod " + words, new CommandSourceStack(p));
    }

    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    private static double field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so the fields must be declared
        // there and not inherited; getDouble widens int and float fields.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getDouble(o);
    }

    // renders the open minigame with its needle this many degrees past the zone's start, then presses R
    private void pressR(double degrees) throws ReflectiveOperationException {
        Screen s = game.client.f_91080_;
        // Solves angle + partialTick × NEEDLE_SPEED = zoneStart + degrees for partialTick. With
        // angle 10, zoneStart 100, speed 5 and 12 degrees, it renders at (100 + 12 − 10) / 5 =
        // 20.4.
        game.render((float) ((field(s, "zoneStart") + degrees - field(s, "angle")) / field(s, "NEEDLE_SPEED")));
        s.m_7933_(GLFW.GLFW_KEY_R, 0, 0);
    }

    private static boolean blank(BufferedImage img) {
        return Arrays.stream(img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth())).allMatch(p -> p == 0);
    }

    @Test
    void loadsTheMod() throws Exception {
        assertSame(ModEffects.DOWNED.get(), ForgeRegistries.MOB_EFFECTS.getValue("downedmod:downed"));
        assertSame(ModEffects.REVIVING.get(), ForgeRegistries.MOB_EFFECTS.getValue("downedmod:reviving"));
        assertEquals(0, command(alice, "selfrevive"));
        assertInstanceOf(Finisher.class, FinisherHook.INSTANCE[0]);
    }

    @Test
    void lethalHitDownsThePlayer() {
        down(alice);
        assertEquals(1f, alice.m_21223_());
        // DOWNED starts at m_19564_ 0; bleedsOutAfter2000Ticks sees it become 1.
        assertEquals(0, alice.m_21124_(ModEffects.DOWNED.get()).m_19564_());
        assertTrue(alice.m_21023_(MobEffects.f_19597_) && alice.m_21023_(MobEffects.f_19603_));
        assertNull(zombie.m_5448_());
        assertEquals(List.of("Alice ist bewusstlos! Schleichen = helfen, Schleichen + Schwert = hinrichten."), bob.chat);
    }

    @Test
    void damageThatBypassesInvulnerabilityKillsForReal() {
        // Bob, never downed, dies from m_6074_ directly; for Alice it must also end the downed
        // state and drop DOWNED.
        bob.m_6074_();
        down(alice);
        alice.m_6074_();
        assertFalse(bob.m_6084_() || alice.m_6084_() || DownedHandler.isDowned(alice) || alice.m_21023_(ModEffects.DOWNED.get()));
    }

    @Test
    void attacksOnADownedPlayerDoNothing() {
        down(alice);
        // Bob isn't sneaking, so the hit is refused and he only gets the hint.
        assertFalse(alice.m_6469_(bob.m_269291_().m_269075_(bob), 5));
        assertEquals(HINT, last(bob.actionBar));
    }

    @Test
    void mobsCannotTargetADownedPlayer() {
        down(alice);
        zombie.m_6710_(alice);
        assertNull(zombie.m_5448_());
    }

    @Test
    void downedPlayerCrawlsAndCannotAct() {
        down(alice);
        // One tick is needed: the host resets the pose to STANDING every tick, and SWIMMING must
        // be set during that tick.
        game.tick(1);
        assertEquals(Pose.SWIMMING, alice.pose);
        IEventBus bus = MinecraftForge.EVENT_BUS;
        // post returns true when an event was cancelled, so all three of Alice's actions are
        // blocked while Bob's interaction passes.
        assertTrue(bus.post(new PlayerInteractEvent(alice)) && bus.post(new AttackEntityEvent(alice))
                && bus.post(new LivingEntityUseItemEvent.Start(alice)));
        assertFalse(bus.post(new PlayerInteractEvent(bob)));
    }

    @Test
    void bleedsOutAfter2000Ticks() {
        down(alice);
        // Timeline: ticks 10 + 1690 = 1700 keep DOWNED at 0, tick 1701 raises it to 1, and tick
        // 2000, the 100s first shown, kills her.
        game.tick(10);
        assertEquals("Bewusstlos 100s", last(alice.actionBar));
        game.tick(1690);
        assertEquals(0, alice.m_21124_(ModEffects.DOWNED.get()).m_19564_());
        game.tick(1);
        assertEquals(1, alice.m_21124_(ModEffects.DOWNED.get()).m_19564_());
        game.tick(299);
        assertFalse(alice.m_6084_());
        assertEquals("Du bist verblutet.", last(alice.actionBar));
    }

    @Test
    void sneakingHelperStartsTheReviveMinigame() {
        down(alice);
        helpAlice();
        game.tick(99);
        assertFalse(bob.m_21023_(ModEffects.REVIVING.get()));
        assertEquals("Wiederbeleben [||||||||||] 95%", last(bob.actionBar));
        assertTrue(alice.actionBar.contains("Bewusstlos 96s  |  Hilfe [||||||||||] 90%"));
        game.tick(1);
        assertTrue(bob.m_21023_(ModEffects.REVIVING.get()));
        assertEquals("Triff mit R den weissen Bereich!", last(bob.actionBar));
    }

    @Test
    void reviveMinigameOnTheHelpersClient() throws Exception {
        game.connect(bob);
        down(alice);
        helpAlice();
        game.tick(100);
        assertInstanceOf(ReviveMinigameScreen.class, game.client.f_91080_);
        // 12 degrees past the zone's start counts as a hit and brings Alice up at 4 health.
        pressR(12);
        assertEquals(4f, alice.m_21223_());
        assertEquals("Du wurdest hochgeholt!", last(alice.actionBar));
        assertEquals("Du hast Alice hochgeholt!", last(bob.actionBar));

        down(alice);
        game.tick(100);
        // Aiming 10 degrees before the zone misses; three misses end the revive and leave Bob
        // three stacks of Items.f_42528_.
        for (int miss = 0; miss < 3; miss++)
            pressR(-10);
        assertEquals(3, bob.m_150109_().items.stream().filter(s -> s.m_41720_() == Items.f_42528_).count());
        assertFalse(bob.m_21023_(ModEffects.REVIVING.get()));
        assertTrue(last(bob.actionBar).startsWith("Wiederbeleben gescheitert!"));
        bob.actionBar.clear();
        // Bob still sneaks in range, yet 100 ticks bring no new action-bar text.
        game.tick(100);
        assertTrue(bob.actionBar.isEmpty());
    }

    @Test
    void selfReviveMinigameInTheCriticalPhase() throws Exception {
        game.connect(alice);
        down(alice);
        // 1701 ticks reach the phase where DOWNED turns 1, when the self-revive screen is open.
        game.tick(1701);
        assertInstanceOf(MinigameScreen.class, game.client.f_91080_);
        pressR(7);
        assertEquals(4f, alice.m_21223_());

        down(alice);
        game.tick(1701);
        // A single miss ends the self-revive with death by bleeding out.
        pressR(-10);
        assertFalse(alice.m_6084_());
        assertEquals("Du bist verblutet.", last(alice.actionBar));
    }

    @Test
    void downedOverlay() {
        game.connect(alice);
        assertTrue(blank(game.render(0)));
        down(alice);
        BufferedImage img = game.render(0);
        // >>> 24 takes the alpha byte, e.g. 0x80FF0000 >>> 24 = 128; alpha falling from row 0 to
        // row 120 but not reaching 0 means a fading overlay.
        int top = img.getRGB(10, 0) >>> 24, middle = img.getRGB(10, 120) >>> 24;
        assertTrue(top > middle && middle > 0);
        // With f_92062_ set, the overlay is not drawn.
        game.client.f_91066_.f_92062_ = true;
        assertTrue(blank(game.render(0)));
    }

    @Test
    void blackDeathScreenAfterADowning() {
        game.connect(alice);
        down(alice);
        game.tick(1);
        // Dying after a downing gives BlackRespawnScreen, and within 60 ticks Alice is alive again
        // with no screen open.
        alice.m_6074_();
        game.tick(1);
        assertInstanceOf(BlackRespawnScreen.class, game.client.f_91080_);
        game.tick(60);
        assertTrue(alice.m_6084_());
        assertNull(game.client.f_91080_);

        game.tick(100);
        alice.m_6074_();
        game.tick(1);
        // Class equality, not instanceof: after an ordinary death the screen must be DeathScreen
        // itself, not a subclass.
        assertEquals(DeathScreen.class, game.client.f_91080_.getClass());
    }

    @Test
    void loggingOutWhileDownedKills() {
        down(alice);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(alice));
        assertFalse(alice.m_6084_());
    }

    @Test
    void commandsOutsideTheirPhaseDoNothing() throws Exception {
        down(alice);
        // Alice is freshly downed with no minigame running, so none of the four subcommands
        // applies, and she stays downed and alive.
        assertEquals(0, command(alice, "selfrevive") + command(alice, "fail") + command(bob, "revivewin") + command(bob, "revivemiss"));
        assertTrue(DownedHandler.isDowned(alice) && alice.m_6084_());
    }

    @Test
    void helpDecaysAndEndsBeyondRange() {
        down(alice);
        helpAlice();
        // 50 sneaking ticks followed by 10 without sneaking leave help at 30%; 70 more sneaking
        // ticks then start reviving from there.
        game.tick(50);
        bob.shiftKeyDown = false;
        game.tick(10);
        assertEquals("Bewusstlos 97s  |  Hilfe [||||||||||] 30%", last(alice.actionBar));
        bob.shiftKeyDown = true;
        game.tick(70);
        assertTrue(bob.m_21023_(ModEffects.REVIVING.get()));
        bob.m_6034_(6, 0, 0);
        game.tick(1);
        assertFalse(bob.m_21023_(ModEffects.REVIVING.get()));
        helpAlice();
        bob.actionBar.clear();
        game.tick(100);
        assertTrue(bob.actionBar.isEmpty());
    }

    @Test
    void sneakingSwordHitFinishesTheDownedPlayer() throws Exception {
        down(alice);
        helpAlice();
        game.tick(100);
        ServerPlayer carl = new ServerPlayer(game.server, "Carl");
        carl.shiftKeyDown = true;
        carl.mainHand = new ItemStack(new SwordItem(), 1);
        // Carl sneaks with a sword, so the hit starts an execution, which cancels Bob's revive and
        // makes revivewin return 0.
        alice.m_6469_(carl.m_269291_().m_269075_(carl), 5);
        assertFalse(bob.m_21023_(ModEffects.REVIVING.get()));
        assertEquals(0, command(bob, "revivewin"));
        // 40 ticks match WIND_UP_TICKS: the host raises the counter before END, so the 40th tick
        // reaches the end tick.
        game.tick(40);
        assertFalse(alice.m_6084_() || DownedHandler.isDowned(alice));
    }

    @Test
    void finisherNeedsSneakingAndASword() {
        down(alice);
        bob.shiftKeyDown = true;
        // Sneaking without a sword (Bob) and a sword without sneaking (Carl) each give only the
        // hint.
        alice.m_6469_(bob.m_269291_().m_269075_(bob), 5);
        ServerPlayer carl = new ServerPlayer(game.server, "Carl");
        carl.mainHand = new ItemStack(new SwordItem(), 1);
        alice.m_6469_(carl.m_269291_().m_269075_(carl), 5);
        assertFalse(FinisherHook.beingFinished(alice));
        assertEquals(List.of(HINT, HINT), List.of(last(bob.actionBar), last(carl.actionBar)));
    }
}
