/*
 * Exercises Dank Storage's toggle, scroll, pick-block, mouse-key and container handling with the
 * bag held in the off hand. bag() builds a tier 1 bag with one test item in each slot it is given,
 * item() registers those items once by name, and serverPlayer() puts a bag into off-hand slot 0 of
 * a player in a fresh server world. Client-side scenarios post input events and then take the
 * newest message from DankPacketHandler's sent list. Scroll passes that message to the server
 * handler with a server player whose off hand holds the same bag stack, so the server handler
 * changes the very stack the test then checks.
 */
package com.bean.beanutils.compat.dank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bean.beanutils.GameLaunch;
import com.tfar.dankstorage.block.DankItemBlock;
import com.tfar.dankstorage.client.Client;
import com.tfar.dankstorage.container.AbstractPortableDankContainer;
import com.tfar.dankstorage.inventory.PortableDankHandler;
import com.tfar.dankstorage.network.CMessageChangeSlot;
import com.tfar.dankstorage.network.CMessagePickBlock;
import com.tfar.dankstorage.network.CMessageToggle;
import com.tfar.dankstorage.network.DankPacketHandler;
import com.tfar.dankstorage.util.Utils;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

/** Dank Storage's patched controls, with the bag in the off hand where the original handlers never looked. */
class DankControlsTest {
    @BeforeAll
    static void up() {
        GameLaunch.start();
    }

    @Test
    void toggleWritesTheModeAndTellsThePlayer() {
        GameLaunch.run(Toggle.class);
    }

    @Test
    void sneakScrollWithConstructionBagChangesItsSlot() {
        GameLaunch.run(Scroll.class);
    }

    @Test
    void pickBlockSelectsTheStoredSlot() {
        GameLaunch.run(Pick.class);
    }

    @Test
    void mouseBoundToggleKeyReachesTheServer() {
        GameLaunch.run(MouseKey.class);
    }

    @Test
    void portableContainerOwnsTheOpenedBag() {
        GameLaunch.run(Ownership.class);
    }

    /** A bag of tier 1 holding one item in each of the given slots. */
    static ItemStack bag(int... slots) {
        // Tier 1 is fixed, and each listed slot gets an item named after its index, such as
        // stored_2 for slot 2.
        ItemStack bag = new ItemStack(new DankItemBlock(1));
        PortableDankHandler storage = Utils.getHandler(bag);
        for (int slot : slots) storage.setStackInSlot(slot, new ItemStack(item("stored_" + slot)));
        return bag;
    }

    static Item item(String name) {
        ResourceLocation id = new ResourceLocation("dankstoragetest", name);
        // A name that is already registered is looked up rather than registered again, so repeated
        // bag() calls with the same slots reuse one item.
        if (!ForgeRegistries.ITEMS.containsKey(id)) ForgeRegistries.ITEMS.register(new Item().setRegistryName(id));
        return ForgeRegistries.ITEMS.getValue(id);
    }

    static EntityPlayerMP serverPlayer(ItemStack offhand) {
        EntityPlayerMP player = new EntityPlayerMP(new WorldServer(new WorldInfo(0),
                new WorldProvider(DimensionType.OVERWORLD), null), "Tfar");
        // Slot 0 of field_184439_c is the slot where every scenario here places the bag.
        player.field_71071_by.field_184439_c.set(0, offhand);
        return player;
    }

    static MessageContext context(EntityPlayerMP player) {
        // Handlers under test get a server-side context tied to the given player.
        return new MessageContext(new NetHandlerPlayServer(player), Side.SERVER);
    }

    public static class Toggle {
        public static void main(String[] args) {
            ItemStack bag = bag();
            EntityPlayerMP player = serverPlayer(bag);
            new CMessageToggle.Handler().onMessage(new CMessageToggle(CMessageToggle.KeybindToggleType.CONSTRUCTION), context(player));
            // The bag starts empty, and one CONSTRUCTION toggle must set its construction mode.
            assertTrue(Utils.construction(bag));
            // The first message the player received must carry the enabled translation key.
            assertEquals("dankstorage.construction.enabled", ((TextComponentTranslation) player.sent.get(0)).func_150268_i());
        }
    }

