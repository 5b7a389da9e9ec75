// stand-in for net.minecraft.commands.Commands
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String word) {
        return LiteralArgumentBuilder.literal(word);
    }
}
