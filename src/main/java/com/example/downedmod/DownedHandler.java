/*
 * Turns a lethal hit on a player into a downed state held in the DOWNED map, keyed by UUID, and
 * runs that state on the server until revive or death. Each player tick counts the State down to a
 * bleed-out kill, refreshes the downed effects and drives reviving: crouching helpers first fill
 * reviveProgress, then one helper plays a minigame whose results come in through the /downedmod
 * revivewin and revivemiss commands. Death, revive and logout remove the entry, and isDowned,
 * which is just presence in the map, lets the other handlers cancel attacks, targeting,
 * interaction and item use. While FinisherHook reports a finisher in progress, the countdown and
 * revives pause.
 */
package com.example.downedmod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DownedHandler {
    // 100 seconds until bleeding out; the last 15 seconds are the critical phase.
    private static final int DOWN_TICKS = 100 * 20;
    private static final int REVIVE_TICKS = 100; // ~5 sec to full revive
    /**
     * Fraction of max health restored on revive, for example 20 max health gives 4.
     */
    private static final float REVIVE_HEALTH = 0.20f;
    /**
     * The search box is the player's box grown by 2 blocks on every side.
     */
    private static final double REVIVE_RANGE = 2.0;
    /**
     * 300 ticks, the 15-second critical phase: at or below this ticksLeft the effect amplifier
     * becomes 1, the ticking sound plays and the selfrevive and fail commands are accepted.
     */
    private static final int MINIGAME_REMAINING_TICKS = 300;
    private static final int REVIVE_DECAY = 2; // progress lost per tick when no helper
    private static final double MOB_IGNORE_RANGE = 32.0;
    /**
     * A helper may hold the minigame for at most 600 ticks (30 seconds) before it is dropped and
     * the cooldown starts.
     */
    private static final int REVIVE_MINIGAME_MAX_TICKS = 600;
    private static final int REVIVE_COOLDOWN_TICKS = 100;
    /**
     * A helper must crouch within 2 blocks to start, but may then move up to 5 blocks away without
     * losing the minigame.
     */
    private static final double REVIVE_MINIGAME_RANGE = 5;
    public static final int REVIVE_ATTEMPTS = 3;
    /**
     * One of this item is given to the helper on each minigame miss.
     */
    private static final Item CLOWN_ITEM = Items.f_42528_;
    private static final int CLOWN_AMOUNT = 1;

    /**
     * Per downed player: helper is set only while a minigame runs, helperTicks measures its
     * length, attemptsLeft counts the misses still allowed and cooldown blocks a new start after a
     * failed attempt.
     */
    private static class State {
        int ticksLeft = DOWN_TICKS;
        int reviveProgress = 0;
        UUID helper = null;
        int helperTicks = 0;
        int attemptsLeft = 0;
        int cooldown = 0;
    }

    private static final Map<UUID, State> DOWNED = new HashMap<>();

    public static boolean isDowned(Player p) {
        return DOWNED.containsKey(p.m_20148_());
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        // force-killed while downed
        State old = DOWNED.remove(player.m_20148_());
        if (old != null) {
            releaseHelper(player, old);
            cleanup(player);
            return; // let the death happen
        }

        // Deaths that should skip downed and go straight to a real death.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_))
            return;
        if (FinisherHook.beingFinished(player))
            return; // being finished -> finisher does the killing

        // Cancelling the death and setting health to 1 keeps the player alive as the downed body.
        event.setCanceled(true);
        player.m_21153_(1f);
        player.m_20095_();
        player.m_8127_(); // clear mount
        player.m_5810_();

        // A fresh State starts the 2000-tick bleed-out countdown with no helper and no cooldown.
        DOWNED.put(player.m_20148_(), new State());
        applyEffects(player, 0);
        forgetAsTarget(player);

        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12323_, SoundSource.PLAYERS, 1f, 0.5f);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12319_, SoundSource.PLAYERS, 0.8f, 0.8f);
        player.f_8924_.m_6846_().m_240416_(Component.m_237113_(player.m_7755_().getString() + " ist bewusstlos! ")
                .m_130940_(ChatFormatting.RED)
                .m_7220_(Component.m_237113_("Schleichen = helfen, Schleichen + Schwert = hinrichten.")
                        .m_130940_(ChatFormatting.GRAY)),
                false);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onAttacked(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p) || !isDowned(p))
            return;
        // always block raw damage, except being finished
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_))
            return;
        if (FinisherHook.beingFinished(p) && event.getSource().m_7639_() instanceof ServerPlayer)
            return; // finisher's killing blow
        // Every other source is cancelled, so a downed player takes no damage from mobs, falls or
        // other players outside a finisher.
        event.setCanceled(true);

        // Only another player's hit can start a finisher; self-inflicted hits are just cancelled.
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker && attacker != p) {
            if (FinisherHook.start(attacker, p)) {
                // finisher winding up, so stop any recovery and let go of the helper to end the minigame
                State s = DOWNED.get(p.m_20148_());
                // Starting a finisher ends any minigame and drops progress, so a revive cannot
                // finish during the wind-up.
                if (s != null) {
                    releaseHelper(p, s);
                    s.reviveProgress = 0;
                }
            } else if (!FinisherHook.beingFinished(p)) {
                attacker.m_5661_(Component.m_237113_("Schleiche mit einem Schwert oder einer Slasher-Waffe, um ihn hinzurichten.")
                        .m_130940_(ChatFormatting.GRAY), true);
            }
        }
    }

    @SubscribeEvent
    public void onChangeTarget(LivingChangeTargetEvent event) {
        // Mobs cannot pick a downed player as a new target; forgetAsTarget clears targets they
        // already hold.
        if (event.getNewTarget() instanceof ServerPlayer p && isDowned(p)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END){
            return;
        }
        // The pose is forced before the server check, so any copy of the player carrying the
        // DOWNED effect, client ones included, is put in Pose.SWIMMING.
        if (event.player.m_21023_(ModEffects.DOWNED.get())) {
            event.player.m_20124_(Pose.SWIMMING);
        }
        if (!(event.player instanceof ServerPlayer player)){
            return;
        }
        State s = DOWNED.get(player.m_20148_());
        if (s == null){
            return;
        }
        // Health is pinned at 1 every tick while downed.
        player.m_21153_(1f); // should never hit 0

        // while being finished: no reviving, just keep the effects up
        if (FinisherHook.beingFinished(player)) {
            if (s.helper != null) {
                releaseHelper(player, s);
            }
            s.reviveProgress = 0;
            if ((player.f_19797_ % 10) == 0)
                applyEffects(player, 0);
            return;
        }
        // refresh effects while you're down
        if ((s.ticksLeft % 10) == 0) {
            applyEffects(player, s.ticksLeft <= MINIGAME_REMAINING_TICKS ? 1 : 0);
        }
        // periodically make nearby mobs drop this player as their target
        if ((s.ticksLeft % 40) == 0) {
            forgetAsTarget(player);
        }
        // ticking sounds in the last 15 sec
        if (s.ticksLeft <= MINIGAME_REMAINING_TICKS && (s.ticksLeft % 20) == 0) {
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 0.8f, 1.0f);
        }
        s.ticksLeft--;
        // Starting from 2000, the 2000th decrement reaches 0 and kills the player, about 100
        // seconds after going down.
        if (s.ticksLeft <= 0) {
            player.m_5661_(Component.m_237113_("Du bist verblutet.").m_130940_(ChatFormatting.DARK_RED), true);
            player.m_6074_();
            return;
        }

        // revive minigame in progress?
        boolean beingHelped = false;
        // The minigame ends with a cooldown when the helper is offline, not m_6084_, more than 5
        // blocks away, or past 600 ticks; otherwise the victim counts as being helped.
        if (s.helper != null) {
            ServerPlayer helper = player.f_8924_.m_6846_().m_11259_(s.helper);
            s.helperTicks++;
            if (helper == null || !helper.m_6084_() || helper.m_20270_(player) > REVIVE_MINIGAME_RANGE
                    || s.helperTicks > REVIVE_MINIGAME_MAX_TICKS) {
                releaseHelper(player, s);
                s.cooldown = REVIVE_COOLDOWN_TICKS;
            } else {
                beingHelped = true;
                // REVIVING is renewed for 40 ticks every 10, which keeps the helper's client
                // showing ReviveMinigameScreen for as long as the minigame lasts.
                if ((s.helperTicks % 10) == 0) {
                    helper.m_7292_(new MobEffectInstance(ModEffects.REVIVING.get(), 40, 0, false, false, false));
                }
            }
        } 
        // still waiting out a failed attempt's cooldown
        else if (s.cooldown > 0) {
            // During the 100-tick cooldown, crouching helpers are ignored and progress stays at 0.
            s.cooldown--;
            s.reviveProgress = 0;
        } 
        // anyone crouching nearby to start the minigame?
        else {
            List<ServerPlayer> helpers = player.m_9236_().m_6443_(ServerPlayer.class,
                    player.m_20191_().m_82400_(REVIVE_RANGE),
                    p -> p != player && p.m_6084_() && !p.m_5833_() && !isDowned(p) && p.m_6144_());
            if (!helpers.isEmpty()) {
                beingHelped = true;
                if (s.reviveProgress == 0) {
                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 0.8f,
                            1.0f);
                }
                // Progress rises by one per tick no matter how many helpers crouch, so more
                // helpers do not speed it up.
                s.reviveProgress++;
                // The bar goes to every crouching helper only every 5 ticks, at progress 5, 10, 15
                // and so on.
                if (s.reviveProgress % 5 == 0) {
                    Component bar = progressBar("Wiederbeleben", s.reviveProgress, REVIVE_TICKS, ChatFormatting.GREEN);
                    for (ServerPlayer h : helpers)
                        h.m_5661_(bar, true);
                }
                // After 100 ticks (5 seconds) of crouching, the first helper in the list gets the
                // minigame; startReviveMinigame resets progress, so this branch is not taken
                // again.
                if (s.reviveProgress >= REVIVE_TICKS) {
                    startReviveMinigame(s, helpers.get(0));
                }
            } else {
                // Without helpers progress drains by 2 per tick, for example 40 progress is gone
                // after 20 ticks.
                s.reviveProgress = Math.max(0, s.reviveProgress - REVIVE_DECAY);
            }
        }

        // The status line is refreshed every 10 ticks, on the same ticks as the effect refresh.
        if ((s.ticksLeft % 10) == 0) {
            // Rounds the remaining ticks up to whole seconds: 1990 gives 100, 1980 gives 99.
            int sec = (s.ticksLeft + 19) / 20;
            ChatFormatting timeColor = s.ticksLeft <= MINIGAME_REMAINING_TICKS ? ChatFormatting.RED : ChatFormatting.GOLD;
            Component msg = Component.m_237113_("Bewusstlos ").m_130940_(ChatFormatting.DARK_RED)
                    .m_7220_(Component.m_237113_(sec + "s").m_130940_(timeColor));
            // The minigame text takes precedence; the help bar shows only while crouching progress
            // is building or decaying.
            if (s.helper != null) {
                msg = msg.m_6881_().m_7220_(Component.m_237113_("  |  Du wirst hochgeholt...").m_130940_(ChatFormatting.GREEN));
            } else if (beingHelped || s.reviveProgress > 0) {
                msg = msg.m_6881_().m_7220_(Component.m_237113_("  |  ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(progressBar("Hilfe", s.reviveProgress, REVIVE_TICKS, ChatFormatting.GREEN));
            }
            player.m_5661_(msg, true);
        }
    }

    // chat-text loading bar e.g. "Hilfe [|||||||||| ] 50%"
    private static Component progressBar(String label, int value, int max, ChatFormatting color) {

        // max must be non-zero, and callers pass REVIVE_TICKS; for example value 50 of 100 gives
        // 50 percent and 5 coloured bars, and values over max are capped at 100 percent.
        int percent = Math.min(100, value * 100 / max);
        int filled = percent / 10;
        // The bar is always 10 segments: filled ones in the given colour and the rest dark grey.
        int bars = 10;

        return Component.m_237113_(label + " [").m_130940_(ChatFormatting.GRAY)
            .m_7220_(Component.m_237113_("|".repeat(filled)).m_130940_(color))
            .m_7220_(Component.m_237113_("|".repeat(bars - filled)).m_130940_(ChatFormatting.DARK_GRAY))
            .m_7220_(Component.m_237113_("] " + percent + "%").m_130940_(ChatFormatting.GRAY));
    }

    // Refreshes the downed effect and the movement restrictions that come with it.
    private void applyEffects(ServerPlayer player, int amplifier) {
        // All three effects last 40 ticks, longer than the 10-tick refresh interval in onTick, so
        // they stay active between refreshes; cleanup removes the same three.
        player.m_7292_(new MobEffectInstance(ModEffects.DOWNED.get(), 40, amplifier, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 255, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 128, false, false, false));
    }

    /**
     * Clears the target of every mob within 32 blocks that currently targets this player; onDeath
     * calls it once and onTick repeats it every 40 ticks.
     */
    private static void forgetAsTarget(ServerPlayer player) {
        for (Mob mob : player.m_9236_().m_6443_(Mob.class,
                player.m_20191_().m_82400_(MOB_IGNORE_RANGE),
                m -> m.m_5448_() == player)) {
            mob.m_6710_(null);
        }
    }

    private static void revive(ServerPlayer player) {
        // The entry is removed before anything else, so isDowned is already false, and any running
        // minigame's helper is released.
        State old = DOWNED.remove(player.m_20148_());
        if (old != null){
            releaseHelper(player, old);
        }
        cleanup(player);
        // back up with a fraction of max health
        player.m_21153_((float)(player.m_21133_(Attributes.f_22276_) * REVIVE_HEALTH));
        // The m_6084_-style short effect is not used here; instead a 60-tick level-1 f_19597_
        // effect replaces the level-255 one that cleanup just removed.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, false, true));
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6f, 1.4f);
        player.m_5661_(Component.m_237113_("Du wurdest hochgeholt!").m_130940_(ChatFormatting.GREEN), true);
    }

    /**
     * Removes exactly the three effects applyEffects adds; the State entry is handled by the
     * callers.
     */
    private static void cleanup(ServerPlayer player) {
        player.m_21195_(ModEffects.DOWNED.get());
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19603_);
    }

    // state lookup for the self minigame
    // used by the /downedmod selfrevive and fail commands
    private static State selfMinigameState(ServerPlayer player) {
        State s = DOWNED.get(player.m_20148_());
        if (s == null){
            return null;
        }
        if (s.ticksLeft > MINIGAME_REMAINING_TICKS){
            return null;
        }
        if (FinisherHook.beingFinished(player)){
            return null;
        }
        return s;
    }

    /**
     * The boolean becomes the command result in onCommands: 1 on success, 0 on refusal.
     */
    private static boolean trySelfRevive(ServerPlayer player) {
        if (selfMinigameState(player) == null){
            return false;
        }
        revive(player);
        return true;
    }

    private static boolean trySelfKill(ServerPlayer player) {
        if (selfMinigameState(player) == null){
            return false;
        }
        player.m_5661_(Component.m_237113_("Du bist verblutet.").m_130940_(ChatFormatting.DARK_RED), true);
        player.m_6074_();
        return true;
    }


    // hands the revive over to the helper's minigame
    private static void startReviveMinigame(State s, ServerPlayer helper) {
        // Three misses are allowed; REVIVING is applied right away, so the helper's client can
        // open ReviveMinigameScreen on its next tick.
        s.helper = helper.m_20148_();
        s.helperTicks = 0;
        s.attemptsLeft = REVIVE_ATTEMPTS;
        s.reviveProgress = 0;
        helper.m_7292_(new MobEffectInstance(ModEffects.REVIVING.get(), 40, 0, false, false, false));
        helper.m_5661_(Component.m_237113_("Triff mit R den weissen Bereich!"), true);
    }

    /**
     * Works even when the helper is offline; then only the State fields are cleared.
     */
    private static void releaseHelper(ServerPlayer victim, State s) {
        if (s.helper != null) {
            ServerPlayer helper = victim.f_8924_.m_6846_().m_11259_(s.helper);
            if (helper != null)
                helper.m_21195_(ModEffects.REVIVING.get());
        }
        s.helper = null;
        s.helperTicks = 0;
    }

    /**
     * Linear scan returning the first State whose helper is this player, or null when they are
     * helping no one.
     */
    private static Map.Entry<UUID, State> findByHelper(ServerPlayer helper) {
        for (Map.Entry<UUID, State> e : DOWNED.entrySet()) {
            if (helper.m_20148_().equals(e.getValue().helper))
                return e;
        }
        return null;
    }

    private static boolean reviveWin(ServerPlayer helper) {
        Map.Entry<UUID, State> e = findByHelper(helper);
        if (e == null)
            return false;
        ServerPlayer victim = helper.f_8924_.m_6846_().m_11259_(e.getKey());
        // A win is refused while the victim is offline or being finished, and the command then
        // reports 0.
        if (victim == null || FinisherHook.beingFinished(victim))
            return false;
        revive(victim);
        helper.m_5661_(Component.m_237113_("Du hast " + victim.m_7755_().getString() + " hochgeholt!")
                .m_130940_(ChatFormatting.GREEN), true);
        return true;
    }

    private static boolean reviveMiss(ServerPlayer helper) {
        Map.Entry<UUID, State> e = findByHelper(helper);
        if (e == null)
            return false;
        State s = e.getValue();
        ItemStack fish = new ItemStack(CLOWN_ITEM, CLOWN_AMOUNT);
        // When m_36054_ reports false for the stack, it is passed to m_36176_ instead.
        if (!helper.m_150109_().m_36054_(fish)) {
            helper.m_36176_(fish, false);
        }
        helper.m_9236_().m_5594_(null, helper.m_20183_(),
                SoundEvents.f_12209_.m_203334_(),
                SoundSource.PLAYERS, 0.8f, 0.6f);
        // With 3 attempts, misses leave 2, then 1, and the third miss reaches 0 and ends the
        // minigame.
        s.attemptsLeft--;
        if (s.attemptsLeft <= 0) {
            ServerPlayer victim = helper.f_8924_.m_6846_().m_11259_(e.getKey());
            if (victim != null) {
                releaseHelper(victim, s);
            } else {
                s.helper = null;
                helper.m_21195_(ModEffects.REVIVING.get());
            }
            // The cooldown then makes onTick hold progress at 0 for 100 ticks before crouching
            // counts again.
            s.cooldown = REVIVE_COOLDOWN_TICKS;
            helper.m_5661_(Component.m_237113_("Wiederbeleben gescheitert! Versuche es gleich noch einmal.")
                            .m_130940_(ChatFormatting.RED),
                    true);

        } else {
            helper.m_5661_(
                    Component.m_237113_("Daneben! Noch " + s.attemptsLeft + " Versuche. Hier, ein Clownfisch!"),
                    true);
        }
        return true;
    }

    // /downedmod subcommands
    @SubscribeEvent
    public void onCommands(RegisterCommandsEvent event) {
        // Each subcommand acts on the player running it (m_81375_) and returns 1 on success and 0
        // otherwise; revivewin and revivemiss are how minigame results reach reviveWin and
        // reviveMiss.
        event.getDispatcher().register(Commands.m_82127_("downedmod")
                .then(Commands.m_82127_("selfrevive")
                        .executes(ctx -> trySelfRevive(ctx.getSource().m_81375_()) ? 1 : 0))
                .then(Commands.m_82127_("fail")
                        .executes(ctx -> trySelfKill(ctx.getSource().m_81375_()) ? 1 : 0))
                .then(Commands.m_82127_("revivewin")
                        .executes(ctx -> reviveWin(ctx.getSource().m_81375_()) ? 1 : 0))
                .then(Commands.m_82127_("revivemiss")
                        .executes(ctx -> reviveMiss(ctx.getSource().m_81375_()) ? 1 : 0)));
    }

    // Logging out while downed kills the player.
    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The kill happens while the entry still exists, so onDeath takes its already-downed
        // branch and lets the death through.
        if (event.getEntity() instanceof ServerPlayer player && isDowned(player)) {
            player.m_6074_();
        }
    }

    @SubscribeEvent
    public void onInteract(PlayerInteractEvent event) {
        // Only cancelable interaction events are blocked; the others pass through unchanged.
        if (event.getEntity() instanceof ServerPlayer p && isDowned(p) && event.isCancelable())
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        if (event.getEntity() instanceof ServerPlayer p && isDowned(p))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onUseItem(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof ServerPlayer p && isDowned(p))
            event.setCanceled(true);
    }
}
