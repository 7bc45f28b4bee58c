/*
 * Runs four scenarios against the launched game: advancement tooltip wrapping, oversized chat
 * hover items, the snow item trace command, and radioactive spiders on peaceful difficulty. The
 * game starts once in the @BeforeAll hook. Each test then hands a nested class to GameLaunch.run,
 * which loads it through the launch class loader and calls its static main. The assertions
 * therefore run against the game's patched classes, and an assertion error in main fails the test.
 * world() gives each scenario that needs one its own new server world.
 */
package com.bean.beanutils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bean.beanutils.diagnostics.SnowItemTrace;
import com.creativemd.itemphysic.physics.ServerPhysic;
import lucraft.mods.heroesexpansion.entities.EntityRadioactiveSpider;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.advancements.GuiAdvancement;
import net.minecraft.command.ICommandManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.server.SPacketChat;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraft.world.DimensionType;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.fml.common.FMLCommonHandler;

/** The patches of the game's own classes in a launched game. */
class GameClassPatchesTest {
    @BeforeAll
    static void up() {
        GameLaunch.start();
    }

    static WorldServer world() {
        // Seed 1 and an overworld provider; each call builds a new world, so scenarios share no
        // blocks or entities.
        return new WorldServer(new WorldInfo(1L), new WorldProvider(DimensionType.OVERWORLD), null);
    }

    @Test
    void spaceOnlyTooltipLineIsKept() {
        GameLaunch.run(Tooltip.class);
    }

    public static class Tooltip {
        public static void main(String[] args) throws ReflectiveOperationException {
            Minecraft mc = new Minecraft();
            Advancement advancement = new Advancement(new ResourceLocation("beanutils", "blank"));
            // At width 60, "aaaa bbbb      " keeps one trailing space on the first line and its
            // four leftover spaces as a second line, which must not be dropped. The second case
            // shows ordinary wrapping, moving "cccc" down.
            assertEquals(List.of("aaaa bbbb ", "    "), lines(new GuiAdvancement(mc, advancement, "aaaa bbbb      ", 60)));
            assertEquals(List.of("aaaa bbbb", "cccc"), lines(new GuiAdvancement(mc, advancement, "aaaa bbbb cccc", 60)));
        }

        static Object lines(GuiAdvancement gui) throws ReflectiveOperationException {
            // The wrapped lines are read by reflection from the private description field, so they
            // can be compared directly.
            var field = GuiAdvancement.class.getDeclaredField("description");
            field.setAccessible(true);
            return field.get(gui);
        }
    }

    @Test
    void oversizedItemHoverIsReplaced() {
        GameLaunch.run(Chat.class);
    }

