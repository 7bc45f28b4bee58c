// Stand-in for Dank Storage 1.12's com.tfar.dankstorage.client.Client (client input; mousewheel and KeyHandler are patch targets of DankControlsPatcher).
package com.tfar.dankstorage.client;

import com.tfar.dankstorage.block.DankItemBlock;
import com.tfar.dankstorage.network.CMessageChangeSlot;
import com.tfar.dankstorage.network.CMessagePickBlock;
import com.tfar.dankstorage.network.CMessageToggle;
import com.tfar.dankstorage.network.DankPacketHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "dankstorage", value = Side.CLIENT)
public class Client {
    /** Sneak-scrolling with a bag in the main hand cycles its selected slot. */
    @SubscribeEvent
    public static void mousewheel(MouseEvent event) {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        if (player != null && player.func_70093_af() && event.getDwheel() != 0
                && player.func_184614_ca().func_77973_b() instanceof DankItemBlock) {
            DankPacketHandler.INSTANCE.sendToServer(new CMessageChangeSlot(event.getDwheel() > 0));
            event.setCanceled(true);
        }
    }

    @Mod.EventBusSubscriber(modid = "dankstorage", value = Side.CLIENT)
    public static class KeyHandler {
        public static final KeyBinding CONSTRUCTION = new KeyBinding("key.dankstorage.construction", 46, "key.categories.dankstorage");
        public static final KeyBinding PICK_BLOCK = new KeyBinding("key.dankstorage.pick_block", 47, "key.categories.dankstorage");

        @SubscribeEvent
        public static void onKeyInput(InputEvent.KeyInputEvent event) {
            if (CONSTRUCTION.func_151468_f()) {
                DankPacketHandler.INSTANCE.sendToServer(new CMessageToggle(CMessageToggle.KeybindToggleType.CONSTRUCTION));
            }
            if (PICK_BLOCK.func_151468_f()) {
                DankPacketHandler.INSTANCE.sendToServer(new CMessagePickBlock());
            }
        }
    }
}
