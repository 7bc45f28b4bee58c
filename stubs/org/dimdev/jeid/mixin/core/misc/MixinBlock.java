// Stand-in for Roughly Enough IDs' org.dimdev.jeid.mixin.core.misc.MixinBlock (REID's Block mixin: state ids of block ids past 4095).
package org.dimdev.jeid.mixin.core.misc;

public class MixinBlock {
    // @ModifyArg on Block.getStateById's getBlockById call: a state id with bits above 16 is in
    // REID's format (28-bit block id, 4-bit meta), otherwise vanilla's (meta << 12 | 12-bit id).
    private static int reid$useJEIDId(int vanillaId, int stateId) {
        if ((stateId & 0xFFFF0000) == 0) return vanillaId;
        return (stateId >> 4) & 0xFFFFFFF;
    }

    // @ModifyArg on Block.getStateById's getStateFromMeta call.
    private static int reid$useJEIDMeta(int vanillaMeta, int stateId) {
        if ((stateId & 0xFFFF0000) == 0) return vanillaMeta;
        return stateId & 0xF;
    }
}