    public static class Chat {
        public static void main(String[] args) {
            ITextComponent message = new TextComponentString("[Sword]");
            // A 40000-character hover is too large to send, so the round trip must swap it for the
            // short SHOW_TEXT notice while the visible text stays "[Sword]".
            message.func_150256_b().func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_ITEM, new TextComponentString("x".repeat(40000))));
            ITextComponent received = sent(message);
            HoverEvent hover = received.func_150256_b().func_150210_i();
            assertEquals(HoverEvent.Action.SHOW_TEXT, hover.func_150701_a());
            assertEquals("Item details omitted: this chat preview is too large.", hover.func_150702_b().func_150260_c());
            assertEquals("[Sword]", received.func_150260_c());
            // A small message passes through unchanged.
            assertEquals("hi", sent(new TextComponentString("hi")).func_150260_c());
            // Plain text with no hover to give up is cut, with its marker, to fit the packet.
            String cut = sent(new TextComponentString("y".repeat(40000))).func_150260_c();
            // The result must keep its start, end with the marker and stay below 32767 characters.
            assertTrue(cut.startsWith("yyy") && cut.endsWith("… [message shortened]") && cut.length() < 32767, cut);
        }

        /**
         * Writes the packet into a buffer and reads a new packet back from it, so the assertions
         * see what a receiver would decode.
         */
        static ITextComponent sent(ITextComponent message) {
            PacketBuffer buffer = new PacketBuffer();
            new SPacketChat(message).func_148840_b(buffer);
            SPacketChat received = new SPacketChat();
            received.func_148837_a(buffer);
            return received.func_148915_c();
        }
    }

    @Test
    void snowTraceFollowsAnItemOnSnow() {
        GameLaunch.run(Snow.class);
    }

    public static class Snow {
        public static void main(String[] args) {
            WorldServer world = world();
            world.func_175656_a(new BlockPos(0, 64, 0), Blocks.field_150431_aC.func_176223_P());
            EntityPlayerMP player = new EntityPlayerMP(world, "tester");
            player.func_70107_b(0.5, 65, 0.5);
            ICommandManager commands = FMLCommonHandler.instance().getMinecraftServerInstance().func_71187_D();
            // The command returns 1 here, and 0 for the unknown subcommand "go" below, which
            // answers with the usage line.
            assertEquals(1, commands.func_71556_a(player, "/beansnowtrace start"));
            EntityItem item = new EntityItem(world, 0.5, 64.1, 0.5, new ItemStack(new Item()));
            world.func_72838_d(item);
            // The item starts just above the snow block placed at y 64; after 21 passes of
            // func_72939_s it is damaged by fire, then through ServerPhysic with lava, and one
            // more pass follows.
            for (int i = 0; i < 21; i++) world.func_72939_s();
            item.func_70097_a(new DamageSource("inFire"), 1.0F);
            ServerPhysic.attackEntityFrom(item, new DamageSource("lava"), 10.0F);
            world.func_72939_s();
            // Only the first word of each event line is kept and repeats are dropped, so the list
            // checks which kinds appear and in what order of first appearance, not how often.
            List<String> kinds = SnowItemTrace.recentEvents().stream().map(line -> line.split(" ")[0]).distinct().toList();
            assertEquals(List.of("START", "JOIN", "TICK", "DAMAGE", "SET_DEAD", "WORLD_REMOVED"), kinds);
            commands.func_71556_a(player, "/beansnowtrace status");
            assertTrue(last(player).startsWith("Snow item trace active: 7 events"), last(player));
            commands.func_71556_a(player, "/beansnowtrace stop");
            assertTrue(last(player).startsWith("Snow item trace inactive"), last(player));
            assertEquals(0, commands.func_71556_a(player, "/beansnowtrace go"));
            assertEquals("Usage: /beansnowtrace <start|status|stop>", last(player));
        }

        /**
         * The newest entry of the player's sent list, so each check reads the reply to the command
         * just run.
         */
        static String last(EntityPlayerMP player) {
            return player.sent.get(player.sent.size() - 1).func_150260_c();
        }
    }

    @Test
    void radioactiveSpiderStaysOnPeaceful() {
        GameLaunch.run(Spiders.class);
    }

    public static class Spiders {
        public static void main(String[] args) {
            WorldServer world = world();
            // Peaceful is set before either spider joins the world.
            world.func_72912_H().func_176144_a(EnumDifficulty.PEACEFUL);
            EntityRadioactiveSpider radioactive = new EntityRadioactiveSpider(world);
            EntitySpider plain = new EntitySpider(world);
            world.func_72838_d(radioactive);
            world.func_72838_d(plain);
            world.func_72939_s();
            // After one pass, the compared list holds the radioactive spider alone; the plain
            // spider is gone.
            assertEquals(List.<Entity>of(radioactive), world.field_72996_f);
            assertTrue(radioactive.func_104002_bU());
            // A spider that never joined the world is updated directly and must not end up with
            // field_70128_L set.
            EntityRadioactiveSpider unjoined = new EntityRadioactiveSpider(world);
            unjoined.func_70071_h_();
            assertFalse(unjoined.field_70128_L);
        }
    }
}
