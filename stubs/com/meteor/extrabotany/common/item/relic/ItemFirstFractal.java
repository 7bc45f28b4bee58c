// Stand-in for ExtraBotany 1.12's com.meteor.extrabotany.common.item.relic.ItemFirstFractal (patch target of FirstFractalSidePatcher).
package com.meteor.extrabotany.common.item.relic;

import com.meteor.extrabotany.common.network.ExtraBotanyNetwork;
import com.meteor.extrabotany.common.network.PacketLeftClick;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ItemFirstFractal extends Item {
    public ItemFirstFractal() {
        func_77625_d(1);
        MinecraftForge.EVENT_BUS.register(this);
    }

    /** Swinging the fractal at nothing asks the server to launch phantom swords. */
    @SubscribeEvent
    public void leftClick(PlayerInteractEvent.LeftClickEmpty evt) {
        if (holds(evt.getEntityPlayer())) {
            ExtraBotanyNetwork.instance.sendToServer(new PacketLeftClick());
        }
    }

    @SubscribeEvent
    public void leftClick(PlayerInteractEvent.LeftClickBlock evt) {
        if (holds(evt.getEntityPlayer())) {
            ExtraBotanyNetwork.instance.sendToServer(new PacketLeftClick());
        }
    }

    private boolean holds(EntityPlayer player) {
        ItemStack stack = player.func_184614_ca();
        return !stack.func_190926_b() && stack.func_77973_b() == this;
    }
}