    public static class Scroll {
        public static void main(String[] args) {
            // Slots 0, 2 and 5 are filled, and slot 1 is left empty.
            ItemStack bag = bag(0, 2, 5);
            // Construction mode is switched on before the scroll, matching the name of the test
            // that runs this class.
            Utils.getTagSafely(bag).func_74757_a("construction", true);
            Minecraft mc = new Minecraft();
            mc.field_71441_e = new WorldClient(new WorldInfo(0), new WorldProvider(DimensionType.OVERWORLD));
            mc.field_71439_g = new EntityPlayerSP(mc.field_71441_e, "Tfar");
            mc.field_71439_g.field_71071_by.field_184439_c.set(0, bag);
            // The client player holds the bag in the off hand and has the func_70095_a flag set
            // true before the wheel event arrives.
            mc.field_71439_g.func_70095_a(true);

            // A true result from post means the event was cancelled, so the hotbar does not also
            // scroll.
            assertTrue(MinecraftForge.EVENT_BUS.post(new MouseEvent(-1, false, -120)), "scroll taken from the hotbar");
            List<IMessage> sent = DankPacketHandler.INSTANCE.sentToServer();
            // The newest message is the one the scroll produced, and it is handled for a server
            // player holding the same bag stack.
            new CMessageChangeSlot.Handler().onMessage((CMessageChangeSlot) sent.get(sent.size() - 1), context(serverPlayer(bag)));
            // The expected slot 2 is one of the filled slots, lying between 0 and 5.
            assertEquals(2, Utils.getSelectedSlot(bag));
        }
    }

    public static class MouseKey {
        public static void main(String[] args) {
            KeyBinding construction = Client.KeyHandler.CONSTRUCTION;
            // Presses the key with code 46, the same code the assertion below expects to have been
            // bound to a mouse button.
            KeyBinding.func_74507_a(46);
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseInputEvent());
            List<IMessage> sent = DankPacketHandler.INSTANCE.sentToServer();
            assertTrue(sent.get(sent.size() - 1) instanceof CMessageToggle, "toggle sent for a key bound to a mouse button");
            // After the event the press can no longer be read from the binding.
            assertFalse(construction.func_151468_f(), "press consumed");
        }
    }

    public static class Ownership {
        public static void main(String[] args) {
            ItemStack bag = bag();
            EntityPlayerMP player = serverPlayer(bag);
            // A different item sits in the main hand, so the container cannot get the bag from
            // there by mistake.
            player.field_71071_by.field_70462_a.set(player.field_71071_by.field_70461_c, new ItemStack(item("sword")));
            AbstractPortableDankContainer container = new AbstractPortableDankContainer(player.field_71071_by, player,
                    Utils.getHandler(bag)) {
            };
            assertSame(bag, container.getBag(), "the opened bag, not the main-hand item");
            // A locked slot of -1 means no hotbar slot is locked while the bag is held in the off
            // hand.
            assertEquals(-1, container.lockedSlot, "no hotbar slot locked for an off-hand bag");
        }
    }

    public static class Pick {
        public static void main(String[] args) {
            Block marble = new Block(Material.field_151576_e);
            Item marbleItem = new Item() {
                {
                    // Maps the marble block to this item in field_179220_a, which is how a block
                    // in the world is linked to the item stored in the bag.
                    field_179220_a.put(marble, this);
                }
            }.setRegistryName("dankstoragetest", "marble");
            ForgeRegistries.ITEMS.register(marbleItem);
            ItemStack bag = bag(0);
            // Slot 0 holds a test item, and the matching marble item is placed in slot 4.
            Utils.getHandler(bag).setStackInSlot(4, new ItemStack(marbleItem));

            EntityPlayerMP player = serverPlayer(bag);
            player.field_70170_p.func_175656_a(new BlockPos(0, 64, 0), marble.func_176223_P());
            player.func_70107_b(0.5, 66, 0.5);
            // The player stands above the marble block, with field_70125_A set to 90 as in the
            // wand scenario, so the pick handler aims at it.
            player.field_70125_A = 90;
            new CMessagePickBlock.Handler().onMessage(new CMessagePickBlock(), context(player));
            // The handler must select slot 4, where the matching item is.
            assertEquals(4, Utils.getSelectedSlot(bag));
        }
    }
}
